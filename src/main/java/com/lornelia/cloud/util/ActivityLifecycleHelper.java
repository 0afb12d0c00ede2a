package com.lornelia.cloud.util;

import android.app.Activity;

import com.lornelia.cloud.support.ActivityLifecycleManager;

/**
 * Registers the app-wide activity lifecycle listener (ActivityLifecycleManager: foreground and
 * background, the current activity) with the application, from the first screen that is created.
 * Later calls do nothing, so each activity start is counted once.
 */
public class ActivityLifecycleHelper {

    private static boolean registered;

    public static synchronized void register(Activity activity) {
        if (registered || activity == null || activity.getApplication() == null) {
            return;
        }
        registered = true;
        ActivityLifecycleManager.getInstance().registerCallbacks(activity.getApplication());
    }

}
