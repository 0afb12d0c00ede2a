package com.lornelia.cloud.api.login;

import com.lornelia.cloud.data.io.login.AlicomParamsRes;
import com.lornelia.cloud.data.io.login.OneKeyLoginRes;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Login interfaces of the user control script: the "event" parameter picks the kind of login
 * (one-key, verification code, Aliyun number auth) and the Aliyun SDK keys.
 */
public interface LoginService {

    @FormUrlEncoded
    @POST("api/usersControl.php")
    Call<OneKeyLoginRes> oneKeyLogin(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/usersControl.php")
    Call<AlicomParamsRes> getAlicomParams(@FieldMap Map<String, String> params);
}
