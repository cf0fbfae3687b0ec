/*
 * Adds a text button over the top-right corner of the inherited player, hidden at construction.
 * setShowEdit toggles it, and taps go to the registered OnEditVideoClickListener, or do nothing
 * while none is set. Each of the three constructors appends the button after the superclass has
 * built its own views.
 */
package com.ralverix.app.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * Full-screen player of a picked video with an optional "编辑" button at the top right; the button
 * shows after setShowEdit(true) and a tap goes to the edit listener.
 */
public class TrimVideoPlayer extends StandardGSYVideoPlayer {

    private TextView mEditButton;
    private OnEditVideoClickListener mOnEditVideoClickListener;

    public interface OnEditVideoClickListener {
        void onEditClick();
    }

    public TrimVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
        // Added after super() returns, so the button is the last child and is drawn over the
        // player's own controls.
        addEditButton(context);
    }

    public TrimVideoPlayer(Context context) {
        super(context);
        addEditButton(context);
    }

    public TrimVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        addEditButton(context);
    }

    private void addEditButton(Context context) {
        mEditButton = new TextView(context);
        mEditButton.setText("编辑");
        mEditButton.setTextColor(Color.WHITE);
        mEditButton.setTextSize(16);
        // 12 dp converted to pixels for the display density, so the tap area extends 12 dp beyond
        // the text on every side.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                getResources().getDisplayMetrics());
        mEditButton.setPadding(padding, padding, padding, padding);
        mEditButton.setVisibility(View.GONE);
        mEditButton.setOnClickListener(v -> {
            if (mOnEditVideoClickListener != null) {
                mOnEditVideoClickListener.onEditClick();
            }
        });
        // These LayoutParams carry a gravity, placing the button in the top end corner, the right
        // corner in left-to-right layouts.
        addView(mEditButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.END));
    }

    public void setShowEdit(boolean showEdit) {
        // The button exists from every constructor, so this can be called at any time after
        // construction.
        mEditButton.setVisibility(showEdit ? View.VISIBLE : View.GONE);
    }

    public void setOnEditVideoClickListener(OnEditVideoClickListener listener) {
        mOnEditVideoClickListener = listener;
    }
}
