// Stand-in for AndroidAutoSize (me.jessyan.autosize), a library no registry here serves:
// scales the density so that a design size in dp fills the screen's width or height.
package me.jessyan.autosize;

import android.app.Activity;
import android.content.res.Resources;
import android.util.DisplayMetrics;

public final class AutoSize {

    private static DisplayMetrics systemMetrics;

    private AutoSize() {
    }

    /** After this, designWidthInDp dp is the screen's width in this activity. */
    public static void autoConvertDensityBaseOnWidth(Activity activity, float designWidthInDp) {
        autoConvertDensity(activity, designWidthInDp, true);
    }

    /** After this, designHeightInDp dp is the screen's height in this activity. */
    public static void autoConvertDensityBaseOnHeight(Activity activity, float designHeightInDp) {
        autoConvertDensity(activity, designHeightInDp, false);
    }

    static void autoConvertDensity(Activity activity, float sizeInDp, boolean isBaseOnWidth) {
        DisplayMetrics system = systemMetrics();
        if (sizeInDp <= 0) {
            return;
        }
        int screenPx = isBaseOnWidth ? system.widthPixels : system.heightPixels;
        float density = screenPx / sizeInDp;
        float scaledDensity = density * (system.scaledDensity / system.density);
        apply(activity, density, scaledDensity);
    }

    /** Back to the system density. */
    static void cancelAdapt(Activity activity) {
        DisplayMetrics system = systemMetrics();
        apply(activity, system.density, system.scaledDensity);
    }

    private static DisplayMetrics systemMetrics() {
        if (systemMetrics == null) {
            systemMetrics = new DisplayMetrics();
            systemMetrics.setTo(Resources.getSystem().getDisplayMetrics());
        }
        return systemMetrics;
    }

    private static void apply(Activity activity, float density, float scaledDensity) {
        int densityDpi = (int) (density * DisplayMetrics.DENSITY_DEFAULT);
        for (DisplayMetrics metrics : new DisplayMetrics[]{activity.getResources().getDisplayMetrics(),
                activity.getApplication().getResources().getDisplayMetrics()}) {
            metrics.density = density;
            metrics.scaledDensity = scaledDensity;
            metrics.densityDpi = densityDpi;
        }
    }
}
