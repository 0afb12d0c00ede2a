/*
 * Supplies the queue wait screen with a recommended video list and opens the charge page.
 * getRecommendList shows any cached list, then, when online, requests the discover list, shows it
 * and caches it. The request is kept in a field so onDestroy can cancel it.
 */
package com.lornelia.cloud.presenter;

import com.lornelia.cloud.R;
import com.lornelia.cloud.activity.WebViewActivity;
import com.lornelia.cloud.bean.Found;
import com.lornelia.cloud.contract.HomeContract;
import com.lornelia.cloud.mode.ApiClient;
import com.lornelia.cloud.mode.ApiResponse;
import com.lornelia.cloud.util.AppConfig;
import com.lornelia.cloud.util.Cache;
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
 * 排队页面: the videos recommended while waiting (the discover list, cached for the next wait) and
 * the charge page.
 */
public class WaitPresenter extends BasePresenter<HomeContract.WaitView> {

    private Call<ApiResponse<List<Found>>> recommendCall;

    /**
     * Shows the cached list first, then the server's list when online. A failed request leaves the
     * cached list (or none) on screen.
     */
    public void getRecommendList() {
        List<Found> cached = Cache.getWaitActVideoList();
        if (cached != null) {
            view.showRecommendList(cached);
        }
        // Offline, only the cached list (or nothing) is shown and no request is made.
        if (!NetworkUtil.isNetworkAvailable(view.getContext())) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("op_type", "get_discoverList");
        // The auth value is built from the map as filled here, so it must remain the last entry.
        params.put("auth", TextCodec.md5(RequestSigner.sign(params)));
        recommendCall = ApiClient.getYunApi().getFound(params);
        recommendCall.enqueue(new Callback<ApiResponse<List<Found>>>() {
            @Override
            public void onResponse(Call<ApiResponse<List<Found>>> call, Response<ApiResponse<List<Found>>> response) {
                if (view == null) {
                    return;
                }
                // The list is replaced only when the body reports success and its status is also
                // 100; any other answer leaves the screen unchanged.
                if (response.isSuccessful() && response.body() != null && response.body().isSuccess()
                        && response.body().getStatus() == 100) {
                    view.showRecommendList(response.body().getData());
                    // The whole response is stored, not just its data.
                    Cache.putWaitActVideoList(response.body());
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<List<Found>>> call, Throwable t) {
            }
        });
    }

    public void goCharge() {
        // Opens the charge page in the in-app web view, titled with the charge string.
        WebViewActivity.start(view.getContext(), getString(R.string.charge), AppConfig.chargeUrl);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (recommendCall != null) {
            recommendCall.cancel();
        }
    }
}
