/*
 * Stacks two children in a FrameLayout: a row of six equal-width bordered boxes, and on top of it
 * a transparent numeric EditText of the same height that receives the real input, limited to six
 * characters. After every text change the watcher copies each character into its box, marks the
 * box at the next entry position as selected, and notifies the listener: inputComplete when the
 * length is six, invalidContent for any shorter text, including an empty one. getEditContent reads
 * straight from the EditText.
 */
package com.ralverix.app.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralverix.app.lib.utils.DensityUtil;

/**
 * Six boxes for an SMS code. The digits go into a hidden edit field covering the boxes and are shown
 * one per box. When all six are entered the listener's inputComplete() is called; any edit that
 * leaves fewer calls invalidContent().
 */
public class VerifyCodeView extends FrameLayout {

    private static final int CODE_LENGTH = 6;

    private final TextView[] mBoxes = new TextView[CODE_LENGTH];
    private final EditText mEditText;
    private InputCompleteListener mInputCompleteListener;

    public interface InputCompleteListener {
        void inputComplete();

        void invalidContent();
    }

    public VerifyCodeView(Context context) {
        this(context, null);
    }

    public VerifyCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerifyCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        // Box height and gap are given in dp and converted to pixels for the current density.
        int size = DensityUtil.dip2px(context, 44);
        int gap = DensityUtil.dip2px(context, 6);
        for (int i = 0; i < CODE_LENGTH; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextSize(22);
            box.setTextColor(Color.parseColor("#333333"));
            GradientDrawable bg = new GradientDrawable();
            bg.setCornerRadius(DensityUtil.dip2px(context, 4));
            bg.setStroke(DensityUtil.dip2px(context, 1), Color.parseColor("#DDDDDD"));
            box.setBackground(bg);
            // Zero width with weight 1 lets the six boxes share the row width equally; each box
            // after the first is shifted by the gap.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, size, 1f);
            lp.leftMargin = i == 0 ? 0 : gap;
            row.addView(box, lp);
            mBoxes[i] = box;
        }
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, size));

        mEditText = new EditText(context);
        mEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Text longer than six characters, typed or pasted, is cut to fit, so the boxes never
        // receive a seventh character.
        mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        mEditText.setCursorVisible(false);
        // Transparent text and background plus a hidden cursor leave only the boxes visible, while
        // the field still takes touches and keyboard input.
        mEditText.setTextColor(Color.TRANSPARENT);
        mEditText.setBackgroundColor(Color.TRANSPARENT);
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showDigits(s.toString());
                if (mInputCompleteListener != null) {
                    if (s.length() == CODE_LENGTH) {
                        mInputCompleteListener.inputComplete();
                    } else {
                        mInputCompleteListener.invalidContent();
                    }
                }
            }
        });
        // Added after the row, so it lies over the boxes and receives taps on them.
        addView(mEditText, new LayoutParams(LayoutParams.MATCH_PARENT, size));
        // Taps that reach the frame itself move focus to the hidden field.
        setOnClickListener(v -> mEditText.requestFocus());
    }

    private void showDigits(String code) {
        for (int i = 0; i < CODE_LENGTH; i++) {
            // For the text 123, boxes 0 to 2 show one digit each, boxes 3 to 5 are cleared, and
            // only box 3 is selected; with six digits no box is selected.
            mBoxes[i].setText(i < code.length() ? String.valueOf(code.charAt(i)) : "");
            mBoxes[i].setSelected(i == code.length());
        }
    }

    public void setInputCompleteListener(InputCompleteListener listener) {
        mInputCompleteListener = listener;
    }

    /** The digits entered so far. */
    public String getEditContent() {
        // Returns the text as it stands, which can hold fewer than six digits.
        return mEditText.getText().toString();
    }
}
