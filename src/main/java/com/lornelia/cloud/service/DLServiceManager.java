/*
 * Keeps the app's push channel alive. ensureKeepAlive checks whether the shared
 * WebSocketClientWrapper is connected and whether the caller runs in the main process, meaning the
 * process whose name equals the package name. When the socket is down and the caller is in that
 * main process, it starts DLPushDaemoService. In every other case it sends a keep-alive through
 * the wrapper's CloudPcWebsocketHandleStub, creating and registering a stub first if none is set.
 * Process names are looked up in ActivityManager's list of running app processes.
 */
package com.lornelia.cloud.service;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import com.lornelia.base.communication.websocket.WebSocketClientWrapper;
import com.lornelia.cloud.R;
import com.lornelia.cloud.util.EventTracker;
import com.lornelia.cloud.util.ResourceUtils;
import com.lornelia.cloud.websocket.CloudPcWebsocketHandleStub;
import com.lornelia.gamestream.core.utils.GSLog;

import java.util.Iterator;
import java.util.List;

public class DLServiceManager {

    private static final String TAG = "DLServiceManager";

    public static boolean initialized = false;

    /**
     * The holder class is loaded only on the first getInstance call. The instance is therefore
     * created lazily and exactly once, and JVM class initialization makes that creation
     * thread-safe.
     */
    private static final class SingletonHolder{
        private static final DLServiceManager INSTANCE = new DLServiceManager();
    }

    public static DLServiceManager getInstance(){
        return SingletonHolder.INSTANCE;
    }

    private String getCurrentProcessName(Context context){
        int pid = android.os.Process.myPid();
        String processName = getProcessNameByPid(context, pid);
        return processName;
    }


    /**
     * Returns true when any running service reports a process name equal to the package name. A
     * null context, a missing ActivityManager or an empty package name give false.
     * Integer.MAX_VALUE requests the list without a size cap.
     */
    private boolean isProcessRunning(Context context, String processName) {
        if (context == null) {
            return false;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = context.getPackageName();
        if (am != null && !TextUtils.isEmpty(packageName)) {
            List<ActivityManager.RunningServiceInfo> processList = am
                    .getRunningServices(Integer.MAX_VALUE);
            for (ActivityManager.RunningServiceInfo info : processList) {
                if (packageName.equals(info.process)) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * 根据进程id获取进程名称
     */
    private String getProcessNameByPid(Context context, int pid) {
        // Returns an empty string, not null, when ActivityManager or its process list is
        // unavailable or when no entry has the pid. Callers such as ensureKeepAlive can therefore
        // call equals on the result without a null check.
        ActivityManager mActivityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        if (mActivityManager == null) {
            return "";
        }


        List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfoList = mActivityManager.getRunningAppProcesses();
        if (runningAppProcessInfoList == null) {
            return "";
        }
        Iterator<ActivityManager.RunningAppProcessInfo> iterator = runningAppProcessInfoList.iterator();
        while (iterator.hasNext()) {
            ActivityManager.RunningAppProcessInfo appProcess = iterator.next();
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return "";
    }


    private void startPushDaemon(Context context){
        try {
            DLPushDaemoService.start(context);
        }catch (IllegalStateException e){
            // A failed start surfaces as IllegalStateException. It is reported to EventTracker
            // with code "99" and logged, but not rethrown, so ensureKeepAlive returns normally.
            EventTracker.trackApplicationError(ResourceUtils.getStringRes(R.string.web_socket_push), "99",
                    "" + e.getMessage());
            GSLog.warning(TAG + " IllegalStateException e : " + e.getMessage());
        }
    }

    public void ensureKeepAlive(Context context) {

        boolean socketConnected = WebSocketClientWrapper.getInstance().isConnected();
        boolean needKeepAlive = false;
        // Example: if the socket is down but this runs in a secondary process, that process name
        // differs from the package name, so the else branch sends a keep-alive instead. An empty
        // name from a failed lookup also leads to the else branch.
        if (!socketConnected && getCurrentProcessName(context).equals(context.getPackageName())){
            needKeepAlive = true;
        }

        GSLog.info(TAG + " needKeepAlive " + needKeepAlive);

        if (needKeepAlive){
            startPushDaemon(context);
        } else {
            // The stored stub must be a CloudPcWebsocketHandleStub, or this cast throws
            // ClassCastException. A null stub is replaced by a new one registered on the wrapper,
            // so later calls reuse it.
            CloudPcWebsocketHandleStub handleStub = (CloudPcWebsocketHandleStub) WebSocketClientWrapper.getInstance().getWebSocketHandleStub();
            if (handleStub == null) {
                handleStub = new CloudPcWebsocketHandleStub();
                WebSocketClientWrapper.getInstance().setWebSocketHandleStub(handleStub);
            }
            handleStub.sendKeepAliveMessage();
        }


    }

}
