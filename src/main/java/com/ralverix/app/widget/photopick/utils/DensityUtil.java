package com.ralverix.app.widget.photopick.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕宽高（像素）。
 */
public class DensityUtil {
    private final DisplayMetrics metrics;

    private DensityUtil(Context context) {
        metrics = context.getResources().getDisplayMetrics();
    }

    public static DensityUtil getInstance(Context context) {
        return new DensityUtil(context);
    }

    public int getWindowWidth() {
        return metrics.widthPixels;
    }

    public int getWindowHeight() {
        return metrics.heightPixels;
    }
}
