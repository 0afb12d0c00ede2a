/*
 * Sends the requests for the test-server flow: fetching the server list with delay data, saving
 * the selected data centre, and uploading the list of usable data centres. Each method fills a
 * map, adds an auth entry last as the MD5 of AuthUtil.getAuth over that map, enqueues the Retrofit
 * call and returns it. Caller values such as isAuto, position and needRefreshList come back
 * unchanged in the listener callbacks; position and needRefreshList are never sent to the server.
 * Non-2xx responses, empty bodies and transport failures all produce the net_timeOut text.
 */
package com.lornelia.cloud.api.testserver;

import com.lornelia.base.components.AppInfo;
import com.lornelia.cloud.App;
import com.lornelia.cloud.R;
import com.lornelia.cloud.api.listener.OnGetTestServerListListener;
import com.lornelia.cloud.api.listener.OnSimpleListener;
import com.lornelia.cloud.api.listener.OnUploadUseableListener;
import com.lornelia.cloud.app.testserver.bean.SelectedIdcData;
import com.lornelia.cloud.app.testserver.bean.TestServerDelayData;
import com.lornelia.cloud.app.testserver.bean.UseableIdc;
import com.lornelia.cloud.bean.SimpleResult;
import com.lornelia.cloud.mode.ApiResponse;
import com.lornelia.cloud.mode.RetrofitUtil;
import com.lornelia.cloud.util.SpUtils;
import com.lornelia.cloud.util.UserPrefs;
import com.lornelia.dlbaselib.util.AuthUtil;
import com.lornelia.dlbaselib.util.CryptoUtil;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TestServerApi {
    public Call doGetTestServerList(String productcode, boolean isAuto, final OnGetTestServerListListener listListener) {
        Map<String, String> params = new HashMap<>(4);
        params.put("uname", SpUtils.get(AppInfo.getContext(), "UserPhoneNum", ""));
        // trunk comes from App.getVersionType; isAuto is not sent here and is only returned with
        // the result.
        params.put("trunk", App.getVersionType());
        params.put("productcode", productcode);
        params.put("auth", CryptoUtil.MD5(AuthUtil.getAuth(params)));
        Call<TestServerDelayData> call = RetrofitUtil.createApi().getTestServerList(params);
        call.enqueue(new Callback<TestServerDelayData>() {
            @Override
            public void onResponse(Call<TestServerDelayData> call, Response<TestServerDelayData> response) {
                if (listListener == null) {
                    return;
                }
                if (response.isSuccessful() && response.body() != null) {
                    TestServerDelayData testServerDelayData = response.body();
                    if (testServerDelayData.isSuccess()) {
                        listListener.onSuccess(testServerDelayData, isAuto);
                    } else {
                        // The first onFail argument is true on every failure path of this request,
                        // while the upload request passes false.
                        listListener.onFail(true, testServerDelayData.getMsg());
                    }
                } else {
                    // A non-2xx status and an empty body are both reported with net_timeOut, the
                    // same text as a transport failure.
                    listListener.onFail(true, AppInfo.getContext().getString(R.string.net_timeOut));
                }
            }

            @Override
            public void onFailure(Call<TestServerDelayData> call, Throwable t) {
                if (listListener != null) {
                    listListener.onFail(true, AppInfo.getContext().getString(R.string.net_timeOut));
                }
            }
        });
        return call;
    }

    public Call doSetSelectedIdc(final SelectedIdcData data, final int position, final OnSimpleListener listener) {
        Map<String, String> params = new HashMap<>(3);
        params.put("uname", SpUtils.get(AppInfo.getContext(), "UserPhoneNum", ""));
        // select_idc carries the whole SelectedIdcData object serialized to JSON by Gson.
        params.put("select_idc", new Gson().toJson(data));
        params.put("auth", CryptoUtil.MD5(AuthUtil.getAuth(params)));
        Call<SimpleResult> call = RetrofitUtil.createApi().setSelectedList(params);
        call.enqueue(new Callback<SimpleResult>() {
            @Override
            public void onResponse(Call<SimpleResult> call, Response<SimpleResult> response) {
                if (listener == null) {
                    return;
                }
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().isSuccess()) {
                        // position is only echoed back as text, e.g. position 3 arrives as "3";
                        // the leading -1 is passed on every outcome of this call.
                        listener.onSuccess(-1, position + "", response.body().getMsg());
                    } else {
                        listener.onFail(-1, true, response.body().getMsg());
                    }
                } else {
                    listener.onFail(-1, true, AppInfo.getContext().getString(R.string.net_timeOut));
                }
            }

            @Override
            public void onFailure(Call<SimpleResult> call, Throwable t) {
                if (listener != null) {
                    listener.onFail(-1, true, AppInfo.getContext().getString(R.string.net_timeOut));
                }
            }
        });
        return call;
    }

    public Call doUploadUseableIdcList(String productcode, List<UseableIdc> useableIdcList, boolean isAuto, final boolean needRefreshList, final OnUploadUseableListener listener) {
        Map<String, String> params = new HashMap<>(6);
        // Visitors are identified by the user type "visitor"; they send the stored tourists_uname
        // and tourists=1, while other users send UserPhoneNum and tourists=0.
        boolean isVisitor = UserPrefs.getUserType().equals("visitor");
        if (isVisitor) {
            params.put("uname", SpUtils.get(AppInfo.getContext(), "tourists_uname", ""));
        } else {
            params.put("uname", SpUtils.get(AppInfo.getContext(), "UserPhoneNum", ""));
        }
        // idc_data is the usable list as a Gson JSON array, so an empty list is sent as [].
        params.put("idc_data", new Gson().toJson(useableIdcList));
        // isAuto is both sent as is_auto ("1" or "0") and echoed back in onSuccess.
        if (isAuto) {
            params.put("is_auto", "1");
        } else {
            params.put("is_auto", "0");
        }
        params.put("productcode", productcode);
        params.put("tourists", isVisitor ? "1" : "0");
        // Put last so the signature covers every field above.
        params.put("auth", CryptoUtil.MD5(AuthUtil.getAuth(params)));
        Call<ApiResponse<List<SelectedIdcData>>> call = RetrofitUtil.createApi().uploadUseableIdcList(params);
        call.enqueue(new Callback<ApiResponse<List<SelectedIdcData>>>() {
            @Override
            public void onResponse(Call<ApiResponse<List<SelectedIdcData>>> call, Response<ApiResponse<List<SelectedIdcData>>> response) {
                if (listener == null) {
                    return;
                }
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().isSuccess()) {
                        // The whole ApiResponse is passed on, not just its data list, together
                        // with its msg and the two caller flags.
                        listener.onSuccess(response.body(), response.body().getMsg(), isAuto, needRefreshList);
                    } else {
                        // Failures here report false as the first argument, unlike the server-list
                        // request.
                        listener.onFail(false, response.body().getMsg());
                    }

                } else {
                    listener.onFail(false, AppInfo.getContext().getString(R.string.net_timeOut));
                }

            }

            @Override
            public void onFailure(Call<ApiResponse<List<SelectedIdcData>>> call, Throwable t) {
                if (listener != null) {
                    listener.onFail(false, AppInfo.getContext().getString(R.string.net_timeOut));
                }
            }
        });
        return call;
    }
}
