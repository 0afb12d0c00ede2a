/*
 * Runs the automatic node-latency test in the background as a single shared instance.
 * scheduleAutoTest waits for the main thread to go idle, then one second on its own thread, and
 * then checks the public IP. If the new IP is already in the cached IP list, it only reports state
 * 3. Otherwise it records the IP, fetches the server list and hands it to the inherited startTest.
 * resumeWith lets a page attach a listener and get the current state back, or restart detection.
 */
package com.lornelia.cloud.app.testserver.latency;

import android.os.Looper;
import android.os.MessageQueue;

import com.fennevia.util.AppLog;
import com.fennevia.util.NetworkUtil;
import com.lornelia.base.components.AppInfo;
import com.lornelia.cloud.R;
import com.lornelia.cloud.app.testserver.bean.TestServerDelayData;
import com.lornelia.cloud.app.testserver.bean.UseableIdc;
import com.lornelia.cloud.callback.TestServerDelayCallback;
import com.lornelia.cloud.testserver.TestServerApi;
import com.lornelia.cloud.mode.PublicIpChecker;
import com.lornelia.cloud.util.ActionThrottle;
import com.lornelia.cloud.util.AppCache;
import com.lornelia.cloud.util.EventTracker;
import com.lornelia.cloud.util.ResourceUtils;
import com.lornelia.cloud.util.UserPrefs;

import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class AutoTestNetDelayManager extends DelayTestManager {

    /**
     * Created on first use in startDelayTest and reused afterwards.
     */
    private TestServerApi delayManager;
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile AutoTestNetDelayManager instance;
    private static final String TAG = "AutoTestNetDelayManager";

    private AutoTestNetDelayManager() {
    }

    /**
     * The field is cleared first, so the next getInstance builds a fresh instance with a new
     * scheduler. By default ScheduledThreadPoolExecutor still runs delayed tasks that were already
     * queued when shutdown is called.
     */
    public static void resetInstance() {
        AutoTestNetDelayManager old = instance;
        instance = null;
        if (old != null) {
            old.scheduler.shutdown();
        }
    }

    public static AutoTestNetDelayManager getInstance() {
        if (instance == null) {
            synchronized (AutoTestNetDelayManager.class) {
                if (instance == null) {
                    instance = new AutoTestNetDelayManager();
                }
            }
        }
        return instance;
    }

    private void startDelayTest() {
        if (delayManager == null) {
            delayManager = new TestServerApi();
        }
        // Member users send an empty product string; other users send a fixed product code.
        delayManager.getTestServerList("member".equals(UserPrefs.getUserType()) ? "" : "PRODUCT119", true, new TestServerDelayCallback() {
            @Override
            public void onTestServerDelayData(TestServerDelayData data, boolean persistent) {
                startTest(data, persistent);
            }

            @Override
            public void onFail(boolean persistent, String msg) {
                // State 4 is the state set when the server list cannot be fetched.
                notifyState(4, null);
                EventTracker.trackApplicationError(ResourceUtils.getStringRes(R.string.auto_test_net), "", msg);
            }
        });
    }


    private void detectIpChange() {
        // When offline, it returns without changing state or progress.
        if (!NetworkUtil.isNetworkAvailable(AppInfo.getContext())) {
            return;
        }
        // Progress is reset and state 2 is reported before the IP check, so a page attached
        // through resumeWith sees detection in progress.
        progress = 0;
        notifyState(2, null);
        // 外网ip检测
        PublicIpChecker.check(AppInfo.getContext(), new PublicIpChecker.Callback() {
            @Override
            public void onResult(boolean isChanged, String currentIp) {
                if (isChanged) {
                    List<String> cacheIps = AppCache.getUserIpList();
                    if (cacheIps != null) {
                        for (String cacheIp : cacheIps) {
                            // If the new IP was seen before, it reports state 3 and runs no test.
                            if (currentIp.equals(cacheIp)) {
                                notifyState(3, null);
                                AppLog.logInfo(TAG, "old ip = new ip");
                                return;
                            }
                        }
                    }
                    AppLog.logInfo(TAG, "new ip:" + currentIp);
                    // The IP is recorded before the test starts, so a later change back to it
                    // skips the test.
                    AppCache.addUserIp(currentIp);
                    startDelayTest();
                } else {
                    // An unchanged IP still runs the test.
                    startDelayTest();
                }
            }
        });
    }


    /**
     * True from resetInstance until the next getInstance call.
     */
    public static boolean isReleased() {
        return instance == null;
    }


    private final ScheduledExecutorService scheduler = new ScheduledThreadPoolExecutor(1);


    public void scheduleAutoTest() {
        // Repeated calls within the throttle window are ignored.
        if (ActionThrottle.isRepeatAction()) {
            return;
        }
        if (!UserPrefs.isAutoSelectIdc()) {
            return;
        }
        // Looper.myQueue needs the calling thread to have a Looper, which is normally the main
        // thread.
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                if (scheduler.isShutdown()) {
                    // Returning false removes the idle handler, so each call schedules at most one
                    // check. The shutdown check stops schedule from being rejected after
                    // resetInstance.
                    return false;
                }
                scheduler.schedule(new Runnable() {
                    @Override
                    public void run() {
                        // Runs on the scheduler thread, so the IP check starts off the main
                        // thread.
                        detectIpChange();
                    }
                }, 1, TimeUnit.SECONDS);
                return false;
            }
        });

    }


    /**
     * notify the loading state field in page
     */
    public void resumeWith(final StateListener stateListener) {
        listener = stateListener;
        // In states 1 or 3, if both usable nodes and the IP list are cached, it reports state 3 at
        // progress 100 and drops the listener. Otherwise it starts detection again.
        if (getState() == 1 || getState() == 3) {
            List<UseableIdc> useableIdcs = AppCache.getTestServerUseableIdcs();
            boolean notCache = useableIdcs == null || AppCache.getUserIpList() == null;
            if (!notCache) {// 已经检测过，且有缓存
                if (stateListener != null) {
                    // 直接显示
                    stateListener.onStateChanged(3, 100, null, useableIdcs);
                }
                listener = null;
            } else {
                detectIpChange();// 检测ip有没有换
            }
        } else if (getState() == 4) {
            // Any visit to the page in state 4 restarts detection and logs an error with an empty
            // message.
            detectIpChange();
            EventTracker.trackApplicationError(ResourceUtils.getStringRes(R.string.auto_test_net), "", "");
        } else if (getState() == 2) {
            if (stateListener != null) {
                // In state 2 the listener is kept after this call, so later progress updates reach
                // the page.
                stateListener.onStateChanged(2, progress, null, null);
            }
        }
    }

}
