package com.lornelia.cloud.presenter;

import com.lornelia.cloud.R;
import com.lornelia.cloud.bean.Found;
import com.lornelia.cloud.contract.HomeContract;
import com.lornelia.cloud.mode.ApiClient;
import com.lornelia.cloud.mode.ApiResponse;
import com.lornelia.cloud.mode.BannerInfoApi;
import com.lornelia.cloud.mode.listener.CommonCallbackAdapter;
import com.lornelia.cloud.util.AppCacheStore;
import com.lornelia.cloud.util.RequestSigner;
import com.lornelia.cloud.util.TextCodec;
import com.fennevia.basemvp.BasePresenter;
import com.fennevia.util.NetworkUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The found tab of the older home screen (FoundFragment): the found list (the cached one first,
 * as DiscoveryPresenter shows it), the tab's banners ("find" ads of type 1) and its floating
 * suspend ad ("find" ads of type 2). Without a network only the cached list is shown, or the error
 * page when there is none.
 */
public class FoundPresenter extends BasePresenter<HomeContract.FoundView> {

    public void loadData() {
        List<Found> cached = AppCacheStore.loadFound();
        view.showFound(cached);
        if (!NetworkUtil.isNetworkAvailable(view.getContext())) {
            view.showToast(getString(R.string.no_net));
            view.finishRefresh();
            if (cached == null) {
                view.showErrorPage();
            }
            return;
        }
        loadFound();
        BannerInfoApi.getBannerInfo("find", "1", "", new CommonCallbackAdapter() {
            @Override
            public void onSuccess(List result) {
                view.showBanners(result);
            }
        });
        BannerInfoApi.getBannerInfo("find", "2", "", new CommonCallbackAdapter() {
            @Override
            public void onSuccess(List result) {
                view.showSuspend(result);
            }
        });
    }

    private void loadFound() {
        Map<String, String> params = new HashMap<>();
        params.put("op_type", "get_discoverList");
        params.put("last_modify_time", AppCacheStore.getCacheTime("Found_Key"));
        params.put("auth", TextCodec.md5(RequestSigner.sign(params)));
        ApiClient.getYunApi().getFound(params).enqueue(new Callback<ApiResponse<List<Found>>>() {
            @Override
            public void onResponse(Call<ApiResponse<List<Found>>> call, Response<ApiResponse<List<Found>>> response) {
                view.finishRefresh();
                if (response.isSuccessful() && response.body() != null && response.body().isSuccess()) {
                    // 100: the list changed since last_modify_time; otherwise the cached one stands.
                    if (response.body().getStatus() == 100) {
                        view.showFound(response.body().getData());
                        AppCacheStore.saveFound(response.body());
                    }
                } else if (AppCacheStore.loadFound() == null) {
                    view.showErrorPage();
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<List<Found>>> call, Throwable t) {
                view.finishRefresh();
                if (AppCacheStore.loadFound() == null) {
                    view.showErrorPage();
                }
            }
        });
    }
}
