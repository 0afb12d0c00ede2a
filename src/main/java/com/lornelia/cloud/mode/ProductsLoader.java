/*
 * Asks the Yun API for product details matching a product-code string and delivers the result to a
 * callback. Fixed query fields and the codes are signed into "auth" before sending. Success passes
 * the server's list on, a business failure passes the server message, and HTTP or network failures
 * report an empty message.
 */
package com.lornelia.cloud.mode;

import com.lornelia.cloud.bean.Products;
import com.lornelia.dlbaselib.util.CryptoUtil;
import com.lornelia.dlbaselib.util.SignatureUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 产品信息加载器。
 */
public class ProductsLoader {

    /**
     * 产品列表加载回调
     */
    public interface ProductsCallback {
        /**
         * Receives the server data unchanged; no null check is made before the call.
         */
        void onSuccess(List<Products> productsList);
        /**
         * The message is empty for HTTP, empty-body or network failures and holds the server text
         * otherwise.
         */
        void onError(String message);
    }

    /**
     * 按商品编码列表查询产品信息
     *
     * @param productCode 商品编码字符串
     * @param callback    结果回调
     */
    public static void loadProducts(String productCode, ProductsCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("op_type", "get_productsList");
        params.put("productCodeList", productCode);
        params.put("source", "1");
        params.put("device", "2");
        // The signature covers all four fields; "auth" is added afterwards.
        String auth = CryptoUtil.encrypt(SignatureUtils.signParams(params));
        params.put("auth", auth);

        ApiFactory.getYunApi().getProductsByCode(params)
                .enqueue(new Callback<ApiResponse<List<Products>>>() {
                    @Override
                    public void onResponse(Call<ApiResponse<List<Products>>> call,
                                           Response<ApiResponse<List<Products>>> response) {
                        // Non-2xx responses and empty bodies are reported as errors before the
                        // body is read.
                        if (!response.isSuccessful() || response.body() == null) {
                            callback.onError("");
                            return;
                        }
                        ApiResponse<List<Products>> body = response.body();
                        if (body.isSuccess()) {
                            // A successful body passes its list as is, which may be empty.
                            callback.onSuccess(body.getData());
                        } else {
                            callback.onError(body.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResponse<List<Products>>> call, Throwable t) {
                        // Network failures give no detail to the callback.
                        callback.onError("");
                    }
                });
    }
}
