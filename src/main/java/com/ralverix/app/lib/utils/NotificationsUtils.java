/*
 * Sends the user to this app's notification settings, falling back to the app-details screen when
 * the platform has no such page.
 */
package com.ralverix.app.lib.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * 打开本应用的系统通知设置页，让用户打开通知。
 */
public class NotificationsUtils {

    public static void requestNotify(Context context) {
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        // app_package and app_uid go alongside EXTRA_APP_PACKAGE for settings screens that read
        // those keys instead.
        intent.putExtra("app_package", context.getPackageName());
        intent.putExtra("app_uid", context.getApplicationInfo().uid);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            // Platforms without that page: open the app's details page instead.
            Intent details = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.getPackageName()));
            context.startActivity(details);
        }
    }
}
