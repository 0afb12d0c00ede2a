/*
 * Fetches the list of available IDCs (data centers) with their delays, stores the user's default
 * IDC, and uploads a ranked IDC list through ApiFactory.getApi(). Each method builds a map from
 * stored preferences and its arguments and adds a signed "auth" entry last. It then enqueues the
 * Retrofit call, returns it, and routes the reply to a callback. Some arguments, such as isAuto,
 * position and isTLogin, are never sent. They are only handed back to the callback with the
 * result, so the caller can keep context across the async round trip.
 */
package com.lornelia.cloud.testserver;

import com.lornelia.base.components.AppInfo;
import com.lornelia.cloud.App;
import com.lornelia.cloud.R;
import com.lornelia.cloud.app.testserver.bean.SelectedIdcData;
import com.lornelia.cloud.app.testserver.bean.TestServerDelayData;
import com.lornelia.cloud.app.testserver.bean.UseableIdc;
import com.lornelia.cloud.bean.SimpleResult;
import com.lornelia.cloud.callback.SafetyCodeStateCallback;
import com.lornelia.cloud.callback.SelectedIdcCallback;
import com.lornelia.cloud.callback.TestServerDelayCallback;
import com.lornelia.cloud.mode.ApiFactory;
import com.lornelia.cloud.mode.ApiResponse;
import com.lornelia.cloud.util.SpUtils;
import com.lornelia.cloud.util.UserPrefs;
import com.lornelia.dlbaselib.util.CryptoUtil;
import com.lornelia.dlbaselib.util.SignatureUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TestServerApi {
    /**
     * 获取可用idc列表
     * @param productcode 产品code
     * @param callback 回调
     */
    public Call getTestServerList(String productcode, boolean isAuto,TestServerDelayCallback callback) {
        Map<String, String> data = new HashMap<>(4);
        // The user name comes from the "UserPhoneNum" preference, defaulting to an empty string.
        String userName = SpUtils.getValueFrom(AppInfo.getContext(), "UserPhoneNum", "");
        data.put("uname", userName);
        data.put("trunk", App.getPlaceholder());
        // "auth" below signs uname, trunk and productcode, the only entries present at that point.
        data.put("productcode", productcode);
        String encrypt = CryptoUtil.encrypt(SignatureUtils.signParams(data));
        data.put("auth", encrypt);
        Call<TestServerDelayData> call = ApiFactory.getApi().getTestServerList(data);
        call.enqueue(new Callback<TestServerDelayData>() {
            @Override
            public void onResponse(Call<TestServerDelayData> call, Response<TestServerDelayData> response) {
                if(callback == null) return;
                if(response.isSuccessful() && response.body() != null){
                    TestServerDelayData body = response.body();
                    if(body.isSuccess()){
                        // isAuto is not sent to the server; it is passed back unchanged with the
                        // result.
                        callback.onTestServerDelayData(body, isAuto);
                    } else {
                        // Every failure from this request passes true as the first onFail
                        // argument, while uploadUseableIdcList passes false.
                        callback.onFail(true, body.getMsg());
                    }
                } else {
                    // HTTP errors and empty bodies are reported with the timeout text, the same as
                    // transport failures.
                    callback.onFail(true, AppInfo.getContext().getString(R.string.net_timeOut));
                }
            }

            @Override
            public void onFailure(Call<TestServerDelayData> call, Throwable t) {
                if(callback != null){
                    callback.onFail(true, AppInfo.getContext().getString(R.string.net_timeOut));
                }
            }
        });
        return call;
    }

    /**
     * 设置用户默认机房
     * @param selectedIdcData 默认idc信息
     * @param callback 回调
     */
    public Call setSelectedIdc(SelectedIdcData selectedIdcData, int position,SafetyCodeStateCallback callback){
        Map<String, String> data = new HashMap<>(3);
        data.put("uname", SpUtils.getValueFrom(AppInfo.getContext(), "UserPhoneNum", ""));
        // The whole SelectedIdcData object is sent as one Gson JSON string under "select_idc".
        String json = new Gson().toJson(selectedIdcData);
        data.put("select_idc", json);
        data.put("auth",CryptoUtil.encrypt(SignatureUtils.signParams(data)));
        Call<SimpleResult> call = ApiFactory.getApi().setSelectedList(data);
        call.enqueue(new Callback<SimpleResult>() {
            @Override
            public void onResponse(Call<SimpleResult> call, Response<SimpleResult> response) {
                if(callback == null) return;
                if(response.isSuccessful() && response.body() != null){
                    if(response.body().isSuccess()) {
                        // position is not part of the request; it comes back as the first array
                        // element, followed by the server message. Every callback here passes -1
                        // as its first argument.
                        callback.onSafetyCodeStateMessages(-1, new String[]{position + "", response.body().getMsg()});
                    } else {
                        // Failures use onSafetyCodeStateResult with true, while success uses
                        // onSafetyCodeStateMessages, so the method called tells the outcome.
                        callback.onSafetyCodeStateResult(-1, true, response.body().getMsg());
                    }
                } else {
                    callback.onSafetyCodeStateResult(-1, true, AppInfo.getContext().getString(R.string.net_timeOut));
                }
            }

            @Override
            public void onFailure(Call<SimpleResult> call, Throwable t) {
                if (callback != null) {
                    callback.onSafetyCodeStateResult(-1, true, AppInfo.getContext().getString(R.string.net_timeOut));
                }
            }
        });
        return call;
    }

    /**
     * 存储最优idc列表到中心
     * @param productcode 产品code
     * @param useAbleIdcs 最优列表
     * @param callback 回调
     */
    public Call uploadUseableIdcList(String productcode, List<UseableIdc> useAbleIdcs, boolean shouldStartAct, boolean isTLogin, SelectedIdcCallback callback) {
        Map<String, String> data = new HashMap<>(6);
        // When the stored user type is "visitor", the name comes from "tourists_uname" and
        // "tourists" is sent as "1"; otherwise "UserPhoneNum" and "0".
        boolean isTouristsFlag = UserPrefs.getUserType().equals("visitor");
        if (isTouristsFlag) {
            data.put("uname", SpUtils.getValueFrom(AppInfo.getContext(), "tourists_uname", ""));
        } else {
            data.put("uname", SpUtils.getValueFrom(AppInfo.getContext(), "UserPhoneNum", ""));
        }
        data.put("idc_data", new Gson().toJson(useAbleIdcs));
        // shouldStartAct is sent as "is_auto" ("1" or "0") and is also passed back to the
        // callback.
        if (shouldStartAct) {
            data.put("is_auto", "1");
        } else {
            data.put("is_auto", "0");
        }
        data.put("productcode", productcode);
        data.put("tourists", isTouristsFlag ? "1" : "0");
        // The signature covers uname, idc_data, is_auto, productcode and tourists.
        data.put("auth",CryptoUtil.encrypt(SignatureUtils.signParams(data)));
        Call<ApiResponse<List<SelectedIdcData>>> call = ApiFactory.getApi().uploadUseableIdcList(data);
        call.enqueue(new Callback<ApiResponse<List<SelectedIdcData>>>() {
            @Override
            public void onResponse(Call<ApiResponse<List<SelectedIdcData>>> call, Response<ApiResponse<List<SelectedIdcData>>> response) {
                if(callback == null) return;
                if(response.isSuccessful() && response.body() != null){
                    if(response.body().isSuccess()) {
                        // Hands over the whole response body plus its message. isTLogin is not
                        // sent and only comes back here.
                        callback.onSelectedIdcData(response.body(), response.body().getMsg(),shouldStartAct,isTLogin);
                    } else {
                        callback.onFail(false, response.body().getMsg());
                    }
                }else {

                    // HTTP errors and empty bodies report the timeout text with false, matching
                    // transport failures.
                    callback.onFail(false, AppInfo.getContext().getString(R.string.net_timeOut));

                }

            }

            @Override
            public void onFailure(Call<ApiResponse<List<SelectedIdcData>>> call, Throwable t) {

                if(callback != null){
                    callback.onFail(false, AppInfo.getContext().getString(R.string.net_timeOut));
                }
            }
        });
        return call;
    }
}
