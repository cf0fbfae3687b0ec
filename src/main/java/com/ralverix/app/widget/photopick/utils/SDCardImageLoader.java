/*
 * Loads images from local file paths into ImageViews, decoding them on a pool of four threads and
 * keeping decoded bitmaps in one shared memory cache keyed by path. A caller gets the single
 * instance through getSDCardImageLoader, which also stores the screen size and context, then calls
 * loadImage with a view whose tag holds the path. loadImage asks loadDrawable for a cached bitmap.
 * On a miss, a pool task decodes the file scaled toward screen size, caches it and posts the
 * result through the handler, where the tag is checked before the view changes. releaseResoucese
 * drops pending posts and empties the cache.
 */
package com.ralverix.app.widget.photopick.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.LruCache;
import android.widget.ImageView;

import com.ralverix.app.R;
import com.ralverix.app.lib.utils.LogUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * @Describe SD卡图片加载器
 */
public class SDCardImageLoader {

    // 图片缓存技术的核心类，用于缓存所有下载好的图片，在程序内存达到设定值时会
    // 将最少最近使用的图片移除掉
    private LruCache<String, Bitmap> imageCache;
    // 固定四个线程来执行任务
    private ExecutorService executorService = Executors.newFixedThreadPool(4);
    /**
     * new Handler() binds to the looper of the thread that builds the instance, which is the one
     * that initialises the class, so every callback posted by a loading task runs on that thread.
     */
    private Handler handler = new Handler();
    private static SDCardImageLoader loader = new SDCardImageLoader();
    /**
     * Limits the decoder scales toward; loading tasks read them when they run, so the values from
     * the latest getSDCardImageLoader call apply to every later decode.
     */
    private int screenW;
    private int screenH;
    private Context context;

    private SDCardImageLoader() {
        // 获取应用程序最大可用内存
        int maxMemory = (int) Runtime.getRuntime().maxMemory();
        // Capacity is measured in bytes because sizeOf returns row bytes times height, so both
        // sides use the same unit; a 256 MB heap limit gives a 32 MB cache.
        int cacheSize = maxMemory / 8;
        imageCache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                // 在每次存入缓存的时候调用
                return value.getRowBytes() * value.getHeight();
            }
        };
    }

    /**
     * 多线程调用该方法也只会创建一次实例
     */
    public static SDCardImageLoader getSDCardImageLoader(Context ctx, int screenW, int screenH) {
        synchronized (loader) {
            if (loader == null) {
                loader = new SDCardImageLoader();
            }
            // These are overwritten on every call, even when the instance already exists.
            loader.screenW = screenW;
            loader.screenH = screenH;
            loader.context = ctx;
            return loader;
        }
    }

    /**
     * Returns the cached bitmap on a hit. On a miss it returns null at once and the bitmap arrives
     * later through callback, so callers must handle both paths. A null path returns null and
     * never calls back.
     */
    private Bitmap loadDrawable(final int smallRate, final String filePath, final ImageCallback callback) {
        if (filePath == null) return null;
        // 从缓存中读取图片
        if (imageCache.get(filePath) != null) {
            return imageCache.get(filePath);
        }
        // 缓存中没有,就开启一个线程去加载
        executorService.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // Bounds-only decoding fills outWidth and outHeight without allocating pixels,
                    // so the sample size can be chosen before the real decode.
                    options.inJustDecodeBounds = true;
                    // 只读取图片尺寸
                    BitmapFactory.decodeFile(filePath, options);

                    int width = options.outWidth;
                    int height = options.outHeight;
                    // 若没有读取出来,直接跳过
                    if (width == 0 || height == 0) {
                        return;
                    }

                    // The base factor smallRate is multiplied by how many whole times the longer
                    // side exceeds the matching screen side. Example: smallRate 2, a 4000x3000
                    // image and screenW 1080 give 4000 / 1080 = 3 by integer division, so
                    // inSampleSize becomes 6; a side under twice the screen size multiplies by 1.
                    options.inSampleSize = smallRate;
                    if (width > height) { // 宽大于高
                        if (width > screenW) {
                            options.inSampleSize *= width / screenW;
                        }
                    } else {             // 宽小于高
                        if (height > screenH) {
                            options.inSampleSize *= height / screenH;
                        }
                    }
                    options.inJustDecodeBounds = false;
                    final Bitmap bmp = BitmapFactory.decodeFile(filePath, options);
                    if (bmp != null) {
                        // 将图片存入缓存
                        imageCache.put(filePath, bmp);
                        // The cache is filled on the pool thread, but the callback is posted so it
                        // runs on the handler's thread, where views may be touched.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.imageLoaded(bmp);
                            }
                        });
                    } else {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.imageNullLoad();
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        return null;
    }

    /**
     * 释放缓存
     */
    public void releaseResoucese() {
        // Removing all pending posts stops callbacks that are waiting to be delivered, but tasks
        // still running keep decoding and caching.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (imageCache != null && imageCache.size() > 0) {
            imageCache.evictAll();
        }
    }

    /**
     * 向外公开的一个加载图片的方法,从SD卡加载图片,并在加载成功后自动回调方法
     */
    public void loadImage(int smallRate, final String filePath, final ImageView imageView) {
        Bitmap bitmap = loadDrawable(smallRate, filePath, new ImageCallback() {
            @Override
            public void imageLoaded(Bitmap bitmap) {
                // By the time the decode finishes, the view may have been reused for another path;
                // only a view whose tag still equals this path is updated. The view must have a
                // non-null tag.
                if (imageView.getTag().equals(filePath)) {
                    imageView.setImageBitmap(bitmap);
                }
            }

            @Override
            public void imageNullLoad() {
                LogUtils.e("SDCardImageLoader", "图片加载失败:" + filePath);
            }
        });
        // A cache hit is applied at once, with the same tag check as the callback.
        if (bitmap != null) {
            if (imageView.getTag().equals(filePath)) {
                imageView.setImageBitmap(bitmap);
            }
        } else {
            // The placeholder shows while a decode is pending, and also for a null path.
            imageView.setImageResource(R.mipmap.loading_img);
        }
    }

    /**
     * Both methods are called on the handler's thread, and at most one of them runs per load.
     */
    public interface ImageCallback {
        void imageLoaded(Bitmap bitmap);

        void imageNullLoad();
    }
}
