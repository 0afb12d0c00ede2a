package helper.log.core;

import android.util.Log;

/**
 * Debug log line for list binding: writes the message under the "DebugLogger" tag.
 */
public class DebugLogger {
    private static final String TAG = "DebugLogger";

    public static void log(String message) {
        Log.d(TAG, message);
    }
}
