package common.logging.util;

import android.util.Log;

/**
 * Debug log line for list binding: prints the value under the "DebugLog" tag.
 */
public class DebugLog {
    private static final String TAG = "DebugLog";

    public static void print(Object message) {
        Log.d(TAG, String.valueOf(message));
    }
}
