/*
 * Stores and reads back Serializable values, one file per key, in a folder under the context's
 * cache directory. Each get builds a new instance over the same folder, so values written through
 * one instance are visible to all.
 */
package com.ralverix.app.lib.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 文件缓存：每个键一个文件，放在应用缓存目录的 ACache 文件夹里，对象用 Java 序列化保存。
 */
public class ACache {
    private final File mDir;

    private ACache(File dir) {
        mDir = dir;
        // Runs on every get, so the folder is recreated if it was removed.
        mDir.mkdirs();
    }

    public static ACache get(Context context) {
        return new ACache(new File(context.getCacheDir(), "ACache"));
    }

    public void put(String key, Serializable value) {
        // The file name is the key's hashCode, so keys with equal hash codes share one file and
        // the later put replaces the earlier value.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(mDir, String.valueOf(key.hashCode()))))) {
            out.writeObject(value);
        } catch (Exception e) {
            // Write failures are only printed; the caller is not told.
            e.printStackTrace();
        }
    }

    /**
     * Null when nothing is stored under the key or the file cannot be read back.
     */
    public Object getAsObject(String key) {
        File file = new File(mDir, String.valueOf(key.hashCode()));
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            // Returns whatever was stored; the caller casts it to the type it put.
            return in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
