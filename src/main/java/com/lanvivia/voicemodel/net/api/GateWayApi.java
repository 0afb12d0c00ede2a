/*
 * Retrofit service for gateway endpoints, each returning an RxJava Observable of a DLApiResponse
 * envelope. One looks up a user's extended card info from platform_id and uid query parameters;
 * the other fetches an invite code and takes no parameters.
 */
package com.lanvivia.voicemodel.net.api;

import com.lanvivia.voicemodel.model.InviteCodeModel;
import com.lanvivia.voicemodel.model.PlayGameModel;
import com.lanvivia.voicemodel.net.response.DLApiResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface GateWayApi {
    /**
     * @param userId 用户Id
     * @param platformId 平台id
     */
    @GET("v1/user/get_user_extend_info")
    Observable<DLApiResponse<PlayGameModel>> getUserCardInfo(
            @Query("platform_id") int platformId, @Query("uid") String userId);

    /**
     * 获取邀请码
     */
    @GET("v1/invite/code")
    Observable<DLApiResponse<InviteCodeModel>> getInviteCode();
}
