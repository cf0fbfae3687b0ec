// Stand-in for ShareSDK (cn.sharesdk), an outside sign-in/share service no registry here serves and that can't be
// reached from here. showUser completes on the main thread with the identity held in getDb() (see PlatformDb:
// what a test or a person put there, no fixed identity), or reports an error when there is none; share reports
// completion with the shared params. Both answer through the PlatformActionListener the app set.
package cn.sharesdk.framework;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.HashMap;

public class Platform {

    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_WEBPAGE = 4;
    public static final int SHARE_VIDEO = 6;
    public static final int SHARE_WXMINIPROGRAM = 11;

    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    private final String name;
    private final PlatformDb db;
    private PlatformActionListener listener;

    protected Platform(String name) {
        this.name = name;
        this.db = new PlatformDb(name);
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    /** Whether to authorise through a web page instead of the client app: neither exists here. */
    public void SSOSetting(boolean disable) {
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** Signs in (account null: the account held in getDb()) and reports the user's profile. */
    public void showUser(String account) {
        String openid = !TextUtils.isEmpty(account) ? account : db.get("openid");
        if (TextUtils.isEmpty(openid)) {
            report(null, new Throwable("No " + name + " account is signed in on this device"), ACTION_USER_INFOR);
            return;
        }
        HashMap<String, Object> res = new HashMap<>();
        res.put("openid", openid);
        res.put("unionid", db.get("unionid"));
        res.put("nickname", db.get("nickname"));
        res.put("headimgurl", db.get("headimgurl"));
        String sex = db.get("sex");
        res.put("sex", TextUtils.isEmpty(sex) ? 0 : Integer.parseInt(sex.trim()));
        res.put("country", db.get("country"));
        res.put("province", db.get("province"));
        res.put("city", db.get("city"));
        db.put("openid", openid);
        report(res, null, ACTION_USER_INFOR);
    }

    public void share(ShareParams params) {
        report(new HashMap<>(params.values), null, ACTION_SHARE);
    }

    public void removeAccount(boolean removeCookie) {
        db.removeAccount();
    }

    private void report(HashMap<String, Object> res, Throwable error, int action) {
        final PlatformActionListener l = listener;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (l == null) {
                return;
            }
            if (error != null) {
                l.onError(Platform.this, action, error);
            } else {
                l.onComplete(Platform.this, action, res);
            }
        });
    }

    public static class ShareParams {

        final HashMap<String, Object> values = new HashMap<>();

        public void setShareType(int shareType) {
            values.put("shareType", shareType);
        }

        public void setText(String text) {
            values.put("text", text);
        }

        public void setTitle(String title) {
            values.put("title", title);
        }

        public void setUrl(String url) {
            values.put("url", url);
        }

        public void setImageUrl(String imageUrl) {
            values.put("imageUrl", imageUrl);
        }

        public void setImageData(Bitmap imageData) {
            values.put("imageData", imageData);
        }

        public void setWxUserName(String wxUserName) {
            values.put("wxUserName", wxUserName);
        }

        public void setWxPath(String wxPath) {
            values.put("wxPath", wxPath);
        }

        public void setWxMiniProgramType(int wxMiniProgramType) {
            values.put("wxMiniProgramType", wxMiniProgramType);
        }
    }
}
