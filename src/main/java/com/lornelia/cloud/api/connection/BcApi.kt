/*
 * Declares the HTTP endpoints a Retrofit client uses to manage a provider server connection:
 * checking remaining duration, initialising and opening a connection, the several confirm
 * variants, queueing, timeouts, speed settings, switching, replacing, repairing, restarting,
 * releasing and logging out. Retrofit builds the implementation from the annotations, so each
 * method only describes a request and returns an RxJava Observable of a Response holding a typed
 * payload. Most calls carry param_pub, many also product_code, and c_id identifies a connection.
 * The shared base address is held in the companion.
 */
package com.lornelia.cloud.api.connection

import com.lornelia.cloud.data.io.connection.DurationAndBeanRes
import com.lornelia.cloud.data.io.connection.DurationCheckRes
import com.lornelia.cloud.data.io.connection.ExitServerMsgRes
import com.lornelia.cloud.data.io.connection.LogoutServiceRes
import com.lornelia.cloud.data.io.connection.ParamsPubReq
import com.lornelia.cloud.data.io.connection.QueueInfoRes
import com.lornelia.cloud.data.io.connection.ServerConnectionRes
import com.lornelia.cloud.data.io.connection.ServerInitRes
import com.lornelia.cloud.data.io.connection.ServerQueueConfirmRes
import com.lornelia.cloud.data.io.connection.ServerReplaceRes
import com.lornelia.cloud.data.io.connection.ServerRestart
import com.lornelia.cloud.data.io.connection.ServerSwitchRes
import com.lornelia.cloud.data.io.connection.ServerTimeoutRes
import com.lornelia.cloud.data.io.connection.SpeedListRes
import com.lornelia.cloud.data.io.connection.SpeedSetRes
import com.lornelia.cloud.mode.ApiFactory
import com.lornelia.cloud.net.response.Response

import java.util.HashMap

import io.reactivex.Observable

import kotlin.jvm.JvmField

import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query

interface BcApi {

    companion object {
        @JvmField
        val bcUrl: String = ApiFactory.getBcBaseUrl()
    }

    @GET("/v1/provider/duration_check")
    fun durationCheck(@Query("product_code") productCode: String?): Observable<Response<DurationCheckRes>>

    @GET("/v1/provider/server_connection")
    fun serverConnection(@Query("product_code") productCode: String,
                         @Query("param_pub") paramPub: String): Observable<Response<ServerConnectionRes>>


    /**
     * Same query pair as serverConnection, but a separate endpoint returning ServerInitRes.
     */
    @GET("/v1/provider/server_init")
    fun serverInit(@Query("product_code") productCode: String, @Query("param_pub") paramPub: String): Observable<Response<ServerInitRes>>

    /**
     * @param cId 表示 connect_id
     * @param paramPub 参数
     */
    @GET("/v1/provider/exit_server_msg")
    fun exitServerMsg(@Query("c_id") cId: String, @Query("param_pub") paramPub: String): Observable<Response<ExitServerMsgRes>>

    @HTTP(hasBody = true, method = "DELETE", path = "/v1/provider/queue")
    fun cancelQueue(@Body paramsPubReq: ParamsPubReq): Observable<Response<Any>>

    /**
     * Same path as cancelQueue. Here GET reads the queue state through a query parameter instead
     * of a body.
     */
    @GET("/v1/provider/queue")
    fun queueInfo(@Query("param_pub") paramPub: String): Observable<Response<QueueInfoRes>>

    /**
     * param:
     *      {
     *      "product_code" : string
     *      "c_id" : string (Connect_id)
     *      "param_pub": string
     *      “is_rent_account”: string
     *      }
     */
    @FormUrlEncoded
    @POST("/v1/provider/server_assist_confirm")
    fun serverAssistConfirm(@Field("is_rent_account") isRentAccount: String,
                            @Field("product_code") productCode: String,
                            @Field("c_id") cId: String,
                            @Field("param_pub") paramPub: String): Observable<Response<ServerConnectionRes>>

    @FormUrlEncoded
    @POST("/v1/provider/server_confirm")
    fun serverConfirm(@FieldMap map: Map<String, String>): Observable<Response<ServerConnectionRes>>

