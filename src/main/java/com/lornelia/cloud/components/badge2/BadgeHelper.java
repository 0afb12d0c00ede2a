package com.lornelia.cloud.components.badge2;

import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.lornelia.cloud.log.Logger;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Sets the unread count on the launcher icon: by the launcher badge broadcast, and on Xiaomi
 * through the count carried by the notification itself.
 */
public final class BadgeHelper {

    private static final String ACTION_BADGE_COUNT_UPDATE = "android.intent.action.BADGE_COUNT_UPDATE";

    private BadgeHelper() {
    }

    /** Whether the badge broadcast could be sent (the app has a launcher screen). */
    public static boolean setBadgeCount(Context context, int count) {
        ComponentName launcher = getLauncherComponent(context);
        if (launcher == null) {
            return false;
        }
        Intent intent = new Intent(ACTION_BADGE_COUNT_UPDATE);
        intent.putExtra("badge_count", Math.max(0, count));
        intent.putExtra("badge_count_package_name", launcher.getPackageName());
        intent.putExtra("badge_count_class_name", launcher.getClassName());
        try {
            context.sendBroadcast(intent);
            return true;
        } catch (RuntimeException e) {
            Logger.logError("badge broadcast failed", e);
            return false;
        }
    }

    public static boolean removeBadge(Context context) {
        return setBadgeCount(context, 0);
    }

    /** Xiaomi reads the badge from the notification's extraNotification; elsewhere nothing is done. */
    public static void applyNotificationCount(Context context, Notification notification, int count) {
        if (notification == null) {
            return;
        }
        try {
            Field field = notification.getClass().getDeclaredField("extraNotification");
            field.setAccessible(true);
            Object extraNotification = field.get(notification);
            if (extraNotification != null) {
                Method method = extraNotification.getClass().getDeclaredMethod("setMessageCount", int.class);
                method.invoke(extraNotification, count);
            }
        } catch (ReflectiveOperationException | RuntimeException e) {
            Logger.logInfo("no notification badge on this system: " + e);
        }
    }

    private static ComponentName getLauncherComponent(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return intent == null ? null : intent.getComponent();
    }
}
