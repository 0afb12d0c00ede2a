/*
 * Sends client log reports, a login record and a first-install record, to the log service through
 * LogRequest, using one shared instance. Each report is skipped, with an info log, when the data
 * it needs is missing. The returned call is stored under its callback's toString, so it can later
 * be cancelled by that key.
 */
package com.lornelia.cloud.logging;

import android.text.TextUtils;

import com.lornelia.base.components.AppInfo;
import com.lornelia.cloud.bean.PartnerData;
import com.lornelia.cloud.logging.callback.LogCallback;
import com.lornelia.cloud.util.SpUtils;
import com.lornelia.cloud.util.UserPrefs;
import com.lornelia.cloud.util.PartnerManager;
import com.lornelia.gamestream.core.utils.GSLog;

import java.util.HashMap;

import retrofit2.Call;

/**
 * 客户端日志接口
 */
public class ClientLogReporter {
    private static final String TAG = "DLLogApi";
    /**
     * This map is static and keyed by the callback's text. A new call under the same key replaces
     * the older one, which can then no longer be cancelled through this map.
     */
    private static final HashMap<String, Call> pendingCalls = new HashMap<>();

    public static ClientLogReporter getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private ClientLogReporter() {
    }

    private void trackCall(String method, Call call) {
        pendingCalls.put(method, call);
    }

    /**
     * Does nothing when no call is stored for the key; otherwise it cancels that call and forgets
     * it.
     */
    private void cancelCall(String method) {
        if (pendingCalls.get(method) != null) {
            pendingCalls.get(method).cancel();
            pendingCalls.remove(method);
        }
    }

    /**
     * 上报登陆日志
     */
    public void logLogin(String type, LogCallback callback) {
        GSLog.info("DLLogApi --logLogin--> ");

        // Type 2 is never reported for visitor users and also needs a saved phone number. Other
        // types go ahead even with an empty user name.
        if ("2".equals(type) && "visitor".equals(UserPrefs.getUserType())) {
            GSLog.info("DLLogApi --logLogin--> Visitor");
            return;
        }

        PartnerData partnerData = PartnerManager.getPartnerData(AppInfo.getContext());
        if (partnerData == null) {
            GSLog.info("DLLogApi --logLogin--> partnerData = null");
            return;
        }

        String userName = SpUtils.getValueFrom(AppInfo.getContext(), "UserPhoneNum", "");
        if ("2".equals(type) && TextUtils.isEmpty(userName)) {
            GSLog.info("DLLogApi --logLogin--> isEmpty userName");
            return;
        }


        Call call = new LogRequest().postLogLogin(type, userName, partnerData, callback);
        // The call is tracked only when a callback exists, because the callback's text is the key.
        if (callback != null) {
            trackCall(callback.toString(), call);
        }
    }

    public void logFirstInstall(PartnerData partnerData, LogCallback callback) {
        if (partnerData == null) {
            GSLog.info("DLLogApi logFirstInstall partnerData = null.");
            return;
        }
        Call call = new LogRequest().postFirstInstall(partnerData, callback);
        if (call != null && callback != null) {
            trackCall(callback.toString(), call);
        }

    }

    /**
     * The holder class is loaded on the first getInstance call, which builds the instance lazily.
     * Class initialisation runs once, so every thread gets the same instance.
     */
    private static final class SingletonHolder {
        private static final ClientLogReporter INSTANCE = new ClientLogReporter();
    }
}
