package com.lanvivia.voicemodel.net.api;

import com.lanvivia.voicemodel.model.AdminModel;
import com.lanvivia.voicemodel.model.AgoraTokenModel;
import com.lanvivia.voicemodel.model.BackGroundModel;
import com.lanvivia.voicemodel.model.BannerModel;
import com.lanvivia.voicemodel.model.BattleInfo;
import com.lanvivia.voicemodel.model.BlackListModel;
import com.lanvivia.voicemodel.model.BooleanModel;
import com.lanvivia.voicemodel.model.BuildRoomBean;
import com.lanvivia.voicemodel.model.ChatInfoModel;
import com.lanvivia.voicemodel.model.ChatRoomBuildBean;
import com.lanvivia.voicemodel.model.ChatRoomCodeModel;
import com.lanvivia.voicemodel.model.ChatroomInfos;
import com.lanvivia.voicemodel.model.ChestModel;
import com.lanvivia.voicemodel.model.ConvertModel;
import com.lanvivia.voicemodel.model.ConvertReportModel;
import com.lanvivia.voicemodel.model.CrystalModel;
import com.lanvivia.voicemodel.model.CustomEmoModel;
import com.lanvivia.voicemodel.model.DoubleHitModel;
import com.lanvivia.voicemodel.model.DragonCoinModel;
import com.lanvivia.voicemodel.model.EmoticonModel;
import com.lanvivia.voicemodel.model.EntertainModel;
import com.lanvivia.voicemodel.model.EntryEffectModel;
import com.lanvivia.voicemodel.model.EnvelopeConfig;
import com.lanvivia.voicemodel.model.EnvelopeInfoModel;
import com.lanvivia.voicemodel.model.EnvelopeModel;
import com.lanvivia.voicemodel.model.FansGroupV2Model;
import com.lanvivia.voicemodel.model.FirstRechargeModel;
import com.lanvivia.voicemodel.model.FollowModel;
import com.lanvivia.voicemodel.model.RecommendedAnchorsModel;
import com.lanvivia.voicemodel.model.ForbiddenModel;
import com.lanvivia.voicemodel.model.GameBean;
import com.lanvivia.voicemodel.model.GameConnectInfo;
import com.lanvivia.voicemodel.model.GameGroupModel;
import com.lanvivia.voicemodel.model.GameListModel;
import com.lanvivia.voicemodel.model.GameLiveBean;
import com.lanvivia.voicemodel.model.GangUpCardModel;
import com.lanvivia.voicemodel.model.GiftDomain;
import com.lanvivia.voicemodel.model.GiftGroupConfigModel;
import com.lanvivia.voicemodel.model.UserGiftInfo;
import com.lanvivia.voicemodel.model.GiftModel;
import com.lanvivia.voicemodel.model.GiftTypeInfo;
import com.lanvivia.voicemodel.model.GiftWallModel;
import com.lanvivia.voicemodel.model.GiftWallTypeModel;
import com.lanvivia.voicemodel.model.GroupChatInfoModel;
import com.lanvivia.voicemodel.model.GroupInfoModel;
import com.lanvivia.voicemodel.model.GroupNoticeModel;
import com.lanvivia.voicemodel.model.HomeAttentionModel;
import com.lanvivia.voicemodel.model.HomeRecommendUserModel;
import com.lanvivia.voicemodel.model.HotGameModel;
import com.lanvivia.voicemodel.model.HotValueModel;
import com.lanvivia.voicemodel.model.InfoBean;
import com.lanvivia.voicemodel.model.JoinModel;
import com.lanvivia.voicemodel.model.JoinRoomModel;
import com.lanvivia.voicemodel.model.LiquidationModel;
import com.lanvivia.voicemodel.model.LotteryModel;
import com.lanvivia.voicemodel.model.LuckyOpenResultBean;
import com.lanvivia.voicemodel.model.MallExchangeModel;
import com.lanvivia.voicemodel.model.MallRecordModel;
import com.lanvivia.voicemodel.model.ManagerModel;
import com.lanvivia.voicemodel.model.MineDataInfo;
import com.lanvivia.voicemodel.model.MoneyInitModel;
import com.lanvivia.voicemodel.model.MountBean;
import com.lanvivia.voicemodel.model.MountModel;
import com.lanvivia.voicemodel.model.MyFollowModel;
import com.lanvivia.voicemodel.model.NamingInfo;
import com.lanvivia.voicemodel.model.NamingQueueInfo;
import com.lanvivia.voicemodel.model.NoTalkModel;
import com.lanvivia.voicemodel.model.ObsStatusModel;
import com.lanvivia.voicemodel.model.ObsUrlModel;
import com.lanvivia.voicemodel.model.OpenFanGroupModel;
import com.lanvivia.voicemodel.model.OpenScratchModel;
import com.lanvivia.voicemodel.model.OrderModel;
import com.lanvivia.voicemodel.model.PKRankingModel;
import com.lanvivia.voicemodel.model.PackGiftDomain;
import com.lanvivia.voicemodel.model.PayOrderModel;
import com.lanvivia.voicemodel.model.PayOrderResultModel;
import com.lanvivia.voicemodel.model.PkEndBattleModel;
import com.lanvivia.voicemodel.model.PkRoomModel;
import com.lanvivia.voicemodel.model.RealNameModel;
import com.lanvivia.voicemodel.model.RecommendAnchor;
import com.lanvivia.voicemodel.model.RecommendLiveBean;
import com.lanvivia.voicemodel.model.RecommendMessageModel;
import com.lanvivia.voicemodel.model.RecommendRoomModel;
import com.lanvivia.voicemodel.model.RecommendRoomV3Model;
import com.lanvivia.voicemodel.model.RobotInfoModel;
import com.lanvivia.voicemodel.model.RoomCystalUserInfo;
import com.lanvivia.voicemodel.model.RoomModel;
import com.lanvivia.voicemodel.model.RoomShareGroupModel;
import com.lanvivia.voicemodel.model.RoomTab;
import com.lanvivia.voicemodel.model.RoomThemeModel;
import com.lanvivia.voicemodel.model.ScratchInfoModel;
import com.lanvivia.voicemodel.model.ScratchShopModel;
import com.lanvivia.voicemodel.model.SearchModel;
import com.lanvivia.voicemodel.model.SeatBean;
import com.lanvivia.voicemodel.model.SeatsCrystalModel;
import com.lanvivia.voicemodel.model.ServiceChatRoomModel;
import com.lanvivia.voicemodel.model.SignGiftModel;
import com.lanvivia.voicemodel.model.StarLightRankBean;
import com.lanvivia.voicemodel.model.TabTagModel;
import com.lanvivia.voicemodel.model.UserBean;
import com.lanvivia.voicemodel.model.UserInfo;
import com.lanvivia.voicemodel.model.UserInfoModel;
import com.lanvivia.voicemodel.model.UserLevelModel;
import com.lanvivia.voicemodel.model.VoiceManagerModel;
import com.lanvivia.voicemodel.model.VoiceRoomUsers;
import com.lanvivia.voicemodel.model.WealthRankBean;
import com.lanvivia.voicemodel.model.WhiteListModel;
import com.lanvivia.voicemodel.model.YundouModel;
import com.lanvivia.voicemodel.net.response.DLApiResponse;
import com.lanvivia.voicemodel.net.response.Response;
import com.lanvivia.voicemodel.utils.LoginUtil;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * 接口
 */
