/*
 * Declares the Retrofit endpoints on YunApi.baseUrl: product and service catalogues, banners and
 * ads, user info and registration, verification codes, payments and meals, messages, keyboards,
 * safety codes and game status. ApiClient.getYunApi creates the one cached implementation. Many
 * methods share a server script, above all api/apk/get_allList.php and api/userControl.php;
 * register, resetPsw and bindPhone even share a signature. For these calls only the request fields
 * and the declared reply type differ; ProductsFetcher, for one, sends op_type "get_productsList".
 * Replies arrive wrapped in ApiResponse, as a bean parsed directly, or as BaseEncryptData left for
 * the caller to unpack.
 */
package com.lornelia.cloud.mode;

import com.lornelia.cloud.app.accountassistant.bean.GameConfigAccount;
import com.lornelia.cloud.app.accountassistant.bean.SafetyCodeRestBean;
import com.lornelia.cloud.app.accountassistant.bean.StatusBean;
import com.lornelia.cloud.app.serviceinfo.scorsystem.bean.ScoreReason;
import com.lornelia.cloud.app.vkeyboard.bean.VkeyboardBgBean;
import com.lornelia.cloud.bean.SwitchControlBean;
import retrofit2.http.GET;
import com.lornelia.cloud.bean.BannerInfo;
import com.lornelia.cloud.bean.BaseEncryptData;
import com.lornelia.cloud.bean.MessageData;
import com.lornelia.cloud.data.io.message.MessageCenterRes;
import okhttp3.MultipartBody;

import com.lornelia.cloud.bean.AdBanner;
import com.lornelia.cloud.bean.AdText;
import com.lornelia.cloud.bean.Found;
import com.lornelia.cloud.bean.KindsData;
import com.lornelia.cloud.bean.LauncherAd;
import com.lornelia.cloud.bean.MealWithEndTime;
import com.lornelia.cloud.bean.MealSource;
import com.lornelia.cloud.bean.PayData;
import com.lornelia.cloud.bean.PluginInfo;
import com.lornelia.cloud.bean.Products;
import com.lornelia.cloud.bean.RecommendApp;
import com.lornelia.cloud.bean.RecommendService;
import com.lornelia.cloud.bean.ServiceInfo;
import com.lornelia.cloud.bean.SimpleResult;
import com.lornelia.cloud.bean.UserInfo;
import com.lornelia.cloud.data.io.verification.VerificationRes;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * getUserInfo and getVerifyCode are overloaded, so the caller's argument list picks the method.
 * The three-argument getVerifyCode posts to api/ssmsCtrl.php, while the other two post to
 * api/smsCtrl.php.
 */
public interface YunApi {

    /**
     * Relative paths below resolve against this root.
     */
    String baseUrl = "http://service.example/";

    /**
     * 云游戏产品列表接口
     */
    @FormUrlEncoded
    @POST("api/apk/get_allList.php")
    Call<ApiResponse<List<Products>>> getServiceList(@FieldMap Map<String, String> params);
    /**
     * 查询服务详情接口
     */
    @FormUrlEncoded
    @POST("api/apk/get_allList.php")
    Call<ApiResponse<ServiceInfo>> getServiceInfo(@FieldMap Map<String, String> params);
    /**
     * 商品产品推荐
     */
    @FormUrlEncoded
    @POST("api/apk/get_allList.php")
    Call<ApiResponse<List<Products>>> getProductsByCode(@FieldMap Map<String, String> params);

    /**
     * 获取常用产品
     */
    @FormUrlEncoded
    @POST("api/apk/get_allList.php")
    Call<ApiResponse<List<Products>>> getOfenUsedProducts(@FieldMap Map<String, String> params);

    /**
     * 获取推荐服务
     */
    @FormUrlEncoded
    @POST("api/apk/get_allList.php")
    Call<ApiResponse<List<RecommendService>>> getReCommendService(@FieldMap Map<String, String> params);

    /**
     * 获取服务分类
     */
    @FormUrlEncoded
    @POST("api/apk/get_allList.php")
    Call<KindsData> getServiceKinds(@FieldMap Map<String, String> params);

    /**
     * 获取插件信息
     */
    @FormUrlEncoded
    @POST("api/apk/get_allList.php")
    Call<ApiResponse<List<PluginInfo>>> getPluginInfo(@FieldMap Map<String, String> params);


