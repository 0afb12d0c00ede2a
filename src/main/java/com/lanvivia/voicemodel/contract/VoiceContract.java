/*
 * Declares the view and presenter interfaces for the voice rooms, nested in one outer interface so
 * screens refer to them as VoiceContract.X. Every method in the presenter-side interfaces
 * (Presenter, VoicePresenter, VoiceChatRoomPresenter, VoiceLiveRoomPresenter) returns void.
 * Results come back through a CommonObserver, CommonSubscriber, DataCallback or IGiftDataResult
 * argument where one is taken; the other calls give the caller nothing directly. CommonVoice
 * extends BaseView, and VoiceChat and VoiceLive each add chat-room or live-room methods on top of
 * that shared surface. View also extends BaseView but not CommonVoice, and reaches the room views
 * and the presenter through getCommonVoiceView, getLiveView and getPresent.
 */
package com.lanvivia.voicemodel.contract;

import android.content.Intent;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lanvivia.voicemodel.base.BaseView;
import com.lanvivia.voicemodel.callback.IGiftDataResult;
import com.lanvivia.voicemodel.callback.DataCallback;
import com.lanvivia.voicemodel.callback.relay.IGameViewEvent;
import com.lanvivia.voicemodel.component.CommonObserver;
import com.lanvivia.voicemodel.component.CommonSubscriber;
import com.lanvivia.voicemodel.message.CustomMessage;
import com.lanvivia.voicemodel.model.BackGroundModel;
import com.lanvivia.voicemodel.model.BannerModel;
import com.lanvivia.voicemodel.model.BattleInfo;
import com.lanvivia.voicemodel.model.BlackListModel;
import com.lanvivia.voicemodel.model.BubbleModel;
import com.lanvivia.voicemodel.model.ChatroomInfos;
import com.lanvivia.voicemodel.model.ChestModel;
import com.lanvivia.voicemodel.model.CrystalModel;
import com.lanvivia.voicemodel.model.EnvelopeModel;
import com.lanvivia.voicemodel.model.ForbiddenModel;
import com.lanvivia.voicemodel.model.GangUpCardModel;
import com.lanvivia.voicemodel.model.GiftDomain;
import com.lanvivia.voicemodel.model.JoinModel;
import com.lanvivia.voicemodel.model.LiquidationModel;
import com.lanvivia.voicemodel.model.LuckyOpenResultBean;
import com.lanvivia.voicemodel.model.MallExchangeModel;
import com.lanvivia.voicemodel.model.MallRecordModel;
import com.lanvivia.voicemodel.model.MicUserInfoResultModel;
import com.lanvivia.voicemodel.model.MountBean;
import com.lanvivia.voicemodel.model.NamingInfo;
import com.lanvivia.voicemodel.model.NamingQueueInfo;
import com.lanvivia.voicemodel.model.OpenScratchModel;
import com.lanvivia.voicemodel.model.OrderModel;
import com.lanvivia.voicemodel.model.PKRankingModel;
import com.lanvivia.voicemodel.model.PackGiftDomain;
import com.lanvivia.voicemodel.model.PayOrderModel;
import com.lanvivia.voicemodel.model.PkRoomModel;
import com.lanvivia.voicemodel.model.RecommendAnchor;
import com.lanvivia.voicemodel.model.RecommendMessageModel;
import com.lanvivia.voicemodel.model.RelayBean;
import com.lanvivia.voicemodel.model.RelayRespInfo;
import com.lanvivia.voicemodel.model.RobotInfoModel;
import com.lanvivia.voicemodel.model.RoomBannerModel;
import com.lanvivia.voicemodel.model.RoomModel;
import com.lanvivia.voicemodel.model.ScratchInfoModel;
import com.lanvivia.voicemodel.model.ScratchShopModel;
import com.lanvivia.voicemodel.model.SeatBean;
import com.lanvivia.voicemodel.model.SeatsCrystalModel;
import com.lanvivia.voicemodel.model.SignGiftModel;
import com.lanvivia.voicemodel.model.UserBean;
import com.lanvivia.voicemodel.model.UserInfoModel;
import com.lanvivia.voicemodel.model.VoiceManagerModel;
import com.lanvivia.voicemodel.model.VoiceRoomUsers;
import com.lanvivia.voicemodel.model.VoiceTalkTextBean;
import com.lanvivia.voicemodel.net.response.DLApiResponse;
import com.lanvivia.voicemodel.net.response.RespResult;
import com.lanvivia.voicemodel.ui.activity.room.UserProxy;
import com.lanvivia.voicemodel.ui.activity.room.fragment.RoomActionCallback;
import com.lanvivia.voicemodel.widget.RoomBannerView;
import com.google.gson.JsonElement;

