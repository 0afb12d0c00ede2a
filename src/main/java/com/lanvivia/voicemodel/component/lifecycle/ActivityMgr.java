/*
 * Keeps an ordered list of the app's activities by registering itself with the Application for
 * lifecycle events. The list's last element is the activity most recently created, started or
 * resumed. Each event first updates that list or the started-activity counter, then forwards the
 * event to registered ActivityCallbackAdapter objects, filtered by the activity class each adapter
 * is bound to. The counter reaching one or zero tells the app-status listeners that the app moved
 * to the foreground or background. init must run with an Application before events arrive; release
 * unregisters and clears the list and adapters but leaves app-status listeners registered.
 */
package com.lanvivia.voicemodel.component.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.lanvivia.voicemodel.component.lifecycle.callback.ActivityCallbackAdapter;
import com.lanvivia.voicemodel.component.lifecycle.callback.OnAppStatusChangedCallback;
import com.lanvivia.voicemodel.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Activity生命周期管理类
 */
public final class ActivityMgr implements Application.ActivityLifecycleCallbacks {
    /**
     * Single shared instance; the constructor is private, so every caller goes through INST.
     */
    public static final ActivityMgr INST = new ActivityMgr();
    private static final String TAG = "ActivityMgr";

    private ActivityMgr() {
    }

    /**
     * Taken by the private helpers that add, remove, read or clear curActivities.
     */
    private static final Object LOCK_LASTACTIVITIES = new Object();

    /**
     * Ordered by recency: setCurActivity moves an activity to the end, so the last element is what
     * getLastActivity returns. Entries leave the list on destroy.
     */
    private List<Activity> curActivities = new ArrayList<>();

    /**
     * Each dispatch iterates over a copy of this list, so an adapter can register or unregister
     * during a callback without disturbing the loop.
     */
    private List<ActivityCallbackAdapter> callbacks = new ArrayList<>();

    /**
     * Number of started but not yet stopped activities; zero means the app is in the background.
     */
    private int activeCount = 0;

    private Application application;
    /**
     * Keyed by the observer object given at registration, so registering again with the same key
     * replaces the earlier listener.
     */
    final HashMap<Object, OnAppStatusChangedCallback> mStatusListenerMap;

    {
        mStatusListenerMap = new HashMap<>();
    }

    private void clearCurActivities() {

        synchronized (LOCK_LASTACTIVITIES) {
            curActivities.clear();
        }
    }

    /**
     * Compares classes, not instances: two different instances of the same Activity subclass count
     * as equal. It returns false when a is null.
     */
    private boolean equals(Activity a, Activity b) {
        return (a != null && a.getClass().equals(b.getClass()));
    }

    /**
     * Returns null when no activity is tracked.
     */
    private Activity getLastActivityInner() {
        synchronized (LOCK_LASTACTIVITIES) {
            try {
                if (curActivities.size() <= 0) {
                    return null;
                }
                return curActivities.get(curActivities.size() - 1);
            } catch (Exception ignored) {
                return null;
            }
        }
    }

    /**
     * An adapter with no bound activity receives events for every activity; a bound adapter
     * receives them only for activities of the same class.
     */
    private boolean needCallback(Activity boundActivity, Activity activity) {
        return boundActivity == null || equals(boundActivity, activity);
    }

    private void removeActivity(Activity activity) {
        synchronized (LOCK_LASTACTIVITIES) {
            curActivities.remove(activity);
        }
    }

    /**
     * Example: with the list [A, B, C], A gives [B, C, A]; C leaves the list unchanged because it
     * is already last; a new D is appended. Because indexOf finds an existing entry, an activity
     * is never listed twice.
     */
    private void setCurActivity(Activity activity) {

        synchronized (LOCK_LASTACTIVITIES) {

            int idx = curActivities.indexOf(activity);

            if (idx == -1) {
                curActivities.add(activity);
            } else if (idx < curActivities.size() - 1) {
                curActivities.remove(activity);
                curActivities.add(activity);
            }
        }
    }

    public void clearActivityCallbacks() {
        callbacks.clear();
    }

