// Stand-in for NewbieGuide (com.app.hubert.guide), a library no registry here serves: its log helper.
package com.app.hubert.guide.util;

import android.util.Log;

public final class LogUtil {
    private LogUtil() {
    }

    public static void i(String msg) {
        Log.i("NewbieGuide", msg);
    }
}
