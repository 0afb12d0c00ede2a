package com.lornelia.cloud.app.queuefloating;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.provider.Settings;

import com.lornelia.cloud.log.Logger;

import java.lang.reflect.Method;

/**
 * Overlay (悬浮窗) permission for the queue floating window: whether the app may draw over other
 * apps, and the settings pages where the user grants it.
 */
public class FloatingWindowHelper {

    /** AppOpsManager.OP_SYSTEM_ALERT_WINDOW, hidden before API 23. */
    private static final int OP_SYSTEM_ALERT_WINDOW = 24;

    /**
     * Check for systems before M: the app op of the alert window, read by reflection. Where the op
     * can not be read the permission counts as granted, as the window manager then grants it too.
     */
    public static boolean checkOverlayPermission(Context context) {
        if (context == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Settings.canDrawOverlays(context);
        }
        try {
            AppOpsManager ops = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            Method method = ops.getClass().getMethod("checkOp", int.class, int.class, String.class);
            int mode = (Integer) method.invoke(ops, OP_SYSTEM_ALERT_WINDOW, Binder.getCallingUid(), context.getPackageName());
            return mode == AppOpsManager.MODE_ALLOWED;
        } catch (Exception e) {
            Logger.logInfo("checkOverlayPermission: " + e.getMessage());
            return true;
        }
    }

    /**
     * Check for M and later, where drawing over other apps is a runtime grant.
     */
    public static boolean checkOverlayPermissionNew(Context context) {
        if (context == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Settings.canDrawOverlays(context);
        }
        return checkOverlayPermission(context);
    }

    /**
     * Asks for the permission: opens this app's entry of the system overlay settings, or, where
     * there is none, the app's settings page.
     */
    public static void requestPermission(Context context) {
        if (context == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.getPackageName()));
            if (startPage(context, intent)) {
                return;
            }
        }
        openPermissionSetting(context);
    }

    /**
     * Opens the app's settings page, where the permissions of the app are listed.
     */
    public static void openPermissionSetting(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.getPackageName(), null));
        if (!startPage(context, intent)) {
            startPage(context, new Intent(Settings.ACTION_SETTINGS));
        }
    }

    /**
     * The permission page to fall back on when the overlay settings page can not be opened.
     */
    public static void openPermissionPage(Context context) {
        openPermissionSetting(context);
    }

    /**
     * Guides the user to the place where the permission is granted: the overlay settings where
     * the system has them, else the app's settings page.
     */
    public static void showPermissionGuide(Context context) {
        requestPermission(context);
    }

    private static boolean startPage(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            Logger.logInfo("open permission page failed: " + e.getMessage());
            return false;
        }
    }
}
