/*
 * Asks the open server for client update information with one form-encoded POST whose map becomes
 * the fields, and returns a Call parsed directly into UpdateInfo with no Response wrapper.
 */
package com.lornelia.cloud.net.api;

import com.lornelia.cloud.bean.UpdateInfo;
import com.lornelia.cloud.mode.ApiFactory;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface OpenApi {
    String openBaseUrl = ApiFactory.getOpenBaseUrl();

    @FormUrlEncoded
    @POST("api/v2/client/update")
    Call<UpdateInfo> checkUpdate(@FieldMap Map<String, String> params);

}
