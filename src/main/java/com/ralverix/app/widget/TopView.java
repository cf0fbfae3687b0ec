/*
 * Draws one filled shape: a rectangle whose top-left corner is a quarter circle of the set radius
 * and whose bottom-right corner is cut by a straight diagonal. setRadius stores the radius and
 * invalidates, and onDraw rebuilds one shared path from the current width and height on every
 * draw.
 */
package com.ralverix.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Rank badge background: a filled rectangle whose top-left corner is rounded by the radius (pixels)
 * so it fits the top-left corner of a rounded card; its bottom-right corner is cut off diagonally.
 */
public class TopView extends View {

    /**
     * The paint, path and arc box are created once and reused by each onDraw call instead of being
     * built per frame.
     */
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private final RectF mArc = new RectF();
    private int mRadius;

    public TopView(Context context) {
        this(context, null);
    }

    public TopView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setColor(Color.parseColor("#FF7B5CFF"));
    }

    public void setRadius(int radius) {
        // Negative radii become 0, which draws a sharp top-left corner.
        mRadius = Math.max(0, radius);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        // Capping the radius by the smaller side keeps the path's start point (0, r) inside the
        // view.
        float r = Math.min(mRadius, Math.min(w, h));
        // The cut uses half the height on both axes, a 45-degree edge: for h = 24 it runs from (w,
        // 12) to (w - 12, 24).
        float cut = h / 2f;
        mPath.reset();
        mPath.moveTo(0, r);
        if (r > 0) {
            mArc.set(0, 0, 2 * r, 2 * r);
            // The 90-degree sweep from 180 degrees on the circle in the top-left square goes from
            // (0, r) to (r, 0).
            mPath.arcTo(mArc, 180, 90);
        } else {
            mPath.lineTo(0, 0);
        }
        mPath.lineTo(w, 0);
        mPath.lineTo(w, h - cut);
        mPath.lineTo(w - cut, h);
        mPath.lineTo(0, h);
        mPath.close();
        canvas.drawPath(mPath, mPaint);
    }
}
