package com.lornelia.dlbaselib.util;

import android.os.Build;

/**
 * Facts about the device that decide how the overlay (floating window) permission is asked for.
 * The maker names are the exact Build.MANUFACTURER values that PermissionHelper.jumpPermissionPage
 * knows.
 */
public final class DeviceUtils {

    /** Makers whose own security app manages the overlay permission. */
    private static final String[] SPECIAL_ROMS = {"HUAWEI", "vivo", "OPPO", "Meizu", "Xiaomi"};
    /** Makers that have a permission page of their own to jump to. */
    private static final String[] PERMISSION_PAGE_ROMS = {"HUAWEI", "vivo", "OPPO", "Coolpad", "Meizu",
            "Xiaomi", "samsung", "Sony", "LG"};

    private DeviceUtils() {
    }

    /** Android 6.0 and up, where Settings.canDrawOverlays answers for the overlay permission. */
    public static boolean isHighVersion() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static boolean isSpecialRom() {
        return isOneOf(Build.MANUFACTURER, SPECIAL_ROMS);
    }

    public static boolean isPermissionPageSupported() {
        return isOneOf(Build.MANUFACTURER, PERMISSION_PAGE_ROMS);
    }

    /** The overlay permission is granted in the maker's own permission page, not the system one. */
    public static boolean needsCustomPermissionPage() {
        return isSpecialRom();
    }

    /** Below 6.0 on a special ROM the overlay permission is off until granted there. */
    public static boolean needsOverlayPermission() {
        return !isHighVersion() && isSpecialRom();
    }

    private static boolean isOneOf(String value, String[] values) {
        for (String v : values) {
            if (v.equals(value)) {
                return true;
            }
        }
        return false;
    }
}
