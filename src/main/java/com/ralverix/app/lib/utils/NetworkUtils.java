/*
 * Scans the device's network interfaces for a local IP address, skipping interfaces that are down
 * or loopback.
 */
package com.ralverix.app.lib.utils;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * 本机网卡上的 IP 地址。
 */
public class NetworkUtils {

    /**
     * First non-loopback address of an interface that is up: IPv4 when useIPv4, else IPv6;
     * "" when there is none.
     */
    public static String getIPAddress(boolean useIPv4) {
        try {
            // The first match in enumeration order wins, so when several interfaces are up, that
            // order decides which address is returned.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!ni.isUp() || ni.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (address.isLoopbackAddress()) {
                        continue;
                    }
                    boolean isIPv4 = address instanceof Inet4Address;
                    if (useIPv4 && isIPv4) {
                        return address.getHostAddress();
                    }
                    if (!useIPv4 && !isIPv4) {
                        String host = address.getHostAddress();
                        // IPv6 text may carry a zone after %; "fe80::1%wlan0" becomes "FE80::1"
                        // after the zone is cut and the rest uppercased.
                        int zone = host.indexOf('%');
                        return (zone < 0 ? host : host.substring(0, zone)).toUpperCase();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
