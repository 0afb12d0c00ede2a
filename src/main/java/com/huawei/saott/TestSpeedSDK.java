/*
 * Checks the arguments of four speed-test requests and hands valid ones to a SpeedTestManager held
 * in the static delegate field. Each public method rejects bad input in the same order: the
 * callback, then the context, authName, authPass and appId, plus a storage-permission check for
 * the bandwidth test. The first failure is reported through the callback as a JSON string and the
 * request stops there. The delegate is assigned only inside getInstance, so the test methods
 * depend on getInstance having run first. Each accepted request may also overwrite the shared
 * AccConstants.baseUrl with a value saved in preferences before it is forwarded.
 */
package com.huawei.saott;

import android.Manifest;
import android.content.Context;
import android.text.TextUtils;

import com.huawei.saott.cdn.CdnSpeedCallback;
import com.huawei.saott.common.AccConstants;
import com.huawei.saott.core.LogUtils2;
import com.huawei.saott.core.PermissionUtil;
import com.huawei.saott.core.PrefsUtil;
import com.huawei.saott.model.Broadwith;
import com.huawei.saott.speedtest.SpeedTestManager;
import com.huawei.saott.speedtest.TestSpeedCallBack;

public class TestSpeedSDK implements TestSDKInterface {
    private static final String TAG = "TestSpeedSDK";
    /**
     * Created lazily by getInstance; stays null until the first call.
     */
    private static TestSpeedSDK INSTANCE = null;
    /**
     * Set together with INSTANCE and never reassigned, so every forwarded request goes to the same
     * SpeedTestManager.
     */
    private static TestSDKInterface delegate;

    /**
     * 构建时延测速接口统一错误返回体
     * @param resultMessage 错误信息
     * @return 错误返回体JSON字符串
     */
    private String buildDelayErrorJson(String resultMessage) {
        // The message is appended verbatim with no escaping, so it must not contain quotes or
        // backslashes. Example: "The appid is empty" gives {"resultCode":-1,"resultMessage":"The
        // appid is empty","normalDelayResults":{},"accDelayResults":{}}.
        StringBuilder sb = new StringBuilder();
        sb.append("{\"resultCode\":-1,\"resultMessage\":")
                .append("\"").append(resultMessage).append("\"")
                .append(",\"normalDelayResults\":{},\"accDelayResults\":{}}");
        return sb.toString();
    }

    /**
     * 构建带宽测速接口统一错误返回体
     * @param resultMessage 错误信息
     * @return 错误返回体JSON字符串
     */
    private String buildBandwidthErrorJson(String resultMessage) {
        // Same shape as the delay error body, but the empty result objects are keyed
        // normalBroadwidthResults and accBroadwidthResults, and resultCode is again fixed at -1.
        StringBuilder sb = new StringBuilder();
        sb.append("{\"resultCode\":-1,\"resultMessage\":")
                .append("\"").append(resultMessage).append("\"")
                .append(",\"normalBroadwidthResults\":{},\"accBroadwidthResults\":{}}");
        return sb.toString();
    }

    public static TestSpeedSDK getInstance() {
        // The first call builds both the instance and the delegate. Later calls return the cached
        // instance.
        if (INSTANCE == null) {
            INSTANCE = new TestSpeedSDK();
            delegate = new SpeedTestManager();
        }
        return INSTANCE;
    }

    @Override
    public void testBandwidthUploadSpeed(Context context, String authName, String authPass, String appId, int interval,
                                         CdnSpeedCallback callback) {
        // With no callback there is nowhere to report a failure, so the request is dropped and
        // only logged.
        if (callback == null) {
            LogUtils2.debug(TAG, "The testSpeedCallBack is null");
            return;
        }
        // Checks run in a fixed order, so when several arguments are bad only the first one is
        // reported. The interval value is not checked here.
        if (context == null) {
            LogUtils2.debug(TAG, "The context is empty");
            callback.onFailure(buildDelayErrorJson("The context is empty"));
            return;
        }
        if (TextUtils.isEmpty(authName)) {
            LogUtils2.debug(TAG, "AuthName is Empty");
            callback.onFailure(buildDelayErrorJson("The AuthName is empty"));
            return;
        }
        if (TextUtils.isEmpty(authPass)) {
            LogUtils2.debug(TAG, "AuthPass is Empty");
            callback.onFailure(buildDelayErrorJson("The AuthPass is empty"));
            return;
        }
        if (TextUtils.isEmpty(appId)) {
            LogUtils2.debug(TAG, "The appid is empty");
            callback.onFailure(buildDelayErrorJson("The appid is empty"));
            return;
        }
        // Reads the "baseurl" entry from the "config" preferences. It replaces the process-wide
        // AccConstants.baseUrl only when non-empty; otherwise the current value stays.
        String baseUrl = PrefsUtil.getString(context, "config", "baseurl");
        LogUtils2.debug(TAG, "server ip environment:" + baseUrl);
        if (!TextUtils.isEmpty(baseUrl)) {
            AccConstants.baseUrl = baseUrl;
        }

        // Forwarded only after every check passes; the result then comes from the delegate.
        delegate.testBandwidthUploadSpeed(context, authName, authPass, appId, interval, callback);
    }

