/*
 * Counts started activities so other code can ask for the current activity and whether the app is
 * backgrounded. registerApplication installs callbacks that raise the count on start and lower it
 * on stop. Starting or stopping the game-stream activity hides or shows the queue floating view.
 * When the count drops to zero, a last-visit time is written to the analytics profile and flushed.
 */
package com.lornelia.cloud.core.common;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.analysys.AnalysysAgent;
import com.lornelia.cloud.app.queuefloating.QueueFloatingProxy;
import com.lornelia.gamestream.core.ui.gamestream.GameStreamActivity;
import com.lornelia.gamestream.core.utils.GSLog;

import java.util.HashMap;
import java.util.Map;

public class ActivityLifeCycleManager {

    private static final String TAG = ActivityLifeCycleManager.class.getSimpleName();

    public static ActivityLifeCycleManager getInstance() {
        return ActivityLifeCycleManagerHolder.INSTANCE;
    }

    private static final class ActivityLifeCycleManagerHolder {
        private static final ActivityLifeCycleManager INSTANCE = new ActivityLifeCycleManager();
    }

    /**
     * Activities started but not yet stopped; it is 0 before registration and whenever nothing is
     * visible.
     */
    private int mActivityCount = 0;
    /**
     * Set on every start but cleared only at zero, so it can still name a stopped activity while
     * another remains started.
     */
    private Activity curActivity;

    public void registerApplication(final Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                GSLog.info(TAG + "-----" + "onActivityCreated----> " + activity.getClass().getName());
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // A newly started activity normally starts before the previous one stops, so
                // navigating inside the app goes 1 → 2 → 1 and never reaches zero.
                mActivityCount++;
                curActivity = activity;
                GSLog.info(TAG + "-----" + "onActivityStarted----> " + activity.getClass().getName());
                if (activity instanceof GameStreamActivity) {
                    QueueFloatingProxy.getInstance().dismissFloating();
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                GSLog.info(TAG + "-----" + "onActivityResumed----> " + activity.getClass().getName());
            }

            @Override
            public void onActivityPaused(Activity activity) {
                GSLog.info(TAG + "-----" + "onActivityPaused----> " + activity.getClass().getName());
            }

            @Override
            public void onActivityStopped(Activity activity) {
                mActivityCount--;
                GSLog.info(TAG + "-----" + "onActivityStopped----> " + activity.getClass().getName());
                if (activity instanceof GameStreamActivity) {
                    QueueFloatingProxy.getInstance().showFloating();
                }
                // Example: the only activity (count 1) stops, giving 0, so the visit time is
                // stored and flushed at once.
                if (mActivityCount == 0) {
                    GSLog.info(TAG + "---------> App in the background");
                    curActivity = null;
                    Map<String, Object> profile = new HashMap<>();
                    profile.put("last_visit_time", com.lornelia.gamestream.core.utils.CommonUtils.getDate());
                    AnalysysAgent.profileSet(application, profile);
                    AnalysysAgent.flush(application);
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                GSLog.info(TAG + "-----" + "onActivitySaveInstanceState----> " + activity.getClass().getName());
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                GSLog.info(TAG + "-----" + "onActivityDestroyed----> " + activity.getClass().getName());
            }
        });
    }

    public Activity getCurActivity() {
        return curActivity;
    }

    public boolean isAppInTheBackground() {
        return mActivityCount == 0;
    }
}
