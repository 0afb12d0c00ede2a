/*
 * Sets the status bar colour and asks for dark status-bar icons. On Android 6 and later,
 * setStatusBarDarkMode uses the platform flag. Before that it picks a vendor route, choosing
 * between isMIUI6Later (a system property read through getSystemProperty) and isFlyme4Later (the
 * build display string). Each vendor route works by reflection and swallows any exception, so on a
 * device without those hooks the call silently changes nothing.
 */
package com.lornelia.gamestream.core.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Method;

/**
 * Status bar colour and dark (light-background) icons, with the system checks for MIUI and Flyme,
 * which offer dark status-bar icons before Android 6.
 */
public class SystemBarHelper {

    /** MIUI 6 and later (ro.miui.ui.version.code 4 and up). */
    public static boolean isMIUI6Later() {
        // Null when the property cannot be read and empty when it is unset; both end in false.
        String code = getSystemProperty("ro.miui.ui.version.code");
        if (TextUtils.isEmpty(code)) {
            return false;
        }
        try {
            // The value is trimmed first, so " 5 " counts as 5; "4" is the lowest code that
            // passes.
            return Integer.parseInt(code.trim()) >= 4;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** Flyme 4 and later (the display id reads "Flyme OS 4..." or "Flyme 4..."). */
    public static boolean isFlyme4Later() {
        String display = Build.DISPLAY;
        if (display == null || !display.toLowerCase().contains("flyme")) {
            return false;
        }
        for (String part : display.split("[^0-9.]+")) {
            if (part.length() > 0 && Character.isDigit(part.charAt(0))) {
                try {
                    return Integer.parseInt(part.split("\\.")[0]) >= 4;
                } catch (NumberFormatException e) {
                    return false;
                }
            }
        }
        return false;
    }

    /** Dark status-bar icons, for a light status bar. */
    public static void setStatusBarDarkMode(Activity activity) {
        Window window = activity.getWindow();
        // The branches are exclusive and checked in this order, so the vendor routes run only
        // below Android 6.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = window.getDecorView();
            // ORs the flag into the current visibility, so system-UI flags already set stay on.
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else if (isMIUI6Later()) {
            try {
                Class<?> params = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                int flag = params.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(params);
                Method setExtraFlags = window.getClass().getMethod("setExtraFlags", int.class, int.class);
                setExtraFlags.invoke(window, flag, flag);
            } catch (Exception ignored) {
            }
        } else if (isFlyme4Later()) {
            try {
                WindowManager.LayoutParams lp = window.getAttributes();
                java.lang.reflect.Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                java.lang.reflect.Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                // The dark-icon constant is static, hence getInt(null). It is ORed into the flags
                // of the current attributes, and setAttributes pushes them back to the window.
                meizuFlags.setInt(lp, meizuFlags.getInt(lp) | darkFlag.getInt(null));
                window.setAttributes(lp);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Colours the status bar.
     *
     * @param alpha 0..1: how much black is laid over the colour (0 keeps it as given)
     */
    public static void tintStatusBar(Activity activity, int color, float alpha) {
        Window window = activity.getWindow();
        // A translucent status bar would override the colour, and the window must draw system bar
        // backgrounds for setStatusBarColor to show.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(alpha <= 0 ? color : darken(color, alpha));
    }

    private static int darken(int color, float alpha) {
        // Alpha is clamped to 1, so 2 gives black. Example: 0xFF336699 at 0.5 keeps half of each
        // channel, giving red 25, green 51 and blue 76, with alpha still 0xFF.
        float keep = 1 - Math.min(1f, alpha);
        return Color.argb(Color.alpha(color), (int) (Color.red(color) * keep),
                (int) (Color.green(color) * keep), (int) (Color.blue(color) * keep));
    }

    private static String getSystemProperty(String key) {
        try {
            Class<?> properties = Class.forName("android.os.SystemProperties");
            Method get = properties.getMethod("get", String.class);
            return (String) get.invoke(null, key);
        } catch (Exception e) {
            return null;
        }
    }
}
