package com.lanvivia.voicemodel.net.api;

import com.lanvivia.voicemodel.model.InviteCodeModel;
import com.lanvivia.voicemodel.model.PlayGameModel;
import com.lanvivia.voicemodel.net.response.DLApiResponse;

import k.a.b0;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface GateWayApi {
    /**
     * @param userId 用户Id
     * @param platformId 平台id
     */
    @GET("v1/user/get_user_extend_info")
    b0<DLApiResponse<PlayGameModel>> getUserCardInfo(
            @Query("platform_id") int platformId, @Query("uid") String userId);

    /**
     * 获取邀请码
     */
    @GET("v1/invite/code")
    b0<DLApiResponse<InviteCodeModel>> getInviteCode();
}
