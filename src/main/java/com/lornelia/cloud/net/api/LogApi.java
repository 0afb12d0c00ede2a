/*
 * Reports client statistics to the stat server through form-encoded POSTs under api/v1. Every
 * method except log passes a caller-built map whose entries become form fields, and a null key or
 * value there makes Retrofit throw while building the request. Some methods return a Call parsed
 * directly into a bean, and the rest return an Observable of the shared Response wrapper that
 * sends only when subscribed.
 */
package com.lornelia.cloud.net.api;

import com.lornelia.cloud.bean.SimpleResult;
import com.lornelia.cloud.bean.UploadSamplingNetworkInfo;
import com.lornelia.cloud.mode.ApiFactory;
import com.lornelia.cloud.net.response.Response;

import java.util.Map;

import io.reactivex.Observable;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface LogApi {
    String logBaseUrl = ApiFactory.getStatBaseUrl();

    /**
     * Takes five named fields; a null argument is omitted from the form body instead of being sent
     * empty.
     */
    @FormUrlEncoded
    @POST("api/v1/delaylog")
    Call<SimpleResult> log(@Field("uname") String userName, @Field("serviceIp") String serviceIp, @Field("delayTime") String delayTime, @Field("deviceSign") String deviceSign, @Field("actionSign") String actionSign);

    @FormUrlEncoded
    @POST("api/v1/guidePageStat")
    Observable<Response<Object>> logAdClicked(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/v1/videoPlayStat")
    Call<SimpleResult> logVideoClicked(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/v1/dlclient/change_root_mode")
    Observable<Response<Object>> rootSwitchsClicked(@FieldMap Map<String, String> params);

    /**
     * Unlike the other Call methods here, parses the reply into UploadSamplingNetworkInfo rather
     * than SimpleResult.
     */
    @FormUrlEncoded
    @POST("api/v1/dlclient/network_testing")
    Call<UploadSamplingNetworkInfo> uploadSamplingNetWork(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/v1/dlclient/user_feedback")
    Call<SimpleResult> uploadFeedback(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/v1/dlclient/experience_comment")
    Observable<Response<Object>> uploadScore(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/v1/dlclient/install_app")
    Call<SimpleResult> logFirstInstall(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/v1/dlclient/login_app")
    Call<SimpleResult> logLoginLog(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/v1/dlbbs/message_center")
    Call<SimpleResult> messageClickStatistics(@FieldMap Map<String, String> params);
}
