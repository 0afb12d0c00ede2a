/*
 * Declares the Retrofit calls for the provider and common-stream endpoints. Every path starts with
 * a slash, so Retrofit resolves it from the root of whichever base URL the service is built with,
 * dropping any path in that base. The repair, switch and logout calls send their parameters as a
 * body map for the configured converter to serialize. The exit-message call sends its parameters
 * as query parameters instead.
 */
package com.lornelia.gamestream.core.api;

import com.lornelia.gamestream.core.bean.AdBean;
import com.lornelia.gamestream.core.io.ResponseBean;
import com.lornelia.gamestream.core.io.ResponseNew;
import com.lornelia.gamestream.core.io.connection.ExitServerMsgRes;
import com.lornelia.gamestream.core.io.connection.LogoutServiceRes;
import com.lornelia.gamestream.core.io.connection.RechargeReminderRes;
import com.lornelia.cloud.data.io.connection.ServerSwitchRes;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface BcApi {

    /**断线退出信息**/
    @GET("/v1/provider/exit_server_msg")
    Call<ResponseBean<ExitServerMsgRes>> exitServerMsg(@Query("c_id") String cId,
                                                       @Query("param_pub") String paramPub);

    /**请求修复功能**/
    @PUT("/v1/provider/server_repair")
    Call<ResponseBean<String>> repairService(@Body HashMap<String, String> body);

    /**换机功能**/
    @PUT("/v1/provider/server_switch")
    Call<ResponseBean<ServerSwitchRes>> severSwitch(@Body HashMap<String, String> body);

    /**下线机器**/
    @HTTP(method = "DELETE", path = "/v1/provider/server", hasBody = true)
    Call<ResponseBean<LogoutServiceRes>> logoutService(@Body HashMap<String, String> body);

    /** 获取到期提醒信息**/
    @POST("/v1/provider/get_bounced")
    Call<ResponseBean<RechargeReminderRes>> getRechargeReminder();

    /**
     * The {product_code} segment is filled from id, and the reply is wrapped in ResponseNew rather
     * than ResponseBean like the provider calls above.
     */
    @GET("/v1/common/stream/banner/{product_code}")
    Call<ResponseNew<AdBean>> doGetAds(@Path("product_code") String id);
}
