/*
 * Declares a single form-encoded POST whose reply payload is kept as a fastjson JSONObject, so
 * callers read fields by name instead of through a bean. The field map must hold no null keys or
 * values.
 */
package com.lornelia.cloud.net.api;

import com.alibaba.fastjson.JSONObject;
import com.lornelia.cloud.mode.ApiFactory;
import com.lornelia.cloud.net.response.Response;

import java.util.Map;

import io.reactivex.Observable;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface EssApi {
    String essBaseUrl = ApiFactory.getEssBaseUrl();
    //联通免流
    @FormUrlEncoded
    @POST("sr/v1/common/unicom_free_flow")
    Observable<Response<JSONObject>> getUnicomFreeFlow(@FieldMap Map<String, String> params);

}
