/*
 * Maps the active network reported by ConnectivityManager to one of eight int codes.
 * getNetworkType falls back to NETWORK_NONE when there is no context, no connectivity service, no
 * connected network or a transport it does not map. Mobile networks are handed to getMobileType,
 * which sorts the radio subtype into a generation.
 */
package com.lornelia.gamestream.core.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.lornelia.base.components.AppInfo;

/**
 * Kind of the active network, as the platform's "netType" parameter wants it.
 */
public class ConnectivityHelper {
    /**
     * The codes 0 to 7 are the only values getNetworkType returns. NETWORK_MOBILE (6) covers a
     * mobile subtype that getMobileType does not list, so an unlisted radio type still reads as
     * mobile rather than none.
     */
    public static final int NETWORK_NONE = 0;
    public static final int NETWORK_WIFI = 1;
    public static final int NETWORK_2G = 2;
    public static final int NETWORK_3G = 3;
    public static final int NETWORK_4G = 4;
    public static final int NETWORK_5G = 5;
    public static final int NETWORK_MOBILE = 6;
    public static final int NETWORK_ETHERNET = 7;

    /**
     * Each check returns NETWORK_NONE as soon as a piece is missing, so a null context or service
     * never throws. A network that is still connecting but not yet connected also counts as none.
     */
    public static int getNetworkType() {
        Context context = AppInfo.getContext();
        if (context == null) {
            return NETWORK_NONE;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return NETWORK_NONE;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        // Only Wi-Fi, Ethernet and mobile transports are mapped; any other connection type gives
        // NETWORK_NONE.
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return NETWORK_WIFI;
            case ConnectivityManager.TYPE_ETHERNET:
                return NETWORK_ETHERNET;
            case ConnectivityManager.TYPE_MOBILE:
                return getMobileType(info.getSubtype());
            default:
                return NETWORK_NONE;
        }
    }

    /**
     * subtype is a TelephonyManager NETWORK_TYPE_* value. For example, NETWORK_TYPE_HSPAP gives
     * NETWORK_3G (3), NETWORK_TYPE_NR gives NETWORK_5G (5), and NETWORK_TYPE_UNKNOWN falls through
     * to NETWORK_MOBILE (6).
     */
    private static int getMobileType(int subtype) {
        switch (subtype) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return NETWORK_2G;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return NETWORK_3G;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return NETWORK_4G;
            case TelephonyManager.NETWORK_TYPE_NR:
                return NETWORK_5G;
            default:
                return NETWORK_MOBILE;
        }
    }
}