import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * @description:Voice相关Contract合集
 */
public interface VoiceContract {
    /**
     * Smallest presenter here: a single text request carried as a VoiceTalkTextBean, with nothing
     * returned.
     */
    interface Presenter {
        void reqText(VoiceTalkTextBean text);
    }

    /**
     * Surface shared by both room kinds: VoiceChat and VoiceLive inherit every method here, so any
     * method added to it must be implemented by every class implementing either of them.
     */
    interface CommonVoice extends BaseView {
        //竖直方向设置input高度
        void adaptInputNew(int softHeight);

        void inputScroll(int scrollHeight);

        void onMsgNew(boolean isJoin);

        void clickGiftScratch();

        void initBackGround(int resId);

        void hideInput();

        /**
         * The type is the Rong IM io.rong.imlib.model.Message, not the app's CustomMessage. The
         * final on the parameter is not part of the signature, so implementers may leave it off.
         */
        void receiveMessage(final Message message);

        void getSignModel(SignGiftModel signModel);

        void addData(Object data);

        /**
         * Batch form of addData: takes a whole list of Rong IM messages in one call.
         */
        void addListData(List<Message> customMessage);

        void getSelfForbidden(boolean self);

        /**
         * Separate from muteState, which covers this user's own microphone; this one carries the
         * owner's mute flag.
         */
        void setOwnerMuteState(boolean ownerMute);

        /**
         * Shows this user's own microphone as muted or open.
         */
        void muteState(boolean mute);

        void setPwdLockState(boolean locked);

        /**
         * Same signature as View.returnSound, so a class implementing both interfaces satisfies
         * both with one method.
         */
        void returnSound(int index, boolean signPublish);
        //房间在线人数变化回调
        void onlineCountChange(int online, List<UserBean> users);

        void showHotValue(int hotValue);

        void setTransRegion(List<BannerModel> models);

        void updateRoom(String headUrl, String roomName);

        void setCrystalCoin(int roomId, int guardCount);

        void cleanCrystal();

        void setPoints(String points);
        // 红包推送的展示高度
        int getEnvelopePushShowY();
        // 点击红包更新相关入口信息
        void getClickEnvelope(EnvelopeModel envelopeModel);
        // 刷新红包列表
        void refreshEnvelopeQueue();
        //是否软键盘的判断
        boolean softShow(android.view.View softView);
        //跳转水晶商城
        void showScratchMall();
        // 进入游戏
        void enterGame();
        // 获取在线人数
        int getOnlineCount();

        void onBannerAddInLayout();

        void onUserExitEngine();

        void setGiftTipState(boolean show);

        /**
         * Same signature as the platform Activity.dispatchTouchEvent, so an Activity implementing
         * this interface already satisfies it with its inherited method.
         */
        boolean dispatchTouchEvent(MotionEvent ev);

        /**
         * Returns RelativeLayout rather than a plain ViewGroup, so callers can add children with
         * RelativeLayout.LayoutParams rules.
         */
        RelativeLayout getChildRootLayout();

        void setEntryEffect(int type, String name);
        // 刷新token
        void renewToken(String token);

        void onExit();
        // 推荐消息列表回调
        void dispatchRecommendMsgList(List<RecommendMessageModel> msgs);

        /**
         * Takes the app's CustomMessage, not the Rong Message used by receiveMessage, so
         * send-state changes and incoming messages arrive as different types.
         */
        void onMsgSendStateChange(CustomMessage message);
        // 踢出房间
        void onKickOut();

        void initOwnerOption();

        /**
         * Two independent flags in one call: whether the first-recharge offer applies, and whether
         * its red dot is shown.
         */
        void dispatchFirstRechargeState(boolean isFirstRecharge,boolean isShowRedPoint);

