/*
 * Crops the loaded image to the requested size with Glide's center-crop, then blurs the result
 * through BlurBitmapUtil and returns the blurred bitmap.
 */
package com.ralverix.app.widget;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.ralverix.app.lib.utils.BlurBitmapUtil;

import java.security.MessageDigest;

/**
 * 模糊效果
 */
public class GlideBlurTransformation extends CenterCrop {
    private Context context;

    public GlideBlurTransformation(Context mContext) {
        this.context = mContext;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // The blur receives a bitmap already cropped to outWidth by outHeight, plus 20f and half
        // of each size, for example 200 by 100 for a 400 by 200 target.
        Bitmap bitmap = super.transform(pool, toTransform, outWidth, outHeight);
        //按宽高的一半进行模糊处理
        return BlurBitmapUtil.getInstance().blurBitmap(context, bitmap, 20f, (int) (outWidth * 0.5), (int) (outHeight * 0.5));
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {

    }
}
