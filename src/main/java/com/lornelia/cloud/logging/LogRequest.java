/*
 * Reports login and first-install events to a logging API through Retrofit. Each post method
 * builds a parameter map from partner data, device identifiers, network state and app version,
 * then signs and encrypts that map into an auth entry. It enqueues the call asynchronously and
 * returns it so the caller can cancel it. Outcomes reach the caller's LogCallback: a successful
 * non-null body goes to onLogSucceeded, and a failure that was not a cancellation is wrapped by
 * buildFailLog into a DLFailLog for onLogFailed.
 */
package com.lornelia.cloud.logging;

import com.lornelia.base.components.AppInfo;
import com.lornelia.base.io.DLFailLog;
import com.lornelia.cloud.bean.PartnerData;
import com.lornelia.cloud.bean.SimpleResult;
import com.lornelia.cloud.logging.callback.LogCallback;
import com.lornelia.cloud.mode.ApiFactory;
import com.lornelia.cloud.util.DeviceIdUtils;
import com.lornelia.cloud.util.UserPrefs;
import com.lornelia.cloud.util.PartnerManager;
import com.lornelia.cloud.identifier.DeviceIdHelper;
import com.lornelia.dlbaselib.util.CryptoUtil;
import com.lornelia.dlbaselib.util.SignatureUtils;
import com.lornelia.gamestream.core.computers.IdentityManager;
import com.lornelia.gamestream.core.utils.CommonUtils;
import com.netease.LDNetDiagnoService.LDNetUtil;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LogRequest {
    public static final String VALUE_ONE = "1";
    public static final String VALUE_TWO = "2";
    /**
     * Used as both the tag and the class name of every failure record built here.
     */
    private static final String TAG = "DLLogApp";

    /**
     * Returns at once with the already-enqueued call; the callback runs later, once the request
     * completes or fails.
     */
    public Call postLogLogin(String type, String userName, PartnerData partnerData, LogCallback callback) {
        Map<String, String> params = buildLoginParams(type, userName, partnerData);
        Call<SimpleResult> call = ApiFactory.getLogApi().logLoginLog(params);
        call.enqueue(new Callback<SimpleResult>() {
            @Override
            public void onFailure(Call<SimpleResult> call, Throwable t) {
                // Cancelling a call also ends in onFailure, so this check keeps a cancellation
                // from being reported as a logging failure.
                if (callback != null && !call.isCanceled()) {
                    // No URL is recorded; the function name alone tells which report failed.
                    DLFailLog failLog = buildFailLog("", "doLogLogin", t);
                    callback.onLogFailed(failLog);
                }
            }

            @Override
            public void onResponse(Call<SimpleResult> call, Response<SimpleResult> response) {
                // A non-2xx response or an empty body reaches neither callback method, so the
                // caller is told nothing in that case.
                if (callback != null && response.isSuccessful() && response.body() != null) {
                    callback.onLogSucceeded(response.body());
                }

            }
        });

        return call;
    }

    public Call postFirstInstall(PartnerData partnerData, LogCallback callback) {
        Map<String, String> params = buildFirstInstallParams(partnerData);
        Call<SimpleResult> call = ApiFactory.getLogApi().logFirstInstall(params);
        call.enqueue(new Callback<SimpleResult>() {
            @Override
            public void onFailure(Call<SimpleResult> call, Throwable t) {
                if (callback != null && !call.isCanceled()) {
                    DLFailLog failLog = buildFailLog("", "doLogFirstInstall", t);
                    callback.onLogFailed(failLog);
                }
            }

            @Override
            public void onResponse(Call<SimpleResult> call, Response<SimpleResult> response) {
                if (callback != null && response.isSuccessful() && response.body() != null) {
                    callback.onLogSucceeded(response.body());
                }

            }
        });

        return call;
    }

    /**
     * Partner fields must be present: partnerData is dereferenced without a null check.
     */
    private Map<String, String> buildFirstInstallParams(PartnerData partnerData) {
        Map<String, String> params = new HashMap<>(11);
        params.put("partner", partnerData.getPartnalId());
        params.put("channelcode", partnerData.getChannelId());
        params.put("mark", "1");
        // equals is called on the literal, so a null network type is safe and maps to 2 like any
        // non-WIFI value; only the exact string WIFI gives 1.
        String netType = !"WIFI".equals(LDNetUtil.getNetWorkType(AppInfo.getContext())) ? "2" : "1";
        params.put("nstatus", netType);
        params.put("device", CommonUtils.getDeviceModelName());
        params.put("version", AppInfo.getVersionCode() + "");
        // 设备唯一码
        params.put("unidenty", IdentityManager.getDeviceId(AppInfo.getContext()));
        params.put("imei", DeviceIdUtils.getImei(AppInfo.getContext()));
        params.put("oaid", DeviceIdHelper.getInstance().getOaid());
        params.put("appkey", PartnerManager.getAppKey());
        // 加密参数
        params.put("auth", CryptoUtil.encrypt(SignatureUtils.signParams(params)));
        return params;
    }

    private DLFailLog buildFailLog(String url, String methodName, Throwable t) {
        DLFailLog failLog = new DLFailLog(1);
        failLog.setFunctionName(methodName);
        failLog.setUrl(url);
        failLog.setThrowable(t);
        failLog.setTag(TAG);
        failLog.setClassName(TAG);
        return failLog;
    }

    /**
     * 登陆日志上报参数
     */
    private Map<String, String> buildLoginParams(String type, String userName, PartnerData partnerData) {
        Map<String, String> params = new HashMap<>(14);
        params.put("type", type);
        params.put("uname", userName);
        params.put("mark", "1");

        params.put("partner", partnerData.getPartnalId());
        params.put("channelcode", partnerData.getChannelId());
        // Same WIFI-to-1, otherwise-2 mapping as the first-install report, with the condition
        // written the other way round.
        String netType = "WIFI".equals(LDNetUtil.getNetWorkType(AppInfo.getContext())) ? "1" : "2";
        params.put("nstatus", netType);
        params.put("device", CommonUtils.getDeviceModelName());
        params.put("version", AppInfo.getVersionCode() + "");
        // 设备唯一码
        params.put("udid", IdentityManager.getDeviceId(AppInfo.getContext()));
        params.put("imei", DeviceIdUtils.getImei(AppInfo.getContext()));
        params.put("oaid", DeviceIdHelper.getInstance().getOaid());
        // Reports 1 when the user has authority and 0 otherwise.
        params.put("vip_status", !UserPrefs.hasAuthority() ? "0" : "1");
        params.put("appkey", PartnerManager.getAppKey());
        // Only the login report carries the partner parameter string.
        params.put("param_pub", PartnerManager.buildPartnerParamString());
        // 加密参数
        params.put("auth", CryptoUtil.encrypt(SignatureUtils.signParams(params)));
        return params;
    }


}
