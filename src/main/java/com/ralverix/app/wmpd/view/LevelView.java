/*
 * Draws a semicircular progress track with evenly spaced round step nodes on the arc; the finished
 * part grows from the left end, over the top, toward the right end. onMeasure fixes the size from
 * the circle radius and the node radius. onDraw reads the stored width and height to find the
 * centre, so drawing relies on a measure pass having run. setProgress and setCircleRadius change
 * the shared state and schedule a redraw. Each draw rebuilds four reusable paths, one per paint.
 */
package com.ralverix.app.wmpd.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.ralverix.app.R;
import com.ralverix.app.lib.utils.DensityUtil;

/**
 * Semicircular level view with step nodes along the arc.
 */
public class LevelView extends View {

    /**
     * Radius in pixels of each step node; it also pads the measured size so that the nodes at the
     * arc ends fit.
     */
    private final int mStepRadius;//椭圆

    // 外圆半径
    private int mCircleRadius;

    private final int mFinishedColor;// 完成颜色
    private final int mUnFinishedColor;// 未完成
    /**
     * Stroke width shared by the unfinished circle and the finished arc.
     */
    private final int mCircleWidth;//圆的宽度

    /**
     * Number of nodes spaced evenly along the half circle, the first at the left end and the last
     * at the right end.
     */
    private final int mStepCount;
    private Paint mCircleFinishedPaint;
    private Paint mCircleUnFinishedPaint;
    private Paint mStepFinishedPaint;
    private Paint mStepUnFinishedPaint;

    /**
     * Paths are kept as fields and reused; onDraw resets each one before adding shapes, otherwise
     * shapes from earlier frames would pile up.
     */
    private Path mCircleFinishedPath;
    private Path mCircleUnFinishedPath;
    private Path mStepFinishedPath;
    private Path mStepUnFinishedPath;

    /**
     * Set in onMeasure and read by onDraw to place the centre and the right end node.
     */
    private int mWidth;
    private int mHeight;

    public LevelView(Context context) {
        this(context, null);
    }

