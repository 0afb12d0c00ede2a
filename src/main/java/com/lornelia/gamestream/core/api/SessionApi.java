/*
 * Declares the session endpoints as Retrofit calls, each a form-encoded POST whose fields come
 * from the caller's string map and whose JSON reply is decoded into its own response type. The
 * methods return unexecuted Call objects, so the caller chooses between synchronous execute and
 * asynchronous enqueue, and each Call can run only once. The paths are relative, so they resolve
 * against the base address of whichever builder created the implementation.
 */
package com.lornelia.gamestream.core.api;

import com.lornelia.gamestream.core.io.sessionapp.ConsumptionByVolumeRes;
import com.lornelia.gamestream.core.io.sessionapp.GetTimeOffRes;
import com.lornelia.gamestream.core.io.sessionapp.PostDelayTimeRes;
import com.lornelia.gamestream.core.io.sessionapp.QuitSessionAppRes;
import com.lornelia.gamestream.core.io.sessionapp.QuitSessionTipRes;
import com.lornelia.gamestream.core.io.sessionapp.RestartSessionRes;
import com.lornelia.gamestream.core.io.sessionapp.SessionAppRes;
import com.lornelia.gamestream.core.io.sessionapp.SessionInfoRes;
import com.lornelia.gamestream.core.io.sessionapp.SessionUserInfoRes;
import com.lornelia.gamestream.core.io.sessionapp.SetTimeOffRes;
import com.lornelia.gamestream.core.io.sessionapp.SystemResetSessionRes;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * <des>Retrofit2的Api接口规定</des>
 *
 */
public interface SessionApi {
    /**
     * FormUrlEncoded is required for FieldMap; each map entry becomes one name=value field, and
     * Retrofit rejects a map holding a null key or value.
     */
    @FormUrlEncoded
    @POST("api/index.php/user/set_user_off_time")
    Call<SetTimeOffRes> setTimeOff(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/index.php/user/list_user_off_time")
    Call<GetTimeOffRes> getTimeOff(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/index.php/service/connect_service")
    Call<SessionAppRes> getSessionApp(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/index.php/serverMange/exit_server")
    Call<QuitSessionAppRes> quitSession(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/index.php/serverMange/exit_server_txt")
    Call<QuitSessionTipRes> quitSessionTip(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/index.php/server/get_session_key")
    Call<SessionInfoRes> getSessionInfo(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/index.php/serverMange/restart")
    Call<RestartSessionRes> restartSession(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/index.php/serverMange/resetSystem")
    Call<SystemResetSessionRes> systemResetSession(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/index.php/serverMange/use_info")
    Call<SessionUserInfoRes> getSessionUserInfo(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/index.php/serverMange/to_anliang")
    Call<ConsumptionByVolumeRes> consumptionByVolume(@FieldMap Map<String, String> params);

    /**
     * Unlike the other paths this one carries no api/index.php prefix, so the request goes
     * directly under the base address.
     */
    @FormUrlEncoded
    @POST("delaylog")
    Call<PostDelayTimeRes> postDelayTime(@FieldMap Map<String,String> params);

}
