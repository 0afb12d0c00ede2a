/*
 * Declares the reporting endpoints on a separate metrics host: delay logs, video, ad and message
 * click statistics, feedback, scores, network samples, and login and first-install records. Only
 * log names its five fields; the rest take a caller-built map. ApiClient.sendLog is the caller of
 * log shown here, and it ignores the reply.
 */
package com.lornelia.cloud.mode;

import java.util.Map;
import retrofit2.http.FieldMap;
import com.lornelia.cloud.bean.SimpleResult;
import com.lornelia.cloud.bean.UploadSamplingNetworkInfo;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface LogApi {

    String baseUrl = "http://metrics.example:1024/";

    /**
     * The form keys are the annotation strings, uname, serviceIp, delayTime, deviceSign and
     * actionSign, whatever the Java parameters are called.
     */
    @FormUrlEncoded
    @POST("delaylog")
    Call<SimpleResult> log(@Field("uname") String uname,@Field("serviceIp") String serviceIp,
                           @Field("delayTime") String delayTime,@Field("deviceSign")String deviceSign,
                           @Field("actionSign") String actionSign);

    @FormUrlEncoded
    @POST("api/v1/videoPlayStat")
    Call<SimpleResult> logVideoClicked(@FieldMap Map<String, String> params);

    /**
     * Declared with a raw ApiResponse, so the data has no generic type and Gson reads it as plain
     * maps and lists.
     */
    @FormUrlEncoded
    @POST("api/v1/dlclient/experience_comment")
    Call<ApiResponse> uploadScore(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/v1/dlbbs/message_center")
    Call<SimpleResult> messageClickStatistics(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/v1/guidePageStat")
    Call<SimpleResult> logAdClicked(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/feedback/report.php")
    Call<SimpleResult> uploadFeedback(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/v1/dlclient/change_root_mode")
    Call<SimpleResult> rootSwitchsClicked(@FieldMap Map<String, String> params);

    /**
     * The only call here with a dedicated reply bean, UploadSamplingNetworkInfo.
     */
    @FormUrlEncoded
    @POST("api/v1/dlclient/network_testing")
    Call<UploadSamplingNetworkInfo> uploadSamplingNetWork(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/v1/dlclient/login_app")
    Call<SimpleResult> logLoginLog(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/v1/dlclient/install_app")
    Call<SimpleResult> logFirstInstall(@FieldMap Map<String, String> params);
}
