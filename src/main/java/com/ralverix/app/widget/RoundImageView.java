/*
 * Clips the normal image drawing to a rounded rectangle. setRadius fills the eight corner radii,
 * and onDraw rebuilds the clip path at the current size before letting the image view draw inside
 * it.
 */
package com.ralverix.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view clipped to a rounded rectangle; each corner has its own radius in pixels.
 */
public class RoundImageView extends AppCompatImageView {

    /**
     * Radius pairs, x then y, for top-left, top-right, bottom-right and bottom-left, the order
     * Path.addRoundRect reads; each pair holds the same value, so corners are circular.
     */
    private final float[] mRadii = new float[8];
    private final Path mClipPath = new Path();
    private final RectF mRect = new RectF();

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public RoundImageView(Context context, int leftTopRadius, int rightTopRadius,
                          int rightBottomRadius, int leftBottomRadius) {
        super(context);
        setRadius(leftTopRadius, rightTopRadius, rightBottomRadius, leftBottomRadius);
    }

    public void setRadius(int leftTopRadius, int rightTopRadius, int rightBottomRadius, int leftBottomRadius) {
        mRadii[0] = mRadii[1] = leftTopRadius;
        mRadii[2] = mRadii[3] = rightTopRadius;
        mRadii[4] = mRadii[5] = rightBottomRadius;
        mRadii[6] = mRadii[7] = leftBottomRadius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Rebuilt on every draw so the clip follows size changes.
        mRect.set(0, 0, getWidth(), getHeight());
        mClipPath.reset();
        mClipPath.addRoundRect(mRect, mRadii, Path.Direction.CW);
        // Save and restore limit the clip to the image, so the canvas is unclipped for whatever
        // draws afterwards.
        int save = canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
