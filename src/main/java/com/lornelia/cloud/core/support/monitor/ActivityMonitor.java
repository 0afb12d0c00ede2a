package com.lornelia.cloud.core.support.monitor;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.lornelia.cloud.core.support.monitor.callback.ActivityDestroyCallback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Follows the app's activities (registered with the application by ActivityLifecycleHelper from
 * the first screen): which one is current, and the listeners that wait for an activity's end
 * (register / addDestroyCallback) or follow every start and stop (registerActivityCallback).
 */
public final class ActivityMonitor implements Application.ActivityLifecycleCallbacks {

    public static final ActivityMonitor INSTANCE = new ActivityMonitor();
    /** The same monitor, under the name the queue screens use. */
    public static final ActivityMonitor routes = INSTANCE;

    private final List<Activity> activities = new ArrayList<>();
    private final List<ActivityDestroyCallback> destroyCallbacks = new ArrayList<>();
    private final List<ActivityDestroyCallback> activityCallbacks = new ArrayList<>();
    private Activity currentActivity;
    private int startedCount;
    private Application application;

    private ActivityMonitor() {
    }

    /** Starts following the application's activities; later calls of the same application do nothing. */
    public synchronized void attach(Application application, Activity first) {
        if (application != null && application != this.application) {
            this.application = application;
            activities.clear();
            startedCount = 0;
            application.registerActivityLifecycleCallbacks(this);
        }
        if (first != null && !activities.contains(first)) {
            activities.add(first);
            currentActivity = first;
        }
    }

    /** The activity on top; null while the app is stopped (none of its activities started). */
    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public Activity currentActivity() {
        return currentActivity;
    }

    /** The oldest living activity of the class, or null. */
    public synchronized Activity findActivity(Class<?> cls) {
        for (Activity activity : activities) {
            if (activity.getClass() == cls && !activity.isFinishing()) {
                return activity;
            }
        }
        return null;
    }

    /** Finishes every living activity but those of the class. */
    public void clearExcept(Class<?> cls) {
        List<Activity> others = new ArrayList<>();
        synchronized (this) {
            for (Activity activity : activities) {
                if (activity.getClass() != cls) {
                    others.add(activity);
                }
            }
        }
        for (Activity activity : others) {
            activity.finish();
        }
    }

    /** True while none of the app's activities is started (shown). */
    public boolean isInBackground() {
        return startedCount == 0;
    }

    /** Tells the callback once when its activity is destroyed. */
    public synchronized void register(ActivityDestroyCallback callback) {
        if (callback != null && !destroyCallbacks.contains(callback)) {
            destroyCallbacks.add(callback);
        }
    }

    public void addDestroyCallback(ActivityDestroyCallback callback) {
        register(callback);
    }

    /** Tells the callback of every activity's start and stop until it is unregistered. */
    public synchronized void registerActivityCallback(ActivityDestroyCallback callback) {
        if (callback != null && !activityCallbacks.contains(callback)) {
            activityCallbacks.add(callback);
        }
    }

    public synchronized void unregisterActivityCallback(ActivityDestroyCallback callback) {
        activityCallbacks.remove(callback);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        synchronized (this) {
            activities.add(activity);
        }
        currentActivity = activity;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
        for (ActivityDestroyCallback callback : snapshot(activityCallbacks)) {
            callback.onActivityStart(activity);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (startedCount > 0) {
            startedCount--;
        }
        if (startedCount == 0) {
            currentActivity = null;
        }
        for (ActivityDestroyCallback callback : snapshot(activityCallbacks)) {
            callback.onActivityStop(activity);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        List<ActivityDestroyCallback> ended = new ArrayList<>();
        synchronized (this) {
            activities.remove(activity);
            if (currentActivity == activity) {
                currentActivity = activities.isEmpty() || startedCount == 0 ? null : activities.get(activities.size() - 1);
            }
            Iterator<ActivityDestroyCallback> it = destroyCallbacks.iterator();
            while (it.hasNext()) {
                ActivityDestroyCallback callback = it.next();
                if (callback.getActivity() == activity) {
                    it.remove();
                    ended.add(callback);
                }
            }
        }
        for (ActivityDestroyCallback callback : ended) {
            callback.onActivityDestroyed(activity, currentActivity);
        }
    }

    private synchronized List<ActivityDestroyCallback> snapshot(List<ActivityDestroyCallback> list) {
        return new ArrayList<>(list);
    }
}
