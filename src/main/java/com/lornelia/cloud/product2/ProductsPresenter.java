/*
 * Loads a service's product list for a ProductListView. Cached products are shown first; when the
 * device is online, a signed request fetches fresh data that replaces both the view's list and the
 * cache. showError, despite its name, builds and sends that request, and loadProducts calls it
 * only when the network is up. productsCall tracks one request at a time, and a new request or
 * onDestroy cancels it.
 */
package com.lornelia.cloud.product2;

import com.dalong.matisse.base.BasePresenter;
import com.fennevia.util.NetworkUtil;
import com.lornelia.cloud.R;
import com.lornelia.cloud.bean.Products;
import com.lornelia.cloud.mode.ApiFactory;
import com.lornelia.cloud.mode.ApiResponse;
import com.lornelia.cloud.product.ProductContract;
import com.lornelia.cloud.util.AppCache;
import com.lornelia.cloud.util.SpUtils;
import com.lornelia.cloud.util.UserPrefs;
import com.lornelia.dlbaselib.util.CryptoUtil;
import com.lornelia.dlbaselib.util.SignatureUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProductsPresenter extends BasePresenter<ProductContract.ProductListView> implements ProductContract.ProductDetailView {

    /**
     * Holds the most recent request; it is null until the first online load.
     */
    private Call<ApiResponse<List<Products>>> productsCall;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    public void loadProducts(String serviceCode) {
        if (serviceCode == null) {
            return;
        }

        // Show cached products first, then refresh from the server when online
        List<Products> serviceProducts = AppCache.getServiceProducts(serviceCode);
        view.showProducts(serviceProducts);

        if (!NetworkUtil.isNetworkConnected(view.getContext())) {
            // When offline with a cache, the cached list already shown stays on screen; the
            // no-network view appears only when nothing is cached.
            if (serviceProducts == null) {
                view.showNoNetView();

            }
            return;
        }
        showError(serviceCode);
    }

    @Override
    public void showError(final String serviceCode) {
        Map<String, String> map = new HashMap<>();
        map.put("op_type", "get_productsList");
        map.put("service_code", serviceCode);
        map.put("source", "1");
        map.put("device", "2");
        map.put("get_whole", "1");
        map.put("last_modify_time", AppCache.getLastModifyTime(AppCache.getServiceListKey(serviceCode)));

        if ("member".equals(UserPrefs.getUserType())) {
            map.put("username", SpUtils.getValueFrom(view.getContext(), "UserPhoneNum", ""));
        }

        // auth is computed from the map as filled so far, which is why it is put last.
        map.put("auth", CryptoUtil.encrypt(SignatureUtils.signParams(map)));
        if (productsCall != null) {
            productsCall.cancel(); // this load replaces it: onDestroy cancels only the last call
        }
        productsCall = ApiFactory.getYunApi().getServiceList(map);
        productsCall.enqueue(new Callback<ApiResponse<List<Products>>>() {
            @Override
            public void onResponse(Call<ApiResponse<List<Products>>> call, Response<ApiResponse<List<Products>>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    ApiResponse<List<Products>> apiResponse = response.body();
                    // A failed API result shows the server's message. A successful one updates the
                    // list and the cache only when status is 100; any other status changes
                    // nothing.
                    if (!apiResponse.isSuccess()) {
                        view.showToast(apiResponse.getMsg());
                    } else {
                        if (apiResponse.getStatus() == 100) {
                            view.showProducts(apiResponse.getData());
                            AppCache.saveServiceProducts(serviceCode, apiResponse);
                        }
                    }

                } else {
                    // HTTP errors and empty bodies both get the generic server error toast.
                    view.showToast(getString(R.string.server_err));
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<List<Products>>> call, Throwable t) {
                // Cancellation comes from a newer load or from onDestroy, so the user is not told
                // about it.
                if (call.isCanceled()) {
                    return;
                }
                view.showToast(getString(R.string.server_err));
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (productsCall != null) {
            productsCall.cancel();
        }
    }

}
