/*
 * Shows banners and products for one service code in the banner view. refresh shows the cached ads
 * and products at once, then, if online, starts two signed requests that run at the same time.
 * Each request sends the cache time for its data. Only a success with status 100 replaces what is
 * on screen and updates the cache. The loading dialog is shown by loadBanners and dismissed only
 * by the product request's callbacks.
 */
package com.lornelia.cloud.presenter;

import com.lornelia.cloud.R;
import com.lornelia.cloud.bean.AdBanner;
import com.lornelia.cloud.bean.Products;
import com.lornelia.cloud.contract.Contracts;
import com.lornelia.cloud.mode.ApiClient;
import com.lornelia.cloud.mode.ApiResponse;
import com.lornelia.cloud.mode.YunApi;
import com.lornelia.cloud.util.AppCacheStore;
import com.lornelia.cloud.util.PrefsUtil;
import com.lornelia.cloud.util.RequestSigner;
import com.lornelia.cloud.util.TextCodec;
import com.lornelia.cloud.util.UserSession;
import com.lornelia.cloud.wiget.dialog.LoadingDialog;
import com.fennevia.basemvp.BasePresenter;
import com.fennevia.util.NetworkUtil;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ServicePresenter extends BasePresenter<Contracts.BannerView> implements Contracts.BannerPresenter {

    private LoadingDialog loadingDialog;
    /**
     * Fetched once in onAttach; both load methods depend on onAttach having run first.
     */
    private YunApi apiService;
    @Override
    public void onAttach() {
        super.onAttach();
        loadingDialog = new LoadingDialog(view.getContext());
        apiService = ApiClient.getYunApi();
    }

    public void refresh(String service_code){
        // A null code returns before anything is shown or requested.
        if (service_code == null) {
            return;
        }

        // show cached data first, then refresh from the network
        view.showBanners(AppCacheStore.loadServiceAds(service_code));
        view.showBannerProducts(AppCacheStore.loadServiceProducts(service_code));
        // When offline, only the cached data stays on screen, along with a toast.
        if (!NetworkUtil.isConnected(view.getContext())) {
            view.showToast(getString(R.string.no_net));
        }else {
            loadBanners(service_code);
            loadBannersByType(service_code);
        }
    }

    @Override
    public void loadBanners(String service_code) {
        final Map<String,String> bannerParam = new HashMap<>();
        bannerParam.put("op_type","get_IndexBannerList");
        bannerParam.put("position","2");
        bannerParam.put("service_code",service_code);
        // The stored cache time for this service's ads goes with the request, so a successful
        // result can leave the ads unchanged when the status is not 100.
        bannerParam.put("last_modify_time", AppCacheStore.getCacheTime(AppCacheStore.getServiceAdKey(service_code)));
        bannerParam.put("auth", TextCodec.md5(RequestSigner.sign(bannerParam)));
        // The banner callbacks never dismiss this dialog. Closing it is left to loadBannersByType,
        // which refresh starts right after.
        loadingDialog.show();
        apiService.getAdBanner(bannerParam).enqueue(new Callback<ApiResponse<List<AdBanner>>>() {
            @Override
            public void onResponse(Call<ApiResponse<List<AdBanner>>> call, Response<ApiResponse<List<AdBanner>>> response) {
                if (response.isSuccessful() && response.body()!=null) {
                    ApiResponse<List<AdBanner>> result = response.body();
                    if (result.isSuccess()){
                        // Other success statuses change nothing, so the cached banners stay
                        // visible.
                        if (result.getStatus() == 100){
                            view.showBanners(result.getData());
                            AppCacheStore.saveServiceAds(service_code,result);
                        }
                    }else {
                        view.showToast(result.getMsg());
                    }
                } else {
                    view.showToast(getString(R.string.server_err));
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<List<AdBanner>>> call, Throwable t) {

            }
        });
    }

    @Override
    public void loadBannersByType(String service_code) {
        final Map<String,String> serviceListParam = new HashMap<>();
        serviceListParam.put("op_type","get_productsList");
        serviceListParam.put("service_code",service_code);
        serviceListParam.put("source","1");
        serviceListParam.put("device","2");
        serviceListParam.put("last_modify_time", AppCacheStore.getCacheTime(AppCacheStore.getServiceListKey(service_code)));
        // For member users the phone number is added before signing, so the signature covers it.
        if ("member".equals(UserSession.getUserType())) {
            String phone = (String) PrefsUtil.getValue(view.getContext(),"UserPhoneNum","");
            serviceListParam.put("username",phone);
        }

        serviceListParam.put("auth", TextCodec.md5(RequestSigner.sign(serviceListParam)));
        apiService.getServiceList(serviceListParam).enqueue(new Callback<ApiResponse<List<Products>>>() {
            @Override
            public void onResponse(Call<ApiResponse<List<Products>>> call, Response<ApiResponse<List<Products>>> response) {
                // The isShowing guard matters when this runs without loadBanners, where no dialog
                // was shown.
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                if (response.isSuccessful() && response.body()!=null) {
                    ApiResponse<List<Products>> result = response.body();
                    if (result.isSuccess()) {
                        // As with banners, only status 100 replaces the shown products and the
                        // cache.
                        if (result.getStatus() == 100){
                            view.showBannerProducts(result.getData());
                            AppCacheStore.saveServiceProducts(service_code,result);
                        }


                    } else {
                        view.showToast(result.getMsg());
                    }

                } else {
                    view.showToast(getString(R.string.server_err));
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<List<Products>>> call, Throwable t) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        });
    }

}