public interface BaseApi {

    // 获取轮播图
    @GET("api/base/banner")
    Observable<DLApiResponse<List<BannerModel>>> banner(@Query("bannerRegion") int bannerRegion, @Query("roomTabId") int roomTabId, @Query("roomId") int roomId);

    /**
     * 获取礼物默认分组配置
     *
     * @param type
     * @return
     */
    @GET("api/base/gift/group")
    Observable<DLApiResponse<List<GiftGroupConfigModel>>> getGiftDefaultGroupConfig(@Query("type") int type);

    /**
     * 直接提现
     */
    @POST("api/account/withdraw")
    Observable<DLApiResponse<Object>> convertMoney(@Body ConvertModel convertModel);

    /**
     * 上报连线信息
     */
    @FormUrlEncoded
    @POST("api/base/live-replay/{roomId}")
    Observable<DLApiResponse<Object>> uploadGameConnectInfo(@Path("roomId") int roomId, @Field("ip") String ip);

    /**
     * 获取连线状态
     */
    @GET("api/base/live-replay/{roomId}")
    Observable<DLApiResponse<GameConnectInfo>> getGameConnectInfo(@Path("roomId") int roomId);

    /**
     * 获取APP本次session key
     *
     * @param timestamp
     * @param nonce
     * @param sign
     * @param roomId
     * @return
     */
    @FormUrlEncoded
    @POST("api/data/room/getSessionKey")
    Observable<DLApiResponse<String>> getRoomSessionKey(@Field("timestamp") String timestamp, @Field("nonce") String nonce, @Field("sign") String sign, @Field("room_id") String roomId);

    /**
     * 上报房间直播模型
     *
     * @param map
     * @return
     */
    @POST("api/data/room/report")
    Observable<DLApiResponse<Object>> uploadRoomLiveData(@Body Map<String, String> map);

    /**
     * 魔盒申请
     */
    @FormUrlEncoded
    @POST("api/base/activity/open-chest")
    Observable<DLApiResponse<ChestModel>> upLoadChest(@Field("room_id") String room_id);

    /**
     * 获取宝箱
     */
    @GET("api/base/activity/open-chest")
    Observable<DLApiResponse<List<ChestModel>>> getChest();

    /**
     * 开启宝箱
     */
    @PUT("api/base/activity/open-chest/{id}")
    Observable<DLApiResponse<ChestModel>> openChest(@Path("id") int room_id);

    /**
     * 获取自定义表情
     */
    @GET("api/base/chatGroup/users/emoji")
    Observable<DLApiResponse<ArrayList<CustomEmoModel>>> getCustomEmo();

    /**
     * 添加自定义表情
     */
    @Multipart
    @POST("api/base/chatGroup/users/emoji/file")
    Observable<DLApiResponse<Object>> addCustomEmo(@Part MultipartBody.Part file);

    /**
     * 收藏表情
     */
    @POST("api/base/chatGroup/users/emoji/favorite")
    Observable<DLApiResponse<Object>> favoriteCustomEmo(@Body Map<String, String> map);


    /**
     * 删除表情
     */
    @POST("api/base/chatGroup/users/emoji/delete")
    Observable<DLApiResponse<Object>> deleteCustomEmo(@Body Map<String, String> emoIds);

    /**
     * 获取表情
     */
    @GET("api/base/emoji")
    Observable<DLApiResponse<ArrayList<EmoticonModel>>> getEmoticon();

    /**
     * 获取粉丝群信息
     */
    @GET("api/base/fansGroup/{userId}")
    Observable<DLApiResponse<Object>> getFansGroup(@Path("userId") String userId);

    /**
     * 是否为群管理员
     */
    @GET("api/base/chatGroup/manager/exists")
    Observable<DLApiResponse<AdminModel>> initAdmin();

    /**
     * 是否为官方群管理员
     */
    @POST("api/base/officialGroup/manager/exists")
    Observable<DLApiResponse<Object>> isGroupManager(@Body Map<String, String> map);

    /**
     * 获取群禁言列表
     */
    @GET("api/base/chatGroup/forbidden/list/{code}")
    Observable<DLApiResponse<ArrayList<ForbiddenModel>>> getNoTalk(@Path("code") String code);

    /**
     * 禁言
     */
    @POST("api/base/chatGroup/forbidden")
    Observable<DLApiResponse<Object>> setNotalk(@Body NoTalkModel noTalkModel);

    /**
     * 取消群禁言
     */
    @DELETE("api/base/chatGroup/forbidden/{roomId}/{userId}")
    Observable<DLApiResponse<Object>> cancelGroupForbidden(@Path("roomId") String groupCode, @Path("userId") String userId);

    /**
     * 获取用户绑定信息
     */
    @FormUrlEncoded
    @POST("api/tech/userdetail.php")
    Observable<Response<UserInfo>> getIsBind(@Field("uname") String uname, @Field("pwd") String pwd);

    /**
     * 设置房间密码
     */
    @POST("api/base/room/password/{roomId}")
    Observable<DLApiResponse<Object>> setRoomPwd(@Path("roomId") int roomId, @Body Map<String, String> password);

    /**
     * 取消房间密码
     */
    @DELETE("api/base/room/password/{roomId}")
    Observable<DLApiResponse<Object>> cancelRoomPwd(@Path("roomId") int roomId);

    /**
     * 游戏房接口
     */
    @GET("api/base/room/{roomId}/info")
    Observable<DLApiResponse<RoomModel>> getRoomInfo(@Path("roomId") int roomId);

    /**
     * 获取主题-游戏房接口
     */
    @GET("api/base/room/roomTheme/{type}")
    Observable<DLApiResponse<RoomThemeModel>> getRoomTheme(@Path("type") int type);

    /**
     * 创建直播房间
     */
    @POST("api/base/live/room")
    Observable<DLApiResponse<ChatRoomBuildBean>> buildLiveRoom(@Body ChatRoomBuildBean chatRoomBuildBean);

    /**
     * 创建房间
     */
    @POST("api/base/room")
    Observable<DLApiResponse<ChatRoomBuildBean>> buildRoom(@Body BuildRoomBean buildRoomBean);

    /**
     * 官方房接口
     */
    @GET("demo/roomlist")
    Observable<ChatroomInfos> getRoomList(@Query("appid") String appId);

    /**
     * 查看用户是否在黑名单中
     */
    @GET("api/base/my/in-black-list")
    Observable<DLApiResponse<BlackListModel>> inBlackList();

    /**
     * 是否在白名单中
     */
    @GET("api/base/my/isWhitelist")
    Observable<DLApiResponse<WhiteListModel>> isWhiteList();

    /**
     * 查询首页--关注
     */
    @Deprecated
    @GET("api/base/my/homepageAttentionList")
    Observable<DLApiResponse<List<FollowModel.DataBean>>> homepageAttentionList();

