/*
 * Thin wrappers over android.util.Log that use the fixed tag "ralverix" when no tag is given.
 */
package com.ralverix.app.lib.utils;

import android.util.Log;

/**
 * android.util.Log 的简单封装；只有一个参数时用默认 TAG。
 */
public class LogUtils {
    private static final String TAG = "ralverix";

    public static void d(String msg) {
        // String.valueOf logs a null message as the text "null".
        Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
