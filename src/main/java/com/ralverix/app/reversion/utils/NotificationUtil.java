/*
 * Posts one notification per call through the INSTANCE singleton. On Android 8 and later it first
 * registers the "common" channel, then builds a notification that opens target when tapped and
 * goes away afterwards.
 */
package com.ralverix.app.reversion.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.ralverix.app.R;

/**
 * 系统通知栏的普通通知，点击打开指定页面。
 */
public class NotificationUtil {
    public static final NotificationUtil INSTANCE = new NotificationUtil();
    private static final String CHANNEL_ID = "common";

    private NotificationUtil() {
    }

    public void showCommonNotify(Context context, String title, String content, Class<?> target) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Repeating this on each call does not reset a channel whose settings the user has
            // already changed.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "通知", NotificationManager.IMPORTANCE_DEFAULT));
        }
        // Millis modulo Integer.MAX_VALUE fits a non-negative int and serves as both notification
        // id and request code, so posts stack; two posts in the same millisecond share an id, and
        // the later one replaces the earlier.
        int id = (int) (System.currentTimeMillis() % Integer.MAX_VALUE);
        PendingIntent pi = PendingIntent.getActivity(context, id, new Intent(context, target),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        manager.notify(id, new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ico_notify)
                .setContentTitle(title)
                .setContentText(content)
                .setContentIntent(pi)
                .setAutoCancel(true)
                .build());
    }
}