    /**
     * 查询首页--关注
     */
    @GET("api/base/homepage/recommended-anchors")
    Observable<DLApiResponse<HomeAttentionModel>> homepageAttentionListNew();

    /**
     * Same path as homepageAttentionListNew, but the reply is parsed as RecommendedAnchorsModel instead of
     * HomeAttentionModel. Changing the path in one method does not change the other. JSON fields
     * that do not match RecommendedAnchorsModel are dropped, and its unmatched fields stay at their defaults.
     */
    @GET("api/base/homepage/recommended-anchors")
    Observable<DLApiResponse<RecommendedAnchorsModel>> getFollowEmptyData();

    /**
     * 获取房间信息，展示图
     */
    @POST("api/base/seats/getCrystalShow/{roomId}")
    Observable<DLApiResponse<List<SeatsCrystalModel>>> getSeatsCrystal(@Path("roomId") int roomId, @Body Map<String, Object> ids);

    /**
     * 水晶退款（房主）
     */
    @HTTP(hasBody = true, method = "DELETE", path = "api/base/rooms/clear/{roomId}")
    Observable<DLApiResponse<Object>> cleanCrystal(@Path("roomId") int roomId, @Body Map<String, String> ownerId);

    /**
     * 获取房间麦位
     */
    @GET("api/base/rooms/{roomId}/seats")
    Observable<DLApiResponse<LinkedHashMap<String, SeatBean>>> getRoomSeats(@Path("roomId") String roomId);

    @PUT("api/base/rooms/{roomId}/seats/{seatId}/take")
    Observable<DLApiResponse<LinkedHashMap<String, SeatBean>>> takeSeat(@Path("roomId") String roomId, @Path("seatId") int seatId);

    /**
     * Moves the caller to another seat through the same route shape as takeSeat, with the last
     * segment "change" in place of "take". The target seat is given only by seatId, and the
     * request body is empty. The reply has the same ordered seat map as the other seat calls, so a
     * caller can refresh its seat view the same way whichever seat call it made. roomId is a
     * String here while uploadMicWhiteList takes an int for the same segment, so callers holding a
     * numeric room id must convert it before calling.
     */
    @PUT("api/base/rooms/{roomId}/seats/{seatId}/change")
    Observable<DLApiResponse<LinkedHashMap<String, SeatBean>>> switchSeat(@Path("roomId") String roomId, @Path("seatId") int seatId);

    /**
     * Frees a seat through the "leave" route. Unlike takeSeat and switchSeat, it also sends a JSON
     * body built from the map by the configured converter. The parameter is named ownerId, but the
     * interface puts no limit on its keys: whatever entries the caller places in the map are sent,
     * and an empty map sends an empty JSON object. Both path values are required, so the seat to
     * free is fixed in the URL, and the body carries only the extra fields the server expects. The
     * reply is the updated ordered seat map.
     */
    @PUT("api/base/rooms/{roomId}/seats/{seatId}/leave")
    Observable<DLApiResponse<LinkedHashMap<String, SeatBean>>> leaveSeat(@Path("roomId") String roomId, @Path("seatId") int seatId, @Body Map<String, String> ownerId);

    /**
     * Takes the room owner off a seat with a PUT to api/base/rooms/{roomId}/type/{type}/seats.
     * There is no seat number in the path, so the seat is chosen by the room and the type segment
     * rather than by the caller. type is a String that is put into the URL as given and
     * URL-encoded, so a value such as "1" yields api/base/rooms/12/type/1/seats. No body is sent,
     * and the reply is the ordered seat map, just as for the other seat calls.
     */
    @PUT("api/base/rooms/{roomId}/type/{type}/seats")
    Observable<DLApiResponse<LinkedHashMap<String, SeatBean>>> ownerLeaveSeat(@Path("roomId") String roomId, @Path("type") String type);

    /**
     * Mutes one seat with a PUT to the seat's "mute" route and an empty body. It pairs with
     * unMuteSeat, which has the same path apart from the last segment, so muting and unmuting the
     * same seat sends identical roomId and seatId values to two sibling routes. The reply is the
     * full ordered seat map, not just the changed seat, so a caller can redraw every seat from it.
     */
    @PUT("api/base/rooms/{roomId}/seats/{seatId}/mute")
    Observable<DLApiResponse<LinkedHashMap<String, SeatBean>>> muteSeat(@Path("roomId") String roomId, @Path("seatId") int seatId);

    /**
     * Reverses muteSeat for the seat given by seatId by sending an empty-bodied PUT to the
     * "unmute" route. Like every seat call here, it gets back the ordered seat map. seatId is a
     * primitive int, so it is always present in the URL, and a default of 0 becomes
     * "/seats/0/unmute" instead of failing.
     */
    @PUT("api/base/rooms/{roomId}/seats/{seatId}/unmute")
    Observable<DLApiResponse<LinkedHashMap<String, SeatBean>>> unMuteSeat(@Path("roomId") String roomId, @Path("seatId") int seatId);

    /**
     * Locks seats with a PUT to api/base/rooms/{roomId}/seats/lock. Unlike unLockSeat, it has no
     * seatId path segment, so any seat choice must travel in the JSON body the converter builds
     * from the map. The parameter is named ownerId, but the map's keys are left to the caller, and
     * an empty map still sends an empty JSON object. The reply is the ordered seat map after the
     * change.
     */
    @PUT("api/base/rooms/{roomId}/seats/lock")
    Observable<DLApiResponse<LinkedHashMap<String, SeatBean>>> lockSeat(@Path("roomId") String roomId, @Body Map<String, String> ownerId);

    /**
     * Unlocks one seat named by seatId in the path and sends no body. The call is not the mirror
     * image of lockSeat: lockSeat uses a fixed "lock" route plus a JSON body, while this one puts
     * the seat number in the URL. Any caller that locks and later unlocks must build each request
     * in its own form. The reply is the ordered seat map after the unlock.
     */
    @PUT("api/base/rooms/{roomId}/seats/{seatId}/unlock")
    Observable<DLApiResponse<LinkedHashMap<String, SeatBean>>> unLockSeat(@Path("roomId") String roomId, @Path("seatId") int seatId);

    /**
     * Invites a user to a seat with a PUT to
     * api/base/rooms/{roomId}/seats/{seatId}/invite/{userId} and an empty body. roomId is an int
     * here while the nearby seat calls take a String, so the same room id is passed in different
     * types depending on the method. userId is URL-encoded into the last segment. The reply
     * payload is typed as Object, so the converter yields generic JSON structures and callers must
     * inspect it themselves, unlike the other seat routes, which return the seat map.
     */
    @PUT("api/base/rooms/{roomId}/seats/{seatId}/invite/{userId}")
    Observable<DLApiResponse<Object>> uploadMicWhiteList(@Path("roomId") int roomId, @Path("seatId") int seatId, @Path("userId") String userId);

