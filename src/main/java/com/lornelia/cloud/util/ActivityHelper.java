package com.lornelia.cloud.util;

import android.app.Activity;

import com.lornelia.dlbaselib.immersionbar.ImmersionBar;

/**
 * Common window setup of the app's plain screens: the default immersive status bar.
 */
public final class ActivityHelper {

    private ActivityHelper() {
    }

    /** Call after setContentView. */
    public static void setup(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        ImmersionBar.with(activity)
                .statusBarEnabled(true)
                .init();
    }
}