    /**
     * 获取广播信息
     */
    @FormUrlEncoded
    @POST("api/apk/get_allList.php")
    Call<ApiResponse<List<AdText>>> getAdText(@FieldMap Map<String, String> params);

    /**
     * 获取广告图片
     */
    @FormUrlEncoded
    @POST("api/apk/get_allList.php")
    Call<ApiResponse<List<AdBanner>>> getAdBanner(@FieldMap Map<String, String> params);


    /**
     * 获取用户信息接口
     */
    @FormUrlEncoded
    @POST("api/tech/userdetail.php")
    Call<ApiResponse<UserInfo>> getUserInfo(@Field("uname") String uname, @Field("pwd") String pwd);

    /**
     * 获取用户信息接口，带登录token
     */
    @FormUrlEncoded
    @POST("api/tech/userdetail.php")
    Call<ApiResponse<UserInfo>> getUserInfo(@Field("uname") String uname, @Field("pwd") String pwd, @Field("token") String token);

    /**
     * 获取验证码，带图形验证码和设备签名
     */
    @FormUrlEncoded
    @POST("api/smsCtrl.php")
    Call<SimpleResult> getVerifyCode(@Field("mobile") String mobile, @Field("type") String type, @Field("validate_code") String validateCode,
                                     @Field("sign") String sign, @Field("auth") String auth);

    /**
     * 获取验证码，带参数 msg
     */
    @FormUrlEncoded
    @POST("api/smsCtrl.php")
    Call<VerificationRes> getVerifyCode(@Field("mobile") String mobile, @Field("type") String type, @Field("validate_code") String validateCode,
                                        @Field("sign") String sign, @Field("auth") String auth, @Field("msg") String msg);


    /**
     * api/apk/ModifyAvatar.php
     * 上传头像
     */
    @POST("api/apk/ModifyAvatar.php")
    Call<SimpleResult> upload(@Body MultipartBody body);

    /**
     * 注册接口
     */
    @FormUrlEncoded
    @POST("api/userControl.php")
    Call<SimpleResult> register(@FieldMap Map<String, String> params);

    /**
     * 修改密码接口
     */
    @FormUrlEncoded
    @POST("api/userControl.php")
    Call<SimpleResult> resetPsw(@FieldMap Map<String, String> params);

    /**
     * 绑定手机
     */
    @FormUrlEncoded
    @POST("api/userControl.php")
    Call<SimpleResult> bindPhone(@FieldMap Map<String, String> params);

    /**
     * 绑定邮箱
     */
    @FormUrlEncoded
    @POST("api/apk/email_chg.php")
    Call<SimpleResult> bindEmail(@Field("uname") String name, @Field("pwd") String pwd, @Field("email") String email);

    /**
     * 检测验证码是否正确
     */
    @FormUrlEncoded
    @POST("api/userControl.php")
    Call<SimpleResult> checkVerifyCode(@Field("type") String op, @Field("mobile") String mobile, @Field("yzm") String yzm);

    /**
     * 获取验证码
     */
    @FormUrlEncoded
    @POST("api/ssmsCtrl.php")
    Call<SimpleResult> getVerifyCode(@Field("mobile") String mobile, @Field("type") String op, @Field("auth") String auth);


    /**
     * 发起调用支付接口
     */
    @FormUrlEncoded
    @POST("api/dealControl.php")
    Call<PayData> pay(@FieldMap Map<String, String> params);

    /**
     * 获取支付状态码
     */
    @FormUrlEncoded
    @POST("api/dealControl.php")
    Call<SimpleResult> payStatus(@FieldMap Map<String, String> params);

    /**
     * 获取关于我们信息
     */
    @FormUrlEncoded
    @POST("api/shop/about_us.php")
    Call<RecommendApp> getCommendApps(@Field("op") String op, @Field("time") String time, @Field("mark") String mark);

    /**
     * 购买/续费
     */
    @FormUrlEncoded
    @POST("api/dealControl.php")
    Call<SimpleResult> buy(@FieldMap Map<String, String> params);

    /**
     * 获取套餐列表
     */
    @FormUrlEncoded
    @POST("api/apk/userMeal.php")
    Call<ApiResponse<List<MealWithEndTime>>> getMealList(@FieldMap Map<String, String> params);


