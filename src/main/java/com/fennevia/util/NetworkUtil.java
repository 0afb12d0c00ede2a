package com.fennevia.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state checks against the system connectivity service.
 */
public final class NetworkUtil {

    /** No active network. */
    public static final int TYPE_NONE = -1;

    private NetworkUtil() {
    }

    private static NetworkInfo activeNetwork(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    /** Whether a network is connected. */
    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isNetworkConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isNetAvailable(Context context) {
        return isNetworkAvailable(context);
    }

    /**
     * The type of the connected network as ConnectivityManager numbers it (0 mobile, 1 Wi-Fi, ...),
     * or {@link #TYPE_NONE} when none is connected.
     */
    public static int getNetworkType(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected() ? info.getType() : TYPE_NONE;
    }

    public static int getNetType(Context context) {
        return getNetworkType(context);
    }
}
