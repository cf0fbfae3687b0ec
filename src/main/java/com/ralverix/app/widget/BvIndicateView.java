/*
 * Draws a marker band. A full-width strip of the background color runs along the bottom edge. An
 * equilateral background triangle of the same color stands on it, and a smaller accent-colored
 * triangle sits inside. setStartMargin slides both triangles horizontally and requests a redraw.
 * Colors and sizes come from the BvIndicateView attributes, with dp defaults.
 */
package com.ralverix.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.ralverix.app.R;
import com.ralverix.app.lib.utils.DensityUtil;

public class BvIndicateView extends View {

    private Paint bgPaint;
    private int bgColor;
    private Paint indicatePaint;
    private int color;
    private Paint linePaint;
    private int lineSize;
    /**
     * Side length of the indicator triangle in pixels; its drawn height is derived from it by
     * computeHeight.
     */
    private int indicateHeight;

    /**
     * 开始的距离
     */
    private float startMargin;
    private Path bgPath;
    private Path path;

    public BvIndicateView(Context context) {
        this(context, null);
    }

    public BvIndicateView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public BvIndicateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        int dp4 = DensityUtil.dip2px(getContext(), 4);
        int dp8 = DensityUtil.dip2px(getContext(), 8);
        int dp16 = DensityUtil.dip2px(getContext(), 16);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BvIndicateView);
        color = typedArray.getColor(R.styleable.BvIndicateView_bvIndicateViewColor, Color.parseColor("#FF8336FF"));
        bgColor = typedArray.getColor(R.styleable.BvIndicateView_bvIndicateViewBgColor, Color.parseColor("#FFFFFFFF"));
        lineSize = typedArray.getDimensionPixelOffset(R.styleable.BvIndicateView_bvIndicateViewLineSize,dp4);
        indicateHeight = typedArray.getDimensionPixelOffset(R.styleable.BvIndicateView_bvIndicateViewIndicateHeight, dp16);
        typedArray.recycle();

        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setColor(bgColor);
        linePaint.setStrokeWidth(dp4);
        linePaint.setStyle(Paint.Style.FILL);


        bgPaint = new Paint();
        bgPaint.setAntiAlias(true);
        bgPaint.setColor(bgColor);
        bgPaint.setStrokeJoin(Paint.Join.ROUND);
        bgPaint.setStyle(Paint.Style.FILL);
        bgPaint.setPathEffect(new CornerPathEffect(dp8));

        bgPath = new Path();

        indicatePaint = new Paint();
        indicatePaint.setAntiAlias(true);
        indicatePaint.setColor(color);
        indicatePaint.setStyle(Paint.Style.FILL);
        path = new Path();
    }

    public void setStartMargin(float startMargin) {
        // Negative margins are ignored and leave the marker where it was. postInvalidate allows
        // calling this off the UI thread.
        if (startMargin < 0) return;
        this.startMargin = startMargin;
        postInvalidate();
    }

    /**
     * Width is the parent's size under AT_MOST or EXACTLY, and 0 when unspecified. A wrap or
     * unspecified height becomes indicateHeight + lineSize, for example 16 + 4 = 20 pixels with
     * the defaults at density 1.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measuredWidth = 0;
        int measuredHeight = 0;

        int mWidth = MeasureSpec.getSize(widthMeasureSpec);
        int mHeight = MeasureSpec.getSize(heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        measuredWidth = widthMode == MeasureSpec.AT_MOST || widthMode == MeasureSpec.EXACTLY ? mWidth : 0;

        if (heightMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.UNSPECIFIED) {
            measuredHeight = indicateHeight + lineSize;
        } else if (heightMode == MeasureSpec.EXACTLY) {
            measuredHeight = mHeight;
        } else {
            measuredHeight = 0;
        }

        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    /**
     * The order matters: the background triangle covers the strip, and the indicator covers the
     * background.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // line
        drawLine(canvas);

        // bg
        drawBg(canvas);

        // indicate
        drawIndicate(canvas);

    }

    /**
     * Strip lineSize pixels tall, flush with the bottom edge.
     */
    private void drawLine(Canvas canvas) {
        canvas.drawRect(0, getHeight() - lineSize, getWidth(), getHeight(),linePaint);
    }

    /**
     * Equilateral triangle with side indicateHeight + 2*lineSize. For example, 16 + 8 = 24 gives a
     * 24-pixel base starting at startMargin and a height of about 20.8.
     */
    private void drawBg(Canvas canvas) {
        bgPath.reset();
        float bgHeight = computeHeight(indicateHeight + 2 * lineSize);
        bgPath.moveTo(startMargin, getHeight());
        bgPath.rLineTo(lineSize + indicateHeight * 1.0f / 2, -bgHeight);
        bgPath.rLineTo(lineSize + indicateHeight * 1.0f / 2, bgHeight);
        bgPath.close();

        canvas.drawPath(bgPath, bgPaint);
    }

    /**
     * Height of an equilateral triangle from its side, sqrt(s² − (s/2)²); side 16 gives sqrt(256 −
     * 64) ≈ 13.86.
     */
    private float computeHeight(int bgHeightSide) {
        float bottomBg = bgHeightSide * 1.0f / 2;
        return (float) Math.sqrt(bgHeightSide * bgHeightSide - bottomBg * bottomBg);
    }

    /**
     * The base starts lineSize to the right of the background's base, so the apex lands at
     * startMargin + lineSize + indicateHeight/2. That is the same x as the background's apex,
     * leaving a lineSize border on each side.
     */
    private void drawIndicate(Canvas canvas) {
        path.reset();

        float h = computeHeight(indicateHeight);
        path.moveTo(startMargin + lineSize, getHeight());
        path.rLineTo(indicateHeight * 1.0f / 2, -h);
        path.rLineTo(indicateHeight * 1.0f / 2, h);
        path.close();
        canvas.drawPath(path, indicatePaint);
    }

}