    /**
     * 房主抢麦列表
     */
    @GET("api/base/room/usersShow/{roomId}")
    Observable<DLApiResponse<List<RoomCystalUserInfo>>> getRoomCrystalUser(@Path("roomId") int roomId, @Query("size") int size);

    /**
     * 房主抢麦列表-（新的，本接口属于语音房）
     */
    @GET("api/base/room/usersLookList/v2/{roomId}")
    Observable<DLApiResponse<VoiceRoomUsers>> getVoiceRoomUsers(@Path("roomId") int roomId, @Query("size") int size);

    /**
     * 房主天使模式（房主）
     */
    @FormUrlEncoded
    @PUT("api/base/rooms/{roomId}/seats/replay")
    Observable<DLApiResponse<LinkedHashMap<String, SeatBean>>> ownerOperateRelayApply(@Path("roomId") int roomId, @Field("user_id") String userId, @Field("replay") String replay);

    /**
     * 获取语音房分类
     */
    @GET("api/base/room/channel/category/top")
    Observable<DLApiResponse<List<RoomTab>>> getVoiceCategory();

    /**
     * 游戏房菜单列表
     */
    @GET("api/base/room/channel/game/category")
    Observable<DLApiResponse<List<TabTagModel>>> getTabGame();


    /**
     * 官方房接口
     */
    @GET("api/base/room/{gameId}")
    Observable<DLApiResponse<ChatroomInfos>> getRoomListDL(@Path("gameId") int gameId, @Query("page") int page);

    /**
     * 获取礼物列表
     */
    @GET("api/base/gift-ext")
    Observable<DLApiResponse<GiftDomain>> getGift(@Query("room_type") String room_type, @Query("page") int page, @Query("size") int size, @Query("room_id") int roomId);

    /**
     * 获取背包礼物
     */
    @GET("api/base/gifts-in-pack")
    Observable<DLApiResponse<PackGiftDomain>> getPackGift(@Query("page") int page, @Query("size") int size);

    /**
     * 获取礼物墙对应的分类列表
     */
    @GET("api/base/category/list/{userId}")
    Observable<DLApiResponse<List<GiftWallTypeModel>>> getGiftWallList(@Path("userId") String userId);

    /**
     * 获取礼物墙基本信息
     */
    @GET("api/base/category/info/{userId}")
    Observable<DLApiResponse<GiftWallModel>> getGiftWallInfo(@Path("userId") String userId);

    /**
     * 获取礼物墙礼物信息
     */
    @GET("api/base/category/detail/{cid}/{type}/{userId}")
    Observable<DLApiResponse<List<GiftTypeInfo>>> getGiftDetail(@Path("cid") int cid, @Path("type") int type, @Path("userId") String userId);

    /**
     * 获取用户拥有的礼物
     */
    @GET("api/base/gift/owned/{userId}")
    Observable<DLApiResponse<ArrayList<UserGiftInfo>>> getOwnedGifts(@Path("userId") String userId);

    /**
     * 获取用户未拥有的礼物 (分页)
     */
    @GET("api/base/gift/un-owned/{userId}")
    Observable<DLApiResponse<UserGiftInfo.Page>> getUnOwnedGifts(@Path("userId") String userId, @Query("page") int page, @Query("size") int size);

    /**
     * 开箱抽奖
     */
    @FormUrlEncoded
    @PUT("api/base/activity/pay-chest/lottery")
    Observable<DLApiResponse<LuckyOpenResultBean>> openLucky(@Field("num") int num, @Field("chest_id") int id, @Field("room_id") int roomId);

    /**
     * 获取房间背景
     */
    @GET("api/base/background")
    Observable<DLApiResponse<ArrayList<BackGroundModel>>> getBackGround();

    /**
     * 获取进房特效
     */
    @GET("api/base/my/enter-room-effect")
    Observable<DLApiResponse<EntryEffectModel>> getEffect(@Query("user_id") String user_id);

    /**
     * 解散房间
     */
    @DELETE("api/base/room/disband/{roomId}")
    Observable<DLApiResponse<Object>> disbandRoom(@Path("roomId") String roomId);

    /**
     * 退出房间
     */
    @DELETE("api/base/room/{roomId}")
    Observable<DLApiResponse<LiquidationModel>> leaveRoom(@Path("roomId") int roomId);

    /**
     * 获取热门游戏
     */
    @GET("/api/base/game/tags/{type}")
    Observable<DLApiResponse<List<GameBean>>> getGameTags(@Path("type") int type);

    /**
     * 获取所有游戏标签
     */
    @GET("/api/base/game/all/tags")
    Observable<DLApiResponse<List<GameBean>>> getAllGameTags();

    /**
     * 获取游戏信息
     */
    @GET("/api/base/game/{gameId}")
    Observable<DLApiResponse<GameBean>> initGameInfo(@Path("gameId") int gameId);

    /**
     * 获取游戏资讯
     */
    @GET("/api/content/game/{productcode}")
    Observable<DLApiResponse<Object>> getGameInformation(@Path("productcode") String productCode, @Query("page") int page, @Query("size") int size);

    /**
     * 获取所有服务名称
     */
    @GET("/api/base/game")
    Observable<DLApiResponse<GameListModel.Item>> getAllServiceName();

    /**
     * 获取二级魔盒
     */
    @GET("api/base/activity/mysteryBoxes")
    Observable<DLApiResponse<List<GiftDomain.GiftInfo>>> getMysteryBox();


    /**
     * 魔盒献礼
     */
    @POST("api/base/activity/mysteryBoxes")
    Observable<DLApiResponse<JsonElement>> openMysteryBox(@Body Map<String, String> sendGiftModel);

    /**
     * 查看注目榜
     */
    @GET("api/base/rich-list/starlight/{type}")
    Observable<DLApiResponse<StarLightRankBean>> getStarLightRank(@Path("type") int type, @Query("force") boolean force);

    /**
     * 获取推荐房间列表-3版本
     */
    @GET("api/base/my/v3/recommendRoomList")
    Observable<DLApiResponse<WhiteListModel>> getSearchData(@Query("room_id") String room_id, @Query("page") int page, @Query("size") int size);

    /**
     * 搜索
     */
    @GET("api/base/my/search")
    Observable<DLApiResponse<SearchModel>> search(@Query("keyword") String keyword, @Query("page") int page, @Query("size") int size);

    /**
     * 获取房间管理员列表
     */
    @GET("api/base/room-manage/{room_id}")
    Observable<DLApiResponse<ArrayList<VoiceManagerModel>>> getVoiceManagerList(@Path("room_id") int room_id);

    /**
     * 房间添加管理员
     */
    @POST("api/base/room-manage")
    Observable<DLApiResponse<Object>> addManager(@Body Map<String, String> roomTags);

    /**
     * 房间删除管理员
     */
    @DELETE("api/base/room-manage/{userId}")
    Observable<DLApiResponse<Object>> deleteManager(@Path("userId") int userId);

    /**
     * 查看用户在房间内是否为管理员
     */
    @GET("api/base/room-manage/exists/{room_id}/{user_id}")
    Observable<DLApiResponse<BooleanModel>> isManager(@Path("room_id") int room_id, @Path("user_id") String user_id);

