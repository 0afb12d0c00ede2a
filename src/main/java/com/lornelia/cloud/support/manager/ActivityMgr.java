package com.lornelia.cloud.support.manager;

import android.app.Activity;

import com.lornelia.cloud.core.support.monitor.ActivityMonitor;

/**
 * Questions about the screen on top, asked through the single instance {@link #INST}.
 */
public final class ActivityMgr {

    public static final ActivityMgr INST = new ActivityMgr();

    private ActivityMgr() {
    }

    /**
     * Whether a dialog is up over the current screen: a shown dialog takes the window focus from
     * its activity, so a resumed activity without focus has one.
     */
    public boolean dialog() {
        Activity activity = ActivityMonitor.INSTANCE.getCurrentActivity();
        return activity != null && !activity.isFinishing() && !activity.hasWindowFocus();
    }
}
