/*
 * Picks a server for delay probing and reports its host and port. requestBestServer posts carrier,
 * private IP and device id to the delay-test-server endpoint. On code "00000", sortAndProbe orders
 * the returned servers by type and priority, then resolves and probes each in turn, and the first
 * whose probe result is not "2000" goes to the callback. An HTTP failure, any other code, or every
 * probe returning "2000" yields placeholderB with port 443 instead.
 */
package com.huawei.saott.joint;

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
import com.huawei.saott.joint.callback.ServerCallBack;
import com.huawei.saott.joint.model.ProxyServerList;
import com.huawei.saott.joint.model.ProxyServerList.ProxyServer;
import com.huawei.saott.speedtest.DelayProber;
import com.huawei.saott.speedtest.SpeedTestManager;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ServerSelector {
    private static final String placeholderB = "";
    private static final String logTag = "ServerConfig";
    /**
     * Probe port for every server except type 2, and the port given with the fallback result.
     */
    private static final int defaultPort = 443;

    private ServerSelector() {

    }

    private static class ServerSelectorHolder {
        private static final ServerSelector instance = new ServerSelector();

    }

    public static ServerSelector getInstance() {
        return ServerSelectorHolder.instance;
    }
    public void requestBestServer(final Context context, final String appId, final String appKey, int sdkType, final ServerCallBack callback) {
        // Invalid input returns without calling callback, so the caller gets no result at all and
        // must not wait on one.
        if (context == null || TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey) || callback == null) {
            return;
        }
        JSONObject param = new JSONObject();
        param.put("carrierId", NetworkInfo2.getCarrierId(context));//运营商ID
        param.put("privateip", NetworkInfo2.getPrivateIp(context));//当前使用网络IP
        param.put("devId", SpeedTestManager.getAndroidId(context));//设备ID
        // sdkType is included only when it is 3, the value measureDelayViaServer passes.
        if(sdkType ==3){
            param.put("sdkType", sdkType);//产品包类型
        }

        String paramStr = param.toJSONString();
        LogUtils2.debug(logTag, "getBestTestServer param = " + paramStr);
        String url = AccConstants.BASE_URL1 + "/v1/delaytestservers";
        HttpManager.getInstance().post(appId, appKey, "", url, new ResponseCallback() {
            @Override
            protected void onFailure(String e) {
                LogUtils2.debug(logTag, "getBestTestServer onFailure e = " + e);
                callback.onResult(placeholderB, defaultPort);
            }

            @Override
            protected void onSuccess(String response) {
                LogUtils2.debug(logTag, "getBestTestServer onFailure response = " + response);
                JSONObject respJson = JSON.parseObject(response);
                String code = respJson.getString("Code");
                if (TextUtils.equals(code, "00000")) {
                    String result = respJson.getString("Result");
                    sortAndProbe(result, callback);
                } else {
                    callback.onResult(placeholderB, defaultPort);
                }
            }
        }, paramStr);
    }

    private void sortAndProbe(String result, final ServerCallBack back) {
        List<ProxyServer> servers = JSON.parseObject(result, ProxyServerList.class).getServers();
        // Ranks type 2 servers first, then type 0, then type 1.
        Collections.sort(servers, new Comparator<ProxyServer>() {
            @Override
            public int compare(ProxyServer server1, ProxyServer server2) {
                int type1 = server1.getType();
                int type2 = server2.getType();
                if (type1 == 2) {
                    return type2 == 2 ? 0 : -1;
                }
                if (type1 == 0) {
                    if (type2 == 1) {
                        return -1;
                    }
                    if (type2 == 2) {
                        return 1;
                    }
                    return 0;
                }
                return type2 == 1 ? 0 : 1;
            }
        });
        // Compares only pairs of type 2 servers, by ascending priority, and treats every other
        // pair as equal; Collections.sort is stable, so equal pairs keep the order left by the
        // first pass.
        Collections.sort(servers, new Comparator<ProxyServer>() {
            @Override
            public int compare(ProxyServer server1, ProxyServer server2) {
                int type1 = server1.getType();
                int type2 = server2.getType();
                if (type1 == 2 && type2 == 2) {
                    return server1.getPriority() - server2.getPriority();
                }
                return 0;
            }
        });
        for (ProxyServer server : servers) {
            int type = server.getType();
            String host = resolveHost(server.getHost());
            // Only type 2 servers are probed on their own port; all others use 443.
            int port = type == 2 ? server.getPort() : defaultPort;
            String delay = DelayProber.probe(host, port, "");
            // A delay string equal to "2000" moves on to the next server. The first server that
            // passes ends the search, so later servers are never probed.
            if (TextUtils.equals("2000", delay)) {
                continue;
            }
            back.onResult(host, port);
            return;
        }
        back.onResult(placeholderB, 443);
    }

    /**
     * Returns an IP literal unchanged and otherwise the first address the resolver gives. A name
     * that fails with UnknownHostException comes back as the catch's fallback value, which
     * sortAndProbe still probes.
     */
    private String resolveHost(String domainName) {
        String ipString = "";
        if (!IpUtils.isIpAddress(domainName)) {
            try {
                InetAddress[] iaArray = InetAddress.getAllByName(domainName);
                if (iaArray != null && iaArray.length > 0) {
                    ipString = iaArray[0].getHostAddress();
                } else {
                    ipString = domainName;
                }
            } catch (UnknownHostException e) {
                ipString = "";
            }
        } else {
            ipString = domainName;
        }
        return ipString;
    }
}