        void onGetFanStateResult(int fanState);

        int getFansAnimLayoutDistance();

    }

    /**
     * Network-facing room presenter. Methods taking a CommonObserver get a DLApiResponse payload,
     * and those taking a CommonSubscriber get a RespResult payload, so a callback must match the
     * wrapper named in its signature.
     */
    interface VoicePresenter {
        /**
         * Gift id, recipient ids, count and room id all travel as Strings, while type is an int.
         * The reply is a raw JsonElement inside DLApiResponse, so parsing is left to the callback.
         */
        void reward(String giftId, String toUids, String count, String roomId, String extra, CommonObserver<DLApiResponse<JsonElement>> callBack, int type);

        void openScratch(String sendCount, CommonSubscriber<RespResult<OpenScratchModel>> callBack);

        void buyScratch(int count, int id, CommonSubscriber<RespResult<Object>> callBack);

        /**
         * Unlike reward, this takes a SeatBean and an int count, and delivers a parsed
         * GiftDomain.GiftInfo through DataCallback.
         */
        void openMysteryBox(int type, String roomId, SeatBean seat, int count, DataCallback<GiftDomain.GiftInfo> callback);

        /**
         * roomId is an int here, while reward takes it as a String, so callers convert it
         * depending on the method.
         */
        void openLucky(String id, int count, DataCallback<Boolean> callback, int roomId);

        void getScratchInfo(CommonSubscriber<RespResult<ScratchInfoModel>> subscriber);

        /**
         * Recipients come as a HashSet, so seats that are equal under SeatBean's equals and
         * hashCode are counted once. Of the two pack-sending methods, only this one takes the room
         * password pwd.
         */
        void dispatchPackSend(PackGiftDomain.GiftInfo gift, HashSet<SeatBean> seat, int count, int everyMoney, boolean isAll, int roomId, String pwd);

        /**
         * Same parameters as dispatchPackSend, without pwd.
         */
        void dispatchPackDragonCoin(PackGiftDomain.GiftInfo gift, HashSet<SeatBean> seat, int count, int everyMoney, boolean isAll, int roomId);

        void getHotValue(int roomId);

        void getPackGift();

        void getGiftDefaultGroupConfig();

        // 获取礼物相关数据
        void getGiftData(IGiftDataResult callback);

        void getRoomBgList();

        void getShop(String type, CommonSubscriber<RespResult<ScratchShopModel>> subscriber);

        /**
         * Takes roomId as an int and uid as a String; there is no callback, so the answer does not
         * come back through this call.
         */
        void isManager(int roomId, String uid);
        //举报
        void report(String type, String roomAlias, String toUid, String content, CommonSubscriber<RespResult<Object>> subscriber);
        //屏蔽列表
        void getForbiddenList(CommonSubscriber<RespResult<List<ForbiddenModel>>> subscriber);
        //兑换我的订单列表
        void exchangeRecord(int page, int pageSize, CommonSubscriber<RespResult<MallRecordModel>> subscriber);
        // 分页获取用户列表
        void getVoiceRoomUsers(int roomId, CommonSubscriber<RespResult<VoiceRoomUsers>> subscriber, int page);
        // 房间禁言
        void forbidden(int roomId, String uid, String type);
        // 获取水晶
        void getCrystal();

        void getPoints();

        void initYundou();

        void payOrder(PayOrderModel model);
        // 设置房间密码
        void setRoomPwd(String psd);
        // 更新房间名和公告
        void updateRoomRoomInfo(JoinModel roomModel, CommonSubscriber<RespResult<Object>> subscriber);

        void cancelRoomForbidden(String uid, CommonSubscriber<RespResult<Object>> callBack);

        void buyOrders(int orderId, int exchangeCount, CommonSubscriber<RespResult<MallExchangeModel>> subscriber);

        /**
         * Passes two user ids, uid and ownerUid, and gets a single UserBean back inside
         * DLApiResponse.
         */
        void getFansWithOwner(String uid, String ownerUid, CommonObserver<DLApiResponse<UserBean>> callBack);

        void getManager(int roomId);