    @Override
    public void testBandwidthDownloadSpeed(Context context, String authName, String authPass, String appId, int interval,
                                           CdnSpeedCallback callback) {
        // Same validation sequence as the upload test. Failures use onFailure with the
        // delay-shaped error body.
        if (callback == null) {
            LogUtils2.debug(TAG, "The testSpeedCallBack is null");
            return;
        }
        if (context == null) {
            LogUtils2.debug(TAG, "The context is empty");
            callback.onFailure(buildDelayErrorJson("The context is empty"));
            return;
        }
        if (TextUtils.isEmpty(authName)) {
            LogUtils2.debug(TAG, "AuthName is Empty");
            callback.onFailure(buildDelayErrorJson("The AuthName is empty"));
            return;
        }
        if (TextUtils.isEmpty(authPass)) {
            LogUtils2.debug(TAG, "AuthPass is Empty");
            callback.onFailure(buildDelayErrorJson("The AuthPass is empty"));
            return;
        }
        if (TextUtils.isEmpty(appId)) {
            LogUtils2.debug(TAG, "The appid is empty");
            callback.onFailure(buildDelayErrorJson("The appid is empty"));
            return;
        }
        String baseUrl = PrefsUtil.getString(context, "config", "baseurl");
        LogUtils2.debug(TAG, "server ip environment:" + baseUrl);
        if (!TextUtils.isEmpty(baseUrl)) {
            AccConstants.baseUrl = baseUrl;
        }

        delegate.testBandwidthDownloadSpeed(context, authName, authPass, appId, interval, callback);
    }

    @Override
    public void testDelaySpeed(Context context, String authName, String authPass, String appId,
                               String host, int interval, TestSpeedCallBack testSpeedCallBack) {
        // This variant uses TestSpeedCallBack, so failures arrive through onResult rather than
        // onFailure. The caller must tell them apart by resultCode -1.
        if (testSpeedCallBack == null) {
            LogUtils2.debug(TAG, "The testSpeedCallBack is null");
            return;
        }
        if (context == null) {
            LogUtils2.debug(TAG, "The context is empty");
            testSpeedCallBack.onResult(buildDelayErrorJson("The context is empty"));
            return;
        }
        if (TextUtils.isEmpty(authName)) {
            LogUtils2.debug(TAG, "AuthName is Empty");
            testSpeedCallBack.onResult(buildDelayErrorJson("The AuthName is empty"));
            return;
        }
        if (TextUtils.isEmpty(authPass)) {
            LogUtils2.debug(TAG, "AuthPass is Empty");
            testSpeedCallBack.onResult(buildDelayErrorJson("The AuthPass is empty"));
            return;
        }
        if (TextUtils.isEmpty(appId)) {
            LogUtils2.debug(TAG, "The appid is empty");
            testSpeedCallBack.onResult(buildDelayErrorJson("The appid is empty"));
            return;
        }
        // The base URL is refreshed after validation, so a rejected request leaves
        // AccConstants.baseUrl unchanged.
        String baseUrl = PrefsUtil.getString(context, "config", "baseurl");
        LogUtils2.debug(TAG, "server ip environment:" + baseUrl);
        if (!TextUtils.isEmpty(baseUrl)) {
            AccConstants.baseUrl = baseUrl;
        }
        // host and interval pass through unchecked; any check on them is left to the delegate.
        delegate.testDelaySpeed(context, authName, authPass, appId, host, interval, testSpeedCallBack);
    }

    @Override
    public void testbandwidthSpeed(Context context, String authName, String authPass, String appId,
                                   Broadwith broadwith, TestSpeedCallBack testSpeedCallBack) {
        // Errors for this test use the bandwidth-shaped body from buildBandwidthErrorJson.
        if (testSpeedCallBack == null) {
            LogUtils2.debug(TAG, "The testSpeedCallBack is null");
            return;
        }
        if (context == null) {
            LogUtils2.debug(TAG, "The context is empty");
            testSpeedCallBack.onResult(buildBandwidthErrorJson("The context is empty"));
            return;
        }
        if (TextUtils.isEmpty(authName)) {
            LogUtils2.debug(TAG, "AuthName is Empty");
            testSpeedCallBack.onResult(buildBandwidthErrorJson("The AuthName is empty"));
            return;
        }
        if (TextUtils.isEmpty(authPass)) {
            LogUtils2.debug(TAG, "AuthPass is Empty");
            testSpeedCallBack.onResult(buildBandwidthErrorJson("The AuthPass is empty"));
            return;
        }
        if (TextUtils.isEmpty(appId)) {
            LogUtils2.debug(TAG, "The appid is empty");
            testSpeedCallBack.onResult(buildBandwidthErrorJson("The appid is empty"));
            return;
        }

        // Only this test checks WRITE_EXTERNAL_STORAGE, and it does so after the credential
        // checks. A denied permission ends the request before the base URL is touched.
        if (!PermissionUtil.hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            LogUtils2.debug(TAG, "android.permission.WRITE_EXTERNAL_STORAGE is denied");
            testSpeedCallBack.onResult(buildBandwidthErrorJson("android.permission.WRITE_EXTERNAL_STORAGE is denied"));
            return;
        }

        String baseUrl = PrefsUtil.getString(context, "config", "baseurl");
        LogUtils2.debug(TAG, "server ip environment:" + baseUrl);
        if (!TextUtils.isEmpty(baseUrl)) {
            AccConstants.baseUrl = baseUrl;
        }
        // broadwith is passed on as given; a null value is not rejected here.
        delegate.testbandwidthSpeed(context, authName, authPass, appId, broadwith, testSpeedCallBack);
    }
}
