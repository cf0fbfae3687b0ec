/*
 * Glide target that shows a ring progress animation while an image loads and a reload button when
 * the load fails. Callers supply the progress view, reload view, context and URL through the
 * setters before starting the request. Each load start restarts the ring, and both success and
 * failure stop it before the base class shows the result. A tap on the reload button loads the
 * same URL into this target again with memory and disk caching turned off, so the image is fetched
 * rather than served from cache.
 */
package com.ralverix.app.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ralverix.app.R;

public class VImageViewTarget extends DrawableImageViewTarget {

    private VProgressView mView;
    private ImageView mReloadView;
    private Context mContext;
    /**
     * Read only by the reload click, so this and mContext must be set before a failed load can be
     * retried.
     */
    private GlideUrl mUrl;

    /**
     * Animator returned by the progress view, kept so endProgress can cancel it.
     */
    private ValueAnimator mAnimator;

    public VImageViewTarget(ImageView view) {
        super(view);
    }


    @Override
    public void onLoadStarted(@Nullable Drawable placeholder) {
        startProgress();
        super.onLoadStarted(placeholder);
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        endProgress();
        super.onLoadFailed(errorDrawable);
        if(mReloadView != null) {
            mReloadView.setVisibility(View.VISIBLE);
            // 点击重新加载，跳过缓存
            mReloadView.setOnClickListener((View v)-> {
                Glide.with(mContext)
                        .load(mUrl)
                        .placeholder(R.mipmap.loading_img)
                        .error(R.mipmap.defeat)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(VImageViewTarget.this);
            });
        }
    }

    @Override
    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
        endProgress();
        super.onResourceReady(resource, transition);
        if(mReloadView != null) {
            mReloadView.setVisibility(View.GONE);
            // Clearing the listener stops a later tap on the hidden view from starting another
            // reload.
            mReloadView.setOnClickListener(null);
        }
    }

    public void setProgressView(VProgressView view) {
        this.mView = view;
    }

    public void setReloadView(ImageView reloadView) {
        this.mReloadView = reloadView;
    }

    public void setContext(Context context) {
        this.mContext = context;
    }

    public void setUrl(GlideUrl mUrl) {
        this.mUrl = mUrl;
    }

    private void startProgress() {
        if(mView != null) {
            mView.setStartArc(270);
            mView.setInnerPadding(2);
            mView.setOuterColor(0xE5FFFFFF);
            mView.setOuterSize(1);
            mView.setNormalBarColor(Color.TRANSPARENT);
            mView.setReachBarColor(0xE5FFFFFF);
            mView.setProgressStyle(2);
            mView.setVisibility(View.VISIBLE);
            // The ring is asked to go from 0 to 95, not 100, so it stays short of complete until
            // the load actually ends.
            mAnimator = mView.setProgressInTime(0,95, 5000);
        }
    }

    private void endProgress() {
        if(mView != null) {
            if(mAnimator != null) {
                mAnimator.cancel();
            }
            mView.setVisibility(View.GONE);
        }
    }

}
