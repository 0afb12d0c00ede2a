package com.lanvivia.voicemodel.component.lifecycle.callback;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Activity lifecycle events from ActivityMgr; override the ones needed. Made with an activity,
 * it hears only that activity's events; made without, every activity's.
 */
public class ActivityCallbackAdapter {
    private final WeakReference<Activity> executeAct;

    public ActivityCallbackAdapter() {
        this(null);
    }

    public ActivityCallbackAdapter(Activity activity) {
        executeAct = activity == null ? null : new WeakReference<>(activity);
    }

    /**
     * The activity whose events are wanted, or null for all.
     */
    public Activity getExecuteAct() {
        return executeAct == null ? null : executeAct.get();
    }

    public void onActivityCreate(Activity activity) {
    }

    public void onActivityStart(Activity activity) {
    }

    public void onActivityResume(Activity activity) {
    }

    public void onActivityPause(Activity activity) {
    }

    public void onActivityStop(Activity activity) {
    }

    /**
     * last is the activity now on top, if any.
     */
    public void onActivityDestroyed(Activity activity, Activity last) {
    }
}
