package com.lornelia.cloud.api.accountbinding;

import com.lornelia.cloud.bean.BaseEncryptData;
import com.lornelia.cloud.data.io.accountbinding.UserInfoRes;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * QQ/WeChat binding interfaces: bind and unbind (event platformBind, encrypted reply) and the
 * user details with the bindings.
 */
public interface AccountBindingService {

    @FormUrlEncoded
    @POST("api/usersControl.php")
    Call<BaseEncryptData> accountBinding(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/tech/userdetail.php")
    Call<UserInfoRes> getUserInfo(@FieldMap Map<String, String> params);
}
