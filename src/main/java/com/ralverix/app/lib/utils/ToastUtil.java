/*
 * Shows Toasts through the application context; null or empty messages are dropped. Calls made off
 * the main thread are posted to the main looper.
 */
package com.ralverix.app.lib.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.ralverix.app.MyApplication;

/**
 * 用应用上下文弹出 Toast；空文本不弹。不在主线程调用时转到主线程再弹。
 */
public class ToastUtil {

    public static void showShort(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    public static void showShort(int resId) {
        // The resource id is resolved to text first, so an empty string resource shows nothing.
        show(MyApplication.getContext().getString(resId), Toast.LENGTH_SHORT);
    }

    public static void showLong(String msg) {
        show(msg, Toast.LENGTH_LONG);
    }

    public static void showLong(int resId) {
        show(MyApplication.getContext().getString(resId), Toast.LENGTH_LONG);
    }

    private static void show(String msg, int duration) {
        if (msg == null || msg.isEmpty()) {
            return;
        }
        // On the main thread the Toast is shown directly; otherwise the same call is posted to the
        // main looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(MyApplication.getContext(), msg, duration).show();
        } else {
            new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(MyApplication.getContext(), msg, duration).show());
        }
    }
}
