/*
 * Answers whether the device has a connected network by asking the system connectivity service for
 * its active network. A null context, a missing service or no active network all count as offline.
 */
package com.dalong.matisse.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state.
 */
public final class NetUtil {

    private NetUtil() {
    }

    /** Whether the device has a connected network. */
    public static boolean isConnected(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        // A network that is present but still connecting reports isConnected() false, so it counts
        // as offline too.
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
