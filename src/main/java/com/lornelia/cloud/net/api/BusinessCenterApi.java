/*
 * Declares the Retrofit endpoints of the business-center backend. They cover area data, invite
 * codes, login, account cancellation, phone rebinding, recharge and Alipay password-free signing,
 * the home page, product detail, comments, categories, search, the expand shop, daily check-in,
 * system messages, bookings and frequently played products. Every method except createOrder and
 * queryOrderStatus returns an RxJava Observable of the shared Response wrapper, so nothing is sent
 * until it is subscribed and the caller unwraps the payload. Those two return a plain Call whose
 * body is parsed straight into the bean with no wrapper. The only state is the base-URL constant.
 */
package com.lornelia.cloud.net.api;

import com.lornelia.cloud.app.bindphone.bean.ReplacePhoneRecord;
import com.lornelia.cloud.app.cancellationaccount.bean.CancelAgreementBean;
import com.lornelia.cloud.app.cancellationaccount.bean.CancellationApplicationBean;
import com.lornelia.cloud.app.cancellationaccount.bean.CancellationSubmitBean;
import com.lornelia.cloud.app.cancellationaccount.bean.CityBean;
import com.lornelia.cloud.app.cancellationaccount.bean.UploadImagesBean;
import com.lornelia.cloud.app.cancellationaccount.bean.UserRechargedBean;
import com.lornelia.cloud.bean.AliPayAvoidPasswordBean;
import com.lornelia.cloud.bean.AliPayAvoidPasswordParams;
import com.lornelia.cloud.bean.BannerBean;
import com.lornelia.cloud.bean.CategoryGameBean;
import com.lornelia.cloud.bean.CommentDetailBean;
import com.lornelia.cloud.bean.CommentStarBean;
import com.lornelia.cloud.bean.CommentsListBean;
import com.lornelia.cloud.bean.CreateOrderBean;
import com.lornelia.cloud.bean.DailyCheckAwardBean;
import com.lornelia.cloud.bean.DailyCheckBean;
import com.lornelia.cloud.bean.DailyCheckRuleBean;
import com.lornelia.cloud.bean.DurationRankBean;
import com.lornelia.cloud.bean.ExpandArchiveBean;
import com.lornelia.cloud.bean.ExpandDetailBean;
import com.lornelia.cloud.bean.ExpandGlobalSetting;
import com.lornelia.cloud.bean.ExpandGoodsBean;
import com.lornelia.cloud.bean.ExpandMallTypeBean;
import com.lornelia.cloud.bean.ExpandMyGoodBean;
import com.lornelia.cloud.bean.ExpandOneKeyBean;
import com.lornelia.cloud.bean.ExpandStartListBean;
import com.lornelia.cloud.bean.FangkuaiAuthBean;
import com.lornelia.cloud.bean.FangkuaiCheckBean;
import com.lornelia.cloud.bean.GameCategoryBeanNew;
import com.lornelia.cloud.bean.GameRankBeanNew;
import com.lornelia.cloud.bean.HomeModuleList;
import com.lornelia.cloud.bean.HomePopAdBean;
import com.lornelia.cloud.bean.HotLive;
import com.lornelia.cloud.bean.ListBean;
import com.lornelia.cloud.bean.MaybeLikeProductBean;
import com.lornelia.cloud.bean.MessageRead;
import com.lornelia.cloud.bean.MineCommentBean;
import com.lornelia.cloud.bean.MinorsCheckBean;
import com.lornelia.cloud.bean.NonmemberBean;
import com.lornelia.cloud.bean.OrderStatusBean;
import com.lornelia.cloud.bean.PayGearTotalBean;
import com.lornelia.cloud.bean.PayUserInfo;
import com.lornelia.cloud.bean.PicFrameBean;
import com.lornelia.cloud.bean.ProductCodeBeanNew;
import com.lornelia.cloud.bean.RealNameConfigBean;
import com.lornelia.cloud.bean.SearchHintBeanNew;
import com.lornelia.cloud.bean.SearchRecommendBeanNew;
import com.lornelia.cloud.bean.SearchResultBeanNew;
import com.lornelia.cloud.bean.SecretBean;
import com.lornelia.cloud.bean.ServiceInfoNew;
import com.lornelia.cloud.bean.ServiceRecommendedBean;
import com.lornelia.cloud.bean.SystemMessageClassificationBean;
import com.lornelia.cloud.bean.SystemMessageListBean;
import com.lornelia.cloud.bean.WearPicFrameBean;
import com.lornelia.cloud.bean.WebUnifiedBean;
import com.lornelia.cloud.data.io.login.DlLoginReq;
import com.lornelia.cloud.data.io.login.DlLoginResult;
import com.lornelia.cloud.mode.ApiFactory;
import com.lornelia.cloud.net.response.Response;

