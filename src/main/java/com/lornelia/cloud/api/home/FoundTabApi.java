/*
 * Requests the discover list using fixed query values plus the time cached under Found_Key, then
 * reports the parsed list to the listener. The request is signed with an MD5 digest over all the
 * other parameters, and the Call is returned so the caller can cancel it.
 */
package com.lornelia.cloud.api.home;

import com.lornelia.base.io.exception.DLException;
import com.lornelia.cloud.App;
import com.lornelia.cloud.api.listener.OnFoundListListener;
import com.lornelia.cloud.bean.Found;
import com.lornelia.cloud.mode.ApiResponse;
import com.lornelia.cloud.mode.RetrofitUtil;
import com.lornelia.cloud.util.Cache;
import com.lornelia.dlbaselib.util.AuthUtil;
import com.lornelia.dlbaselib.util.CryptoUtil;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FoundTabApi {

    public Call doGetFoundData(final OnFoundListListener listener) {
        Map<String, String> params = new HashMap<>(5);
        params.put("op_type", "get_discoverList");
        params.put("video_listType", "1");
        params.put("mark", "21");
        // Cache.getTime supplies the value stored under Found_Key. This method only reads that
        // value and never writes it back.
        params.put("last_modify_time", Cache.getTime("Found_Key"));
        params.put("auth", CryptoUtil.MD5(AuthUtil.getAuth(params)));

        Call<ApiResponse<List<Found>>> call = RetrofitUtil.createYunApi().getFound(params);
        call.enqueue(new Callback<ApiResponse<List<Found>>>() {
            @Override
            public void onResponse(Call<ApiResponse<List<Found>>> call,
                    Response<ApiResponse<List<Found>>> response) {
                if (listener == null) {
                    return;
                }
                if (!response.isSuccessful() || response.body() == null) {
                    // The first flag is false for transport or empty-body failures and true when
                    // the server's success flag is false. The second flag is true on every failure
                    // path.
                    listener.onFail(false, true, "");
                    return;
                }
                ApiResponse<List<Found>> apiResponse = response.body();
                if (!apiResponse.isSuccess()) {
                    listener.onFail(true, true, apiResponse.getMsg());
                    return;
                }
                // Only status 100 is passed on to the listener
                if (apiResponse.getStatus() != 100) {
                    // A successful reply with any other status ends here without calling either
                    // callback, so the listener hears nothing at all.
                    return;
                }
                listener.onSuccess(apiResponse.getData(), apiResponse);
            }

            @Override
            public void onFailure(Call<ApiResponse<List<Found>>> call, Throwable t) {
                if (listener == null) {
                    return;
                }
                // The Throwable is turned into a DLException to obtain a readable message, unlike
                // the response path, which sends an empty string.
                DLException exception = DLException.getException(App.getInstance(), t);
                listener.onFail(false, true, exception.getExceptionMsg());
            }
        });
        return call;
    }
}
