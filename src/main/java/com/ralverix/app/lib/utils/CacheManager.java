/*
 * Keeps one process-wide cache holding one Serializable object per class, keyed by the class's
 * simple name. Storage goes through ACache get and put.
 */
package com.ralverix.app.lib.utils;

import android.content.Context;

import java.io.Serializable;

/**
 * @ClassName :CacheManager
 * @Description ：本地的一些缓存数据，以类名为键存取对象
 */

public class CacheManager {
    private ACache acache;
    private static CacheManager sInstance;

    private CacheManager(Context context) {
        if (context != null) {
            acache = ACache.get(context);
        }
    }

    /**
     * Only the context given on the first call is used; contexts passed on later calls are
     * ignored.
     */
    public static CacheManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (CacheManager.class) {
                if (sInstance == null) {
                    sInstance = new CacheManager(context);
                }
            }
        }
        return sInstance;
    }

    public <T> T getModel(Class<T> type) {
        // Keys use the simple name only, so classes named User in two different packages share one
        // cache entry.
        String key = type.getSimpleName();
        Object obj = acache.getAsObject(key);
        if (obj != null) {
            // The cast is unchecked; if the stored object has another type, the ClassCastException
            // surfaces where the caller assigns the result.
            return (T) obj;
        }
        return null;
    }

    public <T extends Serializable> void setModel(T obj) {
        // Null is ignored, so an existing entry is never cleared this way.
        if (obj != null) {
            String key = obj.getClass().getSimpleName();
            acache.put(key, obj);
        }
    }
}