    /**
     * 群内被禁言列表
     */
    @GET("api/base/chatGroup/forbidden/list/{code}")
    Observable<DLApiResponse<ArrayList<ForbiddenModel>>> getGroupForbiddenList(@Path("code") String groupCode);

    /**
     * 取消禁言
     */
    @DELETE("api/base/room/forbidden/{roomId}/{userId}")
    Observable<DLApiResponse<Object>> cancelRoomForbidden(@Path("roomId") String roomId, @Path("userId") String userId);

    /**
     * 房间被禁言列表
     */
    @GET("api/base/room/forbidden/list/{roomId}")
    Observable<DLApiResponse<List<ForbiddenModel>>> getRoomForbiddenList(@Path("roomId") String roomId);

    /**
     * 房间禁言
     */
    @POST("api/base/room/forbidden")
    Observable<DLApiResponse<Object>> forbidden(@Body HashMap<String, String> hashMap);

    /**
     * 关注--取消关注
     */
    @HTTP(method = "DELETE", path = "api/base/my/attention", hasBody = true)
    Observable<DLApiResponse<Object>> cancelAttention(@Body Map<String, String> attance);

    /**
     * 关注
     */
    @FormUrlEncoded
    @POST("api/base/my/attention")
    Observable<DLApiResponse<Object>> attention(@Field("user_id") String id);

    /**
     * 获取打赏排行榜
     */
    @GET("api/base/rich-list/wealth/{type}")
    Observable<DLApiResponse<WealthRankBean>> getWealthRank(@Path("type") int type, @Query("force") boolean force);

    /**
     * 获取用户管理员身份
     */
    @GET("api/base/chatGroup/users/{userId}/manager")
    Observable<DLApiResponse<Object>> getUserManager(@Path("userId") String userId);

    /**
     * 加入粉丝团
     */
    @POST("api/base/my/joinFansGroup")
    Observable<DLApiResponse<OpenFanGroupModel>> joinFansGroup(@Body Map<String, String> map);


    /**
     * 违规内容举报
     */
    @POST("api/base/illegal-content-report")
    Observable<DLApiResponse<Object>> report(@Body Map<String, String> hashMap);

    /**
     * 获取记录
     */
    @GET("api/exchange/orders")
    Observable<DLApiResponse<MallRecordModel>> getRecord(@Query("page") int page, @Query("size") int size);

    /**
     * 获取充值档次以及充值档次优惠
     */
    @GET("api/charge/items")
    Observable<DLApiResponse<MoneyInitModel>> initRechargeItems();

    /**
     * 首充活动
     */
    @GET("api/charge/items/first-charge-activity")
    Observable<DLApiResponse<FirstRechargeModel>> checkFirstRecharge();

    /**
     * 是否实名制
     */
    @GET("api/base/my/realname")
    Observable<DLApiResponse<RealNameModel>> isRealName();

    /**
     * 获取提现流水
     */
    @GET("api/account/withdraw/logs")
    Observable<DLApiResponse<List<ConvertReportModel>>> getRevenueReport(@Query("month") String month);

    /**
     * 商城兑换下单
     */
    @POST("api/exchange/orders")
    Observable<DLApiResponse<MallExchangeModel>> buyOrders(@Body Map<String, Object> map);

    /**
     * 获取云豆
     */
    @GET("api/account/yundou")
    Observable<DLApiResponse<YundouModel>> getYundou();

    /**
     * 获取积分
     */
    @GET("api/account/points")
    Observable<DLApiResponse<Object>> getPoints();

    /**
     * 创建充值订单
     */
    @POST("api/charge/order")
    Observable<DLApiResponse<OrderModel>> payOrder(@Body PayOrderModel payOrderModel);

    /**
     * 轮询订单状态
     */
    @GET("api/charge/order/{id}")
    Observable<DLApiResponse<PayOrderResultModel>> loopPayOrder(@Path("id") String orderId);

    /**
     * 获取粉丝群名称
     */
    @GET("api/base/fans/groupName")
    Observable<DLApiResponse<Object>> getFanGroupName();

    /**
     * 获取粉丝群名称
     */
    @GET("api/base/fans/groupName")
    Observable<DLApiResponse<Object>> getFanGroupName(@Query("roomId") int roomId);

    /**
     * 设置粉丝群名称
     */
    @POST("api/base/fans/modifyGroupName")
    Observable<DLApiResponse<Object>> updateFunName(@Body Map<String, String> map);

    /**
     * 校验粉丝群名称
     */
    @POST("api/base/fans/verify")
    Observable<DLApiResponse<Object>> verifyName(@Body Map<String, String> strings);

    /**
     * 获取粉丝群成员
     */
    @GET("api/base/fansGroup/{groupCode}/members")
    Observable<DLApiResponse<GroupInfoModel>> getFansInfo(@Path("groupCode") String groupCode, @Query("page") int page, @Query("pageSize") int pageSize);

    /**
     * 粉丝群房主
     */
    @GET("api/base/fansGroup/{groupCode}/master")
    Observable<DLApiResponse<Object>> getGroupMaster(@Path("groupCode") String groupCode);

    /**
     * 群用户信息
     */
    @GET("api/base/officialGroup/{groupCode}/info")
    Observable<DLApiResponse<GroupInfoModel>> getGroupUserInfo(@Path("groupCode") String groupCode, @Query("page") int page, @Query("pageSize") int pageSize);

    /**
     * 加入粉丝群
     */
    @PUT("api/base/fansGroup")
    Observable<DLApiResponse<Object>> joinFansChat(@Body Map<String, String> map);

    /**
     * 加入游戏群
     */
    @PUT("api/base/officialGroup")
    Observable<DLApiResponse<Object>> joinGameGroup(@Body Map<String, String> map);

    /**
     * 加入官方群
     */
    @PUT("api/base/officialGroup/{groupCode}")
    Observable<DLApiResponse<Object>> joinGroup(@Path("groupCode") String groupCode);

    /**
     * 获取娱乐频道房间
     */
    @GET("api/base/room/channel/entertainment")
    Observable<DLApiResponse<EntertainModel>> getEntertain(@Query("page") int page, @Query("size") int size);

    /**
     * 上报举报
     */
    @POST("api/base/content/report")
    Observable<DLApiResponse<Object>> uploadRoomIm(@Body Map<String, String> bodyParams);

    /**
     * 获取游戏房间列表
     */
    @GET("api/base/game/{gameId}/rooms")
    Observable<DLApiResponse<ServiceChatRoomModel>> getRoomListByGameId(@Path("gameId") int gameId, @Query("page") int page, @Query("size") int size);

    /**
     * 设置天使模式
     */
    @FormUrlEncoded
    @PUT("api/base/room/replay")
    Observable<DLApiResponse<Object>> setRelayState(@Field("replay_status") int replayStatus);


    /**
     * 直接同意继续天使模式
     */
    @Deprecated
    @PUT("api/base/room/agree/{roomId}/replay/{userId}")
    Observable<DLApiResponse<Object>> confirmRelay(@Path("roomId") int roomId, @Path("userId") String userId);

