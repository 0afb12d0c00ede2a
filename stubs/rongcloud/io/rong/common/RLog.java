// Stand-in for the RongCloud IM library 2.x (cn.rongcloud.sdk:im_lib, not served): its log helper, writing to android.util.Log.
package io.rong.common;

import android.util.Log;

public class RLog {
    public static int e(String tag, String msg) {
        return Log.e(tag, String.valueOf(msg));
    }

    public static int d(String tag, String msg) {
        return Log.d(tag, String.valueOf(msg));
    }
}
