/*
 * Requests the state of the shareReward event and reduces the reply to one boolean for the
 * listener. The parameter map is signed and encrypted, and the reply is decoded under the same key
 * name.
 */
package com.lornelia.cloud.api.home;

import com.lornelia.cloud.api.listener.OnShowPutforwardStateListener;
import com.lornelia.cloud.bean.BaseEncryptData;
import com.lornelia.cloud.mode.ApiResponse;
import com.lornelia.cloud.mode.RetrofitUtil;
import com.lornelia.cloud.util.ApiResponseUtil;
import com.lornelia.dlbaselib.util.AuthUtil;
import com.lornelia.dlbaselib.util.CryptoUtil;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 我的-api
 *
 */
public class MineTabApi {

    //查询提现按钮状态
    public Call doGetShowPutforwardState(final OnShowPutforwardStateListener listener) {
        Map<String, String> param = new HashMap<>(2);
        param.put("event", "shareReward");
        // auth is added before encryption, so it is encrypted together with the event.
        param.put("auth", CryptoUtil.MD5(AuthUtil.getAuth(param)));

        // The same key name is passed to ApiResponseUtil below to decode the reply.
        Call<BaseEncryptData> call = RetrofitUtil.createYunApi().putforwardState(CryptoUtil.encryptParams(param, "officalNetworkSecret"));
        call.enqueue(new Callback<BaseEncryptData>() {
            @Override
            public void onResponse(Call<BaseEncryptData> call, Response<BaseEncryptData> response) {
                if (listener == null) {
                    return;
                }

                // A non-2xx reply gives a null body in Retrofit, so it produces no callback; a
                // body that fails to decode produces none either.
                if (response != null && response.body() != null) {
                    ApiResponse<?> apiResponse = ApiResponseUtil.getApiResponse(response.body(), "officalNetworkSecret");
                    if (apiResponse == null)
                        return;
                    // Any decoded reply calls onSuccess, so its boolean carries the server's
                    // answer rather than whether the request worked.
                    if (apiResponse.isSuccess()) {
                        listener.onSuccess(true);
                    } else {
                        listener.onSuccess(false);
                    }
                }
            }

            // Transport failures reach no callback.
            @Override
            public void onFailure(Call<BaseEncryptData> call, Throwable t) {

            }
        });

        return call;
    }
}
