/*
 * Circular progress indicator that draws a full background ring, a coloured arc for the current
 * percentage, and the percentage text centred inside. Colours, stroke width, text size, start
 * angle and initial progress come from layout attributes with fallback values, and the paints are
 * built once in the constructor. setProgress and setProgressInAnim clamp their input to 0 through
 * 100 and request a redraw. onDraw turns the stored value into the arc sweep and the label.
 */
package com.ralverix.app.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.ralverix.app.R;
import com.ralverix.app.lib.utils.DensityUtil;

public class VideoProgressView extends View {

    private int mProgress;
    // 控件的宽高
    int width = 0;
    int height = 0;
    private Path finishedPath;
    private Path unFinishedPath;

    private Paint finishedPaint;
    private Paint unFinishedPaint;
    private Paint textPaint;
    private int finishedColor;
    private int unFinishedColor;
    private int textColor;
    private int circleSize;
    /**
     * Angle where the arc begins, in canvas degrees measured clockwise from three o'clock; the
     * default of -90 starts it at twelve o'clock.
     */
    private int mStartAngle;
    // 文字基线相对中心的偏移
    private float distance;
    private int textSize;

    public VideoProgressView(Context context) {
        this(context, null);
    }
    public VideoProgressView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.VideoProgressView);
        textColor = attributes.getColor(R.styleable.VideoProgressView_videoProgressViewTextColor, Color.parseColor("#FFFFFFFF"));
        finishedColor = attributes.getColor(R.styleable.VideoProgressView_videoProgressViewFinishedColor, Color.parseColor("#FF5B3AE1"));
        unFinishedColor = attributes.getColor(R.styleable.VideoProgressView_videoProgressViewUnFinishedColor, Color.parseColor("#FFCCCCCC"));
        // getDimensionPixelOffset truncates to whole pixels; the fallbacks convert 10 sp and 2 dp
        // through DensityUtil.
        textSize = attributes.getDimensionPixelOffset(R.styleable.VideoProgressView_videoProgressViewTextSize,
                DensityUtil.sp2px(context, 10));
        circleSize = attributes.getDimensionPixelOffset(R.styleable.VideoProgressView_videoProgressViewCircleSize,
                DensityUtil.dip2px(context, 2));
        mProgress = attributes.getInt(R.styleable.VideoProgressView_videoProgressViewProgress, 0);
        mStartAngle = attributes.getInt(R.styleable.VideoProgressView_videoProgressViewStartAngle, -90);
        // Recycled right after reading, since the TypedArray is not used again.
        attributes.recycle();

        unFinishedPaint = new Paint();
        unFinishedPaint.setColor(unFinishedColor);
        unFinishedPaint.setAntiAlias(true);
        unFinishedPaint.setStrokeWidth(circleSize);
        unFinishedPaint.setStyle(Paint.Style.STROKE);
        unFinishedPath = new Path();

        finishedPaint = new Paint();
        finishedPaint.setColor(finishedColor);
        finishedPaint.setAntiAlias(true);
        finishedPaint.setStrokeWidth(circleSize);
        finishedPaint.setStyle(Paint.Style.STROKE);
        finishedPath = new Path();

        textPaint = new Paint();
        textPaint.setColor(textColor);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        // Half the full text height minus the bottom metric; for example, top -30 and bottom 8
        // give 19 - 8 = 11, so the baseline sits 11 pixels below the centre and the glyphs appear
        // vertically centred.
        distance = (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom;
    }

    public void setProgress(int progress) {
        if(progress < 0) {
            progress = 0;
        }
        if(progress > 100) {
            progress = 100;
        }
        mProgress = progress;
        // postInvalidate rather than invalidate, so callers may use this from a thread other than
        // the UI thread.
        postInvalidate();
    }

    public void setProgressInAnim(int progress) {
        if(progress < 0) {
            progress = 0;
        }
        if(progress > 100) {
            progress = 100;
        }
        // The animation always starts from 0, not from the current value, and runs for 1000 ms;
        // each frame writes mProgress and redraws.
        ValueAnimator progressAnim = ValueAnimator.ofInt(0, progress);
        progressAnim.setDuration(1000);
        progressAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mProgress = (int) animation.getAnimatedValue();
                postInvalidate();
            }
        });
        progressAnim.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        int measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // Every mode takes the spec's size, so under wrap_content the view fills all the space its
        // parent offers.
        if (widthMode == MeasureSpec.AT_MOST || widthMode == MeasureSpec.UNSPECIFIED || widthMode == MeasureSpec.EXACTLY) {
            width = measuredWidth;
        }
        if (heightMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.UNSPECIFIED) {
            height = measuredHeight;
        } else if (heightMode == MeasureSpec.EXACTLY) {
            height = measuredHeight;
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 获取控件圆心
        float centerX = width * 1.0f / 2;
        float centerY = height * 1.0f / 2;
        // circleSize is an int, so this division truncates: a stroke of 5 gives a half-width of 2.
        float lineWidth = circleSize / 2;
        // 控件宽度一半减去线宽的一半，为绘制圆环的半径
        float radius = width * 1.0f / 2 - lineWidth;
        // 画未完成的进度背景圆环
        unFinishedPath.reset();
        // The ring's radius follows width alone, while the arc uses the whole width-by-height box,
        // so the two line up only when the view is square.
        unFinishedPath.addCircle(centerX, centerY, radius, Path.Direction.CCW);
        canvas.drawPath(unFinishedPath, unFinishedPaint);
        // 画当前进度
        finishedPath.reset();
        // Converts percent to sweep degrees: 25 gives 90, and 100 gives a full 360.
        float finishProgress = mProgress * 1.0f / 100 * 360;
        finishedPath.addArc(lineWidth, lineWidth, width - lineWidth, height - lineWidth, mStartAngle, finishProgress);
        canvas.drawPath(finishedPath, finishedPaint);
        // 画文字
        float textBaseY = centerY + distance;
        String text = mProgress + "%";
        canvas.drawText(text, 0, text.length(), centerX, textBaseY, textPaint);

    }
}
