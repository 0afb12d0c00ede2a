/*
 * Reports network information. The fields of a NetworkInfoReq are flattened into a string map,
 * signed and encrypted into an auth entry, then posted asynchronously through a LogService built
 * by RetrofitClient. The enqueued callback discards both the response and any failure. The
 * returned Call is what lets a caller cancel the request.
 */
package com.lornelia.gamestream.core.api;

import com.lornelia.dlbaselib.util.SignatureUtils;
import com.lornelia.dlbaselib.util.CryptoUtil;
import com.lornelia.gamestream.core.api.listener.OnPostNetworkInfoListener;
import com.lornelia.gamestream.core.io.networkinfo.NetworkInfoReq;
import com.lornelia.gamestream.core.io.networkinfo.NetworkInfoRes;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LogApi {

    private Map<String, String> doPostNetworkInfoParams(NetworkInfoReq req) {
        Map<String, String> map = new HashMap<>();
        // Concatenating with "" turns the getters that do not return String into string values for
        // the map.
        map.put("type", req.getType() + "");
        map.put("uname", req.getUname());
        map.put("clientVersion", req.getClientVersion() + "");
        map.put("networkType", req.getNetworkType() + "");
        map.put("resolvingPower", req.getResolvingPower());
        map.put("systemVersion", req.getSystemVersion());
        map.put("serIp", req.getSerIp());
        // auth must be added last: the signature is computed over every entry already in the map,
        // so a parameter put after this line would not be covered by it.
        map.put("auth", CryptoUtil.encrypt(SignatureUtils.signParams(map)));
        return map;
    }

    public Call doPostNetworkInfo(NetworkInfoReq req, final OnPostNetworkInfoListener onRequsetListener) {
        Map<String, String> map = doPostNetworkInfoParams(req);

        // The call is enqueued rather than executed, so this method returns immediately and the
        // callbacks run later on Retrofit's callback executor.
        final Call<NetworkInfoRes> call = RetrofitClient.createPostDelayTimeService(LogService.class).doPostNotworkInfo(map);
        call.enqueue(new Callback<NetworkInfoRes>() {
            @Override
            public void onResponse(Call<NetworkInfoRes> call, Response<NetworkInfoRes> response) {

            }

            @Override
            public void onFailure(Call<NetworkInfoRes> call, Throwable t) {

            }
        });
        return call;
    }
}