        /**
         * orderId is a long here, while buyOrders takes an int. Narrowing one to the other
         * overflows for values past Integer.MAX_VALUE.
         */
        void loopPayOrder(long orderId,int payRoute);
        // 取消房间密码
        void cancelRoomPwd();

        void attention(String uid, CommonObserver<DLApiResponse<Object>> callBack);

        /**
         * Batch lookup with Integer uids, while the other methods of this interface take a single
         * uid as a String. One list of SeatsCrystalModel comes back for the whole batch.
         */
        void getSeatCrystal(List<Integer> uids, CommonObserver<DLApiResponse<List<SeatsCrystalModel>>> callBack);
        // 开启pk
        void startPk(int pkType, Map<String, String> params, CommonObserver<DLApiResponse<BattleInfo>> callBack);

        /**
         * Takes the SeatBean being left as well as the room id.
         */
        void leaveRoom(int roomId, SeatBean seat);

        void uploadJoinRoom(int pattern);
    }

    /**
     * VoiceChat聊天房
     * VoiceLive 直播房
     * ServiceView 全局服务
     */
    interface VoiceChat extends CommonVoice {
        //关闭或者开启NamingSeat
        void clickNamingSeat(boolean closeNamingQueue);

        void refreshMineSeat(SeatBean seatBean);

        void contributeRankDta(List<PKRankingModel> data);

        void namingSeatResult(NamingInfo namingInfo);

        SeatBean getNamingSeat();

        void showNamingQueueData(boolean closeDislog);

        void showNamingQueueDialog(List<NamingQueueInfo> data);

        SeatBean getExitEngine();

        void performClickPk();

        void setOwnerLeaveState(boolean isLeave);

        void onAgoraInitFinish();

        void updateOwnerSeat(SeatBean ownerSeat, SeatBean voiceModelSeat);

        boolean isPkPower();

        boolean isPersonRoomSeatOne();

        /**
         * Single-argument form. VoiceLive declares its own onSeatUpdate with an extra SeatBean, so
         * the two are distinct overloads and a class implementing both must write each.
         */
        void onSeatUpdate(List<SeatBean> seats);

        void getRoomPkInfo(PkRoomModel model);

        /**
         * Takes no arguments, unlike VoicePresenter.getSeatCrystal, which takes uids and a
         * callback; only the names match.
         */
        void getSeatCrystal();
    }

    /**
     * Live-room screen: adds relay, stream publishing, orientation, share and banner hooks to the
     * CommonVoice surface.
     */
    interface VoiceLive extends CommonVoice {
        // 连接游戏流
        void connectRelayGameStream(android.view.View view, IGameViewEvent event);
        // 获取游戏View事件接口
        IGameViewEvent getGameViewEvent();

        void onSendRelayApplySuccess(CustomMessage msg);
        // 房主获取中继控制权
        void onOwnerGetRelayControl();

        // 观众点击下麦
        void onRelayUserClickDownMic();
        // 当前观众下麦
        void onCurrentAudienceOffMic();

        void onServiceRelease();

        /**
         * Gets the RelayRespInfo client list and the isRelay flag together in one call.
         */
        void onReceiveServerUpdateRoom(List<RelayRespInfo.Client> mClients, boolean isRelay);

        // 直播服务停止
        void onReceiveServiceTerminate();
        // 返回房间
        void onUserReturnRoom();

        void onUserEnterStream();
        // 设置推荐房间数据
        void setRecommendRoom(List<RecommendAnchor> list);

        void startError();
        // 设置直播状态
        void setTvLiveState(int state);
        // 正常推流
        void startPublish();

        /**
         * Same purpose as startPublish, but it needs an Intent argument, so the caller must
         * already hold one.
         */
        void startPublishForPermission(Intent data);
        // 停止推流
        void stopPublish();
        // 更新房间公告通知
        void updateNotice(String msg);
        // 获取当前用户的中继状态
        int getMineRelayStatus();

        void onAudienceStopRelay();
        /**
         * Keys are Strings mapped to android.util.Pair values of two Strings.
         */
        Map<String, Pair<String,String>> getRelayRecoverInfo();
        // 更新粉丝团人数
        void updateFasnGroupCount(int count);

        void onFanGroupInfo(UserBean user);

        void onOwnerInfoResult(UserInfoModel userInfo);
        // 观众放弃控制权
        void audienceForgoControl(String uid);

