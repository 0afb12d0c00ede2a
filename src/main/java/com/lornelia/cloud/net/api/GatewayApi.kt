/*
 * Declares the gateway's HTTP endpoints as a Retrofit service interface. A Retrofit instance built
 * on GatewayApi.baseUrl turns each method into one request and decodes the JSON reply into the
 * named bean. Most methods return an RxJava Observable of Response<T>, which sends nothing until
 * subscribed and then emits one result or one error. getGameConfig and getGameConfigList instead
 * return a retrofit2 Call of ApiResponse<T>, which the caller runs itself with execute or enqueue.
 * Query strings written into an annotation's path go out on every call, and @Query, @Field and
 * @Header arguments are added to them.
 */
package com.lornelia.cloud.net.api

import com.lornelia.cloud.app.accountassistant.bean.GameConfigAccount
import com.lornelia.cloud.app.accountassistant.bean.GameConfigList
import com.lornelia.cloud.app.accountassistant.bean.StatusBean
import com.lornelia.cloud.bean.BannerList
import com.lornelia.cloud.bean.FileUrlBean
import com.lornelia.cloud.bean.GameCategoryBean
import com.lornelia.cloud.bean.GameRankBean
import com.lornelia.cloud.bean.GameTypeTagBean
import com.lornelia.cloud.bean.HomeGameBean
import com.lornelia.cloud.bean.HomeModuleList
import com.lornelia.cloud.bean.HomeOrderBean
import com.lornelia.cloud.bean.HomePageTypeBean
import com.lornelia.cloud.bean.HomeTabBean
import com.lornelia.cloud.bean.HotSearchBean
import com.lornelia.cloud.bean.ListBean
import com.lornelia.cloud.bean.MineInfoBean
import com.lornelia.cloud.bean.OvertimeCardBean
import com.lornelia.cloud.bean.ProductCodeBean
import com.lornelia.cloud.bean.QRCodeBean
import com.lornelia.cloud.bean.SearchHintBean
import com.lornelia.cloud.bean.SearchRecommendBean
import com.lornelia.cloud.bean.SearchResultBean
import com.lornelia.cloud.bean.ProductInfoData
import com.lornelia.cloud.bean.ServiceRecommendBean
import com.lornelia.cloud.bean.ShareTaskBean
import com.lornelia.cloud.bean.SocialOpenStateModel
import com.lornelia.cloud.bean.TokenInfo
import com.lornelia.cloud.bean.WalletInfoBean
import com.lornelia.cloud.mode.ApiFactory
import com.lornelia.cloud.mode.ApiResponse
import com.lornelia.cloud.net.response.Response

import java.util.HashMap

import io.reactivex.Observable

import kotlin.jvm.JvmField

