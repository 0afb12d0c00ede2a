/*
 * Declares two form-encoded error-report POSTs on their own host and port, each read as a
 * SimpleResult; ApiClient.getErrApi builds a new implementation per call.
 */
package com.lornelia.cloud.mode;

import com.lornelia.cloud.bean.SimpleResult;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ErrAPi {
    String baseUrl = "http://errors.example:2011/";

    @FormUrlEncoded
    @POST("api/app/abnormal.php")
    Call<SimpleResult> uploadErr(@FieldMap Map<String,String> params);

    @FormUrlEncoded
    @POST("api/v1/dlclient/abnormal")
    Call<SimpleResult> abnormal(@FieldMap Map<String, String> params);
}
