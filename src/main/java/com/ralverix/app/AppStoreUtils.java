package com.ralverix.app;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.ralverix.app.lib.utils.SpUtil;

/**
 * Switches that depend on the store build and on the signed-in account. The store channel is the
 * manifest meta-data UMENG_CHANNEL. The Huawei store build hides the community and commerce entries
 * (comments, knowledge base, recommendations, member agent) and shows the policy update time.
 */
public class AppStoreUtils {

    private static final String DEFAULT_CHANNEL = "official";
    private static final String HUAWEI = "huawei";

    /** Read once from the manifest; the build's channel does not change while the app runs. */
    private static String sChannel;

    public static String getChannel() {
        if (sChannel == null) {
            sChannel = readChannel();
        }
        return sChannel;
    }

    private static String readChannel() {
        Context context = MyApplication.getContext();
        if (context == null) {
            return DEFAULT_CHANNEL;
        }
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData != null && metaData.get("UMENG_CHANNEL") != null) {
                return String.valueOf(metaData.get("UMENG_CHANNEL"));
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return DEFAULT_CHANNEL;
    }

    public static boolean isHuaWei() {
        return HUAWEI.equalsIgnoreCase(getChannel());
    }

    /** Signed in with the store-review account, which is not a registered dealer. */
    public static boolean isUnregisterUser() {
        return SpUtil.getBoolean("is_unregister_user");
    }

    public static boolean showComment() {
        return !isHuaWei();
    }

    public static boolean showKu() {
        return !isHuaWei();
    }

    public static boolean showTj() {
        return !isHuaWei();
    }

    public static boolean showMemberAgent() {
        return !isHuaWei();
    }

    public static boolean showPolicyTime() {
        return isHuaWei();
    }

    /** The guest entry is offered on every build; the server's openVisitor flag decides. */
    public static boolean showVisitor() {
        return true;
    }
}