    /**
     * Same form-map pattern as serverConfirm, on the experience endpoint.
     */
    @FormUrlEncoded
    @POST("/v1/provider/server_experience_confirm")
    fun serverExperienceConfirm(@FieldMap map: Map<String, String>): Observable<Response<ServerConnectionRes>>

    /**
     * Unlike the other confirm calls, this one returns ServerQueueConfirmRes.
     */
    @FormUrlEncoded
    @POST("/v1/provider/server_queue_confirm")
    fun serverQueueConfirm(@FieldMap map: Map<String, String>): Observable<Response<ServerQueueConfirmRes>>

    /**
     * @param  paramPub   : 参数
     */
    @GET("/v1/provider/server_timeout")
    fun serverTimeout(@Query("param_pub") paramPub: String): Observable<Response<ServerTimeoutRes>>

    /**
     * @param  timeout
     *         paramPub : 参数
     */
    @FormUrlEncoded
    @PUT("/v1/provider/server_timeout")
    fun serverTimeout(@Field("timeout") timeout: String,
                      @Field("param_pub") paramPub: String): Observable<Response<String>>


    /**
     * Reads the speed list. The PUT methods below write to the same path.
     */
    @GET("/v1/provider/speed")
    fun speedList(@Query("product_code") productCode: String, @Query("param_pub") paramPub: String): Observable<Response<SpeedListRes>>

    /**
     * The HashMap is sent as the request body, so its encoding depends on the converter set up on
     * the Retrofit instance.
     */
    @PUT("/v1/provider/speed")
    fun speedSet(@Body map: HashMap<String, String>): Observable<Response<SpeedSetRes>>

    /**
     * The response payload is untyped (Any), so callers can only check the Response wrapper.
     */
    @PUT("/v1/provider/single_speed")
    fun singleSpeedSet(@Body map: HashMap<String, String>): Observable<Response<Any>>

    /**
     * Same body-map pattern as speedSet.
     */
    @PUT("/v1/provider/server_switch")
    fun severSwitch(@Body map: HashMap<String, String>): Observable<Response<ServerSwitchRes>>

    /**
     * Same body-map pattern, returning ServerReplaceRes.
     */
    @PUT("/v1/provider/server_replace")
    fun serverReplace(@Body map: HashMap<String, String>): Observable<Response<ServerReplaceRes>>

    /**
     * Takes no parameters, so any identity must come from the client's shared request setup.
     */
    @GET("/v1/provider/get_statistical_total")
    fun getStatisticalTotal(): Observable<Response<DurationAndBeanRes>>

    /**
     * The only endpoint under /v1/member, not /v1/provider.
     */
    @POST("/v1/member/login_business")
    fun loginBusiness(): Observable<Response<Any>>

    /**
     * Uses the same DELETE-with-body technique as cancelQueue, here with a free-form map.
     */
    @HTTP(hasBody = true, method = "DELETE", path = "/v1/provider/server")
    fun logoutService(@Body map: HashMap<String, String>): Observable<Response<LogoutServiceRes>>

    /**
     * @param sserId : ser_id
     */
    @FormUrlEncoded
    @POST("/v1/provider/release_connect")
    fun releaseConnect(@Field("ser_id") sserId: String): Observable<Response<Any>>

    /**
     * Sends a body map and expects a plain String payload.
     */
    @PUT("/v1/provider/server_repair")
    fun repairService(@Body map: HashMap<String, String>): Observable<Response<String>>

    /**
     * @param  cId
     * @param  paramPub
     */
    @FormUrlEncoded
    @POST("/v1/provider/server_restart")
    fun serverRestart(@Field("c_id") cId: String,
                      @Field("param_pub") paramPub: String): Observable<Response<ServerRestart>>

    /**
     * Same path as logoutService, but sent as a form-encoded POST rather than a DELETE with a
     * body.
     */
    @FormUrlEncoded
    @POST("/v1/provider/server")
    fun serverInfo(@FieldMap map: HashMap<String, String>): Observable<Response<ServerConnectionRes>>

}
