/*
 * Pixel conversion and screen width from the context's display metrics.
 */
package com.ralverix.app.lib.utils;

import android.content.Context;

public class CommonTools {

    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 rounds to nearest: 10 dp at density 2.75 gives 28.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