import java.util.Map;

import io.reactivex.Observable;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Paths that start with a slash are resolved by Retrofit from the host root of the base URL,
 * dropping any path the base URL carries; paths without one are appended under that path. The two
 * forms reach the same place only when the base URL has no path. Fully qualified retrofit2.http
 * annotations mean the same as the imported short ones.
 */
public interface BusinessCenterApi {
    /**
     * Interface fields are implicitly public static final, so ApiFactory is asked for this value
     * once, when the interface is first initialized, and it stays fixed afterwards.
     */
    String businessCenterBaseUrl = ApiFactory.getBusinessCenterUrl();

    /*************************************************通用服务*********************************************************/

    /**
     * 获取地区信息
     */
    @GET("v1/area/all")
    Observable<Response<CityBean>> getCityInfo();

    /**
     * 绑定邀请码
     */
    @FormUrlEncoded
    @POST("v1/invite/bind/code")
    Observable<Response<Object>> bindInviteCode(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("v1/invite/pop/up")
    Observable<Response<SecretBean>> identifySecret(@Field("code") String code);

    /**
     * Retrofit omits a query parameter whose value is null, so a null platform_id or product_code
     * produces a URL without that key rather than an empty value.
     */
    @retrofit2.http.GET("/v1/common/product/game/member/comment")
    Observable<Response<MineCommentBean>> getMineComment(@retrofit2.http.Query("platform_id") String platform_id, @retrofit2.http.Query("product_code") String product_code);

    /**
     * The id is an int, so it is always present in the query string; for example id 42 yields
     * id=42.
     */
    @retrofit2.http.GET("/v1/common/product/game/comment/info")
    Observable<Response<CommentDetailBean>> getCommentDetail(@retrofit2.http.Query("id") int id);

    /**
     * Takes the same platform_id and product_code pair as getMineComment and getCommentsList, so
     * all three comment requests for one product can be built from the same two values.
     */
    @GET("/v1/common/product/game/comment/total")
    Observable<Response<CommentStarBean>> getCommentStartInfo(@Query("platform_id") String platform_id,
                                                      @Query("product_code") String product_code);

    /**
     * No page or size keys are sent, so whatever the server returns for the product arrives as one
     * ListBean.
     */
    @GET("/v1/common/product/game/comment")
    Observable<Response<ListBean<CommentsListBean>>> getCommentsList(@Query("platform_id") String platform_id,
                                                             @Query("product_code") String product_code);

    /*************************************************用户服务*********************************************************/

    // 微信登陆
    @POST("/v1/login/wx")
    Observable<Response<DlLoginResult>> dlWXLogin(@Body DlLoginReq dlLoginReq);

    // qq登陆
    @POST("/v1/login/qq")
    Observable<Response<DlLoginResult>> dlQQLogin(@Body DlLoginReq dlLoginReq);

    // 密码登录
    @POST("/v1/login/password")
    Observable<Response<DlLoginResult>> dlPWLogin(@Body DlLoginReq dlLoginReq);

    // 验证码登录
    @POST("/v1/login/sms")
    Observable<Response<DlLoginResult>> dlSMSLogin(@Body DlLoginReq dlLoginReq);

    // 一键登陆
    @POST("/v1/login/onekey")
    Observable<Response<DlLoginResult>> dlOneKeyLogin(@Body DlLoginReq dlLoginReq);

    //获取实名认证奖励配置
    @retrofit2.http.GET("/v1/auth/reward_config")
    Observable<Response<RealNameConfigBean>> getRealNameConfig();

    //查询用户当前登录注销状态
    @retrofit2.http.GET("v1/member/cancellation")
    Observable<Response<CancellationApplicationBean>> getCancellationRecord();

    //提交注销申请
    @POST("v1/member/cancellation")
    Observable<Response<CancellationSubmitBean>> submitCancellation(@Body Map<String, String> params);

    //撤销注销申请
    @POST("v1/member/cancellation/rescind")
    Observable<Response<Object>> revokeCancellation(@Body Map<String, String> params);

    //获取注销协议
    @GET("v1/cancellation/protocol")
    Observable<Response<CancelAgreementBean>> getCancellationAgreement();

    // 上传图片
    @POST("v1/upload/images")
    Observable<Response<UploadImagesBean>> uploadImages(@Body okhttp3.MultipartBody body);

    // 获取用户充值情况
    @GET("v1/member/is_recharge")
    Observable<Response<UserRechargedBean>> getUserRechargeInfo();


    /************************************************ 配置相关 **********************************************************/

    //获取青少年模式开关
    @GET("/v1/youth/check")
    Observable<Response<MinorsCheckBean>> checkMinorsSwitch(@Query("type") int type);


    //获取分享信息
    @GET("/v1/share/unified")
    Observable<Response<WebUnifiedBean>> getWebUnified(@Query("product_code") String product_code);

    /**************************************************充值********************************************************/

    /**
     * 发起充值
     */
    @FormUrlEncoded
    @POST("v1/pay/recharge")
    Call<CreateOrderBean> createOrder(@FieldMap Map<String, String> params);

    /**
     * 查询订单状态
     */
    @GET("v1/pay/recharge")
    Call<OrderStatusBean> queryOrderStatus(@Query("paycode") String paycode);


    /**************************************************服务中心********************************************************/

    /**
     * 获取首页基础信息
     * GET /v1/common/services
     */
    @GET("/v1/common/services")
    Observable<Response<HomeModuleList>> getHomePageInfo(@Query("platform_id") String platform_id,
                                                 @Query("service_position") int service_position,
                                                 @Query("channel") String channel,
                                                 @Query("version_type") String version_type,
                                                 @Query("version_code") String version_code,
                                                 @Query("category_id") int category_id,
                                                 @Query("ab_mark") String ab_mark);

    /**
     * 获取首页弹窗广告
     * GET /v1/banners/home_popup
     */
    @GET("v1/banners/home_popup")
    Observable<Response<HomePopAdBean>> getHomePopAd(@Query("platform_id") String platform_id,
                                             @Query("channel") String channel);

    /***********************************************推荐*********************************************************/
    /**
     * 获取用户可能喜欢的商品
     * /v1/common/product/maybe_like
     */
    @GET("/v1/common/product/maybe_like")
    Observable<Response<MaybeLikeProductBean>> getMaybeLikeProducts(@QueryMap Map<String, String> params);

    /**
     * 获取商品轮播图
     * /v1/common/product/game/banner2
     */
    @GET("v1/common/product/game/banner2")
    Observable<Response<ListBean<BannerBean>>> getServiceBanner(@Query("platform_id") String platform_id,
                                                        @Query("product_code") String product_code,
                                                        @Query("channel") String channel);

    /**
     * 获取商品直播推荐列表
     * /v1/common/product/game/live
     */
    @GET("/v1/common/product/game/live")
    Observable<Response<ListBean<HotLive>>> getLiveRecommended(@Query("product_code") String product_code,
                                                       @Query("channel") String channel,
                                                       @Query("show_style") String show_style);

    /**
     * 获取商品基础信息
     * /v1/common/product/game
     */
    @GET("v1/common/product/game")
    Observable<Response<ServiceInfoNew>> getServiceBaseInfo(@Query("platform_id") String platform_id,
                                                    @Query("product_code") String product_code,
                                                    @Query("channel") String channel);

    /**
     * 获取同类型推荐列表
     * /v1/common/product/game/same
     */
    @GET("v1/common/product/game/same")
    Observable<Response<ListBean<ServiceRecommendedBean>>> getServiceRecommended(@Query("platform_id") String platform_id,
                                                                         @Query("product_code") String product_code,
                                                                         @Query("channel") String channel);

    /**
     * 获取时长榜列表
     * /v1/common/product/game/used/rank
     */
    @GET("/v1/common/product/game/used/rank")
    Observable<Response<ListBean<DurationRankBean>>> getServiceUseTimeRank(@Query("product_code") String product_code);

    /***********************************************分类*********************************************************/

    @GET("/v1/common/product/game/category")
    Observable<Response<ListBean<GameCategoryBeanNew>>> getGameCategory(@Query("platform_id") String platform_id,
                                                                @Query("channel") String channel);

    /**
     * The Java parameter names differ from the keys sent: platformId fills platform_id and rankId
     * fills rank_id.
     */
    @retrofit2.http.GET("/v1/common/product/game/rank")
    Observable<Response<GameRankBeanNew>> getRankGame(@retrofit2.http.Query("platform_id") String platformId, @retrofit2.http.Query("rank_id") String rankId);

    /**
     * Parameter names do not match the keys they fill: pageIndex is sent as tag_id, pageNum as
     * page and pageSize as page_size. A call with (p, c, 3, 1, 20) therefore asks for tag_id=3,
     * page=1 and page_size=20. The three ints are always sent; only the String keys drop out when
     * null.
     */
    @retrofit2.http.GET("/v1/common/product/game/lib")
    Observable<Response<CategoryGameBean>> getCategoryGame(@Query("platform_id") String platform_id,
                                                   @Query("channel") String channel,
                                                   @retrofit2.http.Query("tag_id") int pageIndex,
                                                   @retrofit2.http.Query("page") int pageNum,
                                                   @retrofit2.http.Query("page_size") int pageSize);

    /***********************************************搜索*********************************************************/

    @GET("/v1/common/product/game/fuzzy")
    Observable<Response<ListBean<SearchHintBeanNew>>> getFuzzySearchList(@Query("platform_id") String platform_id,
                                                                 @Query("search_name") String search_name,
                                                                 @Query("channel") String channel);

    /**
     * Unlike the fuzzy lookup above, this also sends username; a null username drops that key from
     * the query.
     */
    @GET("/v1/common/product/game/search")
    Observable<Response<ListBean<SearchResultBeanNew>>> getSearchGameList(@Query("platform_id") String platform_id,
                                                                  @Query("search_name") String search_name,
                                                                  @Query("channel") String channel,
                                                                  @Query("username") String username);

    /**
     * Only the platform is sent; no search text goes with this request.
     */
    @GET("/v1/common/product/game/recommend")
    Observable<Response<ListBean<SearchRecommendBeanNew>>> getSearchRecommend(@Query("platform_id") String platform_id);

    /************************************************ 方块游戏检测 *********************************************************/

    @GET("v1/common/block/game/check")
    Observable<Response<FangkuaiCheckBean>> fangKuaiGameCheck(@Query("product_code") String product_code);

    /**************************************************用户信息********************************************************/

    // 获取头像框列表
    @retrofit2.http.GET("v1/member/header_frame")
    Observable<Response<WearPicFrameBean>> getPicFrameList();

    /**
     * GET on the used sub-path returns a single frame, while the list and saveFrame share the
     * header_frame path and differ only in HTTP method.
     */
    @retrofit2.http.GET("v1/member/header_frame/used")
    Observable<Response<PicFrameBean>> getPicFrame();

    @POST("v1/member/header_frame")
    Observable<Response<Object>> saveFrame(@Body Map<String, String> params);

    //获取用户换绑手机查询
    @retrofit2.http.GET("v1/member/replacement")
    Observable<Response<ReplacePhoneRecord>> getReplacementRecord();

    //换绑手机号
    @POST("v1/member/replacement")
    Observable<Response<Object>> submitReplacement(@Body Map<String, String> params);


    /***************************************************支付************************************************************/

    //获取用户信息
    @retrofit2.http.GET("/v1/recharge/member")
    Observable<Response<PayUserInfo>> getPayUserInfo(@retrofit2.http.Query("platform_id") String platformId, @retrofit2.http.Query("ab_mark") String ab_mark, @retrofit2.http.Query("channel") String channel);

    //获取用户充值档位
    @retrofit2.http.GET("/v1/recharge/service/gradient")
    Observable<Response<PayGearTotalBean>> getRechargeGear(@retrofit2.http.Query("platform_id") String platformId,
                                                   @retrofit2.http.Query("ab_mark") String ab_mark,
                                                   @retrofit2.http.Query("vip_status") String vip_status,
                                                   @retrofit2.http.Query("channel") String channel,
                                                   @retrofit2.http.Query("service_type") String service_type);

    //查询支付宝免密状态
    @GET("/v1/alipay/rescind")
    Observable<Response<AliPayAvoidPasswordBean>> checkAliPayAvoidPassword();

    //发起支付宝免密解约
    @POST("/v1/alipay/rescind")
    Observable<Response<Object>> doAvoidPasswordTermination();

    //获取支付宝免密签约参数
    @GET("/v1/alipay/sign_contract")
    Observable<Response<AliPayAvoidPasswordParams>> getAliPayAvoidPasswordParams();

    //创建订单
    @FormUrlEncoded
    @POST("v1/pay/recharge")
    Observable<Response<CreateOrderBean.Data>> createOrderNew(@FieldMap Map<String, String> params);

    @retrofit2.http.GET("v1/expand/shop/type_list")
    Observable<Response<ExpandMallTypeBean>> getExpandTypeList();

    /**
     * Uses PUT with the map as its body, unlike the POST calls in this group; the payload is
     * parsed as a plain Object, so no typed data comes back.
     */
    @PUT("v1/expand/shop/buy")
    Observable<Response<Object>> buyExpand(@Body Map<String, String> params);

    /**
     * Sends the body map to batch_open and gets a typed ExpandOneKeyBean back, whereas startGame
     * sends a body map to single_open and gets only an untyped payload.
     */
    @POST("v1/expand/shop/batch_open")
    Observable<Response<ExpandOneKeyBean>> oneKeyOpenOrClose(@Body Map<String, String> params);

    /**
     * product_code is the only key; a null value leaves it out of the URL entirely.
     */
    @retrofit2.http.GET("v1/expand/shop/startup_list")
    Observable<Response<ExpandStartListBean>> getExpandStartList(@Query("product_code") String product_code);


    //设置挂机时长 v1/provider/server_timeout
    @PUT("v1/provider/server_timeout")
    Observable<Response<Object>> setHangUpTime(@Body Map<String, String> params);

    /**
     * Same path as setHangUpTime, read with GET instead of PUT. The payload is untyped, so the
     * caller has to pull the timeout out of a generic Object itself.
     */
    @retrofit2.http.GET("v1/provider/server_timeout")
    Observable<Response<Object>> getHangUpTime();

    /**
     * Keyed by product_code like getExpandStartList, but it targets module_load and parses the
     * reply as ExpandArchiveBean.
     */
    @retrofit2.http.GET("v1/expand/shop/module_load")
    Observable<Response<ExpandArchiveBean>> loadGameExpandList(@retrofit2.http.Query("product_code") String product_code);

    /**
     * Posts the body map and parses the payload only as Object, so success can be judged only from
     * the Response wrapper.
     */
    @POST("v1/expand/shop/single_open")
    Observable<Response<Object>> startGame(@Body Map<String, String> params);

    @retrofit2.http.GET("v1/expand/shop/my_list")
    Observable<Response<ExpandMyGoodBean>> getExpandMyGoods(@QueryMap Map<String, String> params);

    @retrofit2.http.GET("v1/expand/shop/goods_list")
    Observable<Response<ExpandGoodsBean>> getExpandGoodsList(@QueryMap Map<String, String> params);

    /**
     * goods_id is a String and is sent as given, so "17" yields goods_id=17, and a null value
     * omits the key.
     */
    @retrofit2.http.GET("v1/expand/shop/goods_detail")
    Observable<Response<ExpandDetailBean>> getExpandDetail(@retrofit2.http.Query("goods_id") String goods_id);

    /**
     * The skey value selects which setting is read; a null skey omits the parameter entirely.
     */
    @retrofit2.http.GET("v1/activity/get_setting")
    Observable<Response<ExpandGlobalSetting>> getGlobalSetting(@retrofit2.http.Query("skey") String skey);


    /*******************************************每日签到*************************************************/

    // 获取每日签到列表
    @retrofit2.http.GET("v1/activity/checkin")
    Observable<Response<DailyCheckBean>> getDailyCheckList(@Query("platform_id") String platform_id,
                                                   @Query("ab_mark") String ab_mark,
                                                   @Query("channel") String channel);

    // 领取签到
    @POST("v1/activity/checkin")
    Observable<Response<DailyCheckAwardBean>> doDailyCheck(@Body Map<String, String> params);

    //获取每日签到说明
    @retrofit2.http.GET("v1/activity/checkin_rule")
    Observable<Response<DailyCheckRuleBean>> getDailyCheckRule();


    /********************************************系统消息*********************************************************/


    //获取分类列表
    @retrofit2.http.GET("/v1/message/typeList")
    Observable<Response<SystemMessageClassificationBean>> getSystemMessageClassification(@QueryMap Map<String, String> params);

    //获取消息内容列表
    @retrofit2.http.GET("/v1/message/list")
    Observable<Response<SystemMessageListBean>> getSystemMessageList(@QueryMap Map<String, String> params);

    //消息已读
    @retrofit2.http.GET("/v1/message/read")
    Observable<Response<MessageRead>> readMessage(@QueryMap Map<String, String> params);

    /********************************************预约*********************************************************/
    //商品预约
    @POST("/v1/common/product/game/bespoke")
    Observable<Response<Object>> orderGame(@Body Map<String, String> params);

    //申请加群
    @POST("/v1/common/product/game/chat_apply")
    Observable<Response<Object>> applyGroupChat(@Body Map<String, String> params);

    /********************************************常玩*************************************************************/

    // 获取常玩列表
    @retrofit2.http.GET("/v1/common/product/game/often")
    Observable<Response<ProductCodeBeanNew>> getOftenPlayGame(@Query("platform_id") String platform_id,
                                                      @Query("channel") String channel);

    @retrofit2.http.HTTP(path = "/v1/common/product/game/often", hasBody = true, method = "DELETE")
    Observable<Response<Object>> deleteOftenGame(@Query("platform_id") String platform_id,
                                         @Query("channel") String channel,
                                         @retrofit2.http.Body Map<String, String> body);

    /**
     * Overload without a body: Retrofit sends a POST with an empty body to the same path as the
     * overload below.
     */
    @POST("v1/daily/share_success")
    Observable<Response<Object>> doShareTask();

    /**
     * Same endpoint as the no-argument overload, but the map is serialized as the request body.
     */
    @POST("v1/daily/share_success")
    Observable<Response<Object>> doShareTask(@Body Map<String, String> params);

    /****************************************** 非会员导流 ***********************************************************/

    @POST("/v1/activity/coupon/non_member_stay")
    Observable<Response<NonmemberBean>> nonmemberStay();

    /**
     * 获取方块游戏信息
     */
    @GET("v1/common/block/game/info")
    Observable<Response<FangkuaiCheckBean>> getBlockOpenId(@Query("product_code") String product_code);

    /**
     * Queries by service_code, whereas the other two block-game endpoints key on product_code.
     */
    @GET("v1/common/block/game/auth")
    Observable<Response<FangkuaiAuthBean>> getFangkuaiAuthUrl(@Query("service_code") String service_code);
}
