/*
 * Reads the running app's package name and version name through the application context held by
 * MyApplication.
 */
package com.ralverix.app.lib.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import com.ralverix.app.MyApplication;

/**
 * 当前应用的包名与版本名。
 */
public class ApplicationUtils {

    public static String getAppPackageName() {
        return MyApplication.getContext().getPackageName();
    }

    /**
     * versionName of the installed package; "" when it cannot be read.
     */
    public static String getAppVersionName() {
        Context context = MyApplication.getContext();
        try {
            // Flag 0 asks for no extra package details; versionName can be null when the package
            // declares none.
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
