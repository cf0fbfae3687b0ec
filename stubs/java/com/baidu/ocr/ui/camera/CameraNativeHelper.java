// Stand-in for the Baidu OCR camera UI's native quality-check helper (com.baidu.ocr.ui.camera), part of an outside
// SDK no registry here serves: there is no native model to load, so init only checks that an OCR licence was
// given (error 11, on the main thread, when it wasn't) and release forgets it.
package com.baidu.ocr.ui.camera;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class CameraNativeHelper {

    private static String license;

    public interface CameraNativeInitCallback {
        void onError(int errorCode, Throwable e);
    }

    public static void init(Context context, String token, CameraNativeInitCallback callback) {
        if (TextUtils.isEmpty(token)) {
            new Handler(Looper.getMainLooper()).post(() -> callback.onError(11,
                    new IllegalStateException("No OCR licence: OCR.initAccessToken has not succeeded")));
            return;
        }
        license = token;
    }

    public static void release() {
        license = null;
    }
}
