/*
 * Declares the Retrofit endpoints of the service addressed by getZkBaseUrl. Every method is a
 * form-encoded POST, and all but test sit under api/index.php and take their fields from a
 * caller-built map through @FieldMap. They cover connecting to, confirming, switching, restarting
 * and releasing servers, the queue, the often-used service list, speed-test IDC lists, user
 * settings and logout. Methods return either a Retrofit Call for blocking or enqueued use or an
 * RxJava2 Observable, and result wrappers differ by endpoint: ApiResponse, Response, SimpleResult,
 * BaseEncryptData and others.
 */
package com.lornelia.cloud.net.api;

import com.lornelia.cloud.app.serviceinfo.scorsystem.bean.UsedServerInfo;
import com.lornelia.cloud.app.testserver.bean.SelectedIdcData;
import com.lornelia.cloud.app.testserver.bean.TestServerInfoNew;
import com.lornelia.cloud.bean.BaseEncryptData;
import com.lornelia.cloud.bean.Connect;
import com.lornelia.cloud.bean.MoreOpenServerBean;
import com.lornelia.cloud.bean.ProductCode;
import com.lornelia.cloud.bean.QueueInfo;
import com.lornelia.cloud.bean.ServerReleaseBean;
import com.lornelia.cloud.bean.SimpleResult;
import com.lornelia.cloud.bean.TestDelayServerData;
import com.lornelia.cloud.bean.TouristsAccount;
import com.lornelia.cloud.bean.UsableIdc;
import com.lornelia.cloud.bean.UseServiceInfo;
import com.lornelia.cloud.bean.UserSettingData;
import com.lornelia.cloud.bean.UserSettingInfo;
import com.lornelia.cloud.data.io.connect.IpResBean;
import com.lornelia.cloud.mode.ApiResponse;
import com.lornelia.cloud.mode.ApiFactory;
import com.lornelia.cloud.net.response.Response;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * A proxy serving the Observable methods needs a Retrofit with the RxJava2 call adapter, which
 * among ApiFactory's builders only createApi adds, for example createApi(BaseApi.baseUrl,
 * BaseApi.class); the Call methods work with any of them. The test method posts a single action
 * field to abtest.php relative to the base URL and sets Accept-Encoding from its host argument.
 * When a request sets that header itself, OkHttp does not transparently decompress the response.
 */
public interface BaseApi {

    /**
     * Interface fields are implicitly public static final, so getZkBaseUrl runs once when BaseApi
     * is first initialized and the value keeps that moment's environment. Switching
     * App.getEnvironment() afterwards does not change it. With "rc" it holds the rc host, and any
     * unrecognized value, null included, gives the default host.
     */
    String baseUrl = ApiFactory.getZkBaseUrl();

    /**
     * 检查体验资格
     */
    @FormUrlEncoded
    @POST("api/index.php/service/check_experience")
    Call<ApiResponse<List<String>>> checkExperience(@FieldMap Map<String, String> params);

    /**
     * 服务器连接
     */
    @FormUrlEncoded
    @POST("api/index.php/service/connect_service_choice")
    Observable<Response<Connect.DataBean>> connect(@FieldMap Map<String, String> map);

    /**
     * 取消服务器
     */
    @FormUrlEncoded
    @POST("api/index.php/service/cancel_use_status")
    Call<SimpleResult> cancelServer(@FieldMap Map<String, String> map);

    /**
     * 切换系统
     */
    @FormUrlEncoded
    @POST("api/index.php/serverMange/switchSystem")
    Observable<Response<Connect.Meal>> changeServer(@FieldMap Map<String, String> map);

    /**
     * 创建游客模式
     */
    @FormUrlEncoded
    @POST("api/index.php/user/create_tourists_system")
    Call<TouristsAccount> create_tourists_system(@FieldMap Map<String, String> map);

    /**
     * 取消排队
     */
    @FormUrlEncoded
    @POST("api/index.php/queue/delete")
    Observable<Response<Object>> cancelQue(@FieldMap Map<String, String> map);

    /**
     * 取消排队辅助
     */
    @FormUrlEncoded
    @POST("api/index.php/serverMange/queue_assist_cancel")
    Observable<Response<Object>> cancelQueueAssistResource(@FieldMap Map<String, String> map);

    /**
     * 新增常用服务器
     */
    @FormUrlEncoded
    @POST("api/index.php/service/add_often_service")
    Call<SimpleResult> addService(@FieldMap Map<String, String> map);

    /**
     * 强制重连服务器
     */
    @FormUrlEncoded
    @POST("api/index.php/serverMange/repair_server_connect")
    Observable<Response<Object>> doRepairServiceConnect(@FieldMap Map<String, String> map);

    /**
     * 确认服务器连接
     */
    @FormUrlEncoded
    @POST("api/index.php/service/connect_service_by_confirm")
    Observable<Response<Connect.Meal>> ensureConnect(@FieldMap Map<String, String> map);

    /**
     * 确认服务器使用
     */
    @FormUrlEncoded
    @POST("api/index.php/service/connect_service_by_anliang")
    Observable<Response<Connect.Meal>> ensureConsume(@FieldMap Map<String, String> map);

    /**
     * 确认服务器使用
     */
    @FormUrlEncoded
    @POST("api/index.php/service/connect_service_by_queue")
    Call<ApiResponse<Connect.Meal>> ensureUse(@FieldMap Map<String, String> params);

    /**
     * 获取测速选择模式
     */
    @FormUrlEncoded
    @POST("api/index.php/user/user_speed_mode")
    Call<ApiResponse<UserSettingData>> getAutoSelectIdcMode(@FieldMap Map<String, String> params);

