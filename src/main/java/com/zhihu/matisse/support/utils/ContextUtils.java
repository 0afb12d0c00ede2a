package com.zhihu.matisse.support.utils;

import android.content.Context;
import android.util.DisplayMetrics;

import java.io.File;

/**
 * Paths and screen sizes the picker's screens need.
 */
public final class ContextUtils {

    private ContextUtils() {
    }

    /**
     * The folder name inside the app's cache (external when mounted, else internal), created when
     * missing, ending with the path separator so that a file name can be appended directly.
     */
    public static String getCacheDirPath(Context context, String name) {
        File base = context.getExternalCacheDir();
        if (base == null) {
            base = context.getCacheDir();
        }
        File dir = new File(base, name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath() + File.separator;
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }
}
