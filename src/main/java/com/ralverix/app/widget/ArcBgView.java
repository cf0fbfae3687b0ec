/*
 * Paints a single-color shape: a band across the full width from the top down to rectHeight,
 * closed below by the lower half of an oval stored in rectF. The constructor reads the color and
 * both heights from XML attributes, onMeasure sizes the view and rebuilds rectF, and onDraw
 * retraces the reused path on every draw.
 */
package com.ralverix.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.ralverix.app.R;

/**
 * Description 弧形背景view
 */
public class ArcBgView extends View {
    private int bgColor;
    private int rectHeight;
    private int arcHeight;
    private Paint paint;
    private Path path;
    private RectF rectF;

    public ArcBgView(Context context) {
        this(context, null);
    }

    public ArcBgView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArcBgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //从自定义属性获取相关值
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ArcBgView);
        // Falls back to a fixed hex color when bg_color is absent; both heights default to 0 and
        // are truncated to whole pixels.
        bgColor = ta.getColor(R.styleable.ArcBgView_bg_color, Color.parseColor("#FF8336FF"));
        rectHeight = (int) ta.getDimension(R.styleable.ArcBgView_rect_h, 0);
        arcHeight = (int) ta.getDimension(R.styleable.ArcBgView_arc_h, 0);
        ta.recycle();

        initPaint();
    }
    
    public int getRectHeight() {
        return rectHeight;
    }

    public void setRectHeight(int rectHeight) {
        if (rectHeight < 0) {
            return;
        }
        this.rectHeight = rectHeight;
        // Only redraws without requesting a layout, so the measured height is unchanged, and the
        // next onMeasure replaces this rectF with one ending at the measured height.
        rectF = new RectF(0, this.rectHeight, getWidth(), this.rectHeight+ arcHeight);
        postInvalidate();
    }

    /**
     * 画笔初始化
     */
    private void initPaint() {
        path = new Path();
        paint = new Paint();
        paint.setColor(bgColor);
        //填充
        paint.setStyle(Paint.Style.FILL);
        //抗锯齿
        paint.setAntiAlias(true);
    }

    /**
     * 测量
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int sizeWidth = 0, sizeHeight = 0;
        // An UNSPECIFIED width leaves the width at 0.
        if (widthMode == MeasureSpec.EXACTLY || widthMode == MeasureSpec.AT_MOST) {
            sizeWidth = width;
        }
        // A non-exact height becomes arcHeight plus rectHeight; with rectHeight 100, arcHeight 40
        // and width 300, rectF runs from 0,100 to 300,140.
        if (heightMode == MeasureSpec.EXACTLY) {
            sizeHeight = height;
        } else if (heightMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.UNSPECIFIED) {
            sizeHeight = arcHeight + rectHeight;
        }


        rectF = new RectF(0, rectHeight, sizeWidth, sizeHeight);
        setMeasuredDimension(sizeWidth, sizeHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        path.reset();
        path.moveTo(0, 0);
        path.rLineTo(getWidth(), 0);
        path.rLineTo(0, rectHeight);
        // The arc starts at the oval's right middle and sweeps clockwise through its bottom to its
        // left middle, joined to the right edge by a line, and the fill closes back to 0,0; in the
        // example above it runs from 300,120 through 150,140 to 0,120.
        path.arcTo(rectF, 0, 180);
        canvas.drawPath(path, paint);
    }
}
