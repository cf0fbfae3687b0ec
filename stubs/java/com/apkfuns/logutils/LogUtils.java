// Stand-in for LogUtils (com.apkfuns.logutils), a library no registry here serves: logs any object
// (lists, beans, strings) to android.util.Log under one tag.
package com.apkfuns.logutils;

import android.util.Log;

public final class LogUtils {
    private static final String TAG = "LogUtils";

    private LogUtils() {
    }

    public static void i(Object msg) {
        Log.i(TAG, text(msg));
    }

    /** d("TAG", "text") logs "TAG text"; d("a %s", x) formats. */
    public static void d(Object msg, Object... args) {
        Log.d(TAG, text(msg, args));
    }

    private static String text(Object msg, Object... args) {
        String s = String.valueOf(msg);
        if (args == null || args.length == 0) {
            return s;
        }
        if (s.contains("%")) {
            return String.format(s, args);
        }
        StringBuilder sb = new StringBuilder(s);
        for (Object a : args) {
            sb.append(' ').append(a);
        }
        return sb.toString();
    }
}
