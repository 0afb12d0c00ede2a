// Stand-in for the Analysys EA SDK's log helper (not served): writes to android.util.Log.
package com.analysys.easdk.util;

import android.util.Log;

public class LogUtils {
    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
