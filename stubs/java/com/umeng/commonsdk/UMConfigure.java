// Stand-in for Umeng's common SDK (com.umeng.commonsdk), an outside service no registry here serves and that can't
// be reached from here: the collection switches and the init calls are accepted and kept; nothing is collected or sent.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    private static boolean imsi = true, iccid = true, imei = true, wifiMac = true;
    private static String appKey, channel;
    private static boolean initialized;

    public static void enableImsiCollection(boolean enable) {
        imsi = enable;
    }

    public static void enableIccidCollection(boolean enable) {
        iccid = enable;
    }

    public static void enableImeiCollection(boolean enable) {
        imei = enable;
    }

    public static void enableWiFiMacCollection(boolean enable) {
        wifiMac = enable;
    }

    /** Before the user agrees to the privacy terms: only the key and channel are kept. */
    public static void preInit(Context context, String key, String channelName) {
        appKey = key;
        channel = channelName;
    }

    public static void init(Context context, String key, String channelName, int deviceType, String pushSecret) {
        appKey = key;
        channel = channelName;
        initialized = true;
    }
}
