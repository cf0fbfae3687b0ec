// Stand-in for UltimateBarX (com.zackratos.ultimatebarx), a library no registry here serves: sets the
// status bar's or the navigation bar's colour, whether the content stays clear of it (fitWindow) and
// whether its icons are dark (light), with the platform Window API.
package com.zackratos.ultimatebarx.ultimatebarx.java;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public final class UltimateBarX {

    private final Activity activity;
    private final boolean statusBar;
    private int color;
    private boolean fitWindow = true;
    private boolean light;

    private UltimateBarX(Activity activity, boolean statusBar) {
        this.activity = activity;
        this.statusBar = statusBar;
    }

    public static UltimateBarX statusBar(Activity activity) {
        return new UltimateBarX(activity, true);
    }

    public static UltimateBarX navigationBar(Activity activity) {
        return new UltimateBarX(activity, false);
    }

    public UltimateBarX color(int color) {
        this.color = color;
        return this;
    }

    /** true: the content stays clear of the bar; false: it is drawn under the bar. */
    public UltimateBarX fitWindow(boolean fitWindow) {
        this.fitWindow = fitWindow;
        return this;
    }

    /** true: dark icons, for a light bar. */
    public UltimateBarX light(boolean light) {
        this.light = light;
        return this;
    }

    public void apply() {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decor = window.getDecorView();
        int vis = decor.getSystemUiVisibility();
        int under;
        int lightFlag;
        if (statusBar) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(color);
            under = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            lightFlag = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.setNavigationBarColor(color);
            under = View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
            lightFlag = View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
        }
        vis |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        vis = fitWindow ? vis & ~under : vis | under;
        vis = light ? vis | lightFlag : vis & ~lightFlag;
        decor.setSystemUiVisibility(vis);
    }
}
