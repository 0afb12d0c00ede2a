/*
 * Static helpers of the cloud-PC file list that share no state. They recognise video names,
 * convert sizes between bytes and short unit text, read the external storage's state and free
 * bytes, show toasts and dialogs, open a file with ACTION_VIEW, and unpack a downloaded zip on a
 * background thread. getFileSize and getlFileSize use the same 1024-based units. A size formatted
 * by one reads back near its value through the other, within the one decimal kept: 1536 gives
 * "1.5K", which reads back as 1536.
 */
package com.lornelia.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * File helpers of the cloud-PC file list and its downloads: sizes, free space, opening a
 * downloaded file, the video player's libraries.
 */
public class DLUtils {

    /**
     * Compared against a lower-cased name, so each entry must be lower case and include the dot.
     */
    private static final String[] VIDEO_TYPES = {".mp4", ".3gp", ".avi", ".rmvb", ".rm", ".mkv", ".flv", ".wmv", ".mov", ".mpg"};

    public static boolean isVideoFile(String fileName) {
        // A null name throws NullPointerException here. Lower-casing makes "Clip.MP4" match
        // ".mp4".
        String name = fileName.toLowerCase(Locale.ROOT);
        for (String type : VIDEO_TYPES) {
            if (name.endsWith(type)) {
                return true;
            }
        }
        return false;
    }

    /** A size in bytes as the list shows it: "512B", "1.5K", "2.0M", "1.2G". */
    public static String getFileSize(long size) {
        if (size < 1024) {
            return size + "B";
        }
        String[] units = {"K", "M", "G"};
        double value = size;
        int unit = -1;
        // Divides until the value is under 1024 or G is reached. 1572864 goes to 1536, then 1.5,
        // giving "1.5M". Larger sizes stay in G, so 2 TiB prints as "2048.0G".
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        // Locale.ROOT keeps a dot as the decimal separator whatever the device language.
        return String.format(Locale.ROOT, "%.1f%s", value, units[unit]);
    }

    /** The bytes of a size the server lists ("12.5M", "300K", "2G", "800B" or plain bytes); 0 when unreadable. */
    public static long getlFileSize(String size) {
        // A null size becomes empty text, which fails to parse below and so returns 0.
        String s = size == null ? "" : size.trim().toUpperCase(Locale.ROOT);
        long factor = 1;
        // Stripping a trailing B first lets "12.5MB" and "800B" both parse. "800B" leaves "800"
        // with factor 1.
        if (s.endsWith("B")) {
            s = s.substring(0, s.length() - 1);
        }
        if (s.endsWith("K")) {
            factor = 1024;
        } else if (s.endsWith("M")) {
            factor = 1024 * 1024;
        } else if (s.endsWith("G")) {
            factor = 1024L * 1024 * 1024;
        }
        // The unit letter is removed only when one was found. "12.5M" becomes "12.5" with factor
        // 1048576.
        if (factor > 1) {
            s = s.substring(0, s.length() - 1);
        }
        try {
            // The cast drops any fraction: "12.5M" gives 13107200, and "1.1K" gives 1126 rather
            // than 1126.4.
            return (long) (Double.parseDouble(s.trim()) * factor);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static boolean externalMemoryAvailable() {
        // Only MEDIA_MOUNTED counts, so storage mounted read-only reports no space.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** Free bytes on the external storage the downloads go to (0 without one). */
    public static long getAvailableExternalMemorySize() {
        if (!externalMemoryAvailable()) {
            return 0;
        }
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        // Free space is the count of blocks available to the app times the block size.
        return stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
    }

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showDialog(Context context, String msg) {
        new AlertDialog.Builder(context).setMessage(msg).setPositiveButton(android.R.string.ok, null).show();
    }

    /** The dialog a long press on a file shows: its whole name. */
    public static Dialog getDialog(Context context, String fileName) {
        return new AlertDialog.Builder(context).setMessage(fileName).setPositiveButton(android.R.string.ok, null).create();
    }

    /** Opens a downloaded file with an app that shows its type. */
    public static void openFile(Context context, File file) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(file).toString());
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase(Locale.ROOT));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets a context that is not an Activity start the viewer.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(file), type == null ? "*/*" : type);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // When no app accepts the intent, the user only sees the file's name in a toast.
            showToast(context, file.getName());
        }
    }

    /** Downloads the zip at url and unpacks it into dir (the video player's libraries), on a thread of its own. */
    public static void unZipByGet(final String url, final String dir, Context context) {
        // The caller gets no signal of completion or failure. Errors are only printed.
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                ZipInputStream zip = null;
                try {
                    conn = (HttpURLConnection) new URL(url).openConnection();
                    zip = new ZipInputStream(conn.getInputStream());
                    // The separator at the end stops a sibling folder such as "dir2" from passing
                    // the prefix check for "dir".
                    String base = new File(dir).getCanonicalPath() + File.separator;
                    ZipEntry entry;
                    byte[] buf = new byte[8192];
                    while ((entry = zip.getNextEntry()) != null) {
                        File out = new File(dir, entry.getName());
                        // Entries whose path resolves outside dir, such as "../x", are skipped.
                        // Directory entries are skipped too, because the parents of each file are
                        // created on demand below.
                        if (entry.isDirectory() || !out.getCanonicalPath().startsWith(base)) {
                            continue;
                        }
                        out.getParentFile().mkdirs();
                        FileOutputStream fos = new FileOutputStream(out);
                        try {
                            int n;
                            // read returns -1 at the end of the current entry, not of the whole
                            // zip.
                            while ((n = zip.read(buf)) != -1) {
                                fos.write(buf, 0, n);
                            }
                        } finally {
                            // Closed per entry even when a write fails, before the exception
                            // reaches the outer catch.
                            fos.close();
                        }
                    }
                    // Closing again in finally is harmless, since ZipInputStream ignores a second
                    // close.
                    zip.close();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (zip != null) {
                        try {
                            zip.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        }).start();
    }
}
