/*
 * Sends three requests through Retrofit and turns each reply into listener callbacks: ad text,
 * frequently used products and service kinds. Every method fills a string map and signs it by
 * putting an MD5 of AuthUtil.getAuth over that map under "auth". It then enqueues the call and
 * returns the Call at once. Results arrive later. HTTP errors and empty bodies become the
 * server_err string, server refusals become the reply's message, and transport failures become a
 * DLException message, or net_timeOut for service kinds. The product request picks its endpoint
 * and callbacks by user type, and the service-kinds request falls back to Cache for one status.
 */
package com.lornelia.cloud.api.home;

import android.text.TextUtils;

import com.lornelia.base.components.AppInfo;
import com.lornelia.base.io.exception.DLException;
import com.lornelia.cloud.App;
import com.lornelia.cloud.R;
import com.lornelia.cloud.api.listener.OnAdTextListener;
import com.lornelia.cloud.api.listener.OnOftenUseProductListener;
import com.lornelia.cloud.api.listener.OnServiceKindsListener;
import com.lornelia.cloud.bean.AdText;
import com.lornelia.cloud.bean.KindsData;
import com.lornelia.cloud.bean.ProductCode;
import com.lornelia.cloud.bean.Products;
import com.lornelia.cloud.mode.ApiResponse;
import com.lornelia.cloud.mode.RetrofitUtil;
import com.lornelia.cloud.util.Cache;
import com.lornelia.cloud.util.UserPrefs;
import com.lornelia.dlbaselib.util.AuthUtil;
import com.lornelia.dlbaselib.util.CryptoUtil;
import com.fennevia.util.AppLog;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 首页-api
 *
 */

public class HomeTabApi {