import okhttp3.MultipartBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface GatewayApi {
    /**
     * 搜索
     */
    @GET("/v1/search/hot_search")
    fun getHotSearch(): Observable<Response<HotSearchBean>>

    /**
     * 搜索--搜索框提示
     */
    @GET("/v1/search/fuzzy")
    fun getSearchHintList(
        @Query("nick_name") searchKey: String,
        @Query("channel") channel: String,
        @Query("version_code") versionCode: String = "V5.5.9",
    ): Observable<Response<ListBean<SearchHintBean>>>

    /**
     * 搜索--搜索框-自动搜索
     */
    @GET("/v1/search/product")
    fun getGameSearchResult(
        @Query("nick_name") searchKey: String,
        @Query("channel") channel: String,
        @Query("version_code") versionCode: String = "V5.5.9",
    ): Observable<Response<ListBean<SearchResultBean>>>

    /**
     * 搜索--搜索框-推荐
     */
    @GET("/v1/search/hot_list")
    fun getSearchRecommendList(): Observable<Response<ListBean<SearchRecommendBean>>>

    /**
     * This is a form-encoded POST, and Retrofit writes each map entry as one form field in the
     * body. Retrofit rejects a null map, or a map with a null key or value, while building the
     * request. The map passed here and to submitIdcDelay must therefore be non-null and hold only
     * non-null entries.
     */
    @FormUrlEncoded
    @POST("v1/dlsite/services/enter_by_idc_push")
    fun connectServiceByPush(@FieldMap params: Map<String, String>?): Observable<Response<Any>>?

    @FormUrlEncoded
    @POST("v1/dlsite/services/submit_idc_list_delay")
    fun submitIdcDelay(@FieldMap params: Map<String, String>?): Observable<Response<Any>>?

    /**
     * 主页banner
     */
    @GET("/v1/banner?platform_id=2")
    fun getHomeBanner(
        @Query("position") position: Int,
        @Query("show_type") show_type: Int,
        @Query("channel") channel: String,
        @Query("ab") abCode: String
    ): Observable<Response<BannerList>>

    /**
     * 游戏banner
     */
    @GET("/v1/banner?platform_id=2")
    fun getGameBanner(
        @Query("position") position: Int,
        @Query("show_type") show_type: Int,
        @Query("channel") channel: String,
        @Query("category_id") category_id: Int
    ): Observable<Response<BannerList>>

    /**
     * 主页页面弹窗
     */
    @GET("/v1/banner?platform_id=2&show_type=3")
    fun getHomeDialogBanner(
        @Query("channel") channel: String,
        @Query("ab") abCode: String,
    ): Observable<Response<BannerList>>

    /**
     * 主页模块
     */
    @GET("/v1/service?platform_id=2&version_type=1")
    fun getHomePageInfo(
        @Query("service_position") servicePosition: Int? = 1,
        @Query("category_id") cloudServerCategoryId: Int? = 0,
        @Query("channel") channelCode: String,
        @Query("version_code") versionCode: String = "V5.5.9",
    ): Observable<Response<HomeModuleList>>

    /**
     * 底部tab数据
     */
    @GET("v1/buttom_menu?platform_id=2&version_type=1")
    fun getBottomTabs(@Query("channel") channelCode: String): Observable<Response<HomeTabBean>>

    /**
     * 悬浮窗数据
     */
    @GET("/v1/service/often?platform_id=2")
    fun getOftenGame(): Observable<Response<ListBean<HomeGameBean>>>

    /**
     * 游戏分类
     */
    @GET("v1/service/game?platform_id=2&version_type=1")
    fun getGameCategory(@Query("channel_name") channelCode: String): Observable<Response<List<GameCategoryBean>>>

    /**
     * 游戏分类-子列表
     */
    @GET("/v1/service/get_product")
    fun getGameInfo(@Query("product_code") gameCode: String): Observable<Response<ListBean<HomeGameBean>>>


    /**
     * 游戏分类-子列表分类
     */
    @GET("/v1/service/category?platform_id=2")
    fun getGameTypeTags(
        @Query("channel") channelCode: String,
        @Query("category_type") typeKey: String,
    ): Observable<Response<ListBean<GameTypeTagBean>>>

    /**
     * 刷新token
     */
    @POST("/v1/login/token_refresh")
    fun refreshToken(): Observable<Response<TokenInfo>>

    /**
     * This overload sends both values as HTTP headers. Retrofit leaves out a header whose value
     * is null, so a null token sends no Token header at all.
     */
    @POST("/v1/login/token_refresh")
    fun refreshToken(@Header("Content-Type") header:String,@Header("Token")token:String?): Observable<Response<TokenInfo>>

    /**
     * 游戏排行榜
     */
    @GET("v1/service/rank?platform_id=2&version_type=1")
    fun getGameRank(
        @Query("rank_id") rankKey: String,
        @Query("channel_name") channelCode: String
    ): Observable<Response<GameRankBean>>

    @FormUrlEncoded
    @POST("/v1/service/product_info/order")
    fun order(@Field("product_info_id") breachId: Int): Observable<Response<HomeOrderBean>>



    /**
     * 查看用户是否过期
     */
    @GET("/v1/product/settlement/recommendation")
    fun getRecommendation(@Query("product_code") productCode: String): Observable<Response<ServiceRecommendBean>>


    /**
     * 单独处理token,如果token为空
     */

    @GET("/v1/product/settlement/recommendation")
    fun getRecommendation(   @Header("Token") token: String?,
                              @Query("platform_id") platform_id:String,
                              @Query("product_code") productCode: String,
                              @Query("version_code") version: String): Observable<Response<ServiceRecommendBean>>


    /**
     * 分享二维码（单独传入token）
     */
    @GET("/v1/share/share_qrcode")
    fun getShareQrcode(@Header("Token") token: String?,@Query("share_channel")shareChannel:Int): Observable<Response<QRCodeBean>>


    /**
     * 分享
     */
    @GET("/v1/share/wechat_qrcode")
    fun getScreenshotQrcode(): Observable<Response<QRCodeBean>>


    /**
     * 分享完成回调
     */
    @FormUrlEncoded
    @POST("v1/share/success")
    fun shareTask(@FieldMap params: Map<String, String>): Observable<Response<ShareTaskBean>>


    /**
     * 获取产品信息
     */
    @GET("/v1/service/product_info/{product_code}")
    fun getProductInfo(
        @Path("product_code") productCode: String,
        @Query("channel") channel: String,
        @Query("platform_id") platformId: String = "2",
    ): Observable<Response<ProductInfoData>>


    /**
     * 获取“我的”信息
     */
    @GET("/v1/personal/user_detail?platform_id=2")
    fun getMinePageInfo(
        @Query("channel_code") channelCode: String
    ): Observable<Response<MineInfoBean>>

    /**
     * 修改个人中心背景
     */
    @FormUrlEncoded
    @PUT("/v1/personal/head_background")
    fun putMineTabBg(@Field("background") background: String?): Observable<Response<Any>>

    /**
     * 上传文件
     */
    @POST("/v1/personal/upload_head_background")
    fun uploadFile(@Body file: MultipartBody?): Observable<Response<FileUrlBean>>


    /**
     * 修改用户游戏签名
     */
    @POST("v1/user/modify_game_signature")
    fun modifyUserGameSign(@Body params: HashMap<String, String>?): Observable<Response<Any>>?

    /**
     * 获取钱包信息
     */
    @GET("/v1/personal/wallet_detail")
    fun getWalletInfo(): Observable<Response<WalletInfoBean>>


    /**
     * 获取主页类型
     */
    @GET("/v1/version/get_type")
    fun getHomepageType(@Query("device_token") device_token: String): Observable<Response<HomePageTypeBean>>

    /**
     * 账户助手-游戏配置
     */
    @GET("/v1/game")
    fun getGameConfigO(@Query("g_mark") gMark: Int): Observable<Response<GameConfigAccount>>

    /**
     * 获取配置数据
     */
    @GET("/v1/game")
    fun getGameConfig(@Query("g_mark") gcode: Int): retrofit2.Call<ApiResponse<GameConfigAccount>>

    /**
     * 游戏配置需要的socket 地址
     */
    @GET("/v1/region")
    fun getGameConfigList(): retrofit2.Call<ApiResponse<GameConfigList>>

    /**
     * 检测是否打开评论权限
     */
    @GET("v1/social/channel/open")
    fun getSocialOpenState(@Query("channel") channel: String): Observable<Response<SocialOpenStateModel>>


    /**
     * 提交评论
     */
    @POST("v1/product/comment")
    fun submitComments(@Body params: Map<String, String>?): Observable<Response<Any>>?

    /**
     * 点赞或取消点赞
     */
    @GET("/v1/product/comment/like")
    fun giveOrCancelLike(@Query("comment_id") comment_id: Int): Observable<Response<Any>>

    /**
     * 删除评论
     */
    @GET("/v1/product/comment/del")
    fun deleteComment(@Query("comment_id") comment_id: Int): Observable<Response<Any>>

    /**
     * 获取常用产品信息
     */
    @GET("v1/service/product_info/often?platform_id=2")
    fun getOftenProductInfo(): Observable<Response<ProductCodeBean>>

    /**
     * getOftenProductInfo fixes platform_id=2 and takes no input. This route instead asks by
     * product_code and sends no platform_id. Both decode into ProductCodeBean.
     */
    @GET("v1/service/product_info/often_info")
    fun getOftenUsedProducts(@Query("product_code") product_code: String): Observable<Response<ProductCodeBean>>

    /**
     * Posts up to three form fields. platform_id is "2" unless the caller passes another value.
     * Retrofit leaves product_code or innerip out of the body when that argument is null, so a
     * call with both null sends only platform_id=2.
     */
    @FormUrlEncoded
    @POST("/v1/rtc/submit_member_connect")
    fun submitConnect(@Field("product_code") product_code: String?,
                      @Field("platform_id") platform_id: String ="2",
                      @Field("innerip") ip: String?): Observable<Response<Any>>


    /**
     * Each map entry becomes one form field, so the caller alone chooses the keys. The data part
     * is typed Any, so callers get no typed fields from the reply.
     */
    @FormUrlEncoded
    @POST("v1/invite/bonus/withdraw")
    fun withdraw(
        @FieldMap params: Map<String, String>
    ): Observable<Response<Any>>

    /**
     * Has the same form shape as withdraw: the caller's map is the whole body, and no fixed fields
     * are added here.
     */
    @FormUrlEncoded
    @POST("v1/product/chat_apply")
    fun setChatApply(@FieldMap params: Map<String, String>): Observable<Response<Any>>

    /**
     * 获取游戏状态
     */
    @GET("/v1/game_status")
    fun getGameStatus(@Query("g_mark")gcode :Int):Observable<Response<StatusBean>>



    /**
     * show_type=2 selects the floating banner. The banner routes above take show_type from the
     * caller, and show_type=3 selects the page dialog. Position comes from the server default here.
     */
    @GET("/v1/banner?platform_id=2&show_type=2")
    fun getHomeSuspendBanner(@Query("channel") channel: String,):Observable<Response<BannerList>>
    /**
     * Makes the same floating-banner request as getHomeSuspendBanner, but position=2 is fixed in
     * the path. The caller supplies only channel.
     */
    @GET("/v1/banner?platform_id=2&show_type=2&position=2")
    fun getServiceSuspendBanner(@Query("channel") channel: String,):Observable<Response<BannerList>>


    /**
     * Takes no parameters and decodes the data part as Any. Nothing typed comes back beyond the
     * Response wrapper itself.
     */
    @GET("/v1/web/act/enable-overtime-coupon")
    fun checkOvertimeStatus():Observable<Response<Any>>

    /**
     * The query key here is spelled productcode, while other routes use product_code. A null
     * productCode leaves the parameter out of the URL. The data part is decoded from a JSON array
     * into a list of OvertimeCardBean.
     */
    @GET("/v1/web/act/overtime-coupon-list")
    fun getOvertimeCard(@Query("productcode")productCode:String?):Observable<Response<List<OvertimeCardBean>>>




    /**
     * baseUrl is read from ApiFactory once, when the companion is first initialized, and kept for
     * the life of the process. If getGatewayBaseUrl later returns a different value, this field
     * does not change.
     */
    companion object {
        // @JvmField exposes baseUrl to Java as the static field GatewayApi.baseUrl, not through a
        // getter on the Companion.
        @JvmField
        val baseUrl: String = ApiFactory.getGatewayBaseUrl()
    }




}
