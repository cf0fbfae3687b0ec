// Stand-in for BigImageViewer's Glide loader module (com.github.piasy:GlideImageLoader), which no
// registry here serves: BigImageView (served) asks its loader for the picture at a Uri as a local file;
// this loader has Glide download it and reports the file (or the failure) back.
package com.github.piasy.biv.loader.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.github.piasy.biv.loader.ImageLoader;
import com.github.piasy.biv.metadata.ImageInfoExtractor;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class GlideImageLoader implements ImageLoader {
    private final RequestManager glide;
    private final Map<Integer, CustomTarget<File>> requests = new ConcurrentHashMap<>();

    private GlideImageLoader(Context context) {
        glide = Glide.with(context);
    }

    public static GlideImageLoader with(Context context) {
        return new GlideImageLoader(context.getApplicationContext());
    }

    @Override
    public void loadImage(int requestId, Uri uri, Callback callback) {
        cancel(requestId);
        // Only start, finish, success and failure reach the callback. The library's Glide loader
        // also reports download progress, which this target never sends.
        CustomTarget<File> target = new CustomTarget<File>() {
            @Override
            public void onLoadStarted(Drawable placeholder) {
                callback.onStart();
            }

            @Override
            public void onResourceReady(File file, Transition<? super File> transition) {
                requests.remove(requestId);
                callback.onCacheMiss(ImageInfoExtractor.getImageType(file), file);
                callback.onFinish();
                callback.onSuccess(file);
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                requests.remove(requestId);
                callback.onFinish();
                callback.onFail(new IOException("cannot load " + uri));
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
            }
        };
        requests.put(requestId, target);
        glide.downloadOnly().load(uri).into(target);
    }

    @Override
    public void prefetch(Uri uri) {
        glide.downloadOnly().load(uri).submit();
    }

    @Override
    public void cancel(int requestId) {
        CustomTarget<File> target = requests.remove(requestId);
        if (target != null) {
            glide.clear(target);
        }
    }

    @Override
    public void cancelAll() {
        for (Integer id : requests.keySet()) {
            cancel(id);
        }
    }
}
