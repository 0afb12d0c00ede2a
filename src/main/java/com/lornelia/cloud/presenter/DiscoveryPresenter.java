/*
 * Shows the discovery list: the cached copy first, then, when online, a list fetched from the yun
 * API using the cache's last-modified time. A reply with status 100 replaces both the view and the
 * cache. A failed call or an unsuccessful reply switches the view to its empty state.
 */
package com.lornelia.cloud.presenter;

import com.lornelia.cloud.R;
import com.lornelia.cloud.bean.Found;
import com.lornelia.cloud.contract.Contracts;
import com.lornelia.cloud.mode.ApiClient;
import com.lornelia.cloud.mode.ApiResponse;
import com.lornelia.cloud.util.AppCacheStore;
import com.lornelia.cloud.util.RequestSigner;
import com.lornelia.cloud.util.TextCodec;
import com.fennevia.basemvp.BasePresenter;
import com.lornelia.cloud.log.Logger;
import com.fennevia.util.NetworkUtil;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DiscoveryPresenter extends BasePresenter<Contracts.FoundView> implements Contracts.FoundPresenter {
    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void loadFound() {
        // Cached data is shown before the network check, so offline users still see the last saved
        // list along with the no-network toast.
        view.showFound(AppCacheStore.loadFound());
        if (!NetworkUtil.isNetworkAvailable(view.getContext())) {
            view.showToast(getString(R.string.no_net));
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("op_type", "get_discoverList");
        // Sends the time AppCacheStore holds for Found_Key.
        params.put("last_modify_time", AppCacheStore.getCacheTime("Found_Key"));
        // auth is added after the other two entries, so sign receives both of them.
        params.put("auth", TextCodec.md5(RequestSigner.sign(params)));
        ApiClient.getYunApi().getFound(params).enqueue(new Callback<ApiResponse<List<Found>>>() {
            @Override
            public void onResponse(Call<ApiResponse<List<Found>>> call, Response<ApiResponse<List<Found>>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    ApiResponse<List<Found>> apiResponse = response.body();
                    if (apiResponse.isSuccess()) {
                        // A successful reply with any other status changes nothing, and the cached
                        // list stays on screen.
                        if (apiResponse.getStatus() == 100) {
                            view.showFound(apiResponse.getData());
                            // The whole response is saved, not just its data list.
                            AppCacheStore.saveFound(apiResponse);
                        }
                    } else {
                        view.showToast(apiResponse.getMsg());
                        // A reply that reports failure shows the server's message and then the
                        // empty state, replacing the cached list.
                        view.showFoundEmpty();
                    }
                } else {
                    view.showFoundEmpty();
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<List<Found>>> call, Throwable t) {
                view.showFoundEmpty();
                Logger.log("dev", "getFound err:" + t.getMessage());
            }
        });
    }
}
