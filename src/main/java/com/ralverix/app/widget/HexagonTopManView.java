/*
 * Draws an image clipped to a hexagon with vertical left and right sides and points at the top and
 * bottom, inside a gradient-stroked border. The image arrives through setUrl, which loads with
 * Glide, or directly through setBitmap. setBitmap builds a shader stretched to the current view
 * size. onMeasure forces a square view, then rebuilds the gradient and the shader. onDraw strokes
 * the border hexagon, shrinks the canvas about its center, and fills a second hexagon with the
 * image. The view registers itself with the activity lifecycle so the bitmap reference is dropped
 * on destroy.
 */
package com.ralverix.app.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ralverix.app.R;

public class HexagonTopManView extends View implements LifecycleObserver {

    private AppCompatActivity mContext;

    private Bitmap mBitmap;
    private Paint mBitmapPaint;
    private Path mBitmapPath;
    private Path mBorderPath;
    private Paint mBorderPaint;

    private int mWidth;
    private int mHeight;
    private int mBorderSize;
    private int imgToBorderMargin;

    private static final float aspect = 1.0f / 1.1f;

    // Vertical share of the height taken by each slanted edge of the hexagon
    private static final float rate = 0.21176471f;

    public HexagonTopManView(Context context) {
        this(context, null);
    }

    public HexagonTopManView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public HexagonTopManView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The cast requires the view to be created with an AppCompatActivity context. Any other
        // context throws ClassCastException here.
        this.mContext = (AppCompatActivity) context;
        // Registering as an observer is what lets release run on ON_DESTROY.
        mContext.getLifecycle().addObserver(this);
        configBorderPaint();
        configBitmapPaint();
    }

    public void setUrl(String url) {
        if (TextUtils.isEmpty(url)) return;
        // Glide is bound to the activity. Only onResourceReady feeds the view, through setBitmap.
        Glide.with(mContext).asBitmap().load(url).error(R.mipmap.loading_img).placeholder(R.mipmap.loading_img).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                setBitmap(resource);
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
            }
        });
    }

    /**
     * A null bitmap is ignored, so the previous image, if any, stays.
     */
    public void setBitmap(Bitmap bitmap) {
        if (null != bitmap) {
            mBitmap = bitmap;
            BitmapShader mShader = new BitmapShader(mBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            int dw = bitmap.getWidth();
            int dh = bitmap.getHeight();
            //缩放
            Matrix matrix = new Matrix();
            // Depends on mWidth and mHeight from onMeasure; before the first measure both are 0,
            // so onMeasure rebuilds the shader. A 300x200 bitmap in a 600 px view scales by 2 and
            // 3, so aspect ratio is not kept.
            float scaleX = mWidth * 1.0f / dw;
            float scaleY = mHeight * 1.0f / dh;
            matrix.postScale(scaleX, scaleY);
            mShader.setLocalMatrix(matrix);
            mBitmapPaint.setShader(mShader);
            // postInvalidate rather than invalidate, so this can also be reached off the main
            // thread.
            postInvalidate();
        }
    }

    private void configBitmapPaint() {
        mBitmapPath = new Path();
        mBitmapPaint = new Paint();
        // Gap of 4 dp kept between the border stroke and the image hexagon.
        imgToBorderMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, mContext.getResources().getDisplayMetrics());
    }

    private void configBorderPaint() {
        mBorderPath = new Path();
        mBorderPaint = new Paint();
        // The border stroke is 2 dp wide, converted to whole pixels.
        mBorderSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, mContext.getResources().getDisplayMetrics());
        mBorderPaint.setStrokeWidth(mBorderSize);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setAntiAlias(true);
    }

    /**
     * Builds a vertical gradient from y = 0 to y = length, with three colors at the top, middle
     * and bottom. Anything beyond that range is clamped to the end colors.
     */
    private void setGradientColor(int length) {
        //渐变色
        LinearGradient linearGradient = new LinearGradient(
                0,
                0,
                0,
                length,
                new int[]{Color.parseColor("#FFB65EFF"), Color.parseColor("#FF4403AF"), Color.parseColor("#FF370B7F")},
                new float[]{0f, 0.5f, 1.f},
                Shader.TileMode.CLAMP);
        mBorderPaint.setShader(linearGradient);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Only the width of the spec is used. The height is made equal to it whatever the height
        // spec says, so a 300 px width gives a 300x300 view.
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        mWidth = widthSize;
        mHeight = widthSize;
        setGradientColor(mHeight);
        // Rebuilds the shader with the new size, because a bitmap set before the first measure was
        // scaled by zero.
        if (null != mBitmap) setBitmap(mBitmap);
        //屏幕怎么设定？暂时定设置放方形
        setMeasuredDimension(mWidth, mHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        resetPath();
        drawBorder(canvas);
        canvas.save();
        // Shrinks the image so it sits inside the border by border plus margin on every side. For
        // example, with width 300, border 6 and margin 12, the scale is 1 - 36/300 = 0.88. About
        // the center 150, that insets 18 px per side. Both axes use mWidth because the view is
        // square.
        float scaleX = 1.0f - ((mBorderSize + imgToBorderMargin) * 2.0f) / mWidth;
        float scaleY = 1.0f - ((mBorderSize + imgToBorderMargin) * 2.0f) / mWidth;
        canvas.scale(scaleX, scaleY, mWidth * 0.5f, mWidth * 0.5f);
        drawImage(canvas);
    }

    /**
     * The paths must be cleared each draw, because createHexPath appends to them.
     */
    private void resetPath() {
        if (null != mBorderPath) mBorderPath.reset();
        if (null != mBitmapPath) mBitmapPath.reset();
    }

    private void drawImage(Canvas canvas) {
        // Without a bitmap only the border is drawn.
        if (null == canvas || null == mBitmap) return;
        createHexPath(mBitmapPath);
        canvas.drawPath(mBitmapPath, mBitmapPaint);
    }

    private void drawBorder(Canvas canvas) {
        if (null == canvas) return;
        createHexPath(mBorderPath);
        canvas.drawPath(mBorderPath, mBorderPaint);
    }

    /**
     * Traces the hexagon down the left side, to the bottom point, up the right side, and back to
     * the top point. For height 300, each slanted edge spans about 63.5 px vertically and the
     * sides span about 173 px. offsetXY, which is half the stroke truncated to int (5 gives 2),
     * keeps the left stroke inside the view. The right side is pulled in by the full border.
     */
    private void createHexPath(Path path) {
        float offsetXY = (int) (mBorderSize * 1.f / 2.0f);
        path.moveTo(offsetXY, rate * (mHeight));
        path.rLineTo(0, (1.f - rate * 2.0f) * mHeight);
        path.rLineTo(mWidth * 1.f / 2.0f, rate * (mHeight) - offsetXY);
        path.rLineTo((mWidth * 1.f / 2.0f) - mBorderSize, -rate * (mHeight));
        path.rLineTo(0, -mHeight * (1.f - rate * 2.0f));
        path.rLineTo(-mWidth * 1.f / 2.0f, -rate * (mHeight) + mBorderSize);
        path.close();
    }

    /**
     * Drops only the reference. drawImage then skips the image until a new bitmap is set.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private void release() {
        if (null != mBitmap) {
            mBitmap = null;
        }
    }
}
