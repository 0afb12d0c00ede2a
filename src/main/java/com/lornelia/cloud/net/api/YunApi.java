/*
 * Declares the app's HTTP endpoints as a Retrofit service interface: each method maps to a
 * relative path resolved against the base URL the Retrofit instance was built with, and Retrofit
 * generates the implementation. Most methods post form-encoded fields, either one by one through
 * @Field or as a whole map through @FieldMap, while the upload methods and modifyUserSex send a
 * request body instead. Methods returning Call are executed or enqueued by the caller, one request
 * per Call object, whereas Observable results send the request when subscribed. Several methods
 * share one path, such as api/userControl.php, and differ only in the fields they submit.
 */
package com.lornelia.cloud.net.api;

import com.lornelia.cloud.app.accountassistant.bean.GameConfigAccount;
import com.lornelia.cloud.app.accountassistant.bean.SafetyCodeRestBean;
import com.lornelia.cloud.app.serviceinfo.scorsystem.bean.ScoreReason;
import com.lornelia.cloud.app.vkeyboard.bean.VkeyboardBgBean;
import com.lornelia.cloud.bean.BannerInfo;
import com.lornelia.cloud.bean.BaseEncryptData;
import com.lornelia.cloud.bean.MessageData;
import com.lornelia.cloud.bean.ModifyCityBean;
import com.lornelia.cloud.bean.ModifySexBean;
import com.lornelia.cloud.bean.PackCodeCheckBean;
import com.lornelia.cloud.bean.PayData;
import com.lornelia.cloud.bean.Products;
import com.lornelia.cloud.bean.RecommendApp;
import com.lornelia.cloud.bean.ServiceInfo;
import com.lornelia.cloud.bean.SimpleResult;
import com.lornelia.cloud.bean.SwitchControlBean;
import com.lornelia.cloud.bean.UserInfo;
import com.lornelia.cloud.data.io.message.MessageCenterRes;
import com.lornelia.cloud.data.io.verification.VerificationRes;
import com.lornelia.cloud.mode.ApiFactory;
import com.lornelia.cloud.mode.ApiResponse;
import com.lornelia.cloud.net.response.Response;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * Instances come from Retrofit's create, and the annotations on each method set the HTTP method,
 * the path and how each argument is encoded.
 */
public interface YunApi {

    /**
     * As an interface field this is implicitly public static final, so getWapBaseUrl runs once
     * when the interface is first initialized, and later changes to that value are not seen here.
     */
    String baseUrl = ApiFactory.getWapBaseUrl();

