/*
 * Draws a vertical column of index strings and turns a touch on it into the string under the
 * finger. setNavigators copies the strings in. itemHeight and top lay them out so the column is
 * centred and never taller than the view, and onTouchEvent maps the touch y back to a row with the
 * same two methods. changeTo holds the highlighted row and reports a change only when the row
 * differs; onDraw colours that row. With no strings the view draws nothing and leaves touches to
 * the default View handling.
 */
package com.ralverix.app.widget.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical letter bar beside an index list. Touching or dragging over it reports the letter under
 * the finger: onTouchingStart on touch down, onTouchingLetterChanged whenever the letter changes,
 * onTouchingEnd on release.
 */
public class IndexBar extends View {

    private final List<String> mNavigators = new ArrayList<>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Row currently highlighted. -1 means none, which is the state before any touch, after a
     * release and after new strings are set.
     */
    private int mTouchIndex = -1;
    private OnTouchingLetterChangeListener mListener;

    public interface OnTouchingLetterChangeListener {
        void onTouchingLetterChanged(String s);

        void onTouchingStart(String s);

        void onTouchingEnd(String s);
    }

    public IndexBar(Context context) {
        this(context, null);
    }

    public IndexBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndexBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics()));
    }

    public void setNavigators(List<String> navigators) {
        mNavigators.clear();
        if (navigators != null) {
            mNavigators.addAll(navigators);
        }
        // Reset so no row of the new list starts highlighted and the next touch always reports its
        // string as a change. Layout and redraw follow because row heights depend on the count.
        mTouchIndex = -1;
        requestLayout();
        invalidate();
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangeListener listener) {
        mListener = listener;
    }

    private float itemHeight() {
        float textHeight = mPaint.descent() - mPaint.ascent();
        float available = getHeight() - getPaddingTop() - getPaddingBottom();
        if (mNavigators.isEmpty()) {
            return textHeight;
        }
        // Rows are 1.5 times the text height unless that would overflow. For example, 20px text
        // and 400px available give 30px rows for 10 strings, but 400 / 26 ≈ 15.4px rows for 26.
        return Math.min(textHeight * 1.5f, available / mNavigators.size());
    }

    private float top() {
        float used = itemHeight() * mNavigators.size();
        float available = getHeight() - getPaddingTop() - getPaddingBottom();
        // Centres the column in the leftover height. The max keeps it at the top padding when
        // there is no room left over.
        return getPaddingTop() + Math.max(0, (available - used) / 2f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float itemHeight = itemHeight();
        float y = top();
        float x = getWidth() / 2f;
        for (int i = 0; i < mNavigators.size(); i++) {
            mPaint.setColor(i == mTouchIndex ? Color.parseColor("#FF3848A9") : Color.parseColor("#FF666666"));
            float baseline = y + itemHeight / 2f - (mPaint.descent() + mPaint.ascent()) / 2f;
            canvas.drawText(mNavigators.get(i), x, baseline, mPaint);
            y += itemHeight;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mNavigators.isEmpty()) {
            return super.onTouchEvent(event);
        }
        // Uses the same geometry as onDraw, then clamps the index. A finger above or below the
        // column therefore reports the first or last string rather than an index out of range.
        int index = (int) ((event.getY() - top()) / itemHeight());
        index = Math.max(0, Math.min(mNavigators.size() - 1, index));
        String letter = mNavigators.get(index);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Stops a scrolling parent from taking over the gesture while the finger drags
                // along the bar.
                getParent().requestDisallowInterceptTouchEvent(true);
                if (mListener != null) {
                    // onTouchingStart comes first. changeTo then also reports
                    // onTouchingLetterChanged, because the index was reset to -1 on the last
                    // release.
                    mListener.onTouchingStart(letter);
                }
                changeTo(index);
                return true;
            case MotionEvent.ACTION_MOVE:
                changeTo(index);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Clears the highlight. onTouchingEnd gets the string under this event's y,
                // clamped like the others.
                mTouchIndex = -1;
                invalidate();
                if (mListener != null) {
                    mListener.onTouchingEnd(letter);
                }
                return true;
            default:
                return true;
        }
    }

    private void changeTo(int index) {
        // Moves within the same row produce no callback, so a listener hears about each row once
        // per entry into it.
        if (index == mTouchIndex) {
            return;
        }
        mTouchIndex = index;
        invalidate();
        if (mListener != null) {
            mListener.onTouchingLetterChanged(mNavigators.get(index));
        }
    }
}
