package com.lornelia.cloud.util;

import android.app.Activity;

import com.lornelia.cloud.core.support.monitor.ActivityMonitor;

/**
 * Registers the app-wide activity monitor (ActivityMonitor: the current activity, and the
 * listeners waiting for an activity's end) with the application; BaseAppCompatActivity calls it
 * from every screen's onCreate, and only the first call registers.
 */
public class ActivityLifecycleHelper {

    public static void register(Activity activity) {
        if (activity == null) {
            return;
        }
        ActivityMonitor.INSTANCE.attach(activity.getApplication(), activity);
    }
}
