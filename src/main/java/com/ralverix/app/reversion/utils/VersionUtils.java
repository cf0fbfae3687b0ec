/*
 * Compares dotted version strings by their first three numeric parts, in order, and reports which
 * one is higher; needUpdateApk turns that comparison into a yes/no answer.
 */
package com.ralverix.app.reversion.utils;

import android.text.TextUtils;
import android.util.Log;

public class VersionUtils {

    /*** 上线检查版本更新 2.3.0  本地1.0.1*/
    public static boolean needUpdateApk(String localVersionName,String remoteVersionName){
        int compare = compare(localVersionName, remoteVersionName);
        // True only when the first argument is the higher version; for example, compare("2.3.0",
        // "1.0.1") gives 1, so the result is true, while equal versions give 0 and so false.
        return compare > 0;
    }

    /*** 本地1.0.1 本地1.0.0 返回正数 本地1.0.0 本地1.0.1 返回负数*/
    public static int compare(String localVersionName, String remoteVersionName) {
        // An empty remote name is treated as "0.0.0", so any valid local name compares as higher
        // or equal.
        remoteVersionName = TextUtils.isEmpty(remoteVersionName) ? "0.0.0" : remoteVersionName;
        if (TextUtils.isEmpty(localVersionName) || TextUtils.isEmpty(remoteVersionName)) {
            return -1;
        }
        String[] split1 = localVersionName.split("\\.");//split 中使用的是正则表达式，所以需要用 \\ 对 . 进行转义
        String[] split2 = remoteVersionName.split("\\.");
        // Fewer than three parts (such as "1.0") or a non-numeric part (caught below) yields -1,
        // as if the local version were lower; any parts after the third are ignored.
        if(split1.length < 3 || split2.length < 3) return -1;

        int compare1;
        try {
            String s1 = split1[0];
            String s2 = split1[1];
            String s3 = split1[2];
            String l1 = split2[0];
            String l2 = split2[1];
            String l3 = split2[2];
            compare1 = Integer.valueOf(s1).compareTo(Integer.valueOf(l1));
            int compare2 = Integer.valueOf(s2).compareTo(Integer.valueOf(l2));
            int compare3 = Integer.valueOf(s3).compareTo(Integer.valueOf(l3));

            Log.i("zoomself", "s1:" + s1 + " s2:" + s2 + " s3:" + s3);
            Log.i("zoomself", "l1:" + l1 + " l2:" + l2 + " l3:" + l3);
            Log.i("zoomself", "c1:" + compare1 + " c2:" + compare2 + " c3:" + compare3);
            // Major decides first, then minor, then patch. Falling through means a later part is
            // higher; for example, "1.2.0" against "1.1.9" reaches the final return 1.
            if (compare1 < 0) return -1;
            if (compare1 == 0) {
                if (compare2 < 0) return -1;
                if (compare2 == 0) {
                    if (compare3 < 0) return -1;
                    if (compare3 == 0) return 0;
                }
            }
        } catch (Exception e) {
            return -1;
        }
        return 1;
    }

}
