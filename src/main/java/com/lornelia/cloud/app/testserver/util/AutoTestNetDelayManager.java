/*
 * Runs the automatic server delay test as a lazily created singleton built on the shared test
 * state. startTestNet passes throttle and preference checks, waits for the current looper to go
 * idle, then schedules an IP lookup one second later on a single worker thread. getUsableIdcList
 * answers from cache, reports progress, or starts that lookup. The lookup marks the test as
 * running; a device IP already cached together with usable servers completes it at once, and
 * otherwise the server list is fetched and handed to prepareTestNet. destroyInstance shuts the
 * worker down.
 */
package com.lornelia.cloud.app.testserver.util;

import android.os.Looper;
import android.os.MessageQueue;

import com.lornelia.base.components.AppInfo;
import com.lornelia.cloud.api.listener.OnGetTestServerListListener;
import com.lornelia.cloud.api.testserver.TestServerApi;
import com.lornelia.cloud.app.testserver.bean.TestServerDelayData;
import com.lornelia.cloud.app.testserver.bean.UseableIdc;
import com.lornelia.cloud.mode.GetIpMode;
import com.lornelia.cloud.util.Cache;
import com.lornelia.cloud.util.FastClickUtil;
import com.lornelia.cloud.util.UserPrefs;
import com.fennevia.util.AppLog;
import com.fennevia.util.NetworkUtil;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class AutoTestNetDelayManager extends BaseTestNetManager {

    private static String TAG = "AutoTestNetDelayManager";
    private static volatile AutoTestNetDelayManager mInstance;
    /**
     * A single worker thread; once it is shut down, the idle handler in startTestNet schedules
     * nothing.
     */
    private ScheduledExecutorService mScheduled = new ScheduledThreadPoolExecutor(1);
    private TestServerApi mTestServerApi;

    private AutoTestNetDelayManager(){}

    /**
     * Double-checked locking on the volatile field, so concurrent first callers share one
     * instance.
     */
    public static AutoTestNetDelayManager getInstance() {
        if(mInstance == null){
            synchronized (AutoTestNetDelayManager.class){
                if(mInstance == null){
                    mInstance = new AutoTestNetDelayManager();
                }
            }
        }
        return mInstance;
    }

    public static boolean isInstanceNull(){
        return mInstance == null;
    }

    /**
     * The executor is shut down before the field is cleared; a later getInstance builds a new
     * instance with a new executor.
     */
    public static void destroyInstance(){
        if (mInstance != null) {
            mInstance.mScheduled.shutdown();
        }
        mInstance = null;
    }

    /**
     * 开始切网操作
     */
    public void startTestNet() {
        if (FastClickUtil.isFastNetChanged()){
            return;
        }

        if (!UserPrefs.isAutoSelectIdc()) {
            return;
        }

        // Looper.myQueue needs a looper on the calling thread; the handler returns false, so it
        // runs only once, when that queue next goes idle.
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                if (mScheduled.isShutdown()) {
                    return false;
                }
                mScheduled.schedule(new Runnable() {
                    @Override
                    public void run() {
                        // getUserIp runs here on the executor thread, not on the looper thread.
                        getUserIp();
                    }
                }, 1, TimeUnit.SECONDS);
                return false;
            }
        });
    }

    /**
     * The callback is stored so setTestStatus can report to it later. NONE and COMPLETE may reuse
     * the cache, ERROR always retests, and TESTING only reports the current progress. With a null
     * callback in the TESTING case nothing happens.
     */
    public void getUsableIdcList(BaseTestNetManager.TestServerCallBack callBack) {
        mCallBack = callBack;
        if (getTestStatus() == BaseTestNetManager.STATUS_NONE || getTestStatus() == BaseTestNetManager.STATUS_COMPLETE) {
            List<UseableIdc> usableIdcList = Cache.getUseableIdc();
            // Example: status COMPLETE with cached usable servers and cached IPs answers at once
            // with progress 100; if either cache is missing, a new lookup starts.
            if (usableIdcList == null || Cache.getUserIpList() == null) {
                getUserIp();
            } else {
                //无需重新测速
                if (callBack != null) {
                    callBack.onTestServerResult( BaseTestNetManager.STATUS_COMPLETE, 100, null, usableIdcList);
                }
                // Cleared so status changes from a later run do not reach this caller again.
                mCallBack = null;
            }
        } else if (getTestStatus() == BaseTestNetManager.STATUS_ERROR) {
            //开始测速
            getUserIp();
        } else if (getTestStatus() == BaseTestNetManager.STATUS_TESTING && callBack != null) {
            //正在测速
            callBack.onTestServerResult(BaseTestNetManager.STATUS_TESTING, mTestingProgress, null, null);
        }
    }

    private void getUserIp() {
        // Without network it returns before any status change, so the status stays as it was and a
        // stored callback hears nothing.
        if (!NetworkUtil.isNetAvailable(AppInfo.getContext())) {
            return;
        }
        // Progress is reset and TESTING is set before the asynchronous lookup, so calls made in
        // the meantime get a progress report.
        mTestingProgress = 0;
        setTestStatus( BaseTestNetManager.STATUS_TESTING, null);
        GetIpMode.getIp(AppInfo.getContext(), new GetIpMode.CallBack() {
            @Override
            public void onResult(boolean success, String ip) {
                if (success) {
                    List<String> userIpList = Cache.getUserIpList();
                    List<UseableIdc> usableIdcList = Cache.getUseableIdc();
                    // The IP comparison applies only when usable servers are already cached; a
                    // match ends the run as COMPLETE without probing.
                    if (userIpList != null && usableIdcList != null && !usableIdcList.isEmpty()) {
                        for (String userIp : userIpList) {
                            if (ip.equals(userIp)) {
                                setTestStatus( BaseTestNetManager.STATUS_COMPLETE , null);
                                AppLog.i(TAG, "old ip = new ip");
                                return;
                            }
                        }
                    }
                    AppLog.i(TAG, "new ip:" + ip);
                    // A new IP is stored before the list is fetched.
                    Cache.putUserIp(ip);
                    getTestServerList();
                } else {
                    // A failed IP lookup still fetches and tests the server list.
                    getTestServerList();
                }
            }
        });
    }

    private void getTestServerList() {
        if (mTestServerApi == null) {
            mTestServerApi = new TestServerApi();
        }
        // Members send an empty product code; every other user type sends the fixed code.
        String prod_code = "member".equals(UserPrefs.getUserType()) ? "" : "PRODUCT119";
        // onSuccess passes the listener's isAutoSelect flag to prepareTestNet as fromAuto.
        mTestServerApi.doGetTestServerList(prod_code,true, new OnGetTestServerListListener() {
            @Override
            public void onSuccess(TestServerDelayData testServerDelayData, boolean isAutoSelect) {
                prepareTestNet(testServerDelayData, isAutoSelect);
            }

            @Override
            public void onFail(boolean show, String msg) {
                // A failed fetch marks ERROR, so the next getUsableIdcList call starts a new test.
                setTestStatus( BaseTestNetManager.STATUS_ERROR, null);
            }
        });
    }


}
