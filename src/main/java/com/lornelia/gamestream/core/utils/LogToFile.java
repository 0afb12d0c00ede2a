/*
 * Picks the log file once in initLog, then appends one timestamped line per call to d. Each line
 * goes to both logcat and the file, but only while GSLog.mIsDebug is true.
 */
package com.lornelia.gamestream.core.utils;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Debug log of the stream connection, appended to a file in the app's external files folder
 * (only while {@link GSLog#mIsDebug} is on).
 */
public class LogToFile {
    private static final String TAG = "LogToFile";
    private static File sLogFile;

    public static void initLog(Context context) {
        // Falls back to internal storage when getExternalFilesDir returns null. If the folder
        // cannot be made, sLogFile keeps its earlier value and d writes only to logcat when it is
        // null.
        File dir = context.getExternalFilesDir("log");
        if (dir == null) {
            dir = new File(context.getFilesDir(), "log");
        }
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        sLogFile = new File(dir, "gamestream.log");
    }

    /**
     * synchronized so that lines from several threads do not interleave. The file is opened in
     * append mode and closed on every call, so each line is on disk once d returns.
     */
    public static synchronized void d(String tag, String msg) {
        if (!GSLog.mIsDebug) {
            return;
        }
        Log.d(tag, String.valueOf(msg));
        if (sLogFile == null) {
            return;
        }
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault()).format(new Date());
        try (FileWriter writer = new FileWriter(sLogFile, true)) {
            writer.write(time + " " + tag + ": " + msg + "\n");
        } catch (IOException e) {
            Log.w(TAG, "write failed: " + e.getMessage());
        }
    }
}