    /**
     * 观众拒绝上麦
     */
    @PUT("api/base/rooms/{roomId}/users/replay")
    Observable<DLApiResponse<Object>> audienceRefuseRelay(@Path("roomId") int roomId);

    /**
     * 观众计时
     */
    @Deprecated
    @PUT("api/base/room/return/{roomId}/replay")
    Observable<DLApiResponse<Object>> returnRelayControl(@Path("roomId") int roomId);

    /**
     * 更新房间信息
     */
    @PUT("api/base/room")
    Observable<DLApiResponse<Object>> updateRoomInfo(@Body JoinModel joinModel);

    /**
     * 加入房间
     */
    @PUT("api/base/room/{roomId}")
    Observable<DLApiResponse<JsonElement>> uploadJoinRoom(@Path("roomId") int roomId, @Body JoinModel joinModel);

    /*****************扭蛋机**********************/


    /**
     * 获取房间档次列表(老)
     */
    @GET("api/base/activity/pay-chest/list")
    Observable<DLApiResponse<List<LotteryModel>>> getLuckDraw();


    /**
     * 获取发送礼物积分
     */
    @GET("api/base/my/getCurrentSessionGiveAway/{roomId}")
    Observable<DLApiResponse<NamingInfo>> getRoomCrystal(@Path("roomId") int roomId);


    /**
     * 获取发送礼物
     */
    @GET("api/base/my/sendRewardRecordList")
    Observable<DLApiResponse<GiftModel>> getSendGift(@Query("page") int page, @Query("size") int size);

    /**
     * 获取收到礼物
     */
    @GET("api/base/my/receiveRewardRecordList")
    Observable<DLApiResponse<GiftModel>> getReceiveGift(@Query("page") int page, @Query("size") int size);

    /**
     * 分享上报
     */
    @POST("api/base/my/share/{type}")
    Observable<DLApiResponse<Object>> shareUpload(@Path("type") int type);

    /**
     * 获取房间火力值
     */
    @GET("api/base/room/hotvalue/{roomId}")
    Observable<DLApiResponse<HotValueModel>> getHotValue(@Path("roomId") int roomId);

    /**
     * 获取推荐主播
     */
    @GET("api/base/out/recommended-room/{gameId}/{roomId}")
    Observable<DLApiResponse<List<RecommendAnchor>>> getRecommended(@Path("gameId") String game_id, @Path("roomId") int roomId);

    /**
     * 获取推荐直播
     */
    @GET("api/base/recommended-room")
    Observable<DLApiResponse<RecommendLiveBean>> getRecommendLive(@Query("gameId") int gameId, @Query("user_id") int userId);

    @POST("api/base/my/reward")
    @FormUrlEncoded
    Observable<DLApiResponse<JsonElement>> reward(@FieldMap Map<String, String> map);

    /**
     * 批量打赏
     */
    @HTTP(hasBody = true, method = "POST", path = "api/base/my/rewards")
    Observable<DLApiResponse<JsonElement>> rewards(@Body Map<String, Object> map);

    /**
     * 获取冠名麦位申请队列
     */
    @GET("api/base/rooms/applyNamingSeat/{roomId}")
    Observable<DLApiResponse<List<NamingQueueInfo>>> getApplyNamingSeatQueue(@Path("roomId") int roomId);

    /**
     * 申请上麦
     */
    @POST("api/base/my/applyNamingSeat/{roomId}")
    Observable<DLApiResponse<Object>> applyNamingSeat(@Path("roomId") int roomId);

    /**
     * 获取用户信息
     */
    @GET("/api/base/my")
    Observable<DLApiResponse<InfoBean>> initUserInfo();

    /**
     * 获取热门游戏房
     */
    @GET("api/base/room/channel/gameHotRoom")
    Observable<DLApiResponse<HotGameModel>> getHotGame(@Query("page") int page, @Query("size") int size);

    /**
     * 获取忽略的游戏标签
     */
    @GET("api/base/game/ignore/tags")
    Observable<DLApiResponse<String[]>> getIgnoreTags();

    /**
     * 获取直播标签
     */
    @GET("api/base/home/live-tag")
    Observable<DLApiResponse<GameLiveBean>> getLiveTag();

    /**
     * 获取个人房间
     */
    @GET("api/base/room/persons/list")
    Observable<DLApiResponse<String[]>> getPersonsRoom();


    /**
     * 获取游戏房
     */
    @GET("api/base/room/channel/entertainmentGroup/{categoryId}")
    Observable<DLApiResponse<EntertainModel>> getGroupList(@Path("categoryId") int categoryId, @Query("page") int page, @Query("size") int size);

    /**
     * 获取房间频道宠物房Tab
     */
    @GET("api/base/room/channel/entertainmentGroup/category")
    Observable<DLApiResponse<List<TabTagModel>>> getPetTab();

    /**
     * 获取热门游戏房间
     */
    @GET("api/base/room/channel/gameHotRoom/{categoryId}")
    Observable<DLApiResponse<EntertainModel>> getHotGameRoom(@Path("categoryId") int categoryId, @Query("page") int page, @Query("size") int size);

    /**
     * 获取今日推荐
     */
    @GET("api/base/recommended-anchor-daily")
    Observable<DLApiResponse<List<EntertainModel.Room>>> getToDayRecommend();

    /**
     * 开始PK
     */
    @PUT("api/base/battle/start-play/{roomId}")
    Observable<DLApiResponse<BattleInfo>> startPK(@Path("roomId") int roomId, @Body Map<String, String> battleInfo);

    /**
     * 结束PK
     */
    @GET("api/base/battle/end-play/{roomId}/{battleId}")
    Observable<DLApiResponse<PkEndBattleModel>> endPK(@Path("roomId") int roomId, @Path("battleId") int battleId);
    /**
     * PK惩罚
     */
    @PUT("api/base/battle/punishment/{roomId}/{battleId}")
    Observable<DLApiResponse<Object>> punishPK(@Path("roomId") int roomId, @Path("battleId") int battleId);

    /**
     * 获取游戏房间频道PK
     */
    @GET("api/base/battle/inner-room/{roomId}/{battleId}")
    Observable<DLApiResponse<PkRoomModel>> getRoomPkInfo(@Path("roomId") int roomId, @Path("battleId") int battleId);

    /**
     * 获取PK排行
     */
    @GET("api/base/battle/ranking/{roomId}/{battleId}")
    Observable<DLApiResponse<List<PKRankingModel>>> getPkRankData(@Path("roomId") int roomId, @Path("battleId") int battleId);

    /**
     * 获取房间推荐消息
     */
    @GET("api/base/message/{type}")
    Observable<DLApiResponse<List<RecommendMessageModel>>> getRoomRecommendMsgList(@Path("type") int type);

    /**
     * 获取首页推荐主播
     */
    @GET("api/base/recommended-anchors")
    Observable<DLApiResponse<HomeRecommendUserModel>> getHomeRecommendUser(@Query("page") int page, @Query("size") int size);