        void audienceReturnControl();

        /**
         * One outcome in five arguments: agree and error flags, the apply type, the stream uid as
         * a String and the room id as an int.
         */
        void operateRelayApplyResult(boolean agree,boolean error,int type, String streamUid, int roomId);

        void syncRoomRelayState(boolean allowRelay);

        /**
         * applyUid is a String while controlUid is an int, so the two ids in this call use
         * different types.
         */
        void streamOperateRelayApply(boolean agree, String applyUid,int controlUid);
        // 获取中继列表
        List<RelayBean> getRelayQueue();

        void syncRelayState(int connectStatus);

        void getObsUrl(String roomAlias);

        void setFollowOption(boolean showFlag);

        void onRelayStateResult(boolean micOrScreen, boolean open);
        // 获取当前房间的中继状态
        int getRelayState();

        void enableRelayApplyBtn(boolean enable);
        // 申请中继超时
        void onRelayApplyTimeOut();

        int getOrientation();

        String getShareContent();

        void resetShareContent();

        /**
         * Despite the get prefix, this takes a RoomBannerView and returns nothing;
         * getRoomBannerParent is the method that returns a ViewGroup.
         */
        void getRoomBannerView(RoomBannerView roomBannerView);

        ViewGroup getRoomBannerParent();

        void processControl(int controlValue, int controlType);

        void refuseTimeChange(String time);

        void reconnectCancelClicked();

        void onAttachedToWindow();

        void ownerAbortRelay(boolean abort, int disConnectId, String toUid);
        // 当前连麦对象控制权变更
        void relayUserControlChange(boolean isControl, boolean isOwner);
        // 麦序更新
        void onSeatUpdate(List<SeatBean> seats, SeatBean seatBean);

        void remoteAbortControl();
        //中继流控制
        void streamAbortControl();

        /**
         * Overload of streamAbortControl that names a uid; the no-argument form names no user.
         */
        void streamAbortControl(String uid);

        void fullToPortrait();

        void openRelay(boolean open);
        // 获取当前中继的用户
        String getCurrentRelayUid();

        int getPublishState();

        void fullScreen();

        /**
         * Returns a boolean and also takes a RoomActionCallback, so an answer can come back at
         * once and through the callback.
         */
        boolean interruptStream(RoomActionCallback callback);

        int getRoomSubType();

        /**
         * Declared with the same signature in both VoiceChat and VoiceLive, so a class
         * implementing both provides a single method.
         */
        void onAgoraInitFinish();

    }

    /**
     * Kept apart from CommonVoice: it extends only BaseView.
     */
    interface ServiceView extends BaseView {

        void initEvent();

        void voiceed();
    }

    /**
     * Chat-room presenter for naming-seat, PK and crystal requests, all void with no callback and
     * keyed by int ids.
     */
    interface VoiceChatRoomPresenter {
        void applyNamingSeat(int index);

        void getApplyNameSeatQueue(int index);

        void getRoomPkInfo(int opId, int pkId);

        void punishPK(int opId, int pkId);

        /**
         * Argument order is pkId then opId, the reverse of getRoomPkInfo and punishPK. All of them
         * are ints, so the compiler will not catch a swap.
         */
        void getPkContributeRankInfo(int pkId, int opId);

        /**
         * Takes opId and roomId, not a pkId.
         */
        void getPkEnd(int opId, int roomId);

        /**
         * uid is an int here, unlike the String uids of VoicePresenter.
         */
        void getUserSendCrystal(int uid);
    }

    /**
     * Live-room presenter for owner info, relay state, OBS URL and connect-IP requests.
     */
    interface VoiceLiveRoomPresenter {
        void getOwnerInfo(String ownerAlias);

        void onAgoraInitFinish();// 声网服务初始化完成

        void setRelayState(boolean isRelay);// 同步更新房间的中继状态

        void abortRelay(int code, String clientExtend, int type);

        void getObsUrl(String alias);
        // 获取connectIP
        void getConnectIp(int aid);
        // 上传connectIP
        void uploadConnectIp(int aid);

        /**
         * uid is an int and extendInfo a String. The approved flag selects agreement or refusal.
         */
        void operateRelayApply(boolean approved, int uid, String extendInfo, int applyType);

    }

