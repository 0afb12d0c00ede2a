/*
 * Appends timestamped log lines to a text file in the app's storage, keeping the file below about
 * 2 MiB. Every debug or error call first runs init, which checks storage permissions, ensures the
 * directory exists, deletes the file once it reaches the cap, and opens a fresh append writer,
 * closing the previous one. write then queues the formatted line on the shared thread pool.
 * Entries are therefore written asynchronously, and each timestamp is taken when its task runs,
 * not when the call was made.
 */
package com.huawei.saott.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Environment;

import com.huawei.saott.AccelerationSDK;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressLint({"NewApi"})
public final class FileLogger {
    private static PrintWriter writer;
    private static String logFilePath = "";
    // 2097152 bytes is 2 × 1024 × 1024, so the file is deleted and started over once it reaches 2
    // MiB.
    private static final long MAX_LOG_SIZE = 2097152L;
    private static volatile boolean initialized;
    private static final String ENCODING = "UTF-8";
    private static final String LOG_FILE_NAME = "130_log.txt";
    private static final String TAG = "FileUtils";
    private static String logDir;
    private static String dateFormat = "yyyy'-'MM'-'dd' 'kk':'mm':'ss'.'SSS";

    private FileLogger() {
    }

    private static String getLogDirectory(Context context) {
        // Uses external app storage when it is mounted and the internal files directory otherwise.
        // Either way the path ends with a separator, so "saottsdk" can be appended directly.
        String rootDir = isExternalStorageMounted() ? context.getExternalFilesDir("").getAbsolutePath() + '/' : context.getFilesDir().getPath() + File.separator;
        return new StringBuffer().append(rootDir).toString().trim();
    }

    private static boolean isInitialized() {
        return initialized;
    }

    public static void init() {
        Context context = AccelerationSDK.getInstance().getContext();
        if (context == null) {
            return;
        }
        // A true result from checkPermissions means stop: without both storage permissions no new
        // writer is opened.
        if (checkPermissions(context)) {
            return;
        }
        logDir = getLogDirectory(context) + "saottsdk";
        File dir = new File(logDir);
        boolean sucess = true;
        if (!dir.exists()) {
            sucess = dir.mkdirs();
        }
        if (!sucess) {
            return;
        }
        logFilePath = logDir + File.separator + LOG_FILE_NAME;
        File logFile = new File(logFilePath);
        try {
            // The size check runs on every log call, so the file is rotated as soon as it crosses
            // the cap.
            if (logFile.exists() && logFile.length() >= MAX_LOG_SIZE) {
                logFile.delete();
            }
            if (!logFile.exists()) {
                sucess = logFile.createNewFile();
            }
            if (!sucess) {
                return;
            }
            PrintWriter oldWriter = writer;
            writer = new PrintWriter(new FileOutputStream(logFilePath, true));
            if (oldWriter != null) {
                oldWriter.close();
            }
        } catch (IOException e) {
            return;
        }
    }

    public static boolean isExternalStorageMounted() {
        return Environment.getExternalStorageState().equals("mounted");
    }

    public static void error(String tag, String content) {
        init();
        write("ERRO", tag, content);
    }

    private static void write(String logLevel, String tag, String content) {
        ThreadPoolManager.submit(
                new Runnable() {
                    @Override
                    public void run() {
                        String dateTime = new SimpleDateFormat(FileLogger.dateFormat)
                                .format(new Date());
                        // If init never opened a writer, this tries the last known path. If that
                        // path cannot be opened, the entry is silently dropped.
                        if (writer == null) {
                            try {
                                writer = new PrintWriter(new FileOutputStream(logFilePath, true));
                            } catch (FileNotFoundException e) {
                                return;
                            }
                        }
                        if (writer != null) {
                            writer.write("[" + dateTime + "] [" +
                                    logLevel + "] " +
                                    "[" + tag + "] " +
                                    "[" + content + "] " + "\n");
                            writer.flush();
                        }
                    }
                }
        );

    }

    private static void setInitialized(boolean initialized) {
        FileLogger.initialized = initialized;
    }

    private static boolean checkPermissions(Context context) {
        boolean result = false;
        // Permissions are only checked until they are found granted, after which the initialized
        // flag skips the check. While they are missing the flag stays false, so the next call
        // checks again.
        if (!isInitialized() && context != null) {
            result = PermissionUtil.hasPermission(context, "android.permission.READ_EXTERNAL_STORAGE")
                    && PermissionUtil.hasPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE");
            setInitialized(result);
            if (!isInitialized()) {
                return true;
            }
            setInitialized(true);
        }
        return false;
    }

    public static void debug(String tag, String content) {
        init();
        write("DEBUG", tag, content);
    }

}
