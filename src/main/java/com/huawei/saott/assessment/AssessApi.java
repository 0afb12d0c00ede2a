/*
 * Sends two JSON POST requests through the shared HttpManager. The first asks the server for an
 * evaluation task and turns the reply into an AssessConfig for an AssessCallback. The second
 * uploads collected AssessBean samples and only logs the outcome. Both build the body with
 * fastjson from the app, device, private IP and APN values, fix osType to Android, and add a path
 * constant to AccConstants.BASE_PATH. For the task request, a network failure, a non-matching Code
 * or a JSON parse error each reach the callback as an empty AssessConfig rather than null.
 */
package com.huawei.saott.assessment;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.huawei.saott.common.AccConstants;
import com.huawei.saott.core.HttpManager;
import com.huawei.saott.core.LogUtils2;
import com.huawei.saott.core.ResponseCallback;
import com.huawei.saott.model.AssessBean;
import com.huawei.saott.model.AssessConfig;

import java.util.List;

public class AssessApi {

    /**
     * The nested holder class loads only on the first call, so the single instance is created
     * lazily and exactly once by JVM class initialization.
     */
    public static AssessApi getInstance() {
        return AssessApi.InstanceHolder.instance;
    }

    private static class InstanceHolder {
        public static AssessApi instance = new AssessApi();
    }

    private AssessApi() {
    }

    /**
     * Plain static field holding the body of the latest getEvalTask reply, or its failure text; it
     * is written from the response callback, and uploadAssessData does not touch it.
     */
    public static String lastResponse = "";

    private static final String TAG = "AssessApi";
    private static final String EVAL_TASK_PATH = "/hmsa/snac/v1/getEvalTask";
    private static final String UPLOAD_RECORD_PATH = "/hmsa/snac/v1/uploadEvalRecord";

    /**
     * Unlike uploadAssessData, no argument is checked for emptiness here, so whatever values are
     * passed go into the request body as they are.
     */
    public void getEvalTask(String serverUrl, String accessToken, String pkgName, String hwId,
            String ip, String apn, final AssessCallback callback) {
        //先参数打包
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("appId", pkgName);
        jsonObject.put("deviceId", hwId);
        jsonObject.put("privateIp", ip);
        jsonObject.put("apn", apn);
        jsonObject.put("osType", "Android");
        String jsonStr = jsonObject.toJSONString();

        String urlPath = AccConstants.BASE_PATH + EVAL_TASK_PATH;
        //调用接口
        HttpManager.getInstance().post(serverUrl, accessToken, "", urlPath,
                new ResponseCallback() {
                    @Override
                    protected void onFailure(String e) {
                        // The caller still gets a fresh empty AssessConfig on a network failure,
                        // so it receives an object rather than null.
                        lastResponse = e;
                        LogUtils2.debug(TAG, "getAssessTask onFailure e: " + e);
                        callback.onResult(new AssessConfig());
                    }

                    @Override
                    protected void onSuccess(String response) {
                        lastResponse = response;
                        LogUtils2.debug(TAG, "getAssessTask onSuccess response: " + response);
                        //解析json
                        try {
                            AssessConfig config = null;
                            // Only the envelope is parsed first; the Result field is read as text
                            // and parsed a second time into AssessConfig. For
                            // {"Code":"00000","Result":{...}} the inner object becomes the config,
                            // and any other or missing Code takes the else branch.
                            JSONObject jsonObject = JSON.parseObject(response);
                            String code = jsonObject.getString("Code");
                            if (TextUtils.equals("00000", code)) {
                                String result = jsonObject.getString("Result");
                                config = JSON.parseObject(result, AssessConfig.class);
                            } else {
                                LogUtils2.debug(TAG, "response fail");
                                // The return keeps the shared callback call below from running a
                                // second time for the same reply.
                                callback.onResult(new AssessConfig());
                                return;
                            }
                            // fastjson returns null when Result is absent, so an empty config
                            // replaces it to keep the callback argument non-null.
                            if (config == null) {
                                LogUtils2.debug(TAG, "response parse is null");
                                config = new AssessConfig();
                            }
                            callback.onResult(config);
                        } catch (JSONException e) {
                            LogUtils2.debug(TAG, "JSONException");
                            callback.onResult(new AssessConfig());
                        }
                    }
                }, jsonStr);
    }

    /**
     * The caller gets no result back. If any of the six connection or identity values is empty,
     * the method only writes a log line and returns. evalTaskId, teamType and the record list are
     * not checked.
     */
    public void uploadAssessData(String serverUrl, String accessToken, String pkgName, String hwId,
            String ip, String apn, String evalTaskId, String region, String teamType,
            List<AssessBean> evalRecordList) {
        //先参数打包
        if (TextUtils.isEmpty(serverUrl)
                || TextUtils.isEmpty(accessToken)
                || TextUtils.isEmpty(pkgName)
                || TextUtils.isEmpty(hwId)
                || TextUtils.isEmpty(ip)
                || TextUtils.isEmpty(apn)) {
            LogUtils2.debug(TAG, "getAssessTask param is null");
            return;
        }

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("appId", pkgName);
        jsonObject.put("deviceId", hwId);
        jsonObject.put("privateIp", ip);
        jsonObject.put("teamType", teamType);
        jsonObject.put("apn", apn);
        jsonObject.put("osType", "Android");
        jsonObject.put("evalTaskId", evalTaskId);
        // The list is serialized and parsed back into a JSON array so it is nested as an array in
        // the body, using AssessBean's fastjson field mapping, rather than as a quoted string.
        Object listObj = JSON.parseArray(JSON.toJSONString(evalRecordList));
        jsonObject.put("evalRecord", listObj);
        String jsonStr = jsonObject.toJSONString();

        String urlPath = AccConstants.BASE_PATH + UPLOAD_RECORD_PATH;
        LogUtils2.debug(TAG, "upload param = " + jsonStr);
        //调用接口
        HttpManager.getInstance().post(serverUrl, accessToken, "", urlPath,
                new ResponseCallback() {
                    // Upload outcomes are only logged; nothing is retried and nothing reaches the
                    // caller.
                    @Override
                    protected void onFailure(String e) {
                        LogUtils2.debug(TAG, "uploadAssessData onFailure e: " + e);
                    }

                    @Override
                    protected void onSuccess(String response) {
                        LogUtils2.debug(TAG, "uploadAssessData onSuccess response: " + response);
                    }
                }, jsonStr);
    }
}
