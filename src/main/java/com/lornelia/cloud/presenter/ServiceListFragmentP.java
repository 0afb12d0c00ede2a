/*
 * Loads a product list for a service code into the fragment's view, showing the cached list at
 * once and then refreshing it from the network when a connection is available. getServiceListData
 * chooses between the cached and network paths. getServiceList builds a signed parameter map and
 * enqueues the YunApi call; on a status-100 success it both updates the view and replaces the
 * cache. The pending call is kept in a field so onDestroy can cancel it.
 */
package com.lornelia.cloud.presenter;

import com.lornelia.cloud.R;
import com.lornelia.cloud.bean.Products;
import com.lornelia.cloud.iview.Contract;
import com.lornelia.cloud.mode.ApiResponse;
import com.lornelia.cloud.mode.RetrofitUtil;
import com.lornelia.cloud.util.Cache;
import com.lornelia.cloud.util.SpUtils;
import com.lornelia.cloud.util.UserPrefs;
import com.lornelia.dlbaselib.util.AuthUtil;
import com.lornelia.dlbaselib.util.CryptoUtil;
import com.fennevia.basemvp.BasePresenter;
import com.fennevia.util.NetworkUtil;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ServiceListFragmentP extends BasePresenter<Contract.IServiceListFragmentView> implements Contract.IServiceListFragmentP {


    /**
     * Only the most recent request is kept: each getServiceList call replaces it, so onDestroy
     * cancels just that one.
     */
    private Call<ApiResponse<List<Products>>> getServiceListCall;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    public void getServiceListData(final String serviceCode) {
        if (null == serviceCode) {
            return;
        }
        List<Products> serviceList = Cache.getServiceList(serviceCode);
        // The view gets the cached list even when it is null, before any network check is made.
        mView.setServiceListData(serviceList);
        if (!NetworkUtil.isNetAvailable(mView.getContext())) {
            // Offline with nothing cached shows the no-network view; offline with a cached list
            // leaves that list on screen.
            if (serviceList == null) {
                mView.showNoNetView();
            }
        } else {
            getServiceList(serviceCode);
        }
    }

    @Override
    public void getServiceList(final String serviceCode) {
        Map<String, String> params = new HashMap<>();
        params.put("op_type", "get_productsList");
        params.put("service_code", serviceCode);
        params.put("source", "1");
        params.put("device", "2");
        params.put("get_whole", "1");
        // Sends the time stored under this service's cache key, so the server can tell how current
        // the cached list is.
        params.put("last_modify_time", Cache.getTime(Cache.getServiceListCacheKey(serviceCode)));
        if ("member".equals(UserPrefs.getUserType())) {
            params.put("username", SpUtils.get(mView.getContext(), "UserPhoneNum", ""));
        }
        // Must be added last: the auth value is an MD5 of AuthUtil.getAuth over the entries
        // already in the map, so entries added afterward would not be part of it.
        params.put("auth", CryptoUtil.MD5(AuthUtil.getAuth(params)));
        getServiceListCall = RetrofitUtil.createYunApi().getServiceList(params);
        getServiceListCall.enqueue(new Callback<ApiResponse<List<Products>>>() {
            @Override
            public void onResponse(Call<ApiResponse<List<Products>>> call, Response<ApiResponse<List<Products>>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    ApiResponse<List<Products>> body = response.body();
                    if (body.isSuccess()) {
                        // Successful bodies with any other status change neither the view nor the
                        // cache, and show no message.
                        if (body.getStatus() == 100) {
                            mView.setServiceListData(body.getData());
                            Cache.putServiceList(serviceCode, body);
                        }
                    } else {
                        mView.showToast(body.getMsg());
                    }
                } else {
                    mView.showToast(getString(R.string.server_err));
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<List<Products>>> call, Throwable t) {
                // A cancellation from onDestroy is ignored. Otherwise the no-network view appears
                // only when no cached list exists for this code.
                if (!call.isCanceled() && Cache.getServiceList(serviceCode) == null) {
                    mView.showNoNetView();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A cancelled Retrofit call is reported through onFailure with isCanceled() true, which
        // the check there skips.
        if (getServiceListCall != null) {
            getServiceListCall.cancel();
        }
    }
}