    /**
     * Activity-level room view. Several signatures here match ones in CommonVoice, such as
     * addData, onlineCountChange and renewToken, so a class implementing both interfaces fulfils
     * each pair with a single method.
     */
    interface View extends BaseView {
        void adaptSoft();

        /**
         * This user was kicked out of the room: leave it.
         */
        void notifyKickOut();

        void addData(Object data);

        void addListData(List<Message> messages);

        void addManager(VoiceManagerModel manager);

        void agoraInitFinish();

        void changeRoomTheme();

        void checkFirstRecharge(boolean isFirstRecharge);

        void clickAudience(int index);

        void clickFunPrivateMsg();

        void clickGiftScratch();

        void clickMsgWithMsg(String uid, String name);

        void clickRobot(UserBean robot);

        void crystalResult(CrystalModel crystalModel);

        void dismissRoom();

        void dismissRoomInner();

        void dispatchClickFansGroupClick(int type);

        void endText(String text);

        /**
         * Recipients come in two forms: toNames as a list, toUid as a single String.
         */
        void enqueuePackEffect(PackGiftDomain.GiftInfo gift, int count, String fromName, String fromIcon, List<String> toNames, String toUid);

        void firstRechargeEnable(boolean isFirstRecharge, boolean isFiveDay);

        /**
         * Spelled android.view.View because the nested View interface in this contract hides the
         * platform class inside VoiceContract.
         */
        void follow(android.view.View view);

        boolean friendRelayState();

        void getChestInfo();

        CommonVoice getCommonVoiceView();

        void getCurrency();

        void getEffect(String uid, boolean isSelf);

        void getEntryEffect(int type, String name);

        String getFanName();

        int getFansAnimLayout();//获取最外层约束布局ID

        void getFansGroupMember(android.view.View view);

        boolean getFollowOwnerStatus();

        void getGangUpCard(List<GangUpCardModel> cards);

        /**
         * Returns the JoinModel type that VoicePresenter.updateRoomRoomInfo accepts, built around
         * the given room name.
         */
        JoinModel getJoinModel(String roomName);

        VoiceLive getLiveView();

        /**
         * Returns ArrayList rather than List, the same type setManager(ArrayList) takes.
         */
        ArrayList<VoiceManagerModel> getManager();

        void getManagerList();

        void getMountInfo(MountBean mount);

        SeatBean getNamingSeat();

        void getObsUrl();

        SeatBean getOwner();

        String getOwnerHeadWear();

        String getOwnerIcon();

        String getOwnerName();

        SeatBean getOwnerSeats();

        String getOwnerUid();

        VoicePresenter getPresent();

        String getProductCode();

        void getRecommendMsg();

        int getRoomId();

        ChatroomInfos.ChatRoomInfo getRoomInfo();

        void getRoomInfoResult(RoomModel roomModel);

        ArrayList<SeatBean> getRoomSeats();

        int getRoomSubType();

        int getRoomType();

        /**
         * Fully qualified for the same reason as follow: the nested View interface hides
         * android.view.View here.
         */
        android.view.View getRootContentView();

        RelativeLayout getRootLayout();

        void getSeatCrystal();

        int getSeatStatus();

        void getSeats();

        boolean getSelfForbiddenState();

        void getSignData();

        String getStreamId();

        int getTrackRoomSubType();

        int getUserAgoraRole(SeatBean seat);

        UserProxy getUserProxy();

        boolean giftContainerShowState();

        void handleClickAudience(boolean isOwner, int index);

        void handleClickFun();

        void handleClickFunGroup();

        void handleClickGiftEvent();

        void handleClickNotice();

        void handleClickOwner();

        void handleGiftMsg(CustomMessage message, boolean isSelf);

        void handleMicOperation(int operation, int index, SeatBean seat);

        void handleSendMsgEvent();

        /**
         * The Vector holds GiftDomain.GiftInfo, while refreshPackGiftsResult uses
         * PackGiftDomain.GiftInfo; the two nested GiftInfo types are distinct.
         */
        void handlerGiftContainerState(boolean isSendLighting, Vector<GiftDomain.GiftInfo> packGiftDatas);

        void heatTimerCallback();

