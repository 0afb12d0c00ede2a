package com.huawei.saott.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * The device's network as the acceleration and speed-test requests report it: carrier (by the
 * APN names the servers use: "cmnet" China Mobile, "3gnet" China Unicom, "ctnet" China Telecom),
 * network type and private IP address.
 */
public class NetworkInfo2 {

    private static NetworkInfo active(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = active(context);
        return info != null && info.isConnected();
    }

    /** The SIM's carrier as its APN name, "" when unknown. */
    public static String getCarrierId(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String op = tm == null ? null : tm.getSimOperator();
        if (op == null) {
            return "";
        }
        switch (op) {
            case "46000": case "46002": case "46004": case "46007": case "46008":
                return "cmnet";
            case "46001": case "46006": case "46009":
                return "3gnet";
            case "46003": case "46005": case "46011":
                return "ctnet";
            default:
                return "";
        }
    }

    /** "wifi" on WiFi, otherwise the carrier's APN name. */
    public static String getApn(Context context) {
        NetworkInfo info = active(context);
        if (info != null && info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }
        return getCarrierId(context);
    }

    /** "WIFI", "2G", "3G", "4G", "5G", or "" without a network. */
    public static String getNetworkType(Context context) {
        NetworkInfo info = active(context);
        if (info == null || !info.isConnected()) {
            return "";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "WIFI";
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "2G";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4G";
            case TelephonyManager.NETWORK_TYPE_NR:
                return "5G";
            default:
                return "3G";
        }
    }

    /** The first non-loopback address of the device, IPv4 preferred; "" when there is none. */
    public static String getPrivateIp(Context context) {
        String ipv4 = getPrivateIpv4(context);
        return ipv4.isEmpty() ? firstAddress(false) : ipv4;
    }

    /** The first non-loopback IPv4 address of the device, "" when there is none. */
    public static String getPrivateIpv4(Context context) {
        return firstAddress(true);
    }

    private static String firstAddress(boolean ipv4Only) {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!ni.isUp() || ni.isLoopback()) {
                    continue;
                }
                for (InetAddress addr : Collections.list(ni.getInetAddresses())) {
                    if (addr.isLoopbackAddress() || addr.isLinkLocalAddress()) {
                        continue;
                    }
                    if (!ipv4Only || addr instanceof Inet4Address) {
                        String host = addr.getHostAddress();
                        int zone = host.indexOf('%');
                        return zone < 0 ? host : host.substring(0, zone);
                    }
                }
            }
        } catch (Exception e) {
            LogUtils2.logException(e);
        }
        return "";
    }
}
