/*
 * Talks to the message_center endpoint on the swl base URL. All three methods post a form-encoded
 * map to the same path, so the requests differ only in the fields the caller puts in the map. The
 * replies differ only in being parsed as MessageBean or SimpleResult.
 */
package com.lornelia.cloud.net.api;

import com.lornelia.cloud.bean.MessageBean;
import com.lornelia.cloud.bean.SimpleResult;
import com.lornelia.cloud.mode.ApiFactory;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface SwlApi {
    String swlBaseUrl = ApiFactory.getSwlBaseUrl();
    @FormUrlEncoded
    @POST("AppController/message_center")
    Call<MessageBean> messageCenter(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("AppController/message_center")
    Call<SimpleResult> deleteMessage(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("AppController/message_center")
    Call<SimpleResult> messageRead(@FieldMap Map<String, String> params);

}