    public Call doGetHomeTagAdText(OnAdTextListener listener){
        Map<String, String> params = new HashMap<>(4);
        params.put("op_type", "get_textBannerList");
        // No Cache timestamp is sent here, unlike the service-kinds request; the field always goes
        // out empty.
        params.put("last_modify_time", "");
        params.put("visual_group", UserPrefs.isHaveAuthority() ? "1" : "2");
        // The signature covers the map as it stands at this point, so it must stay the last put;
        // an entry added after it would be sent but not signed.
        params.put("auth", CryptoUtil.MD5(AuthUtil.getAuth(params)));

        Call<ApiResponse<List<AdText>>> call = RetrofitUtil.createYunApi().getAdText(params);
        // The response reaches only the listener, never the return value.
        call.enqueue(new Callback<ApiResponse<List<AdText>>>() {
            @Override
            public void onResponse(Call<ApiResponse<List<AdText>>> call, Response<ApiResponse<List<AdText>>> response) {
                // A non-2xx status or a missing body reports server_err with the flag true. A null
                // listener is allowed here and is checked again below.
                if (!response.isSuccessful() || response.body() == null) {
                    if (listener != null) {
                        listener.onFail(true, AppInfo.getContext().getString(R.string.server_err));
                    }
                    return;
                }

                ApiResponse<List<AdText>> apiResponse = response.body();
                // With no listener, the parsed body is dropped.
                if (listener == null) {
                    return;
                }

                // isSuccess is the server's verdict inside a 2xx reply. A refusal passes the
                // reply's msg on, still with the flag true.
                if (apiResponse.isSuccess()) {
                    listener.onSuccess(apiResponse.getData(), apiResponse);
                } else {
                    listener.onFail(true, apiResponse.getMsg());
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<List<AdText>>> call, Throwable t) {
                // Transport and conversion errors land here. This is the only path in this method
                // that passes false; DLException turns the throwable into a message.
                if (listener != null) {
                    listener.onFail(false, DLException.getException(App.getInstance(), t).getExceptionMsg());
                }
            }
        });

        // Returned before any callback runs, so the caller holds a handle to cancel the request.
        return call;
    }

    //获取常用产品信息
    public Call doGetOftenUseProducts(String userType, String uname, String userToken, int versionCode, final OnOftenUseProductListener listener) {
        Map<String, String> params = new HashMap<>();
        // Declared raw because the two branches build calls with different response types.
        Call call;
        // Only the exact string "visitor" takes this branch. Null or any other user type, "member"
        // included, goes to the token-based request below.
        if ("visitor".equals(userType)) {
            params.put("op_type", "get_commonproList");
            params.put("source", "1");
            params.put("device", "2");
            params.put("auth", CryptoUtil.MD5(AuthUtil.getAuth(params)));
            // Visitors use the createYunApi service and get Products; the other branch uses
            // createApi and gets ProductCode entries.
            call = RetrofitUtil.createYunApi().getOfenUsedProducts(params);
            call.enqueue(new Callback<ApiResponse<List<Products>>>() {
                @Override
                public void onResponse(Call<ApiResponse<List<Products>>> call, Response<ApiResponse<List<Products>>> response) {
                    // The listener is checked before anything else here, so with no listener
                    // nothing is done.
                    if (listener == null) {
                        return;
                    }
                    if (!response.isSuccessful() || response.body() == null) {
                        listener.onFail(true, AppInfo.getContext().getString(R.string.server_err));
                        return;
                    }
                    ApiResponse<List<Products>> apiResponse = response.body();
                    if (apiResponse.isSuccess()) {
                        listener.onVisitorSuccess(apiResponse.getData());
                    } else {
                        listener.onFail(true, apiResponse.getMsg());
                    }
                }

                @Override
                public void onFailure(Call<ApiResponse<List<Products>>> call, Throwable t) {
                    if (listener != null) {
                        listener.onFail(false, DLException.getException(App.getInstance(), t).getExceptionMsg());
                    }
                }
            });

        } else {
            // Accept-Encoding travels as an ordinary map entry and so is part of the signed
            // parameters.
            params.put("Accept-Encoding", "gzip, deflate");
            params.put("uname", uname);
            params.put("token", userToken);
            params.put("mark", "1");
            params.put("view", "index");
            // Gives the decimal text of the int; for example, 35 becomes "35".
            params.put("versioncode", versionCode + "");
            params.put("auth", CryptoUtil.MD5(AuthUtil.getAuth(params)));
            call = RetrofitUtil.createApi().getOfenUsedProducts(params);
            call.enqueue(new Callback<ApiResponse<List<ProductCode>>>() {
                @Override
                public void onResponse(Call<ApiResponse<List<ProductCode>>> call, Response<ApiResponse<List<ProductCode>>> response) {
                    if (listener == null) {
                        return;
                    }
                    if (!response.isSuccessful() || response.body() == null) {
                        listener.onFail(true, AppInfo.getContext().getString(R.string.server_err));
                        return;
                    }
                    ApiResponse<List<ProductCode>> apiResponse = response.body();
                    if (apiResponse.isSuccess()) {
                        // The status is compared as text. A status of 102 becomes "102" and calls
                        // onHideLogin instead of delivering data; any other status delivers the
                        // ProductCode list.
                        String productCode = apiResponse.getStatus() + "";
                        if ("102".equals(productCode)) {
                            listener.onHideLogin();
                        } else {
                            listener.onMemberSuccess(apiResponse.getData());
                        }
                    } else {
                        // In this branch a refused request is always reported as login expiration,
                        // never through onFail with the server message.
                        listener.onLoginExpiration();
                    }
                }

                @Override
                public void onFailure(Call<ApiResponse<List<ProductCode>>> call, Throwable t) {
                    // Logged before the listener check, so it runs even when no listener is given.
                    AppLog.i("ming", "getOfenUsed Member err:" + t.getMessage());
                    if (listener != null) {
                        listener.onFail(false, DLException.getException(App.getInstance(), t).getExceptionMsg());
                    }
                }
            });
        }

        return call;
    }

    /**
     * 获取网咖分类
     */
    public Call doGetServiceKinds(String userType, String uname, final OnServiceKindsListener listener){
        Map<String, String> params = new HashMap<>();
        params.put("op_type", "get_servicesList");
        // Requests a fixed first page of size 8 with get_whole set; source and device match the
        // visitor product request.
        params.put("pagesize", "8");
        params.put("page", "0");
        params.put("source", "1");
        params.put("device", "2");
        params.put("get_whole", "1");
        // versi_type is left out entirely when App.getVersionType() is null or empty.
        if(!TextUtils.isEmpty(App.getVersionType()))
            params.put("versi_type", App.getVersionType());
        // Sends the timestamp stored under the kinds key. A 101 reply below is answered from
        // Cache.getKinds() rather than from the reply.
        params.put("last_modify_time", Cache.getTime(Cache.getKindsKey()));
        // Only "member" adds username; other user types send no account name.
        if ("member".equals(userType)) {
            params.put("username", uname);
        }
        params.put("auth", CryptoUtil.MD5(AuthUtil.getAuth(params)));

        Call<KindsData> call = RetrofitUtil.createYunApi().getServiceKinds(params);
        call.enqueue(new Callback<KindsData>() {
            @Override
            public void onResponse(Call<KindsData> call, Response<KindsData> response) {
                if (listener == null) {
                    return;
                }
                if (!response.isSuccessful() || response.body() == null) {
                    listener.onFail(true, AppInfo.getContext().getString(R.string.server_err));
                    return;
                }
                KindsData apiResponse = response.body();
                if (apiResponse.isSuccess()) {
                    // Status 100 needs non-null data. A 100 with null data fails the 101 test too
                    // and falls through to server_err.
                    if (apiResponse.getStatus() == 100 && apiResponse.getData() != null) {
                        listener.onSuccess(apiResponse.getData(), apiResponse);
                    } else if (apiResponse.getStatus() == 101) {
                        // Status 101 delivers cached kinds with a null ApiResponse. If the cache
                        // holds no data, the listener is not called at all.
                        if (Cache.getKinds() != null && Cache.getKinds().getData() != null) {
                            listener.onSuccess(Cache.getKinds().getData(), null);
                        }
                    } else {
                        listener.onFail(true, AppInfo.getContext().getString(R.string.server_err));
                    }

                } else {
                    listener.onFail(true, apiResponse.getMsg());
                }
            }

            @Override
            public void onFailure(Call<KindsData> call, Throwable t) {
                if (listener != null) {
                    // Unlike the other two methods, every transport failure reports the fixed
                    // net_timeOut text with the flag true.
                    listener.onFail(true, AppInfo.getContext().getString(R.string.net_timeOut));
                }
            }
        });

        return call;
    }

}
