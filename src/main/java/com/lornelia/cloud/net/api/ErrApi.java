/*
 * Posts abnormal-event reports to the stat server as form-encoded maps. abnormal returns an
 * Observable of the shared Response wrapper that is sent only when subscribed, and uploadErr
 * returns a Call parsed straight into SimpleResult.
 */
package com.lornelia.cloud.net.api;

import com.lornelia.cloud.bean.SimpleResult;
import com.lornelia.cloud.mode.ApiFactory;
import com.lornelia.cloud.net.response.Response;

import java.util.Map;

import io.reactivex.Observable;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ErrApi {
    /**
     * Uses the same stat base URL as LogApi, fixed once when the interface is initialized.
     */
    String errBaseUrl = ApiFactory.getStatBaseUrl();


    @FormUrlEncoded
    @POST("api/v1/dlclient/abnormal")
    Observable<Response<Object>> abnormal(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/app/abnormal.php")
    Call<SimpleResult> uploadErr(@FieldMap Map<String, String> params);

}
