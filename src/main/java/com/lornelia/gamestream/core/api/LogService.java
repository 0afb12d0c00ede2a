/*
 * Retrofit interface with one form-encoded POST to the relative path networklog, sending the
 * params map as form fields and parsing NetworkInfoRes.
 */
package com.lornelia.gamestream.core.api;

import com.lornelia.gamestream.core.io.networkinfo.NetworkInfoRes;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Statistics server (network reports).
 */
public interface LogService {
    @FormUrlEncoded
    @POST("networklog")
    Call<NetworkInfoRes> doPostNotworkInfo(@FieldMap Map<String, String> params);
}
