// Stand-in for ShareSDK (cn.sharesdk, MobSDK), an outside sign-in/share service no registry here serves and that
// can't be reached from here: hands out one Platform per name (Wechat.NAME, WechatMoments.NAME, ...).
package cn.sharesdk.framework;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class ShareSDK {

    private static final Map<String, Platform> PLATFORMS = new HashMap<>();
    private static Activity activity;

    public static synchronized Platform getPlatform(String name) {
        Platform platform = PLATFORMS.get(name);
        if (platform == null) {
            platform = new Platform(name);
            PLATFORMS.put(name, platform);
        }
        return platform;
    }

    /** The activity a sign-in starts from (no authorisation page is shown here). */
    public static void setActivity(Activity a) {
        activity = a;
    }
}
