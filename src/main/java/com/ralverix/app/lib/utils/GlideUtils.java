/*
 * Loads remote images into ImageViews with Glide. Every helper uses a 60-second timeout and the
 * same error image, and they differ in placeholder and transform. The rounded and circle helpers
 * center-crop first, so the corner or circle mask is applied to a bitmap that fills the view. The
 * progress helper loads through a VImageViewTarget linked to a progress view. Each call sits in a
 * try that swallows any exception, such as Glide.with on a destroyed activity, so a request that
 * cannot start leaves the view unchanged and reports nothing.
 */
package com.ralverix.app.lib.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.ralverix.app.R;
import com.ralverix.app.widget.VImageViewTarget;
import com.ralverix.app.widget.VProgressView;

public class GlideUtils {
    /**
     * 加载圆角矩形图片
     *
     * @param context
     * @param imageView
     * @param imageUrl
     * @param dip 圆角半径(dp)
     */
    public static void loadRoundRectImage(Context context, ImageView imageView, String imageUrl, int dip) {
        try {
            // The radius is given in dp and converted to pixels for the current screen density
            // before RoundedCorners uses it.
            Glide.with(context).load(imageUrl).placeholder(R.mipmap.loading_img).timeout(60000).error(R.mipmap.defeat)
                    .apply(new RequestOptions().transform(new CenterCrop(),
                            new RoundedCorners(DensityUtil.dip2px(context, dip))))
                    .into(imageView);
        } catch (Exception e) {

        }
    }

    /**
     * 加载普通图片
     *
     * @param context
     * @param imageView
     * @param imageUrl
     */
    public static void loadImage(Context context, ImageView imageView, String imageUrl) {
        try {
            // Shows the loading placeholder until the image arrives and the error image if loading
            // fails.
            Glide.with(context).load(imageUrl).timeout(60000).placeholder(R.mipmap.loading_img).error(R.mipmap.defeat)
                    .into(imageView);
        } catch (Exception e) {

        }
    }

    /**
     * 加载普通图片 不设置占位图
     *
     * @param context
     * @param imageView
     * @param imageUrl
     */
    public static void loadImageWithoutPlaceHolder(Context context, ImageView imageView, String imageUrl) {
        try {
            // With no placeholder the view keeps its current content until the image or the error
            // image is set.
            Glide.with(context).load(imageUrl).timeout(60000).error(R.mipmap.defeat)
                    .into(imageView);
        } catch (Exception e) {

        }
    }

    /**
     * 加载圆形图片
     *
     * @param context
     * @param imageView
     * @param imageUrl
     */
    public static void loadCircleImage(Context context, ImageView imageView, String imageUrl) {
        try {
            // CenterCrop first makes a square-filling bitmap, so CircleCrop cuts a full circle.
            Glide.with(context).load(imageUrl).timeout(60000).placeholder(R.mipmap.loading_img).error(R.mipmap.defeat)
                    .apply(new RequestOptions().transform(new CenterCrop(), new CircleCrop()))
                    .into(imageView);
        } catch (Exception e) {

        }
    }
    /**
     * 加载图片 带进度条
     *
     * @param context
     * @param imageView
     * @param imageUrl
     * @param progressView
     */
    public static void loadImageWidthProgress(Context context, ImageView imageView, String imageUrl, VProgressView progressView) {
        try {
            // The progress view is attached to the target before the load starts, so it is in
            // place when the request runs.
            VImageViewTarget imageViewTarget = new VImageViewTarget(imageView);
            // Wrapping the URL in a GlideUrl with an empty header set sends the request without
            // extra headers.
            GlideUrl glideUrl = new GlideUrl(imageUrl, new LazyHeaders.Builder().build());
            imageViewTarget.setProgressView(progressView);
            Glide.with(context).load(glideUrl).timeout(60000).placeholder(R.mipmap.loading_img).error(R.mipmap.defeat)
                    .into(imageViewTarget);
        } catch (Exception e) {

        }
    }
}
