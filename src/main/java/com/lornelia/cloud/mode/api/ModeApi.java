package com.lornelia.cloud.mode.api;

import com.lornelia.cloud.bean.SimpleResult;
import com.lornelia.cloud.bean.UserSettingData;
import com.lornelia.cloud.mode.ApiResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Interfaces of the server (idc) selection mode: speed_mode 1 = the user picks the server,
 * 2 = the server is chosen automatically.
 */
public interface ModeApi {

    @FormUrlEncoded
    @POST("api/index.php/user/set_speed_mode")
    Call<SimpleResult> setSelectIdcMode(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/index.php/user/user_speed_mode")
    Call<ApiResponse<UserSettingData>> getSelectIdcMode(@FieldMap Map<String, String> params);
}
