package com.lornelia.cloud.mode;

import com.lornelia.cloud.bean.SimpleResult;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface LogApi {

    String baseUrl = "http://metrics.example:1024/";

    @FormUrlEncoded
    @POST("delaylog")
    Call<SimpleResult> log(@Field("uname") String uname,@Field("serviceIp") String serviceIp,
                           @Field("delayTime") String delayTime,@Field("deviceSign")String deviceSign,
                           @Field("actionSign") String actionSign);

}
