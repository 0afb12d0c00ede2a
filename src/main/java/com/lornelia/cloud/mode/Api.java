/*
 * Declares the Retrofit endpoints served under Api.baseUrl: login, idc listing and selection,
 * often-used products, connecting to, queueing for, switching and releasing a service, and user
 * settings. ApiClient.getApi builds the one cached implementation with a Gson converter and the
 * logging OkHttp client, so each method hands back an unstarted Call that the caller runs with
 * execute or enqueue. All of them are form-encoded POSTs, and all but checkUpdate and test take
 * their fields as a caller-built map. Some paths are declared twice with different reply types:
 * exit_server is read as SimpleResult by releaseServer and as ApiResponse of ServerReleaseBean by
 * releaseServerResult.
 */
package com.lornelia.cloud.mode;

import com.lornelia.cloud.app.serviceinfo.scorsystem.bean.UsedServerInfo;
import com.lornelia.cloud.app.testserver.bean.SelectedIdcData;
import com.lornelia.cloud.app.testserver.bean.TestServerDelayData;
import com.lornelia.cloud.bean.BaseEncryptData;
import com.lornelia.cloud.bean.QueueInfo;
import com.lornelia.cloud.bean.TouristsAccount;
import com.lornelia.cloud.bean.UsableIdc;
import com.lornelia.cloud.bean.UseServiceInfo;
import com.lornelia.cloud.bean.UserSettingData;
import com.lornelia.cloud.bean.UserSettingInfo;
import com.lornelia.cloud.bean.Connect;
import com.lornelia.cloud.bean.LoginBean;
import com.lornelia.cloud.bean.Meal;
import com.lornelia.cloud.bean.PayComfirm;
import com.lornelia.cloud.bean.ProductCode;
import com.lornelia.cloud.bean.SimpleResult;
import com.lornelia.cloud.bean.ServerReleaseBean;
import com.lornelia.cloud.bean.TestServerInfo;
import com.lornelia.cloud.bean.UpdateInfo;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface Api {
    String baseUrl = "http://api.example/";

    /**
     * 版本更新
     */
    @FormUrlEncoded
    @POST("app.mutualt.php")
    Call<UpdateInfo> checkUpdate(@Field("action") String action, @Field("versioncode") String versionCode, @Field("mark") String mark);

    /**
     * 获取服务器列表接口
     */
    @FormUrlEncoded
    @POST("api/index.php/user/list_idc")
    Call<ApiResponse<List<TestServerInfo>>> getServerList(@FieldMap Map<String, String> params);

    /**
     * 切换服务器接口
     */
    @FormUrlEncoded
    @POST("api/index.php/user/set_idc")
    Call<SimpleResult> changeServer(@FieldMap Map<String, String> params);

    /**
     * 登录接口
     */
    @FormUrlEncoded
    @POST("api/index.php/user/login_app")
    Call<ApiResponse<LoginBean>> login(@FieldMap Map<String, String> params);


    /**
     * 获取常用产品接口
     */
    @FormUrlEncoded
    @POST("api/index.php/service/list_often_service")
    Call<ApiResponse<List<ProductCode>>> getOfenUsedProducts(@FieldMap Map<String, String> params);


    /**
     * 删除常用产品接口
     */
    @FormUrlEncoded
    @POST("api/index.php/service/delete_often_service")
    Call<SimpleResult> deleteService(@FieldMap Map<String, String> params);


    /**
     * 新增常用产品接口
     */
    @FormUrlEncoded
    @POST("api/index.php/service/add_often_service")
    Call<SimpleResult> addService(@FieldMap Map<String, String> params);


    /**
     * 创建连接接口
     */
    @FormUrlEncoded
    @POST("api/index.php/service/connect_service")
    Call<Connect> connect(@FieldMap Map<String, String> params);


    /**
     * 确认连接
     */
    @FormUrlEncoded
    @POST("api/index.php/service/connect_service_by_confirm")
    Call<ApiResponse<Connect.Meal>> ensureConnect(@FieldMap Map<String, String> params);

    /**
     * 重置服务器
     */
    @FormUrlEncoded
    @POST("api/index.php/serverMange/restart")
    Call<SimpleResult> resetServer(@FieldMap Map<String, String> params);

    /**
     * 取消服务
     */
    @FormUrlEncoded
    @POST("api/index.php/service/cancel_use_status")
    Call<SimpleResult> cancelServer(@FieldMap Map<String, String> params);

    /**
     * 释放服务
     */
    @FormUrlEncoded
    @POST("api/index.php/serverMange/exit_server")
    Call<SimpleResult> releaseServer(@FieldMap Map<String, String> params);

    /**
     * 释放服务（返回释放结果）
     */
    @FormUrlEncoded
    @POST("api/index.php/serverMange/exit_server")
    Call<ApiResponse<ServerReleaseBean>> releaseServerResult(@FieldMap Map<String, String> params);

    /**
     * 使用安量唤醒
     */
    @FormUrlEncoded
    @POST("api/index.php/service/connect_service_by_anliang")
    Call<ApiResponse<Connect.Meal>> ensureConsume(@FieldMap Map<String, String> params);

    /**
     * Unlike the other calls, this one sends an Accept-Encoding header chosen by the caller. When
     * a request carries its own Accept-Encoding, OkHttp does not unzip the response itself, so the
     * body reaches the converter as the server sent it. The reply is declared as a plain String.
     */
    @FormUrlEncoded
    @POST("abtest.php")
    Call<String> test(@Header("Accept-Encoding") String acceptEncoding, @Field("action") String action);


    /**
     * Reads the anliang_confirm reply straight into PayComfirm rather than an ApiResponse wrapper,
     * so success checks depend on that bean's own fields.
     */
    @FormUrlEncoded
    @POST("api/index.php/service/anliang_confirm")
    Call<PayComfirm> anliangConfirm(@FieldMap Map<String, String> params);


    /**
     * 登出
     */
    @FormUrlEncoded
    @POST("api/index.php/user/login_out")
    Call<SimpleResult> loginOut(@FieldMap Map<String, String> params);

    /**
     * api/index.php/client/connect_bycid
     */
    @FormUrlEncoded
    @POST("api/index.php/client/connect_bycid")
    Call<ApiResponse<Connect.Meal>> getConnectInfo(@FieldMap Map<String, String> params);

    /**
     * api/index.php/queue/insert
     * 加入排队
     */
    @FormUrlEncoded
    @POST("api/index.php/queue/insert")
    Call<ApiResponse<Connect.QueBean>> joinQue(@FieldMap Map<String, String> params);

    /**
     * api/index.php/queue/delete
     * 取消排队
     */

    @FormUrlEncoded
    @POST("api/index.php/queue/delete")
    Call<SimpleResult> cancelQue(@FieldMap Map<String, String> params);

    /**
     * 使用服务
     */
    @FormUrlEncoded
    @POST("api/index.php/service/connect_service_by_queue")
    Call<ApiResponse<Connect.Meal>> ensureUse(@FieldMap Map<String, String> params);

    /**
     * 现金卡使用列表 api/index.php/client/list_client
     */
    @FormUrlEncoded
    @POST("api/index.php/client/list_client")
    Call<ApiResponse<List<Meal>>> getMealList(@FieldMap Map<String, String> params);

    /**
     * 获取释放文本
     */
    @FormUrlEncoded
    @POST("api/index.php/serverMange/exit_server_txt")
    Call<SimpleResult> getReleaseTxt(@FieldMap Map<String, String> params);

    /**
     * Returns the same Connect.Meal reply as ensureConnect, ensureConsume and ensureUse, but posts
     * to the connect_service_by_timeInterval path.
     */
    @FormUrlEncoded
    @POST("api/index.php/service/connect_service_by_timeInterval")
    Call<ApiResponse<Connect.Meal>> enterTimeLenMode(@FieldMap Map<String, String> params);

    /**
     * Like the connect calls, returns the connection details as a Connect.Meal wrapped in
     * ApiResponse.
     */
    @FormUrlEncoded
    @POST("api/index.php/service/switchStatus")
    Call<ApiResponse<Connect.Meal>> switchStatus(@FieldMap Map<String, String> params);

    /**
     * Returns only the switch text as a SimpleResult. changeserver at the end posts to the
     * neighbouring switchSystem path.
     */
    @FormUrlEncoded
    @POST("api/index.php/serverMange/switchSystemText")
    Call<SimpleResult> getChangeServerText(@FieldMap Map<String, String> params);

    /**
     * The reply maps directly onto TouristsAccount, without the ApiResponse wrapper.
     */
    @FormUrlEncoded
    @POST("api/index.php/user/create_tourists_system")
    Call<TouristsAccount> create_tourists_system(@FieldMap Map<String, String> params);

    /**
     * Posts to list_idc_set and gets only a SimpleResult back, so no list comes back from this
     * call.
     */
    @FormUrlEncoded
    @POST("api/index.php/user/list_idc_set")
    Call<SimpleResult> setSelectedList(@FieldMap Map<String, String> params);

    /**
     * Returns BaseEncryptData rather than a typed bean, and leaves the typed content for the
     * caller to extract.
     */
    @FormUrlEncoded
    @POST("api/index.php/serverMange/user_service_status")
    Call<BaseEncryptData> getServiceState(@FieldMap Map<String, String> params);

    /**
     * Posts to idc_list_check and parses the data as one UsableIdc. Compare uploadUseableIdcList,
     * which posts to list_detail_idc_submit and returns a list.
     */
    @FormUrlEncoded
    @POST("api/index.php/user/idc_list_check")
    Call<ApiResponse<UsableIdc>> uploadUsableIdcList(@FieldMap Map<String, String> params);

    /**
     * Reads the user's queue record from fetch_user_queue. joinQue and cancelQue post to insert
     * and delete on the same queue path.
     */
    @FormUrlEncoded
    @POST("api/index.php/queue/fetch_user_queue")
    Call<ApiResponse<QueueInfo>> getQueueInfo(@FieldMap Map<String, String> params);

    /**
     * Paired with getAutoSelectIdcMode: this one posts to set_speed_mode, and that one reads
     * user_speed_mode.
     */
    @FormUrlEncoded
    @POST("api/index.php/user/set_speed_mode")
    Call<SimpleResult> setSelectIdcMode(@FieldMap Map<String, String> params);

    /**
     * Posts to api/usersControl.php, outside the api/index.php tree used by most calls here.
     * YunApi declares a method with the same name and path against its own base URL.
     */
    @FormUrlEncoded
    @POST("api/usersControl.php")
    Call<BaseEncryptData> confrimPurtforward(@FieldMap Map<String, String> params);

    /**
     * Parsed directly as UserSettingInfo, whereas getAutoSelectIdcMode wraps UserSettingData in
     * ApiResponse.
     */
    @FormUrlEncoded
    @POST("api/index.php/user/user_settings")
    Call<UserSettingInfo> getUserSettingInfo(@FieldMap Map<String, String> params);

    /**
     * Reads list_inuse_service into UseServiceInfo with no ApiResponse wrapper.
     */
    @FormUrlEncoded
    @POST("api/index.php/service/list_inuse_service")
    Call<UseServiceInfo> getUseServiceInfo(@FieldMap Map<String, String> params);

    /**
     * The data field of the response is read as a single string.
     */
    @FormUrlEncoded
    @POST("api/index.php/client/client_getIP")
    Call<ApiResponse<String>> getIp(@FieldMap Map<String, String> params);

    /** The experience check, as BaseApi's checkExperience. */
    @FormUrlEncoded
    @POST("api/index.php/service/check_experience")
    Call<ApiResponse<List<String>>> checkExperience(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/index.php/user/user_speed_mode")
    Call<ApiResponse<UserSettingData>> getAutoSelectIdcMode(@FieldMap Map<String, String> params);

    /**
     * Reads evaluate_server_info under api/index.php/server, not under serverMange like the other
     * server calls.
     */
    @FormUrlEncoded
    @POST("api/index.php/server/evaluate_server_info")
    Call<ApiResponse<UsedServerInfo>> getUsedServerInfo(@FieldMap Map<String, String> map);

    /**
     * Parses list_detail_idc as an unwrapped TestServerDelayData. Its submit counterpart follows.
     */
    @FormUrlEncoded
    @POST("api/index.php/user/list_detail_idc")
    Call<TestServerDelayData> getTestServerList(@FieldMap Map<String, String> map);

    /**
     * Submits to list_detail_idc_submit and gets the list of SelectedIdcData back inside an
     * ApiResponse.
     */
    @FormUrlEncoded
    @POST("api/index.php/user/list_detail_idc_submit")
    Call<ApiResponse<List<SelectedIdcData>>> uploadUseableIdcList(@FieldMap Map<String, String> map);

    //更换服务器，返回新服务器的连接信息
    @FormUrlEncoded
    @POST("api/index.php/serverMange/switchSystem")
    Call<ApiResponse<Connect.Meal>> changeserver(@FieldMap Map<String, String> params);
}
