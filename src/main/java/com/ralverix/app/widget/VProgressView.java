/*
 * Draws a progress value, clamped to 0..100 by setProgress, in a style picked by mStyle. Each
 * setter stores its value, converting dp sizes to pixels, then invalidates, and onDraw derives all
 * geometry from the padded content box on every pass. The horizontal style draws a thin bar; any
 * other style works in a square centred in the box, strokes an outer circle when an outer size is
 * set, then paints the unreached arc first and the reached arc over it, clockwise from mStartArc.
 * setProgressInTime drives setProgress from a ValueAnimator.
 */
package com.ralverix.app.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Progress from 0 to 100 drawn in one of three styles: a horizontal bar (0), a ring (1) or a filling
 * pie inside an outer circle (2). Sizes given to the setters are in dp; the start arc is in degrees,
 * with 270 at the top.
 */
public class VProgressView extends View {

    public static final int STYLE_HORIZONTAL = 0;
    public static final int STYLE_RING = 1;
    public static final int STYLE_FAN = 2;

    /**
     * The progress scale; every sweep and bar length is computed as a fraction of it.
     */
    private static final int MAX = 100;

    private final Paint mReachPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mNormalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mOuterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();

    private int mProgress;
    private int mStyle = STYLE_HORIZONTAL;
    private int mStartArc = 270;
    private float mInnerPadding;
    private float mOuterSize;
    /**
     * Fixed at 2 dp; it is the bar height in the horizontal style and the stroke width of the
     * ring.
     */
    private final float mBarSize;

    public VProgressView(Context context) {
        this(context, null);
    }

    public VProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mBarSize = dp(2);
        mReachPaint.setColor(Color.parseColor("#FF3848A9"));
        mNormalPaint.setColor(Color.parseColor("#FFE5E5E5"));
        // The outer circle is transparent until setOuterColor, and it is not drawn at all while
        // mOuterSize is 0.
        mOuterPaint.setColor(Color.TRANSPARENT);
        mOuterPaint.setStyle(Paint.Style.STROKE);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setProgressStyle(int style) {
        mStyle = style;
        invalidate();
    }

    public void setStartArc(int startArc) {
        mStartArc = startArc;
        invalidate();
    }

    public void setInnerPadding(int innerPaddingDp) {
        mInnerPadding = dp(innerPaddingDp);
        invalidate();
    }

    public void setOuterColor(int color) {
        mOuterPaint.setColor(color);
        invalidate();
    }

    public void setOuterSize(int outerSizeDp) {
        mOuterSize = dp(outerSizeDp);
        mOuterPaint.setStrokeWidth(mOuterSize);
        invalidate();
    }

    public void setReachBarColor(int color) {
        mReachPaint.setColor(color);
        invalidate();
    }

    public void setNormalBarColor(int color) {
        mNormalPaint.setColor(color);
        invalidate();
    }

    /** Values are clamped to 0..100. */
    public void setProgress(int progress) {
        // 150 becomes 100 and -5 becomes 0, so the sweep never exceeds a full circle.
        mProgress = Math.max(0, Math.min(MAX, progress));
        invalidate();
    }

    public int getProgress() {
        return mProgress;
    }

    /** Animates the progress from start to end over the duration (ms) and returns the running animator. */
    public ValueAnimator setProgressInTime(int start, int end, int duration) {
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.setDuration(duration);
        animator.setInterpolator(new LinearInterpolator());
        // Every frame passes through setProgress, so end values outside 0..100 are clamped as they
        // are reached; the returned animator lets the caller cancel it.
        animator.addUpdateListener(animation -> setProgress((Integer) animation.getAnimatedValue()));
        animator.start();
        return animator;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        // For example, progress 25 gives a sweep of 90 degrees.
        float sweep = 360f * mProgress / MAX;
        if (mStyle == STYLE_HORIZONTAL) {
            float cy = (top + bottom) / 2f;
            // The bar is at most 2 dp tall, and no taller than the content height, centred
            // vertically.
            float half = Math.min(mBarSize, bottom - top) / 2f;
            // With left 0, right 200 and progress 30, the reached part ends at x = 60.
            float reachEnd = left + (right - left) * mProgress / MAX;
            // The unreached part covers only the space from reachEnd to the right edge, so the two
            // rectangles never overlap.
            canvas.drawRect(reachEnd, cy - half, right, cy + half, mNormalPaint);
            canvas.drawRect(left, cy - half, reachEnd, cy + half, mReachPaint);
            return;
        }
        // Ring and fan use the largest square that fits the content box, centred in it.
        float size = Math.min(right - left, bottom - top);
        float cx = (left + right) / 2f;
        float cy = (top + bottom) / 2f;
        float radius = size / 2f;
        if (mOuterSize > 0) {
            // A stroke is centred on its path, so subtracting half the outer width keeps the
            // circle's outer edge on the square's edge.
            canvas.drawCircle(cx, cy, radius - mOuterSize / 2f, mOuterPaint);
        }
        if (mStyle == STYLE_FAN) {
            // For a 100 px square with a 4 px outer width and 6 px padding, the fan radius is 50 -
            // 4 - 6 = 40.
            float r = radius - mOuterSize - mInnerPadding;
            // Nothing but the outer circle is drawn when the padding and outer width leave no
            // room.
            if (r <= 0) {
                return;
            }
            mRect.set(cx - r, cy - r, cx + r, cy + r);
            // The two paints are shared by every style, so fill or stroke is set again on each
            // draw.
            mNormalPaint.setStyle(Paint.Style.FILL);
            mReachPaint.setStyle(Paint.Style.FILL);
            // The unreached wedge starts where the reached one ends and covers the rest: progress
            // 0 paints only the unreached colour, 100 only the reached one.
            canvas.drawArc(mRect, mStartArc + sweep, 360f - sweep, true, mNormalPaint);
            canvas.drawArc(mRect, mStartArc, sweep, true, mReachPaint);
        } else {
            float stroke = mBarSize;
            // Half the stroke is also subtracted so the ring's outer edge stays inside the padding
            // and outer circle.
            float r = radius - mOuterSize - mInnerPadding - stroke / 2f;
            if (r <= 0) {
                return;
            }
            mRect.set(cx - r, cy - r, cx + r, cy + r);
            mNormalPaint.setStyle(Paint.Style.STROKE);
            mReachPaint.setStyle(Paint.Style.STROKE);
            mNormalPaint.setStrokeWidth(stroke);
            mReachPaint.setStrokeWidth(stroke);
            canvas.drawArc(mRect, mStartArc + sweep, 360f - sweep, false, mNormalPaint);
            canvas.drawArc(mRect, mStartArc, sweep, false, mReachPaint);
        }
    }
}
