/*
 * Fetches product details for a list of product codes from the cloud API, restricted by the inline
 * codes to the public-cloud source and the box device type. The request is signed with an MD5 auth
 * entry, and results arrive asynchronously through CallBack.
 */
package com.lornelia.cloud.mode;

import com.lornelia.cloud.bean.Products;
import com.lornelia.dlbaselib.util.AuthUtil;
import com.lornelia.dlbaselib.util.CryptoUtil;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetProductsMode {

    public interface CallBack{
        void onSuccess(List<Products> list);
        void onFailed(String failMsg);
    }


    public static void get(String codeList, CallBack callBack){

        Map<String, String> maps = new HashMap<>();
        maps.put("op_type", "get_productsList");

        maps.put("productCodeList", codeList);
        maps.put("source", "1");  //产品来源:0全部 1公有云 2私有云
        maps.put("device", "2"); //设备类型:0，全部；1，手机；2，盒子；3，云电脑

        //加密串
        String auth = CryptoUtil.MD5(AuthUtil.getAuth(maps));
        maps.put("auth", auth);

        Call<ApiResponse<List<Products>>> call = RetrofitUtil.createYunApi().getProductsByCode(maps);
        call.enqueue(new Callback<ApiResponse<List<Products>>>() {

            @Override
            public void onResponse(Call<ApiResponse<List<Products>>> call, Response<ApiResponse<List<Products>>> response) {
                ApiResponse<List<Products>> body;
                // Three outcomes: an HTTP error or missing body fails with no message text; a body
                // flagged as success passes getData() on unchanged; any other body forwards the
                // server's message.
                if(!response.isSuccessful() || response.body() == null){
                    callBack.onFailed("");
                }else if((body = response.body()).isSuccess()){
                    callBack.onSuccess(body.getData());
                }else {
                    callBack.onFailed(body.getMsg());
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<List<Products>>> call, Throwable t) {
                // Transport failures are reported the same way as HTTP errors, with no message, so
                // callers cannot tell the two apart.
                callBack.onFailed("");
            }
        });


    }



}
