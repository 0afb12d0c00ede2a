package com.lornelia.cloud.core.support.monitor.callback;

import android.app.Activity;

/**
 * A listener of ActivityMonitor tied to one activity. Registered with register/addDestroyCallback,
 * it is told once when that activity is destroyed, with the activity that is current then, and is
 * dropped. Registered with registerActivityCallback, it is told of every activity's start and
 * stop until it is unregistered.
 */
public abstract class ActivityDestroyCallback {

    private final Activity activity;

    public ActivityDestroyCallback(Activity activity) {
        this.activity = activity;
    }

    /** The activity this listener is tied to. */
    public Activity getActivity() {
        return activity;
    }

    /** The tied activity was destroyed; aliveActivity is the current one now, or null. */
    public void onActivityDestroyed(Activity activity, Activity aliveActivity) {
    }

    public void onActivityStart(Activity activity) {
    }

    public void onActivityStop(Activity activity) {
    }
}
