/*
 * Scans the network interfaces for wlan0 and formats its hardware address as colon-separated hex.
 * It falls back to DEFAULT_MAC when wlan0 is absent, has no address, or the lookup throws.
 */
package com.lanvivia.voicemodel.utils;

import java.net.NetworkInterface;
import java.util.Collections;

public class MacUtils {
    private static final String DEFAULT_MAC = "02:00:00:00:00:00";

    /**
     * The wlan0 hardware address, or the platform's placeholder when it is hidden.
     */
    public static String getMacAddress() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                // Only wlan0 counts; other interfaces such as ethernet are skipped.
                if (!"wlan0".equalsIgnoreCase(ni.getName())) continue;
                byte[] mac = ni.getHardwareAddress();
                if (mac == null) return DEFAULT_MAC;
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    if (sb.length() > 0) sb.append(':');
                    // For a Byte, "%02x" prints its unsigned value, so -86 gives "aa" and 10 gives
                    // "0a".
                    sb.append(String.format("%02x", b));
                }
                return sb.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return DEFAULT_MAC;
    }
}