    /**
     * 结束指定Activity
     *
     * @param cls
     */
    public void finishActivity(Class<?> cls) {
        // Finishes only the first activity in list order whose class is exactly cls, removes it
        // and stops; subclasses of cls do not match. Exceptions are swallowed.
        try {
            if (null != curActivities && curActivities.size() != 0) {
                for (Activity activity : curActivities) {
                    if (activity != null && activity.getClass().equals(cls)) {
                        activity.finish();
                        removeActivity(activity);
                        // Returning right after the removal keeps the for-each loop from advancing
                        // over a modified list, which would throw ConcurrentModificationException.
                        return;
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * 结束所有的activity
     */
    public void finishAllActivity() {
        if (curActivities == null) {
            return;
        }
        final int size = curActivities.size();
        for (int i = 0; i < size; i++) {
            if (curActivities.get(i) != null) {
                curActivities.get(i).finish();
            }
        }
        // The list is emptied at once, so later onActivityDestroyed calls find nothing to remove.
        curActivities.clear();
    }

    /**
     * 获取当前最顶层的Activity
     */
    public Activity getLastActivity() {
        return getLastActivityInner();
    }

    /**
     * Returns the live internal list, not a copy, so changes a caller makes affect the tracking.
     */
    public List<Activity> getStashList() {
        return curActivities;
    }

    /**
     * Calling init again moves the registration to the new Application, so events are not received
     * twice.
     */
    public void init(Application application) {

        if (this.application != null) {
            this.application.unregisterActivityLifecycleCallbacks(this);
        }

        this.application = application;

        this.application.registerActivityLifecycleCallbacks(this);
    }

    /**
     * Also true before any activity has started.
     */
    public boolean isBackground() {
        return (activeCount <= 0);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        LogUtil.d("BaseActivity:  " + activity.getClass().getSimpleName());
        // Added on creation so that getLastActivity covers an activity that has not started yet.
        setCurActivity(activity);
        ArrayList<ActivityCallbackAdapter> tlist = new ArrayList<>(callbacks);
        for (ActivityCallbackAdapter callback : tlist) {
            if (!needCallback(callback.getExecuteAct(), activity)) {
                continue;
            }

            callback.onActivityCreate(activity);
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {

        // Removed before notifying, so adapters receive the activity now on top, not the one being
        // destroyed, as the second argument.
        removeActivity(activity);
        ArrayList<ActivityCallbackAdapter> tlist = new ArrayList<>(callbacks);

        for (ActivityCallbackAdapter callback : tlist) {
            if (!needCallback(callback.getExecuteAct(), activity)) {
                continue;
            }
            callback.onActivityDestroyed(activity, getLastActivityInner());
        }
        // Runs after dispatch, so adapters bound to this class still get onActivityDestroyed
        // before being dropped. Adapters bound to other live instances of the same class are
        // dropped too.
        removeDestroyEvent(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {

        ArrayList<ActivityCallbackAdapter> tlist = new ArrayList<>(callbacks);

        for (ActivityCallbackAdapter callback : tlist) {
            if (!needCallback(callback.getExecuteAct(), activity)) {
                continue;
            }
            callback.onActivityPause(activity);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {

        setCurActivity(activity);

        ArrayList<ActivityCallbackAdapter> tlist = new ArrayList<>(callbacks);

        for (ActivityCallbackAdapter callback : tlist) {
            if (!needCallback(callback.getExecuteAct(), activity)) {
                continue;
            }
            callback.onActivityResume(activity);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

        if (activeCount < 0) {
            activeCount = 0;
        }

        activeCount++;

        // Example: a count going from 0 to 1 posts foreground once; a second started activity
        // (count 2) posts nothing.
        if (activeCount == 1) {
            postStatus(true);
        }

        // Moves an activity that returns from another screen back to the top.
        setCurActivity(activity);

        ArrayList<ActivityCallbackAdapter> tlist = new ArrayList<>(callbacks);

        for (ActivityCallbackAdapter callback : tlist) {
            if (!needCallback(callback.getExecuteAct(), activity)) {
                continue;
            }

            callback.onActivityStart(activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {

        // Example: a count going from 1 to 0 posts background. A stop with the count already at 0
        // gives -1, which is clamped to 0 and posts background again.
        activeCount--;
        if (activeCount <= 0) {
            activeCount = 0;
            postStatus(false);
        }

        ArrayList<ActivityCallbackAdapter> tlist = new ArrayList<>(callbacks);

        for (ActivityCallbackAdapter callback : tlist) {

            if (!needCallback(callback.getExecuteAct(), activity)) {
                continue;
            }

            callback.onActivityStop(activity);
        }
    }

    /**
     * 发送前后台状态
     */
    public void postStatus(boolean isForeground) {
        LogUtil.d(TAG, "应用后台 = %b", isForeground);
        if (mStatusListenerMap.isEmpty()) return;
        // Listeners are called in HashMap iteration order, not registration order.
        for (OnAppStatusChangedCallback listener : mStatusListenerMap.values()) {
            if (listener == null) return;
            if (isForeground) {
                listener.onForeground();
            } else {
                listener.onBackground();
            }
        }
    }

    /**
     * 注册Activity生命周期接口
     */
    public void registerActivityEvent(ActivityCallbackAdapter e) {
        // The same adapter can be added more than once; it then receives each event once per
        // entry.
        callbacks.add(e);
        LogUtil.d(callbacks.size());
    }

    /**
     * 注册app前后台切换的监听
     *
     * @param obj      观察者
     * @param listener 监听器
     */
    public void registerAppStatusChangedCallback(Object obj,
                                                 OnAppStatusChangedCallback listener) {
        mStatusListenerMap.put(obj, listener);
        LogUtil.d(TAG, "map = %s", mStatusListenerMap.toString());
    }

    /**
     * Leaves mStatusListenerMap and activeCount unchanged.
     */
    public void release() {
        if (this.application != null) {
            this.application.unregisterActivityLifecycleCallbacks(this);
        }
        clearCurActivities();
        clearActivityCallbacks();
        this.application = null;
    }

    /**
     * 移除与该Activity绑定的生命周期接口
     *
     * @param act
     */
    public void removeDestroyEvent(Activity act) {
        // After a removal, i-- keeps the index on the element that shifted into the freed slot.
        // Example: in [X, X, Y], removing index 0 gives [X, Y], and i returns to 0 so the second X
        // is checked.
        for (int i = 0; i < callbacks.size(); i++) {
            if (equals(callbacks.get(i).getExecuteAct(), act)) {
                callbacks.remove(i);
                i--;
            }
        }
    }

    /**
     * 注销Activity生命周期
     *
     * @param e
     */
    public void unRegisterActivityEvent(ActivityCallbackAdapter e) {
        // Removes only the first entry equal to e if it was added more than once.
        callbacks.remove(e);
        LogUtil.d(callbacks.size());
    }

    /**
     * 注销前后台切换
     *
     * @param obj
     */
    public void unRegisterAppStatusChangedCallback(Object obj) {
        mStatusListenerMap.remove(obj);
        LogUtil.d(TAG, "map = %s", mStatusListenerMap.toString());
    }
}
