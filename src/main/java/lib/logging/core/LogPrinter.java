package lib.logging.core;

import android.util.Log;

/**
 * Debug log line for the emoticon pager: writes the message under the "LogPrinter" tag.
 */
public class LogPrinter {
    private static final String TAG = "LogPrinter";

    public static void debug(String message) {
        Log.d(TAG, message);
    }
}