    public LevelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LevelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LevelView);

        mStepRadius = a.getDimensionPixelOffset(R.styleable.LevelView_levelViewStepRadius, DensityUtil.dip2px(context, 6));

        mCircleRadius = a.getDimensionPixelOffset(R.styleable.LevelView_levelViewCircleRadius, DensityUtil.dip2px(context, 100));

        mFinishedColor = a.getColor(R.styleable.LevelView_levelViewFinishedColor, Color.parseColor("#EABA7B"));
        mUnFinishedColor = a.getColor(R.styleable.LevelView_levelViewUnFinishedColor, Color.parseColor("#595244"));

        mStepCount = a.getInteger(R.styleable.LevelView_levelViewStepCount, 4);
        mCircleWidth = a.getDimensionPixelOffset(R.styleable.LevelView_levelViewCircleWidth, DensityUtil.dip2px(context, 4));

        a.recycle();
        // Paints are built only after the attributes are read, since they take the colours and the
        // stroke width.
        initPaint();
    }

    public void setCircleRadius(int radius) {
        if (radius <= 0) return;
        mCircleRadius = radius;
        // The measured size is derived from the radius, so a new layout pass is needed, not just a
        // redraw.
        requestLayout();
        postInvalidate();
    }

    private int mProgress = 0;

    public void setProgress(int progress) {
        // Clamped to 0 to 100 because onDraw maps the value onto 0 to 180 degrees of sweep and
        // compares it with the node positions.
        if (progress < 0) progress = 0;
        if (progress > 100) progress = 100;
        mProgress = progress;
        postInvalidate();
    }


    /**
     * Init paint.
     */
    private void initPaint() {

        mCircleFinishedPaint = new Paint();
        mCircleFinishedPaint.setColor(mFinishedColor);
        mCircleFinishedPaint.setAntiAlias(true);
        mCircleFinishedPaint.setStrokeWidth(mCircleWidth);
        mCircleFinishedPaint.setStyle(Paint.Style.STROKE);
        // Round caps soften both ends of the progress arc; the full unfinished circle has no ends
        // and needs none.
        mCircleFinishedPaint.setStrokeCap(Paint.Cap.ROUND);


        mCircleFinishedPath = new Path();

        mCircleUnFinishedPaint = new Paint();
        mCircleUnFinishedPaint.setColor(mUnFinishedColor);
        mCircleUnFinishedPaint.setAntiAlias(true);
        mCircleUnFinishedPaint.setStrokeWidth(mCircleWidth);
        mCircleUnFinishedPaint.setStyle(Paint.Style.STROKE);

        mCircleUnFinishedPath = new Path();

        // Step finished paint.
        mStepFinishedPaint = new Paint();
        mStepFinishedPaint.setColor(mFinishedColor);
        mStepFinishedPaint.setAntiAlias(true);
        mStepFinishedPaint.setStyle(Paint.Style.FILL);

        mStepFinishedPath = new Path();

        // Step unfinished paint.
        mStepUnFinishedPaint = new Paint();
        mStepUnFinishedPaint.setColor(mUnFinishedColor);
        mStepUnFinishedPaint.setAntiAlias(true);
        mStepUnFinishedPaint.setStyle(Paint.Style.FILL);

        mStepUnFinishedPath = new Path();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 不处理任何模式
        mWidth = mCircleRadius * 2 + mStepRadius * 2;
        mHeight = mCircleRadius + mStepRadius * 2;
        // The parent's measure specs are ignored; with the default 100dp radius and 6dp node
        // radius the size comes to about 212dp by 112dp, in pixels.
        setMeasuredDimension(mWidth, mHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //画未完成的圆
        float cx = mWidth * 1.0f / 2;
        // The centre sits one node radius above the bottom, so the arc's ends and their nodes stay
        // inside the view, while the lower half of the circle falls below the measured height.
        float cy = mHeight - mStepRadius;
        mCircleUnFinishedPath.reset();
        // The full unfinished circle is drawn first so that the finished arc painted next lies on
        // top of it.
        mCircleUnFinishedPath.addCircle(cx, cy, mCircleRadius, Path.Direction.CCW);
        canvas.drawPath(mCircleUnFinishedPath, mCircleUnFinishedPaint);
        //画完成的圆
        mCircleFinishedPath.reset();
        // At progress 50 the sweep is 90, so the arc starts at -180 (the left end), runs clockwise
        // and reaches the top.
        float sweepAngle = mProgress * 1.0f / 100 * 180;
        mCircleFinishedPath.addArc(cx - mCircleRadius, cy - mCircleRadius, cx + mCircleRadius, cy + mCircleRadius, -180, sweepAngle);
        canvas.drawPath(mCircleFinishedPath, mCircleFinishedPaint);

        //画节点
        mStepFinishedPath.reset();
        mStepUnFinishedPath.reset();
        // With 4 steps the nodes are 33.3 progress and 60 degrees apart, which places them at 0,
        // 60, 120 and 180 degrees.
        float stepProgress = 100 * 1.0f / (mStepCount - 1);
        float stepAngle = 180 * 1.0f / (mStepCount - 1);
        for (int i = 0; i < mStepCount; i++) {
            float nodeProgress = stepProgress * i;
            float nodeAngle = stepAngle * i;
            float angle = nodeProgress * 1.0f / 100 * 180;
            float mStepCy = 0f, mStepCx = 0f;
            // End nodes are placed directly at the ends of the horizontal diameter.
            if (i == 0) {
                //0点
                mStepCx = mStepRadius;
                mStepCy = cy;
            } else if (i == mStepCount - 1) {
                //最后一个点
                mStepCx = mWidth - mStepRadius;
                mStepCy = cy;
            } else {
                // The left quarter measures the angle from the left end; the right quarter
                // measures it past the top and swaps sin and cos. Both land on x = cx - R
                // cos(angle), y = cy - R sin(angle).
                if (nodeAngle < 90) {
                    double radian = 2 * angle * Math.PI / 360;
                    mStepCy = (float) (cy - (mCircleRadius * Math.sin(radian)));
                    mStepCx = (float) (cx - (mCircleRadius * Math.cos(radian)));
                } else if (nodeAngle == 90) {
                    mStepCy = mStepRadius;
                    mStepCx = cx;
                } else if (nodeAngle > 90) {
                    double radian = 2 * (angle - 90) * Math.PI / 360;
                    mStepCy = (float) (cy - (mCircleRadius * Math.cos(radian)));
                    mStepCx = (float) (cx + (mCircleRadius * Math.sin(radian)));
                }
            }
            // Shift from the node centre to the top-left corner of its bounding square.
            mStepCx -= mStepRadius;
            mStepCy -= mStepRadius;
            float left = mStepCx;
            float top = mStepCy;
            float right = mStepCx + 2 * mStepRadius;
            float bottom = mStepCy + 2 * mStepRadius;
            // A node counts as reached once progress meets its position; with 4 steps and progress
            // 50, the nodes at 0 and 33.3 are finished and the others are not.
            if (mProgress >= nodeProgress) {
                mStepFinishedPath.addOval(left, top, right, bottom, Path.Direction.CCW);
            } else {
                mStepUnFinishedPath.addOval(left, top, right, bottom, Path.Direction.CCW);
            }
            Log.i("LevelView", "left:" + left + " top:" + top + " right:" + right + " bottom:" + bottom);
        }
        // Nodes are drawn after the circle and the arc so that they cover the track.
        canvas.drawPath(mStepFinishedPath, mStepFinishedPaint);
        canvas.drawPath(mStepUnFinishedPath, mStepUnFinishedPaint);
    }
}
