package com.lornelia.cloud.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The app's open screens, oldest first: screens push themselves when created and remove
 * themselves when destroyed. Used to find, finish or walk the open screens.
 */
public final class ActivityStack {

    public static final ActivityStack INSTANCE = new ActivityStack();

    private final List<Activity> activities = new ArrayList<>();
    private final Set<String> recordedNames = new LinkedHashSet<>();

    private ActivityStack() {
    }

    public static ActivityStack getInstance() {
        return INSTANCE;
    }

    public synchronized void push(Activity activity) {
        if (activity != null && !activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public void addActivity(Activity activity) {
        push(activity);
    }

    public synchronized void remove(Activity activity) {
        activities.remove(activity);
    }

    public void removeActivity(Activity activity) {
        remove(activity);
    }

    /** Removes, without finishing them, the screens of the given class. */
    public synchronized void removeActivity(Class<?> clazz) {
        Iterator<Activity> it = activities.iterator();
        while (it.hasNext()) {
            if (it.next().getClass() == clazz) {
                it.remove();
            }
        }
    }

    /** Notes a screen name about to be opened. */
    public synchronized void record(String activityName) {
        recordedNames.add(activityName);
    }

    /** A copy of the open screens, oldest first. */
    public synchronized List<Activity> getActivities() {
        return new ArrayList<>(activities);
    }

    /** The newest open screen, or null. */
    public synchronized Activity currentActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    /** The newest open screen of the class, or null. */
    public synchronized Activity findActivity(Class<?> clazz) {
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (activities.get(i).getClass() == clazz) {
                return activities.get(i);
            }
        }
        return null;
    }

    /** Finishes every open screen whose class has the simple name. */
    public void finishActivity(String simpleName) {
        for (Activity activity : getActivities()) {
            if (activity.getClass().getSimpleName().equals(simpleName)) {
                recordedNames.remove(simpleName);
                activity.finish();
            }
        }
    }

    public void finishActivity(Activity activity) {
        if (activity != null) {
            remove(activity);
            activity.finish();
        }
    }

    public void finishAll() {
        for (Activity activity : getActivities()) {
            activity.finish();
        }
        synchronized (this) {
            activities.clear();
        }
    }

    /** Finishes every open screen but those whose class has the simple name. */
    public void finishAllExcept(String simpleName) {
        for (Activity activity : getActivities()) {
            if (!activity.getClass().getSimpleName().equals(simpleName)) {
                activity.finish();
            }
        }
    }
}
