/*
 * Requests product details for a product code list from YunApi and hands the outcome to a
 * callback. The form carries op_type, the code list and fixed source and device values, plus an
 * auth field signed from them. The call is enqueued, so the callback runs later on Retrofit's
 * callback executor, which is the main thread on Android. onSuccess receives the data list;
 * onError receives the server message or an empty string.
 */
package com.lornelia.cloud.mode;

import com.lornelia.cloud.bean.Products;
import com.lornelia.cloud.util.TextCodec;
import com.lornelia.cloud.util.RequestSigner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProductsFetcher {

    public interface ProductsCallback {
        void onSuccess(List<Products> products);
        void onError(String msg);
    }

    public static void fetchProducts(String productCodeList, final ProductsCallback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("op_type", "get_productsList");
        map.put("productCodeList", productCodeList);
        map.put("source", "1");
        map.put("device", "2");
        // auth has to be added last, so that sign sees the map holding the four other entries;
        // adding it earlier would sign a different set.
        map.put("auth", TextCodec.md5(RequestSigner.sign(map)));
        ApiClient.getYunApi().getProductsByCode(map).enqueue(new Callback<ApiResponse<List<Products>>>() {
            @Override
            public void onResponse(Call<ApiResponse<List<Products>>> call,
                                   Response<ApiResponse<List<Products>>> response) {
                // An HTTP error or an empty body reports an empty message, and so does a network
                // failure below, so callers cannot tell these apart by the text.
                if (!response.isSuccessful() || response.body() == null) {
                    callback.onError("");
                    return;
                }
                ApiResponse<List<Products>> res = response.body();
                if (res.isSuccess()) {
                    callback.onSuccess(res.getData());
                } else {
                    callback.onError(res.getMsg());
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<List<Products>>> call, Throwable t) {
                callback.onError("");
            }
        });
    }
}
