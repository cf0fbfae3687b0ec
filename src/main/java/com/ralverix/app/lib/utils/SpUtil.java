/*
 * Wraps the private SharedPreferences file "config" with typed getters and setters. Serializable
 * objects go through Java serialization and are stored as single-line Base64 text. Every call
 * looks the preferences up again through the application context.
 */
package com.ralverix.app.lib.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.ralverix.app.MyApplication;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

/**
 * 应用的键值存储（SharedPreferences "config"）。对象用 Java 序列化后以 Base64 文本存放。
 */
public class SpUtil {
    private static final String NAME = "config";

    /**
     * Looked up on each call rather than cached, which depends on MyApplication.getContext() being
     * available.
     */
    private static SharedPreferences sp() {
        return MyApplication.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * "" when the key is absent.
     */
    public static String getString(String key) {
        return sp().getString(key, "");
    }

    public static String getString(String key, String defValue) {
        return sp().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // read right after this sees the new value.
        sp().edit().putString(key, value).apply();
    }

    /**
     * Alias of putString with identical behaviour.
     */
    public static void put(String key, String value) {
        putString(key, value);
    }

    public static boolean getBoolean(String key) {
        return sp().getBoolean(key, false);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        return sp().getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    public static long getLong(String key, long defValue) {
        return sp().getLong(key, defValue);
    }

    public static void putLong(String key, long value) {
        sp().edit().putLong(key, value).apply();
    }

    /**
     * A copy of the stored set, or null when the key is absent.
     */
    public static Set<String> getStringSet(String key) {
        // Returns a copy, so callers can change the set without touching the instance held by
        // SharedPreferences.
        Set<String> set = sp().getStringSet(key, null);
        return set == null ? null : new HashSet<>(set);
    }

    public static void putStringSet(String key, Set<String> values) {
        // Copies the input so that later changes to the caller's set do not affect the stored
        // value.
        sp().edit().putStringSet(key, values == null ? null : new HashSet<>(values)).apply();
    }

    /**
     * Stores a Serializable object; null removes the key.
     */
    public static void putSerializableObject(String key, Object value) {
        // A null value removes the key instead of storing an empty entry.
        if (value == null) {
            sp().edit().remove(key).apply();
            return;
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
                out.writeObject(value);
            }
            // NO_WRAP keeps the Base64 text on one line. If serialization fails, for example
            // because the object is not Serializable, the exception is printed and the previous
            // value stays in place.
            sp().edit().putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP)).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The stored object, or null when absent or unreadable (e.g. its class changed).
     */
    public static Serializable getSerializableObject(String key) {
        String text = sp().getString(key, null);
        // An empty string is treated the same as an absent key.
        if (text == null || text.isEmpty()) {
            return null;
        }
        // Reverses putSerializableObject: the text is Base64-decoded and then deserialized, and
        // the stream is closed afterwards.
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.NO_WRAP)))) {
            return (Serializable) in.readObject();
        } catch (Exception e) {
            // Bad Base64 text or a class that no longer matches ends up here and gives null.
            e.printStackTrace();
            return null;
        }
    }
}
