// Stand-in for ShareSDK (cn.sharesdk), an outside sign-in/share service no registry here serves: the account a
// Platform holds. WeChat itself can't be reached from here, so the identity a sign-in completes with is what was
// put here (by a test or a person, e.g. put("openid", ...), put("nickname", ...)), or else the system properties
// "sharesdk.<platform name>.<key>" (e.g. -Dsharesdk.Wechat.openid=...). Keys: openid, nickname, headimgurl, sex
// (a number), country, province, city, unionid.
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Map;

public class PlatformDb {

    private final String platformName;
    private final Map<String, String> values = new HashMap<>();

    PlatformDb(String platformName) {
        this.platformName = platformName;
    }

    public synchronized void put(String key, String value) {
        values.put(key, value);
    }

    /** The value put under key, else the system property "sharesdk.<platform>.<key>", else null. */
    public synchronized String get(String key) {
        String value = values.get(key);
        return value != null ? value : System.getProperty("sharesdk." + platformName + "." + key);
    }

    public String getUserId() {
        return get("openid");
    }

    public String getUserName() {
        return get("nickname");
    }

    public String getUserIcon() {
        return get("headimgurl");
    }

    synchronized void removeAccount() {
        values.clear();
    }
}
