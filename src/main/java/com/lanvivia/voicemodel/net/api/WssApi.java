package com.lanvivia.voicemodel.net.api;

import com.lanvivia.voicemodel.net.response.DLApiResponse;

import java.util.Map;

import k.a.b0;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface WssApi {
    @POST("v1/sendAll")
    b0<DLApiResponse<Object>> sendMsgToAll(@Body Map<String, Object> params);
}