    /**
     * 获取启动页广告
     */
    @FormUrlEncoded
    @POST("api/apk/launcher.php")
    Call<LauncherAd> getLauncheAd(@FieldMap Map<String, String> params);

    /**
     * api/apk/userMealInfo.php
     * 获取用户套餐详情
     */
    @FormUrlEncoded
    @POST("api/apk/userMealInfo.php")
    Call<ApiResponse<MealSource>> getUserMeal(@FieldMap Map<String, String> params);


    /**
     * Another get_allList.php call, read here as a list of Found.
     */
    @FormUrlEncoded
    @POST("api/apk/get_allList.php")
    Call<ApiResponse<List<Found>>> getFound(@FieldMap Map<String, String> params);

    /**
     * Posts to pageShare.php and reads only a SimpleResult.
     */
    @FormUrlEncoded
    @POST("api/apk/pageShare.php")
    Call<SimpleResult> pageShare(@FieldMap Map<String, String> params);

    /**
     * Shares get_allList.php but expects only a SimpleResult, with no data payload.
     */
    @FormUrlEncoded
    @POST("api/apk/get_allList.php")
    Call<SimpleResult> getServiceAuthority(@FieldMap Map<String, String> params);

    /**
     * Posts to resetSafetyCode.php; getSafetyCodeRestData below reads from getSafetyCode.php.
     */
    @FormUrlEncoded
    @POST("api/apk/resetSafetyCode.php")
    Call<SimpleResult> setSafetyCodeState(@FieldMap Map<String, String> params);

    /**
     * The nickname reply comes back as BaseEncryptData rather than SimpleResult.
     */
    @FormUrlEncoded
    @POST("api/apk/ModifyNickname.php")
    Call<BaseEncryptData> changeNickname(@FieldMap Map<String, String> params);

    /**
     * One of several userControl.php calls that differ from register and resetPsw only in the map
     * contents.
     */
    @FormUrlEncoded
    @POST("api/userControl.php")
    Call<SimpleResult> verifPassword(@FieldMap Map<String, String> params);


    /**
     * The prompt text arrives as BaseEncryptData.
     */
    @FormUrlEncoded
    @POST("api/apk/get_prompt_info.php")
    Call<BaseEncryptData> getPrompt(@FieldMap Map<String, String> params);

    /**
     * Posts to api/tech/app_logout.php on this host. Api.loginOut posts to user/login_out on the
     * other host, so the two are separate requests.
     */
    @FormUrlEncoded
    @POST("api/tech/app_logout.php")
    Call<SimpleResult> loginOut(@FieldMap Map<String, String> params);

