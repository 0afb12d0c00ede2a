package com.lornelia.cloud.api.userinfo;

import com.lornelia.cloud.data.io.user.ActivationCodeRes;
import com.lornelia.cloud.data.io.user.SetQueueAssistRes;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * User setting interfaces of the main host: the queue assistant switch and the activation code
 * check of the debug screen.
 */
public interface UserInfoService {

    @FormUrlEncoded
    @POST("api/index.php/queue/set_queue_assist")
    Call<SetQueueAssistRes> setQueueAssist(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/index.php/client/app_auth_check")
    Call<ActivationCodeRes> doAppAuthCheck(@FieldMap Map<String, String> params);
}
