/*
 * Fills its whole area with a dark color, then paints a white rectangle inset 2dp from the left
 * and right edges. Two thin colored strips remain at the sides. Its size is exactly the size the
 * parent's measure specs carry.
 */
package com.ralverix.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.ralverix.app.lib.utils.DensityUtil;

public class BvLinkView extends View {
    private Paint bgPaint = new Paint();
    private Paint contentPaint;
    private int width, height;
    private int margin;

    public BvLinkView(Context context) {
        this(context, null);
    }

    public BvLinkView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BvLinkView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        bgPaint.setColor(Color.parseColor("#FF4F2B97"));
        bgPaint.setAntiAlias(true);
        bgPaint.setStyle(Paint.Style.FILL);

        contentPaint = new Paint();
        contentPaint.setColor(Color.parseColor("#FFFFFF"));
        contentPaint.setAntiAlias(true);
        contentPaint.setStyle(Paint.Style.FILL);
        margin = DensityUtil.dip2px(context, 2.0f);
    }

    /**
     * Uses the spec sizes whatever their mode, so under AT_MOST the full available space is taken.
     * width and height are kept for onDraw.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);

        setMeasuredDimension(width, height);
    }

    /**
     * With width 100 and margin 4 pixels, the white area covers x 4 to 96, and the strips cover
     * 0–4 and 96–100.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(0, 0, width, height, bgPaint);
        canvas.drawRect(margin, 0, width - margin, height, contentPaint);
    }

}
