/*
 * Answers connectivity questions through the app context: whether a network is connected, its kind
 * as one of three int codes, the operator name, the Wi-Fi name and the first non-loopback IPv4
 * address. Each method fetches its system service anew and returns NETWORK_NONE, false or "" when
 * the service or its data is missing.
 */
package com.lanvivia.voicemodel.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.lanvivia.voicemodel.base.App;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

public class NetworkUtil {
    public static final int NETWORK_NONE = 0;
    public static final int NETWORK_WIFI = 1;
    public static final int NETWORK_MOBILE = 2;

    /**
     * Shared by both connectivity checks. It is null when the connectivity service is unavailable
     * or no network is active.
     */
    private static NetworkInfo activeInfo() {
        ConnectivityManager cm = (ConnectivityManager) App.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable() {
        NetworkInfo info = activeInfo();
        return info != null && info.isConnected();
    }

    /**
     * 0 none, 1 wifi, 2 mobile.
     */
    public static int getNetworkState() {
        NetworkInfo info = activeInfo();
        if (info == null || !info.isConnected()) return NETWORK_NONE;
        // Any connected type other than Wi-Fi, such as ethernet, is reported as mobile.
        if (info.getType() == ConnectivityManager.TYPE_WIFI) return NETWORK_WIFI;
        return NETWORK_MOBILE;
    }

    public static String getOperatorName() {
        TelephonyManager tm = (TelephonyManager) App.get().getSystemService(Context.TELEPHONY_SERVICE);
        return tm == null || tm.getNetworkOperatorName() == null ? "" : tm.getNetworkOperatorName();
    }

    public static String getWifiName() {
        try {
            WifiManager wm = (WifiManager) App.get().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (wm == null) return "";
            WifiInfo info = wm.getConnectionInfo();
            if (info == null || info.getSSID() == null) return "";
            // The platform reports the SSID wrapped in double quotes, so they are stripped. A
            // SecurityException from these calls also gives "".
            return info.getSSID().replace("\"", "");
        } catch (SecurityException e) {
            return "";
        }
    }

    /**
     * The first non-loopback IPv4 address of the device, or "".
     */
    public static String getIPAddress() {
        try {
            // Interfaces and their addresses are walked in the order the system lists them, so
            // when several networks are up, the first listed IPv4 address wins. IPv6 addresses are
            // skipped.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
