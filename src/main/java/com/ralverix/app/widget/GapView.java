/*
 * Strokes the outline of a rounded rectangle with a pointed tab rising from its top edge, using a
 * vertical three-color gradient. The setters for gap width, start point and stroke width each
 * trigger a redraw. onMeasure accepts only exact sizes, rebuilds the gradient for the height and
 * derives the top-edge height from the gap width. onDraw traces one closed path around the shape.
 */
package com.ralverix.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public class GapView extends View {

    //缺口凸出部分的起始高度为 mGapWidth * rate
    private static final float rate = 0.21176471f;
    private final Path mPath;
    private final Paint mPaint;
    private int mStartGapPoint;
    private static final int INIT_SIZE = 5;
    /**
     * The y of the box's top edge, derived from the gap width in onMeasure; the tab rises above
     * it.
     */
    private int mHexHeight;

    public GapView(Context context) {
        this(context, null);
    }

    public GapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPath = new Path();
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        float radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, context.getResources().getDisplayMetrics());
        // Rounds every corner of the path by 4 dp, so the tab tip and box corners come out curved.
        mPaint.setPathEffect(new CornerPathEffect(radius));
    }


    private int mLineSize;
    private int mGapWidth;
    private int mWidth, mHeight;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        //如果是确切的大小就直接使用
        if (widthMode == MeasureSpec.EXACTLY) {
            mWidth = widthSize;
        }
        if (heightMode == MeasureSpec.EXACTLY) {
            mHeight = heightSize;
        }
        setGradientColor(mHeight);
        //缺口高度按缺口宽度的 77/70 计算
        mHexHeight = (int) ((1.0f * mGapWidth) * 77f / 70f);
        // Non-exact specs keep the previous size, which is 0 until an exact spec arrives.
        setMeasuredDimension(mWidth, mHeight);
    }

    private void setGradientColor(int width) {
        //设定渐变渲染
        LinearGradient lg = new LinearGradient(0, 0, 0, width,
                new int[]{Color.parseColor("#FFB700"),
                        Color.parseColor("#8336FF"),
                        Color.parseColor("#FF8D00")},
                new float[]{0f, 0.3f, 1f}, Shader.TileMode.CLAMP);
        mPaint.setShader(lg);
    }


    /**
     * 设置缺口的宽度
     *
     * @param mGapWidth
     */
    public void setGapWidth(int mGapWidth) {
        this.mGapWidth = mGapWidth;
        // The top-edge height changes only at the next measure, so until then a redraw keeps the
        // old height.
        postInvalidate();
    }


    /**
     * 设置画线的宽度
     *
     * @param mLineSize
     */
    public void setLineSize(int mLineSize) {
        this.mLineSize = mLineSize;
        mPaint.setStrokeWidth(mLineSize);
        postInvalidate();
    }
    public void setStartGapPoint(int startGapPoint) {
        // A negative start is ignored and the previous start is kept.
        if(startGapPoint < 0){
            return;
        }
        this.mStartGapPoint = startGapPoint;
        postInvalidate();
    }
    public int getStartGapPoint() {
        return mStartGapPoint;
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPath.reset();
        //由于画笔的宽度影响，需要加个offset，让画笔中心点若落在边界上，
        //只绘制画笔宽度的一半
        int offset = mLineSize / 2;
        int widthOffsetPoint = (mWidth - offset);
        int heightOffsetPoint = (mHeight - offset);
        //RECT
        mPath.moveTo(offset, mHexHeight);
        mPath.lineTo(offset, heightOffsetPoint);
        mPath.lineTo(widthOffsetPoint, heightOffsetPoint);
        //如果缺口的结束位置超出右边界，右边直接连到缺口凸出部分
        if(mStartGapPoint + mGapWidth + mLineSize >= mWidth){
            mPath.lineTo(widthOffsetPoint, rate * mGapWidth);
        }else{
            mPath.lineTo(widthOffsetPoint, mHexHeight);
            mPath.lineTo(mStartGapPoint + mGapWidth, mHexHeight);
        }
        mPath.lineTo(mStartGapPoint + mGapWidth, rate * mGapWidth);
        // The tab tip sits at the gap's horizontal center, on the top stroke line.
        mPath.lineTo(mStartGapPoint + mGapWidth * 1.0f / 2, offset);
        mPath.lineTo(mStartGapPoint + mLineSize / 2, rate * mGapWidth);
        mPath.lineTo(mStartGapPoint + mLineSize / 2, mHexHeight);
        mPath.lineTo(offset, mHexHeight);
        mPath.close();
        canvas.drawPath(mPath, mPaint);
    }
}
