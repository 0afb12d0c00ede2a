/*
 * Declares the Retrofit endpoints that check an SDK account, fetch server connection details,
 * fetch the data-center speed list and restart a server; each method returns a Call that runs
 * nothing until it is executed or enqueued.
 */
package com.lornelia.gamestream.core.api;

import com.lornelia.gamestream.core.io.connect.IdcSpeedListRes;
import com.lornelia.gamestream.core.io.connect.PartnerCheckRes;
import com.lornelia.gamestream.core.io.connect.ResponseBean;
import com.lornelia.gamestream.core.io.connect.ServerConnectInfoRes;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface ConnectApi {


    /**
     * 账户检测
     */
    @GET("sr/v1/auth/partner_sdk_check")
    Call<PartnerCheckRes> doPartnerCheck(@Header("sdk_token")String sdk_token);

    @FormUrlEncoded
    @POST("sr/v1/sdk/get_server_connect_info")
    Call<ServerConnectInfoRes> doGetServerConnectInfo(@Header("token") String token,
                                                      @Field("server_code") String server_code,
                                                      @Field("pay_code") String pay_code);
    @FormUrlEncoded
    @POST("sr/v1/sdk/get_idc_speed_list")
    Call<IdcSpeedListRes> doGetIdcSpeedList(@Header("token") String token,
                                            @Field("image") String image);
    /**
     * The result is typed as the common ResponseBean rather than a dedicated response class.
     */
    @FormUrlEncoded
    @POST("sr/v1/sdk/restart_server")
    Call<ResponseBean> doRestartServer(@Header("token") String token,
                                       @Field("server_code") String server_code);

}
