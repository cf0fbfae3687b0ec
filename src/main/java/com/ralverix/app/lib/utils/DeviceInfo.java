/*
 * Reads the device's ANDROID_ID from secure settings and the screen size in pixels from the
 * context's display metrics.
 */
package com.ralverix.app.lib.utils;

import android.content.Context;
import android.provider.Settings;

/**
 * 设备标识与屏幕尺寸。
 */
public class DeviceInfo {

    /**
     * The device's ANDROID_ID ("" when the platform gives none).
     */
    public static String getDeviceID(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A null from the settings lookup becomes an empty string, so callers never receive null.
        return id == null ? "" : id;
    }

    public static int getScreenW(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenH(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
