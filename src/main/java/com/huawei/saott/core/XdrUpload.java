/*
 * Builds and sends speed-test reports. buildSpeedReport puts the measured maximum, minimum and
 * average download values into a JSON string, together with device, network and OS details. upload
 * posts such a string with HttpManager to the path held in the static defaultUrl, whatever it
 * contains at call time. Each outcome is recorded as an item in DetailReportUtils.
 */
package com.huawei.saott.core;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.huawei.saott.speedtest.SpeedTestManager;

public class XdrUpload {

    /**
     * Holds the body passed to the most recent upload call.
     */
    public static String uploadedUrl;

    public static String defaultUrl;

    public static void upload(Context context, String serverUrl, String token, String data) {
        LogUtils2.debug("XDRUpLoad", data);
        uploadedUrl = data;
        HttpManager.getInstance().post(serverUrl, token, "", defaultUrl, new ResponseCallback() {
            @Override
            protected void onFailure(String e) {
                LogUtils2.debug("XDRUtils", "up request failed");
                // Both outcomes add an item with the same first argument 11 and the current time,
                // differing only in "0" for failure and "1" for success.
                DetailReportUtils.getInstance().addItem(11, System.currentTimeMillis(), "0", null, null);
            }

            @Override
            protected void onSuccess(String response) {
                LogUtils2.debug("XDRUpLoad response", "ok");

                DetailReportUtils.getInstance().addItem(11, System.currentTimeMillis(), "1", null, null);
            }
        }, data);
    }

    /**
     * The speed arguments are Objects, so any value fastjson can serialize is written as given.
     */
    public static String buildSpeedReport(Context context, Object maxDl, Object minDl, Object avgDl, String server, String appId, String accessToken) {
        JSONObject xdrJson = new JSONObject();
        xdrJson.put("TEST_TYPE", 3);// 速率上报
        xdrJson.put("ACCELERATION_STATUS", 0);
        xdrJson.put("MAX_DL_SPEED", maxDl);
        xdrJson.put("MIN_DL_SPEED", minDl);
        xdrJson.put("AVG_DL_SPEED", avgDl);
        xdrJson.put("EDGE_SERVER", server);
        // The device id and SpeedTestManager.getRecordSuffix() are joined with an underscore.
        xdrJson.put("RECORD_ID", SpeedTestManager.getDeviceId(context) + "_" + SpeedTestManager.getRecordSuffix());
        xdrJson.put("APP_ID", appId);
        xdrJson.put("DevId", SpeedTestManager.getDeviceId(context));
        xdrJson.put("TEST_MODE", 0);
        xdrJson.put("SDK_VERSION", "130");
        // START_TIME is fixed at 4 seconds before now rather than measured, and the two clock
        // reads may differ slightly.
        xdrJson.put("START_TIME", System.currentTimeMillis() - 4000);
        xdrJson.put("END_TIME", System.currentTimeMillis());
        xdrJson.put("NETWORK_TYPE", NetworkInfo2.getNetworkType(context));
        xdrJson.put("WIFI_FLAG", "1");
        xdrJson.put("PRIVATE_IP", NetworkInfo2.getPrivateIp(context));
        xdrJson.put("APN", NetworkInfo2.getApn(context));
        xdrJson.put("OS_VERSION", Build.VERSION.RELEASE);
        xdrJson.put("OS_TYPE", "Android");
        // ACC_TOKEN is included only when the APN equals "ctnet"; an empty token there is replaced
        // by a fixed marker text.
        if (TextUtils.equals(NetworkInfo2.getApn(context), "ctnet")) {
            if (TextUtils.isEmpty(accessToken)) {
                xdrJson.put("ACC_TOKEN", "ctnet token is null");
            } else {
                xdrJson.put("ACC_TOKEN", accessToken);
            }
        }

        return xdrJson.toJSONString();
    }

}
