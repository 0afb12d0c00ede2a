/*
 * Returns the device IP address, taken from NetworkUtil.
 */
package com.lanvivia.voicemodel.utils;

public class IPUtils {

    public static String getIp() {
        return NetworkUtil.getIPAddress();
    }
}
