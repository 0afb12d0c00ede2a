/*
 * Fetches AccConfig from the server, caches it in a singleton, and hands every caller a config
 * through ConfigCallback. A call within update_duration seconds of the last successful fetch
 * returns the cached object; otherwise a JSON body with app, service, carrier and private-IP data
 * is posted to AccConstants.baseUrl plus CONFIG_PATH. A "00000" reply is parsed and cached, and
 * its dpuServer may replace and persist the base URL; any other reply, a JSON error or a request
 * failure yields a fresh default that is not cached. DetailReportUtils item 12 records "2" for a
 * cache hit, "1" for a parsed config and "3" for a default.
 */
package com.huawei.saott.common;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.huawei.saott.core.DetailReportUtils;
import com.huawei.saott.core.LogUtils2;
import com.huawei.saott.core.NetworkInfo2;
import com.huawei.saott.core.HttpManager;
import com.huawei.saott.core.PrefsUtil;
import com.huawei.saott.core.ResponseCallback;

/**
 * 获取配置参数信息
 */
public class AccConfigLoader {

    /**
     * Created on the first getInstance() call and reused afterwards.
     */
    private static AccConfigLoader instance;


    //   远程配置信息
    private AccConfig config;

    // 上次更新时间
    private static long lastUpdateTime;


    /**
     * Appended to AccConstants.baseUrl at call time, so a base URL replaced from dpuServer takes
     * effect on the next fetch.
     */
    private final static String CONFIG_PATH = "/eturbo/snac/v1/getEturboConfig";

    public static AccConfigLoader getInstance() {
        if (instance == null) {
            instance = new AccConfigLoader();
        }
        return instance;
    }

    // 加载配置
    public void fetchConfig(final Context context,
                            final String appId, final int unid,
                            final String version, final String sign,
                            final ConfigCallback callback) {
        // 更新间隔期内，且有参数，即直接返回已有的参数
        if (config != null && (System.currentTimeMillis() - lastUpdateTime) < (config.update_duration * 1000)) {
            // Example: with update_duration 1800 the window is 1,800,000 ms, so a config fetched
            // 10 minutes earlier is returned here without a request.
            DetailReportUtils.getInstance().addItem(12,System.currentTimeMillis(),"2",null,null);
            callback.onConfigReceived(config);
            LogUtils2.debug("AccConfig", "get the repeat config");
            return;
        }
        String Requestbody = getRequestbody(context, appId, unid);
        HttpManager.getInstance().post(version, sign, "", AccConstants.baseUrl + CONFIG_PATH, new ResponseCallback() {

            @Override
            protected void onSuccess(String body) {
                try {
                    LogUtils2.debug("AccConfig", body);
                    JSONObject jsonObject = JSON.parseObject(body);
                    // A null parse result or any code other than "00000" falls to the default
                    // branch.
                    if (jsonObject != null && "00000".equals(jsonObject.getString("Code"))) {
                        String result = jsonObject.getString("Result");
                        // The field is overwritten before the null check, so an empty Result
                        // caches a default AccConfig and still sets lastUpdateTime, suppressing
                        // refetches for the default 1800 seconds.
                        config = JSON.parseObject(result, AccConfig.class);
                        if (config==null){
                            config = new AccConfig();
                            DetailReportUtils.getInstance().addItem(12, System.currentTimeMillis(), "3", null, null);
                        } else {
                            DetailReportUtils.getInstance().addItem(12, System.currentTimeMillis(), "1", null, null);
                        }
                        LogUtils2.debug("AccConfig", "get the server config");
                        lastUpdateTime = System.currentTimeMillis();
                        String baseurl = config.dpuServer;
                        // The preference defaults to true when unset, so dpuServer is applied
                        // unless it has been turned off explicitly.
                        boolean isConfigDpu = PrefsUtil.getBoolean(context, "config", "isConfigDpu", true);
                        if (isConfigDpu && !TextUtils.isEmpty(baseurl) && baseurl.startsWith("https://")) {
                            PrefsUtil.putString(context, "config", "baseurl", baseurl);
                            AccConstants.baseUrl = baseurl;
                        }
                        callback.onConfigReceived(config);
                    } else {
                        // Neither config nor lastUpdateTime changes here, so the next call fetches
                        // again.
                        LogUtils2.debug("AccConfig", "get the default config");
                        DetailReportUtils.getInstance().addItem(12, System.currentTimeMillis(), "3", null, null);
                        callback.onConfigReceived(new AccConfig());
                    }
                } catch (JSONException e) {
                    // Covers malformed bodies from either parse step; the caller still gets a
                    // default config.
                    DetailReportUtils.getInstance().addItem(12, System.currentTimeMillis(), "3", null, null);
                    callback.onConfigReceived(new AccConfig());
                }
            }
            @Override
            protected void onFailure(String msg) {
                LogUtils2.debug("AccConfig", "get the default config");
                DetailReportUtils.getInstance().addItem(12,System.currentTimeMillis(),"3",null,null);
                callback.onConfigReceived(new AccConfig());
            }
        }, Requestbody);
    }

    /**
     * Callers subclass this to receive the result; it is called exactly once per fetchConfig call,
     * with the cached, parsed or default config.
     */
    public abstract static class ConfigCallback {
        protected abstract void onConfigReceived(AccConfig config);
    }

    /**
     * serviceId carries the unid argument; carrierId and privateip are read from NetworkInfo2 for
     * the current network.
     */
    private String getRequestbody(Context context, String appId, int unid) {
        JSONObject body = new JSONObject();
        body.put("appId", appId);
        body.put("serviceId", unid);
        body.put("carrierId", NetworkInfo2.getCarrierId(context));
        body.put("privateip", NetworkInfo2.getPrivateIp(context));
        LogUtils2.debug("config", body.toJSONString());
        String requestBody = body.toJSONString();
        return requestBody;
    }
}
