/*
 * Answers two questions about this device's network: whether the active connection is Wi-Fi, and
 * which IPv4 address it holds.
 */
package com.lornelia.gamestream.core.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

public class NetIpUtils {

    /**
     * Returns false when the service is missing, nothing is active, the network is not yet
     * connected, or the transport is anything other than Wi-Fi.
     */
    public static boolean isWifi(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * IPv4 address of this device on its active interface, or "" when it has none.
     */
    public static String getIPAddress(Context context) {
        // Walks the interfaces in enumeration order, skips any that are down or loopback, and
        // returns the first non-loopback IPv4 address found. Any exception, such as a null
        // interface list passed to Collections.list, is logged and gives "".
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!nif.isUp() || nif.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            GSLog.warning("getIPAddress: " + e.getMessage());
        }
        return "";
    }
}
