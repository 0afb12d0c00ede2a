/*
 * Fills the service list screen for one service code. requestServiceList sets the title from the
 * stored kinds, shows any cached products at once, then asks the server. A good answer replaces
 * the list, refreshes the cache and only then loads the banners. The cached list decides the
 * failure path: with it the screen keeps showing those products, and without it the error page
 * shows.
 */
package com.lornelia.cloud.presenter;

import com.fennevia.basemvp.BasePresenter;
import com.lornelia.cloud.R;
import com.lornelia.cloud.bean.BannerInfo;
import com.lornelia.cloud.bean.KindsData;
import com.lornelia.cloud.bean.Products;
import com.lornelia.cloud.bean.ServiceType;
import com.lornelia.cloud.contract.HomeContract;
import com.lornelia.cloud.mode.ApiResponse;
import com.lornelia.cloud.mode.BannerInfoApi;
import com.lornelia.cloud.mode.RetrofitUtil;
import com.lornelia.cloud.mode.listener.CommonCallback;
import com.lornelia.cloud.util.AppCacheStore;
import com.lornelia.cloud.util.Cache;
import com.lornelia.cloud.util.SpUtils;
import com.lornelia.cloud.util.UserPrefs;
import com.lornelia.dlbaselib.util.AuthUtil;
import com.lornelia.dlbaselib.util.CryptoUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 服务列表: the products of one service (kind), shown from the cache first and then from the
 * server, its name as the title (from the cached kinds), and the service page's banners.
 */
public class ServiceListPresenter extends BasePresenter<HomeContract.ServiceListView> {

    public void requestServiceList(final String serviceCode) {
        showTitle(serviceCode);
        List<Products> cached = Cache.getServiceList(serviceCode);
        if (cached != null) {
            view.showProducts(cached);
        }
        Map<String, String> params = new HashMap<>();
        params.put("op_type", "get_productsList");
        params.put("service_code", serviceCode);
        params.put("source", "1");
        params.put("device", "2");
        params.put("get_whole", "1");
        // Only a "member" sends its phone number as username; any other user type, or none,
        // requests the list without it.
        if ("member".equals(UserPrefs.getUserType())) {
            params.put("username", SpUtils.get(view.getContext(), "UserPhoneNum", ""));
        }
        // auth is built from the map as filled so far, so it must stay the last entry.
        params.put("auth", CryptoUtil.MD5(AuthUtil.getAuth(params)));
        RetrofitUtil.createYunApi().getServiceList(params).enqueue(new Callback<ApiResponse<List<Products>>>() {
            @Override
            public void onResponse(Call<ApiResponse<List<Products>>> call, Response<ApiResponse<List<Products>>> response) {
                if (view == null) return;
                ApiResponse<List<Products>> body = response.body();
                if (response.isSuccessful() && body != null && body.isSuccess()) {
                    view.showProducts(body.getData());
                    // The whole response, not just its data, is handed to the cache under this
                    // service code.
                    Cache.putServiceList(serviceCode, body);
                    // Banners are requested only after a successful list, so a failed list never
                    // loads them.
                    requestBanners(serviceCode);
                } else {
                    // A body with success false shows its own msg, and no body at all shows the
                    // generic server error.
                    view.showToast(body != null ? body.getMsg() : getString(R.string.server_err));
                    if (cached == null) {
                        view.showErrorPage();
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<List<Products>>> call, Throwable t) {
                // A network failure shows no toast, and with a cached list on screen it changes
                // nothing.
                if (view != null && cached == null) {
                    view.showErrorPage();
                }
            }
        });
    }

    /** The service's name from the kinds the home stored; the title stays as it is for an unknown code. */
    private void showTitle(String serviceCode) {
        KindsData kinds = AppCacheStore.loadKinds();
        if (kinds == null || kinds.getData() == null) return;
        for (ServiceType type : kinds.getData()) {
            // The first kind whose service_code equals the code sets the title; a null code never
            // matches, so the title stays unchanged.
            if (serviceCode != null && serviceCode.equals(type.getService_code())) {
                view.showTitle(type.getService_name());
                return;
            }
        }
    }

    private void requestBanners(String serviceCode) {
        BannerInfoApi.getBannerInfo(BannerInfoApi.POSITION_SERVICE, BannerInfoApi.AD_TYPE_ACTIVITY, serviceCode, new CommonCallback() {
            // The Object form of onSuccess does nothing; results reach the screen only through the
            // List form below.
            @Override
            public void onSuccess(Object result) {
            }

            @Override
            @SuppressWarnings("unchecked")
            public void onSuccess(List result) {
                if (view != null) {
                    view.showBanners(new ArrayList<BannerInfo.BannerInfoDetial>(result));
                }
            }

            @Override
            public void onFail(String result) {
                if (view != null) {
                    // A failed banner call passes null, which the view receives instead of an
                    // empty list.
                    view.showBanners(null);
                }
            }
        });
    }
}
