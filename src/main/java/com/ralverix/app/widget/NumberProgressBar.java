/*
 * Draws a thin bar in three parts along one centre line: the reached part, the percentage text,
 * then the unreached part. onMeasure sizes the height to fit the taller of the bar and the text.
 * onDraw splits the width from the current progress, which setProgress keeps in range before
 * redrawing.
 */
package com.ralverix.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * Horizontal bar with the percentage written at the end of the reached part, e.g. "45%". Progress
 * runs from 0 to 100.
 */
public class NumberProgressBar extends View {

    private static final int MAX = 100;

    /**
     * Always within 0..MAX.
     */
    private int mProgress;
    private final Paint mReachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mUnreachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mBarHeight;
    private final float mTextGap;

    public NumberProgressBar(Context context) {
        this(context, null);
    }

    public NumberProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumberProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mBarHeight = dp(2);
        mTextGap = dp(3);
        mReachedPaint.setColor(Color.parseColor("#FF3848A9"));
        mUnreachedPaint.setColor(Color.parseColor("#FFCCCCCC"));
        mTextPaint.setColor(Color.parseColor("#FF3848A9"));
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10,
                getResources().getDisplayMetrics()));
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /** Values are clamped to 0..100. */
    public void setProgress(int progress) {
        mProgress = Math.max(0, Math.min(MAX, progress));
        invalidate();
    }

    public int getProgress() {
        return mProgress;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Content height is the taller of the 2 dp bar and one line of text, plus vertical
        // padding; the width is whatever the spec offers.
        int wanted = (int) (Math.max(mBarHeight, mTextPaint.descent() - mTextPaint.ascent())
                + getPaddingTop() + getPaddingBottom());
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(wanted, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        String text = mProgress + "%";
        float textWidth = mTextPaint.measureText(text);
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        // Width left for the two bar parts once the text and the gaps on both sides of it are
        // taken out.
        float barSpace = right - left - textWidth - 2 * mTextGap;
        // Example: content 200, text 20 and gap 3 give barSpace 174; at 50 the reached part ends
        // at 87, the text runs from 90 to 110 and the unreached part from 113 to 200.
        float reachedEnd = left + barSpace * mProgress / MAX;
        float centerY = getHeight() / 2f;
        float halfBar = mBarHeight / 2f;
        // At 0 the reached part has no width and is skipped.
        if (reachedEnd > left) {
            canvas.drawRect(left, centerY - halfBar, reachedEnd, centerY + halfBar, mReachedPaint);
        }
        float textLeft = reachedEnd + mTextGap;
        // ascent is negative, so subtracting the mean of descent and ascent centres the text's
        // glyph box on centerY.
        float textBaseline = centerY - (mTextPaint.descent() + mTextPaint.ascent()) / 2f;
        canvas.drawText(text, textLeft, textBaseline, mTextPaint);
        float unreachedStart = textLeft + textWidth + mTextGap;
        // At 100 the text ends one gap before the right edge, so no unreached part is drawn.
        if (unreachedStart < right) {
            canvas.drawRect(unreachedStart, centerY - halfBar, right, centerY + halfBar, mUnreachedPaint);
        }
    }
}
