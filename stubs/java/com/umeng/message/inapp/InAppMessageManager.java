// Stand-in for Umeng push's in-app messages (com.umeng.message.inapp), an outside service no registry here serves:
// keeps the settings the app's splash screen makes, chiefly the screen to open after the splash.
package com.umeng.message.inapp;

import android.content.Context;

public class InAppMessageManager {

    private static InAppMessageManager instance;
    private String mainActivityPath;
    private boolean debugMode;

    public static synchronized InAppMessageManager getInstance(Context context) {
        if (instance == null) {
            instance = new InAppMessageManager();
        }
        return instance;
    }

    public void setInAppMsgDebugMode(boolean debug) {
        debugMode = debug;
    }

    /** Full class name of the activity opened after the splash message. */
    public void setMainActivityPath(String path) {
        mainActivityPath = path;
    }

    String getMainActivityPath() {
        return mainActivityPath;
    }
}