    /**
     * 获取常用服务列表
     */
    @FormUrlEncoded
    @POST("api/index.php/service/list_often_service")
    Observable<Response<List<ProductCode>>> getOfenUsedProducts(@FieldMap Map<String, String> map);

    /**
     * 点击切换系统时需要显示的内容
     */
    @FormUrlEncoded
    @POST("api/index.php/serverMange/switchSystemText")
    Observable<Response<Object>> getChangeServerText(@FieldMap Map<String, String> map);

    /**
     * 客户端获取对接IP
     */
    @FormUrlEncoded
    @POST("api/index.php/client/client_getIP")
    Observable<Response<IpResBean>> getIp(@FieldMap Map<String, String> map);

    /**
     * queue/fetch_user_queue
     */
    @FormUrlEncoded
    @POST("api/index.php/queue/fetch_user_queue")
    Observable<Response<QueueInfo>> getQueueInfo(@FieldMap Map<String, String> map);

    /**
     * 退出服务器公告
     */
    @FormUrlEncoded
    @POST("api/index.php/serverMange/exit_server_txt")
    Observable<Response<Object>> getReleaseTxt(@FieldMap Map<String, String> map);

    /**
     * 获取当前服务器状态
     */
    @FormUrlEncoded
    @POST("api/index.php/serverMange/user_service_status")
    Observable<BaseEncryptData> getServiceState(@FieldMap Map<String, String> map);

    //获取服务器列表
    @FormUrlEncoded
    @POST("api/index.php/user/list_idc")
    Call<TestDelayServerData> getServerList(@FieldMap Map<String, String> map);

    /**
     * list_detail_idc
     */
    @FormUrlEncoded
    @POST("api/index.php/user/list_detail_idc")
    Observable<Response<List<TestServerInfoNew>>> getTestServerList(@FieldMap Map<String, String> map);

    /**
     * list_inuse_service
     */
    @FormUrlEncoded
    @POST("api/index.php/service/list_inuse_service")
    Observable<Response<List<UseServiceInfo>>> getUseServiceInfo(@FieldMap Map<String, String> map);

    /**
     * server/evaluate_server_info
     */
    @FormUrlEncoded
    @POST("api/index.php/server/evaluate_server_info")
    Observable<Response<UsedServerInfo>> getUsedServerInfo(@FieldMap Map<String, String> map);

    /**
     * user/user_settings
     */
    @FormUrlEncoded
    @POST("api/index.php/user/user_settings")
    Observable<Response<UserSettingInfo>> getUserSettingInfo(@FieldMap Map<String, String> map);

    /**
     * 加入队列
     */
    @FormUrlEncoded
    @POST("api/index.php/queue/insert")
    Observable<Response<Connect.QueBean>> joinQue(@FieldMap Map<String, String> map);

    /**
     * 登出
     */
    @FormUrlEncoded
    @POST("api/index.php/user/login_out")
    Observable<Response<Object>> loginOut(@FieldMap Map<String, String> map);

    /**
     * 退出服务器
     */
    @FormUrlEncoded
    @POST("api/index.php/serverMange/exit_server")
    Observable<Response<ServerReleaseBean>> releaseServer(@FieldMap Map<String, String> map);

    /**
     * 重启服务
     */
    @FormUrlEncoded
    @POST("api/index.php/serverMange/restart")
    Observable<Response<Object>> resetServer(@FieldMap Map<String, String> map);

    /**
     * 设置排队辅助
     */
    @FormUrlEncoded
    @POST("api/index.php/queue/set_queue_assist")
    Observable<Response<Object>> setQueueAssist(@FieldMap Map<String, String> map);

    /**
     * 选择模式
     */
    @FormUrlEncoded
    @POST("api/index.php/user/set_speed_mode")
    Observable<Response<Object>> setSelectIdcMode(@FieldMap Map<String, String> params);

    /**
     * 上传测速信息
     */
    @FormUrlEncoded
    @POST("api/index.php/user/list_idc_set")
    Call<SimpleResult> setSelectedList(@FieldMap Map<String, String> map);

    /**
     * Posts to connect_service_by_timeInterval and, like ensureConnect and ensureConsume, yields a
     * Response wrapping Connect.Meal as an Observable.
     */
    @FormUrlEncoded
    @POST("api/index.php/service/connect_service_by_timeInterval")
    Observable<Response<Connect.Meal>> enterTimeLenMode(@FieldMap Map<String, String> map);

    /**
     * 切换状态
     */
    @FormUrlEncoded
    @POST("api/index.php/service/switchStatus")
    Observable<Response<Connect.Meal>> switchStatus(@FieldMap Map<String, String> map);


    /**
     * The only endpoint here whose payload is MoreOpenServerBean, wrapped in Response and
     * delivered as an Observable. The two upload methods below differ by one letter in name but
     * post to different paths. idc_list_check returns ApiResponse<UsableIdc> through Call, while
     * list_detail_idc_submit returns a list of SelectedIdcData through Observable, so choose by
     * path, not name.
     */
    @FormUrlEncoded
    @POST("api/index.php/service/anliang_confirm")
    Observable<Response<MoreOpenServerBean>> anliangConfirm(@FieldMap Map<String, String> map);

    /**
     * 上传可用ID列表
     */
    @FormUrlEncoded
    @POST("api/index.php/user/idc_list_check")
    Call<ApiResponse<UsableIdc>> uploadUsableIdcList(@FieldMap Map<String, String> map);

    //上传可用ID列表
    @FormUrlEncoded
    @POST("api/index.php/user/list_detail_idc_submit")
    Observable<Response<List<SelectedIdcData>>> uploadUseableIdcList(@FieldMap Map<String, String> map);


    /**
     * abtest
     */
    @FormUrlEncoded
    @POST("abtest.php")
    Call<String> test(@Header("Accept-Encoding") String host, @Field("action") String getAb_action);
}