    /**
     * 签到
     */
    @POST("api/base/activity/check-in")
    Observable<DLApiResponse<Object>> setSignIn();

    /**
     * 刷新签到
     */
    @GET("api/base/activity/check-in")
    Observable<DLApiResponse<SignGiftModel>> getSignData();

    /**
     * 获取最近进房记录
     */
    @GET("api/base/my/joinRoomList")
    Observable<DLApiResponse<ArrayList<RecommendRoomModel.RoomInfo>>> getRecent();

    /**
     * 房间分享
     */
    @POST("api/base/room/{roomId}/share")
    Observable<DLApiResponse<JsonElement>> share(@Path("roomId") int roomId, @Body HashMap<String, Boolean> hashMap);

    /**
     * 获取我的统计数据
     */
    @GET("api/base/my/count-data")
    Observable<DLApiResponse<MineDataInfo>> getMineDataInfo();

    /**
     * 获取房间聊天气泡
     */
    @GET("api/base/my/chat-effect")
    Observable<DLApiResponse<JoinRoomModel.EffectInfo>> getChatBubble(@Query("user_id") int user_id);

    /**
     * 获取座驾信息
     */
    @GET("api/base/my/mount")
    Observable<DLApiResponse<MountBean>> getMountInfo(@Query("user_id") String user_id);

    /**
     * 获取座驾列表
     */
    @GET("api/base/user-mounts/list")
    Observable<DLApiResponse<MountModel>> getMounts();

    /**
     * 佩戴座驾
     */
    @PUT("api/base/user-mounts/wear")
    Observable<DLApiResponse<Object>> putMount(@Body Map<String, Object> map);

    /**
     * 取下座驾
     */
    @PUT("api/base/user-mounts/remove")
    Observable<DLApiResponse<Object>> removeMount(@Body Map<String, Object> map);

    /**
     * 获取水晶提现参数
     */
    @GET("api/account/crystal")
    Observable<DLApiResponse<CrystalModel>> getCrystal();

