/*
 * Checks which of three map apps is installed by looking up its package, and opens driving
 * directions in one of them through its URI scheme. Each open method builds a query string, adds
 * the origin only when a start coordinate is given, URI-encodes the place names and fires an
 * ACTION_VIEW intent pinned to that app's package. GCJ02ToBD09 converts coordinates for the app
 * whose URI declares coord_type=bd09ll; openBaiDuNavi does not convert them itself.
 */
package com.ralverix.app.lib.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.ralverix.app.MyApplication;

/**
 * 调起已安装的百度/高德/腾讯地图做路线导航。坐标为 GCJ-02（百度要先转 BD-09）。
 * 起点纬度、经度为 0 时从“我的位置”出发。
 */
public class MapUtil {
    private static final String PN_BAIDU = "com.baidu.BaiduMap";
    private static final String PN_GAODE = "com.autonavi.minimap";
    private static final String PN_TENCENT = "com.tencent.map";

    public static boolean isBaiduMapInstalled() {
        return isInstalled(PN_BAIDU);
    }

    public static boolean isGdMapInstalled() {
        return isInstalled(PN_GAODE);
    }

    public static boolean isTencentMapInstalled() {
        return isInstalled(PN_TENCENT);
    }

    /**
     * A NameNotFoundException from the lookup means the package is not installed.
     */
    private static boolean isInstalled(String packageName) {
        try {
            MyApplication.getContext().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * GCJ-02 → BD-09. Returns {lat, lon}.
     */
    public static double[] GCJ02ToBD09(double lat, double lon) {
        // The point is treated as a plane vector: z is its length and theta its angle, each nudged
        // by a small sine or cosine term. The point is then rebuilt and shifted by fixed offsets,
        // and returned in the same lat, lon order as the arguments.
        double xPi = Math.PI * 3000.0 / 180.0;
        double z = Math.sqrt(lon * lon + lat * lat) + 0.00002 * Math.sin(lat * xPi);
        double theta = Math.atan2(lat, lon) + 0.000003 * Math.cos(lon * xPi);
        return new double[]{z * Math.sin(theta) + 0.006, z * Math.cos(theta) + 0.0065};
    }

    public static void openBaiDuNavi(Context context, double slat, double slon, String sname, double dlat, double dlon, String dname) {
        StringBuilder uri = new StringBuilder("baidumap://map/direction?mode=driving&coord_type=bd09ll");
        // A start of exactly 0,0 means no start, so the app routes from the current location; a
        // real origin at 0,0 cannot be expressed.
        if (slat != 0 || slon != 0) {
            uri.append("&origin=latlng:").append(slat).append(',').append(slon).append("|name:").append(text(sname));
        }
        uri.append("&destination=latlng:").append(dlat).append(',').append(dlon).append("|name:").append(text(dname));
        open(context, uri.toString(), PN_BAIDU);
    }

    public static void openGaoDeNavi(Context context, double slat, double slon, String sname, double dlat, double dlon, String dname) {
        StringBuilder uri = new StringBuilder("amapuri://route/plan/?sourceApplication=")
                .append(context.getPackageName()).append("&dev=0&t=0");
        if (slat != 0 || slon != 0) {
            uri.append("&slat=").append(slat).append("&slon=").append(slon).append("&sname=").append(text(sname));
        }
        uri.append("&dlat=").append(dlat).append("&dlon=").append(dlon).append("&dname=").append(text(dname));
        open(context, uri.toString(), PN_GAODE);
    }

    public static void openTencentMap(Context context, double slat, double slon, String sname, double dlat, double dlon, String dname) {
        StringBuilder uri = new StringBuilder("qqmap://map/routeplan?type=drive&referer=").append(context.getPackageName());
        if (slat != 0 || slon != 0) {
            uri.append("&from=").append(text(sname)).append("&fromcoord=").append(slat).append(',').append(slon);
        } else {
            // This URI always carries a fromcoord, so the current-location keyword is sent in
            // place of coordinates.
            uri.append("&fromcoord=CurrentLocation");
        }
        uri.append("&to=").append(text(dname)).append("&tocoord=").append(dlat).append(',').append(dlon);
        open(context, uri.toString(), PN_TENCENT);
    }

    private static String text(String s) {
        // Null names become empty, and others are percent-encoded so characters such as & or |
        // cannot break the query.
        return s == null ? "" : Uri.encode(s);
    }

    private static void open(Context context, String uri, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        intent.setPackage(packageName);
        // NEW_TASK allows starting from a non-activity context. startActivity throws when the
        // package is absent, so check the matching is...Installed method first.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
