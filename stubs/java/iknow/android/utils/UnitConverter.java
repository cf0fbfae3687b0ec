// Stand-in for iknow.android.utils (a utility module published only outside the registries):
// dp to px with the display metrics of the running system.
package iknow.android.utils;

import android.content.res.Resources;

public final class UnitConverter {
    private UnitConverter() {
    }

    public static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
