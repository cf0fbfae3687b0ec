/*
 * Shows upload progress as one notification: each setData call rebuilds it and posts it under the
 * same id, replacing the one before. The constructor creates the low-importance channel on Android
 * 8 and later, which must exist before anything can be posted to it.
 */
package com.ralverix.app.lib.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.ralverix.app.R;

/**
 * 发布上传进度的通知：进度条 0..100，标题显示第几个/共几个文件，正文显示提示文字。
 * 同一个对象始终更新同一条通知；进度到 100 后可划掉。
 */
public class NotificationUtil {
    private static final String CHANNEL_ID = "upload_progress";
    private static final int NOTIFY_ID = 0x7a01;
    private final Context context;
    private final NotificationManager manager;

    public NotificationUtil(Context context) {
        this.context = context;
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "上传进度", NotificationManager.IMPORTANCE_LOW));
        }
    }

    public void setData(int progress, int current, int total, String msg) {
        // Clamps progress to 0..100, so 120 shows 100% and -5 shows 0%.
        int value = Math.max(0, Math.min(100, progress));
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ico_notify)
                .setContentTitle("正在上传 " + current + "/" + total + "  " + value + "%")
                .setProgress(100, value, false)
                .setOnlyAlertOnce(true)
                .setOngoing(value < 100)
                .setAutoCancel(value >= 100);
        if (!TextUtils.isEmpty(msg)) {
            builder.setContentText(msg);
        }
        manager.notify(NOTIFY_ID, builder.build());
    }
}
