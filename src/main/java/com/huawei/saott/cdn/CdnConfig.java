/*
 * Finds a proxy server for CDN speed tests. fetchProxyIp posts the carrier, private IP and device
 * id to the delay-test servers endpoint. On a success code, checkServers parses Result into a
 * ProxyServerList and walks the servers in order. It resolves each host, probes it with
 * DelayProber and hands the first one whose result is not "2000" to the ProxyIpCallback. A
 * failure, another code or no such server yields an empty string; the lookups and probes run
 * inside the HTTP success callback.
 */
package com.huawei.saott.cdn;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.huawei.saott.common.AccConstants;
import com.huawei.saott.core.HttpManager;
import com.huawei.saott.core.IpUtils;
import com.huawei.saott.core.LogUtils2;
import com.huawei.saott.core.NetworkInfo2;
import com.huawei.saott.core.ResponseCallback;
import com.huawei.saott.joint.model.ProxyServerList;
import com.huawei.saott.speedtest.DelayProber;
import com.huawei.saott.speedtest.SpeedTestManager;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class CdnConfig {
    private static final String TAG = "CdnConfig";

    public static CdnConfig getInstance() {
        return InstanceHolder.instance;
    }

    private CdnConfig() {
    }

    private static class InstanceHolder {
        private final static CdnConfig instance = new CdnConfig();
    }

    /**
     * When any argument is missing, the method returns without calling the callback, so a caller
     * waiting on it gets no answer.
     */
    public void fetchProxyIp(Context context, String serverUrl, String token, final ProxyIpCallback callback) {
        if (null == context || TextUtils.isEmpty(serverUrl) ||
                TextUtils.isEmpty(token) || null == callback) {
            return;
        }

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("carrierId", NetworkInfo2.getApn(context));
        jsonObject.put("privateip", NetworkInfo2.getPrivateIp(context));
        jsonObject.put("devId", SpeedTestManager.getDeviceId(context));
        String jsonStr = jsonObject.toJSONString();
        LogUtils2.debug(TAG, "getCdnProxyIp param = " + jsonStr);
        String urlPath = AccConstants.BASE_PATH + "/v1/delaytestservers";
        HttpManager.getInstance().post(serverUrl, token, "", urlPath, new ResponseCallback() {
            @Override
            protected void onFailure(String e) {
                LogUtils2.debug(TAG, "getCdnProxyIp onFailure e = " + e);
                callback.onResult("");
            }

            @Override
            protected void onSuccess(String response) {
                LogUtils2.debug(TAG, "getCdnProxyIp onSuccess response = " + response);
                JSONObject jsonObject = JSON.parseObject(response);
                String code = jsonObject.getString("Code");
                // Only Code "00000" goes on to probing servers; any other code reports an empty
                // result.
                if (TextUtils.equals(code, "00000")) {
                    String result = jsonObject.getString("Result");
                    checkServers(result, callback);
                } else {
                    callback.onResult("");
                }

            }
        }, jsonStr);
    }

    /**
     * Type 0 servers are skipped, type 2 is probed on its own port and any other type on 443. For
     * a list [type 0, type 2 port 8080, type 1], the second server is probed on 8080 first. The
     * flag makes sure the callback fires once, with "" if nothing qualifies.
     */
    private void checkServers(String content, ProxyIpCallback callback) {
        boolean isCallbacked = false;
        ProxyServerList deploy = JSON.parseObject(content, ProxyServerList.class);
        for (ProxyServerList.ProxyServer server : deploy.getServers()) {
            int proto = server.getType();
            if (0 == proto) continue;
            String ip = resolveHost(server.getHost());
            String res = DelayProber.probe(ip, proto == 2 ? server.getPort() : 443, "");
            if (!TextUtils.equals("2000", res)) {
                callback.onResult(ip);
                isCallbacked = true;
                break;
            }
        }
        if (!isCallbacked) callback.onResult("");
    }

    /**
     * A literal address is returned unchanged; a name is resolved by DNS and the first address is
     * used, or "" when resolution fails, which is then still probed.
     */
    private String resolveHost(String host) {
        if (!IpUtils.isIpAddress(host)) {
            try {
                InetAddress[] addrs = InetAddress.getAllByName(host);
                if ((null != addrs) && (addrs.length > 0)) {
                    host = addrs[0].getHostAddress();
                }
            } catch (UnknownHostException e) {
                host = "";
            }
        }
        return host;
    }

    /**
     * Receives a proxy address, or an empty string when none was found.
     */
    public interface ProxyIpCallback {
        void onResult(String proxyIp);
    }
}
