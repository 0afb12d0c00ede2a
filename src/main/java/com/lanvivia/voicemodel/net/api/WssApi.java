/*
 * Retrofit service with a single POST that sends a caller-built map as the JSON body to v1/sendAll
 * and gets back an untyped DLApiResponse.
 */
package com.lanvivia.voicemodel.net.api;

import com.lanvivia.voicemodel.net.response.DLApiResponse;

import java.util.Map;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface WssApi {
    @POST("v1/sendAll")
    Observable<DLApiResponse<Object>> sendMsgToAll(@Body Map<String, Object> params);
}