    /**
     * userControl.php again, this time parsed into MessageCenterRes.
     */
    @FormUrlEncoded
    @POST("api/userControl.php")
    Call<MessageCenterRes> newMessageCenter(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/userControl.php")
    Call<SimpleResult> readMessageItem(@FieldMap Map<String, String> params);

    /**
     * Reading and deleting a single message both post to userControl.php and get a SimpleResult
     * back; delMsg below uses its own delMsg.php script.
     */
    @FormUrlEncoded
    @POST("api/userControl.php")
    Call<SimpleResult> deleteMessageItem(@FieldMap Map<String, String> params);

    /**
     * Message data wrapped in ApiResponse. getNoReadMsgNum reads the nested MessageData.NotRead
     * from the same path.
     */
    @FormUrlEncoded
    @POST("api/userControl.php")
    Call<ApiResponse<MessageData>> getMessageData(@FieldMap Map<String, String> params);

    /**
     * A raw ApiResponse, so Gson leaves its data untyped.
     */
    @FormUrlEncoded
    @POST("api/userControl.php")
    Call<ApiResponse> signSingleMsgRead(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/apk/delMsg.php")
    Call<SimpleResult> delMsg(@FieldMap Map<String, String> params);

    /**
     * The novice_guide.php reply is BaseEncryptData.
     */
    @FormUrlEncoded
    @POST("api/apk/novice_guide.php")
    Call<BaseEncryptData> isShowNoviceGuide(@FieldMap Map<String, String> params);

    /**
     * Uses api/usersControl.php, with an s, which is a different path from userControl.php.
     * getMyKeyboardList, getKeysInfo and confrimPurtforward share it.
     */
    @FormUrlEncoded
    @POST("api/usersControl.php")
    Call<BaseEncryptData> putforwardState(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/usersControl.php")
    Call<BaseEncryptData> getMyKeyboardList(@FieldMap Map<String, String> params);

    // 单个键盘的按键信息
    @FormUrlEncoded
    @POST("api/usersControl.php")
    Call<BaseEncryptData> getKeysInfo(@FieldMap Map<String, String> params);

    /**
     * Banner data from get_allList.php, parsed straight into BannerInfo with no ApiResponse
     * wrapper.
     */
    @FormUrlEncoded
    @POST("api/apk/get_allList.php")
    Call<BannerInfo> getBannerInfo(@FieldMap Map<String, String> params);

    /**
     * The login_business.php reply comes back as BaseEncryptData.
     */
    @FormUrlEncoded
    @POST("api/apk/login_business.php")
    Call<BaseEncryptData> loginBusiness(@FieldMap Map<String, String> params);

    /**
     * Same name and path as Api.confrimPurtforward, but resolved against this interface's base
     * URL, so it reaches a different host.
     */
    @FormUrlEncoded
    @POST("api/usersControl.php")
    Call<BaseEncryptData> confrimPurtforward(@FieldMap Map<String, String> params);

    /**
     * The last parameter is named mark in Java but is sent as the form field sign.
     */
    @FormUrlEncoded
    @POST("api/yzm/getCode.php")
    Call<SimpleResult> getImgCode(@Field("op_type") String op, @Field("time") String time, @Field("mobile") String mobile,
                                  @Field("operation") String operation, @Field("sign") String mark);

    /**
     * The Java names and form keys differ: username goes out as mobile, token as validate_code and
     * signedToken as sign. It adds msgEvent to the fields of the six-argument getVerifyCode.
     */
    @FormUrlEncoded
    @POST("api/smsCtrl.php")
    Call<VerificationRes> getVoiceVerifyCode(@Field("msgEvent") String msgEvent, @Field("mobile") String username,
                                             @Field("type") String type, @Field("validate_code") String token,
                                             @Field("sign") String signedToken, @Field("auth") String auth,
                                             @Field("msg") String msg);

    /**
     * The reply is a SafetyCodeRestBean inside ApiResponse.
     */
    @FormUrlEncoded
    @POST("api/apk/getSafetyCode.php")
    Call<ApiResponse<SafetyCodeRestBean>> getSafetyCodeRestData(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST("api/apk/get_game_status.php")
    Call<ApiResponse<StatusBean>> getGameStatus(@FieldMap Map<String, String> parameters);

    /**
     * The only GET here. It takes no arguments and has no form body, so the logging interceptor in
     * ApiClient records only its URL.
     */
    @GET("api/apk/get_region_list.php")
    Call<ApiResponse<List<GameConfigAccount>>> getGameConfigList();

    /**
     * clientControl.php returns a SwitchControlBean inside ApiResponse.
     */
    @FormUrlEncoded
    @POST("api/apk/clientControl.php")
    Call<ApiResponse<SwitchControlBean>> getSwitchControl(@FieldMap Map<String, String> parameters);

    /**
     * Reads the unread-message count from userControl.php as MessageData.NotRead.
     */
    @FormUrlEncoded
    @POST("api/userControl.php")
    Call<ApiResponse<MessageData.NotRead>> getNoReadMsgNum(@FieldMap Map<String, String> parameters);

    /**
     * Score reasons come back as a list inside ApiResponse.
     */
    @FormUrlEncoded
    @POST("api/apk/get_evaluate_reason.php")
    Call<ApiResponse<List<ScoreReason>>> getScoreReson(@FieldMap Map<String, String> map);

    /**
     * Keyboard backgrounds come back as a list of VkeyboardBgBean inside ApiResponse.
     */
    @FormUrlEncoded
    @POST("api/apk/get_keyboard_diy_bg.php")
    Call<ApiResponse<List<VkeyboardBgBean>>> getDiyKeyboardBg(@FieldMap Map<String, String> parameters);

    //上报pushTag
    @FormUrlEncoded
    @POST("api/userControl.php")
    Call<SimpleResult> setPushRegisterId(@FieldMap Map<String, String> params);
}