    /**
     * 校验登录
     */
    @FormUrlEncoded
    @POST("api/apk/client_login.php")
    Observable<DLApiResponse<String>> checkLogin(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/index.php/user/login_app")
    Observable<DLApiResponse<LoginUtil.LoginBean>> logInRequest(@FieldMap Map<String, String> map);

    /**
     * Pages through a room's fan group members with GET
     * api/base/room/v2/fansGroup/{roomId}?page=..&size=... For example roomId "12", page 1 and
     * size 20 give api/base/room/v2/fansGroup/12?page=1&size=20. page and size are primitive ints,
     * so both query parameters are always sent, including zeros. The page-size parameter here is
     * "size", while getFansInfo and getGroupUserInfo send "pageSize", so callers cannot reuse one
     * set of query names for all the fan group calls. The result is parsed as FansGroupV2Model.
     */
    @GET("api/base/room/v2/fansGroup/{roomId}")
    Observable<DLApiResponse<FansGroupV2Model>> getFansGroupMember(@Path("roomId") String roomId, @Query("page") int page, @Query("size") int size);


    /********************************聊天室群请求**************************************/
    /**
     * 获取管理员列表
     */
    @GET("api/base/chatGroup/manager/list")
    Observable<DLApiResponse<ArrayList<ManagerModel>>> getManagerList();

    /**
     * 获取群info信息
     */
    @GET("api/base/chatGroup/info/{groupCode}")
    Observable<DLApiResponse<GroupChatInfoModel>> getGroupInfo(@Path("groupCode") String groupCode);


    /**
     * 设置群公告
     */
    @PUT("api/base/fansGroup/proclamation/{groupCode}")
    Observable<DLApiResponse<Object>> setGroupNotice(@Body GroupNoticeModel ignore, @Path("groupCode") String groupCode);

    /**
     * 获取群公告
     */
    @GET("api/base/chatGroup/{code}/info")
    Observable<DLApiResponse<GroupNoticeModel>> getGroupNotice(@Path("code") String code);

    /**
     * 设置群头衔
     */
    @PUT("api/base/chatGroup/setTitle/{groupCode}")
    Observable<DLApiResponse<Object>> groupTitleSetting(@Path("groupCode") String groupCode, @Body GroupNoticeModel groupNoticeModel);

    /*********************************************rtc粉丝群接口**************************************************************/
    /**
     * 获取交流对应的Group信息
     */
    @GET("api/base/officialGroup/{gameId}")
    Observable<DLApiResponse<GameGroupModel>> getGameGroupCode(@Path("gameId") String gameId);

    /**
     * 获取当前房间对应的群详情
     */
    @GET("api/base/officialGroup/{gameId}/detail")
    Observable<DLApiResponse<RoomShareGroupModel>> getChatRoomCode(@Path("gameId") String gameId);

    /**
     * 加入群
     */
    @PUT("api/base/chatGroup")
    Observable<DLApiResponse<Object>> joinGroup(@Body ChatRoomCodeModel chatRoomCodeModel);

    /**
     * 获取会话信息
     */
    @GET("api/base/officialGroup/group/{groupCode}/type/{type}")
    Observable<DLApiResponse<ChatInfoModel>> getConversation(@Path("groupCode") String groupCode, @Path("type") int type);

    /**
     * 退出游戏群
     */
    @HTTP(method = "DELETE", path = "api/base/officialGroup", hasBody = true)
    Observable<DLApiResponse<Object>> quitGameGroup(@Body Map<String, String> att);

    /**
     * 退出粉丝群
     */
    @HTTP(method = "DELETE", path = "api/base/fansGroup", hasBody = true)
    Observable<DLApiResponse<Object>> quitFansGroup(@Body Map<String, String> att);

    /**
     * 退出聊天室
     */
    @HTTP(method = "DELETE", path = "api/base/chatGroup", hasBody = true)
    Observable<DLApiResponse<Object>> quitChatRoom(@Body ChatRoomCodeModel chatRoomCodeModel);

    /**
     * 机器人信息
     */
    @GET("api/base/ai/users/{id}")
    Observable<DLApiResponse<RobotInfoModel>> getRobotUserInfo(@Path("id") String type);

    /**
     * 用户信息
     */
    @GET("api/base/users/{id}")
    Observable<DLApiResponse<UserInfoModel>> getUserInfo(@Path("id") String userId);

    /**
     * 获取用户等级信息
     */
    @GET("api/base/users/{id}/level")
    Observable<DLApiResponse<UserLevelModel>> getUserLevel(@Path("id") String userId);


    /********************************************各tab主页请求*********************************************************/

    /**
     * 首页-推荐
     */
    @GET("api/base/my/recommendGameList")
    Observable<DLApiResponse<List<GameBean>>> recommendGameList();

    /**
     * 首页--推荐
     */
    @GET("api/base/my/v2/recommendRoomList")
    Observable<DLApiResponse<RecommendRoomModel>> recommendRoomList(@Query("page") int page, @Query("size") int size);

    /**
     * 获取所有房间列表-3版本
     */
    @GET("api/base/my/v3/recommendRoomList")
    Observable<DLApiResponse<RecommendRoomV3Model>> recommendRoomList(@Query("page") int page, @Query("size") int size, @Query("tab") int tabId);

    /**
     * 粉丝、关注列表
     *
     * @param page
     * @param size
     * @return
     */
    @GET("api/base/my/attentionList")
    Observable<DLApiResponse<MyFollowModel>> getAttentionList(@Query("page") int page, @Query("size") int size);

    /**
     * Lists the user's fans with the same page and size query pair as getAttentionList and the
     * same MyFollowModel reply type. Only the path, fansList versus attentionList, decides which
     * relationship comes back, so code that handles both lists can share one parser and one paging
     * routine. Both query values are primitives and are always present in the URL.
     */
    @GET("api/base/my/fansList")
    Observable<DLApiResponse<MyFollowModel>> getFansList(@Query("page") int page, @Query("size") int size);

    /**
     * 机器人关注
     */
    @FormUrlEncoded
    @POST("api/base/my/attentionRobot")
    Observable<DLApiResponse<Object>> attentionRobot(@Field("user_id") String user_id);

    /**
     * 机器人取消关注
     */
    @HTTP(method = "DELETE", path = "api/base/my/attentionRobot", hasBody = true)
    Observable<DLApiResponse<Object>> cancelAttentionRobot(@Body Map<String, String> att);


    /**
     * 查询用户关注
     */
    @GET("api/base/my/getUserInfo/{userId}")
    Observable<DLApiResponse<UserBean>> getReleationShip(@Path("userId") String userId);

    /**
     * 查看粉丝数量和关注数量
     */
    @GET("api/base/fans/getRelationInfo/{userId}/{ownerId}")
    Observable<DLApiResponse<UserBean>> getFansWithOwner(@Path("userId") String userId, @Path("ownerId") String ownerId);

    /**
     * 获取房间分类tab
     */
    @GET("api/base/room-tabs")
    Observable<DLApiResponse<ArrayList<RoomTab>>> getRoomTabs();

    /**
     * 更新礼物连击
     */
    @PUT("api/base/gift-hits")
    Observable<DLApiResponse<Object>> putGiftHit(@Body Map<String, Object> body);

    /**
     * 礼物连击
     */
    @POST("api/base/gift-hits")
    Observable<DLApiResponse<DoubleHitModel>> postGiftHit(@Body Map<String, Object> body);

    /**
     * 同步用户钻石到龙币
     */
    @POST("api/account/transfer-dragon-coin")
    Observable<DLApiResponse<DragonCoinModel>> dragonCoin(@Body Map<String, Object> body);

    /**
     * 兑换星光到水晶
     */
    @POST("api/account/withdraw-to-crystal")
    Observable<DLApiResponse<Object>> exchangeCrystal(@Body Map<String, Object> body);

    /**
     * 兑换云豆
     */
    @POST("api/account/withdraw-to-yundou")
    Observable<DLApiResponse<Object>> convertYundou(@Body ConvertModel cModel);

    /**
     * 添加卡片
     */
    @POST("api/base/card/save")
    Observable<DLApiResponse<Object>> addEdit(@Body Map<String, String> map);

    /**
     * 获取卡片列表
     */
    @GET("api/base/card")
    Observable<DLApiResponse<List<GangUpCardModel>>> getCardList(@Query("user_id") int userId);

    /**
     * 删除卡片
     */
    @DELETE("api/base/card/delete/{id}")
    Observable<DLApiResponse<Object>> deleteCard(@Path("id") int id);

    /**
     * Requests a token for the Agora real-time service by POSTing the caller's map as a JSON body
     * to api/agora/token. The interface fixes no keys, so the channel or user fields the server
     * needs must be put into the map by the caller, and an empty map sends an empty JSON object.
     * The reply is parsed into AgoraTokenModel inside DLApiResponse, and the caller reads the
     * token from that model after checking the wrapper.
     */
    @POST("api/agora/token")
    Observable<DLApiResponse<AgoraTokenModel>> getAgoraToken(@Body Map<String, String> hashMap);

    /**
     * 购买刮刮乐
     */
    @PUT("api/base/activity/scratch/buy")
    Observable<DLApiResponse<Object>> buyScratch(@Body Map<String, String> map);

    /**
     * 开启刮刮乐
     */
    @PUT("api/base/activity/scratch/open/{roomId}")
    Observable<DLApiResponse<OpenScratchModel>> openScratch(@Path("roomId") String roomId);

    /**
     * 获取商城列表
     */
    @GET("api/exchange/items")
    Observable<DLApiResponse<ScratchShopModel>> getCommodityList(@Query("shop") String shop);

    /**
     * 获取刮刮乐信息
     */
    @GET("api/base/activity/scratch/info")
    Observable<DLApiResponse<ScratchInfoModel>> getScratchInfo();

    /**
     * 获取红包配置
     */
    @GET("api/base/red-envelope/config")
    Observable<DLApiResponse<EnvelopeConfig>> getEnvelopeConfig();

    /**
     * 获取红包列表
     */
    @GET("api/base/red-envelope/{roomId}")
    Observable<DLApiResponse<List<EnvelopeModel>>> getEnvelopes(@Path("roomId") int roomId);

    /**
     * 获取旧红包
     */
    @GET("api/base/red-envelope/old/{roomId}")
    Observable<DLApiResponse<List<EnvelopeModel>>> getEnvelopeOld(@Path("roomId") int roomId);

    /**
     * 获取红包状态
     */
    @GET("api/base/red-envelope/status/{redEnvelopeId}")
    Observable<DLApiResponse<EnvelopeInfoModel>> getEnvelopeInfo(@Path("redEnvelopeId") int roomId);

    /**
     * 开启红包
     */
    @POST("api/base/red-envelope/start/{redEnvelopeId}")
    Observable<DLApiResponse<Object>> startEnvelope(@Path("redEnvelopeId") int envelopeId);

    /**
     * 领取红包
     *
     * @param map param
     */
    @POST("api/base/red-envelope/receive/{redEnvelopeId}")
    Observable<DLApiResponse<Object>> receiveEnvelope(@Path("redEnvelopeId") int id, @Body Map<String, String> map);

    /**
     * 获取OBS推流状态
     */
    @GET("api/base/obs/status")
    Observable<DLApiResponse<ObsStatusModel>> getObsStatus();

    /**
     * 获取OBS播放地址
     */
    @GET("api/base/obs/play-url")
    Observable<DLApiResponse<ObsUrlModel>> getObsPlayUrl(@Query("room_id") int roomId);

    /**
     * 上传文件
     */
    @Multipart
    @POST("api/base/file")
    Observable<DLApiResponse<JsonElement>> uploadFile(@Part MultipartBody.Part file);


    /**
     * 昵称校验
     */
    @FormUrlEncoded
    @POST("api/base/nickname/validate")
    Observable<DLApiResponse<Object>> validateNickName(@Field("content") String content, @Field("roomId") String roomId);

    //消息内容校验
    @FormUrlEncoded
    @POST("api/base/content/validate")
    Observable<DLApiResponse<Object>> validateContent(@Field("content") String content, @Field("roomId") String roomId);

}
