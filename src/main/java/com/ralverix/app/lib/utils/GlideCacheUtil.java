/*
 * Reports and clears Glide's image caches through one shared instance. The cache size is found by
 * walking Glide's default disk-cache folder under the app cache dir.
 */
package com.ralverix.app.lib.utils;

import android.content.Context;
import android.os.Looper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.cache.DiskCache;

import java.io.File;
import java.util.Locale;

/**
 * Glide 图片缓存的大小与清理。
 */
public class GlideCacheUtil {
    private static final GlideCacheUtil instance = new GlideCacheUtil();

    public static GlideCacheUtil getInstance() {
        return instance;
    }

    /**
     * Clears Glide's memory cache now and its disk cache on a background thread.
     */
    public void clearImageAllCache(Context context) {
        final Context app = context.getApplicationContext();
        // Glide's clearMemory must run on the main thread, so a call from any other thread clears
        // only the disk cache. clearDiskCache must stay off the main thread, hence the new thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Glide.get(app).clearMemory();
        }
        new Thread(() -> Glide.get(app).clearDiskCache()).start();
    }

    /**
     * Size of Glide's disk cache, e.g. "512KB", "3.25MB".
     */
    public String getCacheSize(Context context) {
        long size = sizeOf(new File(context.getCacheDir(), DiskCache.Factory.DEFAULT_DISK_CACHE_DIR));
        // Below 1 MB the KB value is truncated, so 1536 bytes gives "1KB". Larger sizes use two
        // decimals in Locale.US, so the separator is always a dot.
        if (size < 1024 * 1024) {
            return size / 1024 + "KB";
        }
        if (size < 1024L * 1024 * 1024) {
            return String.format(Locale.US, "%.2fMB", size / (1024f * 1024));
        }
        return String.format(Locale.US, "%.2fGB", size / (1024f * 1024 * 1024));
    }

    private static long sizeOf(File file) {
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                size += sizeOf(f);
            }
        }
        return size;
    }
}
