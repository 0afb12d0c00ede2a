package com.zhihu.matisse.support.utils;

import android.os.Build;

/**
 * Platform feature checks.
 */
public final class VersionUtils {

    private VersionUtils() {
    }

    /** Translucent status bars exist from KitKat (API 19) on. */
    public static boolean isTranslucentStatusSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }
}