        void hideRoomBanner();

        void imMsgLongPressOperate(int operation, Message message);

        void inBlackList(CommonSubscriber<RespResult<BlackListModel>> subscriber);

        void initBackGround(ImageView background, int resId);

        void isGroup(boolean isGroup);

        /**
         * Overloaded: this form takes no argument, the next one a String uid.
         */
        boolean isManager();

        boolean isManager(String uid);

        boolean isOwner();

        void joinRoomSuccess(boolean isReconnect, BubbleModel bubble);

        void landSendPackComplete(boolean allSend, int count, int roomId);

        void leaveResult(LiquidationModel liquidation, boolean isExit);

        void notifyChestAllOpen();

        void notifyConsumeChest(boolean consumed);

        void notifyOwnerLeaveState(boolean isLeave);

        void onChestResult(List<ChestModel> chests);

        void onClickLetter();

        void onGetChatRoomCodeResult(String inviteCode, String roomId);

        void onGetRobotInfo(RobotInfoModel robotInfo);

        void onReceiveMessage(Message message);

        void onRecommendMsgListResult(List<RecommendMessageModel> msgs);

        void onRoomPwdModelChange(boolean hasPwd);

        void onScreenStateChange(boolean screenOn);

        void onServiceRelease();

        void onShareOnLine(boolean online);

        void onTransformRegionResult(List<BannerModel> models);

        @Deprecated
        void onUserJoinRong(UserInfo userInfo, int type);

        void onlineCountChange(int online, List<UserBean> users);

        void openLuckyBoxResult(LuckyOpenResultBean result);

        void payOrderListener(OrderModel order);

        void payOrderResult(int result);

        void pointsResult(String points);

        void preRecommend();

        void prepareLandGiftView();

        boolean pwdRoomState();

        void refreshAgoraToken(int roomId);

        void refreshPackGift();

        void refreshPackGiftsResult(Vector<PackGiftDomain.GiftInfo> packGifts);

        void removeManager(String uid);

        void renewToken(String token);

        void requestPermission();

        void resetSeatStatus();

        void resumeSendPackEnable();

        void returnSound(int index, boolean signPublish);

        void roomBackGroundListResult(List<BackGroundModel> backGrounds);

        void screenStateChange();

        /**
         * Seats arrive in a LinkedHashMap keyed by String, so iteration follows insertion order.
         */
        void seatUpdate(LinkedHashMap<String, SeatBean> seats, boolean isRefresh);

        void selfJoinSuccess(boolean isSuccess);

        void sendGift(GiftDomain.GiftInfo gift, SeatBean seat, int count);

        void sendPackFinish(int giftId, int count, int seatCount, boolean isAll);

        void sendPackGift(PackGiftDomain.GiftInfo gift, SeatBean seat, int count);

        void sendText(String text);

        void setFanName(String fanName);

        void setFiveDay(boolean isFiveDay);

        void setFreeGiftInfo(int freeGiftIndex, boolean enableFreeGift);

        void setGiftTipState(boolean show);

        void setInviteCode(String inviteCode);

        void setManager(ArrayList<VoiceManagerModel> managers);

        /**
         * Overload of setManager taking a boolean flag, as opposed to the ArrayList of
         * VoiceManagerModel.
         */
        void setManager(boolean isManager);

        void setObsUrl(String obsUrl);

        void setSeatStatus(int status);

        void setSelfForbiddenState(boolean forbidden);

        void setSignCheck(SignGiftModel signModel);

        void setYundou(int yundou);

        void shareStatus(int type, boolean success);

        void showHideRoomBanner();

        void showHotValue(int hotValue);

        void showInviteDialog(int type);

        void showLandGift();

        void showRecharge(int type);

        void showRoomBanner(RoomBannerModel banner);

        void showSendEnvelope();

        void showUserCardInfo(MicUserInfoResultModel userInfo, SeatBean seat, int index);

        void showUserInfoDialog(SeatBean seat, int index);

        void stopPublish();

        /**
         * All room fields come in one call: roomId as an int, the rest as Strings.
         */
        void updateRoomInfo(int roomId, String roomName, String notice, String headUrl, String background);

        void uploadMicWhiteList(String uid, int type, String roomId);
    }

}