    @FormUrlEncoded
    @POST("api/usersControl.php")
    Observable<BaseEncryptData> accountBinding(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST("api/apk/email_chg.php")
    Call<SimpleResult> bindEmail(@Field("uname") String uname, @Field("pwd") String pwdMd5, @Field("email") String
            email);

    //换手机号
    @FormUrlEncoded
    @POST("api/userControl.php")
    Call<SimpleResult> bindPhone(@FieldMap Map<String, String> maps);

    //获取绑定微信
    @FormUrlEncoded
    @POST("api/usersControl.php")
    Call<BaseEncryptData> bindWeChat(@FieldMap Map<String, String> maps);

    /**
     * buy, pay and payStatus all post to api/dealControl.php and differ only in their maps; pay
     * decodes the reply as PayData, while the other two use SimpleResult.
     */
    @FormUrlEncoded
    @POST("api/dealControl.php")
    Call<SimpleResult> buy(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/apk/ModifyNickname.php")
    Observable<BaseEncryptData> changeNickname(@FieldMap Map<String, String> parameters);

    /**
     * The generic type inside Response, here PackCodeCheckBean, selects what the converter builds
     * from the reply.
     */
    @FormUrlEncoded
    @POST("api/userControl.php")
    Observable<Response<PackCodeCheckBean>> checkIsPackCode(@FieldMap Map<String, String> map);

    //check登录
    //Post请求
    @FormUrlEncoded
    @POST("api/apk/client_login.php")
    Call<BaseEncryptData> checkLogin(@FieldMap Map<String, String> parameters);

    /**
     * The fixed field names type, mobile and yzm are sent; the Java parameter names play no part
     * in the request.
     */
    @FormUrlEncoded
    @POST(value = "api/userControl.php")
    Call<SimpleResult> checkVerifyCode(@Field("type") String type, @Field("mobile") String phone, @Field("yzm") String
            verifyCode);

    //获取提现状态
    @FormUrlEncoded
    @POST("api/usersControl.php")
    Call<BaseEncryptData> confrimPurtforward(@FieldMap Map<String, String> maps);

    /**
     * With Retrofit's RxJava adapter each subscription sends its own request, so subscribing twice
     * posts twice.
     */
    @FormUrlEncoded
    @POST("api/apk/delMsg.php")
    Observable<Response<Object>> delMsg(@FieldMap Map<String, String> parameters);

    //删除消息
    @FormUrlEncoded
    @POST("api/userControl.php")
    Call<SimpleResult> deleteMessageItem(@FieldMap Map<String, String> parameters);

    /**
     * The path carries a fixed query string, so this request reaches the same script as the other
     * userControl.php calls but through a distinct URL.
     */
    @FormUrlEncoded
    @POST("api/userControl.php?2")
    Observable<Response<Object>> exchangeCode(@FieldMap Map<String, String> parameters);

    //获取Banner
    //Post请求
    @FormUrlEncoded
    @POST("api/apk/get_allList.php")
    Observable<Response<List<BannerInfo.BannerInfoDetial>>> getBannerInfo(@FieldMap Map<String, String> parameters);

    // 推荐应用列表
    @FormUrlEncoded
    @POST("api/shop/about_us.php")
    Call<RecommendApp> getCommendApps(@Field("op") String op, @Field("time") String s, @Field("mark") String
            key);

    // 获取自定义键盘背景列表
    @FormUrlEncoded
    @POST("api/apk/get_keyboard_diy_bg.php")
    Call<ApiResponse<List<VkeyboardBgBean>>> getDiyKeyboardBg(@FieldMap Map<String, String> parameters);

    // 账号列表的游戏配置
    @GET("api/apk/get_region_list.php")
    Call<ApiResponse<List<GameConfigAccount>>> getGameConfigList();

    /**
     * Every argument is a separately named field, so op_type, time, mobile, operation and sign are
     * all sent, and any null argument is left out.
     */
    @FormUrlEncoded
    @POST("api/yzm/getCode.php")
    Observable<Response<Object>> getImgCode(@Field("op_type") String op, @Field("time") String time, @Field("mobile") String
            mobile, @Field("operation") String operation, @Field("sign") String mark);

    //获取消息
    @FormUrlEncoded
    @POST("api/userControl.php")
    Call<ApiResponse<MessageData>> getMessageData(@FieldMap Map<String, String> parameters);

    // 键盘列表
    @FormUrlEncoded
    @POST("api/usersControl.php")
    Call<BaseEncryptData> getMyKeyboardList(@FieldMap Map<String, String> map);

    //服务器获取未读消息数量
    @FormUrlEncoded
    @POST("api/userControl.php")
    Observable<Response<MessageData.NotRead>> getNoReadMsgNum(@FieldMap Map<String, String> parameters);

    //物品列表
    //Post请求
    @FormUrlEncoded
    @POST("api/apk/get_allList.php")
    Observable<Response<List<Products>>> getProductsByCode(@FieldMap Map<String, String> parameters);

    // 获取系统通知
    @FormUrlEncoded
    @POST("api/apk/get_prompt_info.php")
    Observable<BaseEncryptData> getPrompt(@FieldMap Map<String, String> maps);

    // 获取 剩余次数密码
    @FormUrlEncoded
    @POST("api/apk/getSafetyCode.php")
    Call<ApiResponse<SafetyCodeRestBean>> getSafetyCodeRestData(@FieldMap Map<String, String> parameters);

    // 获取评分原因
    //get_evaluate_reason
    @FormUrlEncoded
    @POST("api/apk/get_evaluate_reason.php")
    Observable<Response<List<ScoreReason>>> getScoreReson(@FieldMap Map<String, String> map);

    // 获取用户游戏权限
    @FormUrlEncoded
    @POST("api/apk/get_allList.php")
    Observable<Response<Object>> getServiceAuthority(@FieldMap Map<String, String> parameters);

    //获取服务相关信息
    @FormUrlEncoded
    @POST("api/apk/get_allList.php")
    Observable<Response<ServiceInfo>> getServiceInfo(@FieldMap Map<String, String> parameters);

    // 获取已订阅产品列表
    @FormUrlEncoded
    @POST("api/apk/get_allList.php")
    Call<ApiResponse<List<Products>>> getServiceList(@FieldMap Map<String, String> map);

    //功能开关
    @FormUrlEncoded
    @POST("api/apk/clientControl.php")
    Observable<Response<SwitchControlBean>> getSwitchControl(@FieldMap Map<String, String> parameters);

    /**
     * Takes the uname and pwd fields directly rather than a prepared map, so callers pass exactly
     * these two values.
     */
    @FormUrlEncoded
    @POST("api/tech/userdetail.php")
    Observable<Response<UserInfo>> getUserInfo(@Field("uname") String uname, @Field("pwd") String pwdMd5);

    // 获取验证码
    @FormUrlEncoded
    @POST("api/smsCtrl.php")
    Observable<Response<Object>> getVerifyCode(@Field("mobile") String phone, @Field("type") String type, @Field
            ("validate_code") String validateToken, @Field("sign") String token, @Field("auth") String auth);

    //获取验证码，带参数 msg
    @FormUrlEncoded
    @POST("api/smsCtrl.php")
    Call<VerificationRes> getVerifyCode(@Field("mobile") String username, @Field("type") String type, @Field
            ("validate_code") String token, @Field("sign") String signedToken, @Field("auth") String auth, @Field
            ("msg") String msg);

    //获取语音验证码
    @FormUrlEncoded
    @POST("api/smsCtrl.php")
    Call<VerificationRes> getVoiceVerifyCode(@Field("msgEvent") String msgEvent, @Field("mobile") String username,
                                             @Field("type") String type, @Field("validate_code") String token,
                                             @Field("sign") String signedToken, @Field("auth") String auth, @Field
                                                     ("msg") String msg);

    /**
     * Uses the Observable style, so no request is made until something subscribes.
     */
    @FormUrlEncoded
    @POST("api/apk/novice_guide.php")
    Observable<BaseEncryptData> isShowNoviceGuide(@FieldMap Map<String, String> parameters);

    /**
     * A Call object can send its request only once; retrying needs clone() or a fresh call to this
     * method.
     */
    @FormUrlEncoded
    @POST("api/apk/login_business.php")
    Call<BaseEncryptData> loginBusiness(@FieldMap Map<String, String> parameters);

    /**
     * Failures such as network errors reach the subscriber through onError rather than through the
     * returned value.
     */
    @FormUrlEncoded
    @POST("api/tech/app_logout.php")
    Observable<Response<Object>> loginOut(@FieldMap Map<String, String> parameters);

    //修改城市
    @FormUrlEncoded
    @POST("v1/user/modify_birth_city")
    Observable<Response<ModifyCityBean>> modifyUserCity(@FieldMap Map<String, String> params);

    //修改性别
    @POST("v1/user/modify_user_gender")
    Observable<Response<ModifySexBean>> modifyUserSex(@Body Map<String, String> params);

    //获取消息
    @FormUrlEncoded
    @POST("api/userControl.php")
    Call<MessageCenterRes> newMessageCenter(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/apk/pageShare.php")
    Call<SimpleResult> pageShare(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/dealControl.php")
    Call<PayData> pay(@FieldMap Map<String, String> maps);

    @FormUrlEncoded
    @POST("api/dealControl.php")
    Call<SimpleResult> payStatus(@FieldMap Map<String, String> maps);

    //发起提现
    @FormUrlEncoded
    @POST("api/usersControl.php")
    Call<BaseEncryptData> putforwardState(@FieldMap Map<String, String> maps);

    //标记已读消息
    @FormUrlEncoded
    @POST("api/userControl.php")
    Call<SimpleResult> readMessageItem(@FieldMap Map<String, String> parameters);

    //修改密码
    @FormUrlEncoded
    @POST("api/userControl.php")
    Call<SimpleResult> resetPsw(@FieldMap Map<String, String> maps);

    //上报pushTag
    @FormUrlEncoded
    @POST(value = "api/userControl.php")
    Call<SimpleResult> setPushRegisterId(@FieldMap Map<String, String> params);

    //防沉迷密码默认状态
    @FormUrlEncoded
    @POST("api/apk/resetSafetyCode.php")
    Call<SimpleResult> setSafetyCodeState(@FieldMap Map<String, String> parameters);

    //标记单条消息已读
    @FormUrlEncoded
    @POST("api/userControl.php")
    Call<ApiResponse> signSingleMsgRead(@FieldMap Map<String, String> params);

    //上传头像
    @POST("api/apk/ModifyAvatar.php")
    Observable<Response<Object>> upload(@Body MultipartBody part);

    //上传问题反馈
    @POST("api/feedback/report.php")
    Observable<Response<Object>> uploadFeedback(@Body MultipartBody part);

    //验证密码
    @FormUrlEncoded
    @POST("api/userControl.php")
    Call<SimpleResult> verifPassword(@FieldMap Map<String, String> map);
}
