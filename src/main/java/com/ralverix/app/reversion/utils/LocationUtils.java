/*
 * Reached through the INSTANCE singleton. It takes the newest cached fix of any enabled provider
 * on the caller's thread, without asking for a fresh one. On a new background thread it then
 * converts that fix to GCJ-02, reverse-geocodes it, and posts the map to the main thread through a
 * main-looper Handler.
 */
package com.ralverix.app.reversion.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 取设备最近一次定位并反查地址。回调里的 Map 含 latitude/longitude（GCJ-02）与能查到的
 * province、city、district、aoiName；拿不到定位（无权限或无记录）时回调 null。回调在主线程。
 */
public class LocationUtils {
    public static final LocationUtils INSTANCE = new LocationUtils();

    public interface OnLocationListener {
        /**
         * Returns boxed Void, so an implementing lambda must end with return null; the value is
         * ignored here.
         */
        Void onLocation(Map<String, Object> location);
    }

    private LocationUtils() {
    }

    public void getLocationWithDetails(Context context, OnLocationListener listener) {
        final Context app = context.getApplicationContext();
        final Handler main = new Handler(Looper.getMainLooper());
        final Location last = lastKnownLocation(app);
        if (last == null) {
            // Even the no-fix answer is posted, so the listener never runs inside this call.
            main.post(() -> listener.onLocation(null));
            return;
        }
        // Geocoder lookups block, often on network, so they run off the caller's thread; each call
        // starts a new thread.
        new Thread(() -> {
            Map<String, Object> result = new HashMap<>();
            // Only the reported coordinates are converted; the geocoder below gets the raw device
            // coordinates.
            double[] gcj = wgs84ToGcj02(last.getLatitude(), last.getLongitude());
            result.put("latitude", gcj[0]);
            result.put("longitude", gcj[1]);
            try {
                List<Address> list = new Geocoder(app, Locale.CHINA).getFromLocation(last.getLatitude(), last.getLongitude(), 1);
                // On no match the map has only latitude and longitude; on a match each key is
                // present but may hold null, since HashMap accepts null values.
                if (list != null && !list.isEmpty()) {
                    Address address = list.get(0);
                    result.put("province", address.getAdminArea());
                    result.put("city", address.getLocality());
                    result.put("district", address.getSubLocality());
                    result.put("aoiName", address.getFeatureName());
                }
            } catch (Exception e) {
                // Any geocoding failure is logged and dropped; the coordinates are still reported.
                e.printStackTrace();
            }
            main.post(() -> listener.onLocation(result));
        }).start();
    }

    private static Location lastKnownLocation(Context context) {
        if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm == null) {
            return null;
        }
        Location best = null;
        try {
            // Picks the fix with the latest timestamp, not the most accurate: a gps fix at time
            // 1000 loses to a network fix at 5000.
            for (String provider : lm.getProviders(true)) {
                Location l = lm.getLastKnownLocation(provider);
                if (l != null && (best == null || l.getTime() > best.getTime())) {
                    best = l;
                }
            }
        } catch (SecurityException e) {
            return null;
        }
        return best;
    }

    /**
     * WGS-84 (what the device reports) → GCJ-02 (what the server is told). Returns {lat, lon}.
     */
    private static double[] wgs84ToGcj02(double lat, double lon) {
        double a = 6378245.0;
        double ee = 0.00669342162296594323;
        // x and y are offsets from longitude 105 and latitude 35; for lat 39.9, lon 116.4 they are
        // x = 11.4 and y = 4.9.
        double x = lon - 105.0;
        double y = lat - 35.0;
        double dLat = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x))
                + (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0
                + (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0
                + (160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
        double dLon = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x))
                + (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0
                + (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0
                + (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
        double radLat = lat / 180.0 * Math.PI;
        double magic = 1 - ee * Math.sin(radLat) * Math.sin(radLat);
        double sqrtMagic = Math.sqrt(magic);
        dLat = (dLat * 180.0) / ((a * (1 - ee)) / (magic * sqrtMagic) * Math.PI);
        // Dividing by cos(radLat) makes the longitude shift grow without bound as latitude nears
        // ±90°.
        dLon = (dLon * 180.0) / (a / sqrtMagic * Math.cos(radLat) * Math.PI);
        return new double[]{lat + dLat, lon + dLon};
    }
}
