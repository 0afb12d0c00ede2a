/*
 * Runs one room screen for the whole stay, laid out as a voice room with eight seats plus the
 * owner's seat, or as a live room, picked by roomType. initRoom reads the room from the intent, or
 * asks the presenter when the intent lacks the owner name or product code; getRoomInfoResult fills
 * the same fields, and both paths end in initRoomData. That method adds the room fragment and
 * starts the presenter loads. joinRoomSuccess then starts and binds the voice service for voice
 * rooms and the Rong IM service for both types. Most presenter callbacks go straight to the
 * fragment held in commonView. Payment runs as payOrderListener, a web page, refreshOnResume and
 * then payOrderResult, which polls until the order settles.
 */
package com.lanvivia.voicemodel.ui.activity.room.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Rect;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.base.App;
import com.lanvivia.voicemodel.callback.ILandGiftCallBack;
import com.lanvivia.voicemodel.callback.IOnlineUserCallback;
import com.lanvivia.voicemodel.callback.RoomMonitorCallBack;
import com.lanvivia.voicemodel.callback.impl.IWebCallbackImpl;
import com.lanvivia.voicemodel.callback.voicerecharge.IWebLifeCycle;
import com.lanvivia.voicemodel.component.CommonObserver;
import com.lanvivia.voicemodel.component.CommonSubscriber;
import com.lanvivia.voicemodel.constant.AppConstants;
import com.lanvivia.voicemodel.contract.VoiceContract;
import com.lanvivia.voicemodel.contract.ZegoDataCenter;
import com.lanvivia.voicemodel.callback.DataCallback;
import com.lanvivia.voicemodel.presenter.VoiceRoomPresenter;
import com.lanvivia.voicemodel.message.CustomMessage;
import com.lanvivia.voicemodel.model.BackGroundModel;
import com.lanvivia.voicemodel.model.BannerModel;
import com.lanvivia.voicemodel.model.BubbleModel;
import com.lanvivia.voicemodel.model.ChatroomInfos;
import com.lanvivia.voicemodel.model.ChestModel;
import com.lanvivia.voicemodel.model.CrystalModel;
import com.lanvivia.voicemodel.model.FansGroupV2Model;
import com.lanvivia.voicemodel.model.ForbiddenModel;
import com.lanvivia.voicemodel.model.GameBean;
import com.lanvivia.voicemodel.model.GangUpCardModel;
import com.lanvivia.voicemodel.model.GiftDomain;
import com.lanvivia.voicemodel.model.JoinModel;
import com.lanvivia.voicemodel.model.MicUserInfoResultModel;
import com.lanvivia.voicemodel.model.MoneyRechargeModel;
import com.lanvivia.voicemodel.model.OrderModel;
import com.lanvivia.voicemodel.model.PackGiftDomain;
import com.lanvivia.voicemodel.model.PayOrderModel;
import com.lanvivia.voicemodel.model.RecommendAnchor;
import com.lanvivia.voicemodel.model.RecommendMessageModel;
import com.lanvivia.voicemodel.model.RewardResult;
import com.lanvivia.voicemodel.model.RobotInfoModel;
import com.lanvivia.voicemodel.model.RoomBannerModel;
import com.lanvivia.voicemodel.model.RoomModel;
import com.lanvivia.voicemodel.model.LuckyOpenResultBean;
import com.lanvivia.voicemodel.model.MountBean;
import com.lanvivia.voicemodel.model.SeatBean;
import com.lanvivia.voicemodel.model.SignGiftModel;
import com.lanvivia.voicemodel.model.UserBean;
import com.lanvivia.voicemodel.model.VoiceRoomUsers;
import com.lanvivia.voicemodel.net.response.DLApiResponse;
import com.lanvivia.voicemodel.net.response.RespResult;
import com.lanvivia.voicemodel.service.RongService;
import com.lanvivia.voicemodel.service.VoiceService;
import com.lanvivia.voicemodel.ui.activity.ChatRoomActivity;
import com.lanvivia.voicemodel.ui.activity.RoomManagerDialog;
import com.lanvivia.voicemodel.ui.activity.agoraroom.dialog.RoomUserInfoDialog;
import com.lanvivia.voicemodel.ui.activity.buildRoom.BuildRoomActivity;
import com.lanvivia.voicemodel.ui.activity.card.GangUpCardActivity;
import com.lanvivia.voicemodel.ui.activity.room.UserProxy;
import com.lanvivia.voicemodel.ui.room.screenshare.impl.RtcLiveManager;
import com.lanvivia.voicemodel.ui.adapter.VoiceImTextAdapter;
import com.lanvivia.voicemodel.ui.fragment.VoiceRoomListFragment;
import com.lanvivia.voicemodel.ui.activity.room.fragment.VoiceChatRoomFragment;
import com.lanvivia.voicemodel.ui.activity.room.fragment.VoiceLiveRoomFragment;
import com.lanvivia.voicemodel.utils.ActUtils;
import com.lanvivia.voicemodel.utils.DialogUtils;
import com.lanvivia.voicemodel.utils.DisplayUtils;
import com.lanvivia.voicemodel.utils.FansAnimManager;
import com.lanvivia.voicemodel.utils.GiftManger;
import com.lanvivia.voicemodel.utils.GiftQueue;
import com.lanvivia.voicemodel.utils.GlideUtil;
import com.lanvivia.voicemodel.utils.ImGroupManager;
import com.lanvivia.voicemodel.utils.ImKit;
import com.lanvivia.voicemodel.utils.JsonUtil;
import com.lanvivia.voicemodel.utils.ListUtil;
import com.lanvivia.voicemodel.utils.LogUtil;
import com.lanvivia.voicemodel.utils.MD5Utils;
import com.lanvivia.voicemodel.utils.MountManager;
import com.lanvivia.voicemodel.utils.OnLayUtils;
import com.lanvivia.voicemodel.utils.OnlineUserDelegate;
import com.lanvivia.voicemodel.utils.ParseUtil;
import com.lanvivia.voicemodel.utils.PermissionKit;
import com.lanvivia.voicemodel.utils.RoomMonitor;
import com.lanvivia.voicemodel.utils.RoomUtil;
import com.lanvivia.voicemodel.utils.RxBus;
import com.lanvivia.voicemodel.utils.ScreenUtil;
import com.lanvivia.voicemodel.utils.SocialBridge;
import com.lanvivia.voicemodel.utils.SoftKeyBoardListener;
import com.lanvivia.voicemodel.utils.SoftProvider;
import com.lanvivia.voicemodel.utils.StringUtil;
import com.lanvivia.voicemodel.utils.SystemUtil;
import com.lanvivia.voicemodel.utils.ToastUtil;
import com.lanvivia.voicemodel.utils.Utils;
import com.lanvivia.voicemodel.utils.ViewUtil;
import com.lanvivia.voicemodel.utils.VoiceHeatManager;
import com.lanvivia.voicemodel.utils.WebUtils;
import com.lanvivia.voicemodel.widget.RoomBannerView;
import com.lanvivia.voicemodel.widget.dialog.ChestDialog;
import com.lanvivia.voicemodel.widget.dialog.FansGroupMemberDialog;
import com.lanvivia.voicemodel.widget.dialog.FollowUserDialog;
import com.lanvivia.voicemodel.widget.dialog.ForbiddenDialog;
import com.lanvivia.voicemodel.widget.dialog.GiftLandDialog;
import com.lanvivia.voicemodel.widget.dialog.MicUserInfoDialog;
import com.lanvivia.voicemodel.widget.dialog.MoneyDialog;
import com.lanvivia.voicemodel.widget.dialog.MoneyRechargeH5Dialog;
import com.lanvivia.voicemodel.widget.dialog.NoticeEditDialog;
import com.lanvivia.voicemodel.widget.dialog.OpenFanGroupDialog;
import com.lanvivia.voicemodel.widget.dialog.ReportDialog;
import com.lanvivia.voicemodel.widget.dialog.SendEnvelopeDialog;
import com.lanvivia.voicemodel.widget.dialog.ShareRoomDialog;
import com.lanvivia.voicemodel.widget.dialog.ShareRoomSuccessDialog;
import com.lanvivia.voicemodel.widget.dialog.SignInDialog;
import com.lanvivia.voicemodel.widget.dialog.VoiceRoomUserDialog;
import com.lanvivia.voicemodel.widget.dialog.callback.DoubleButtonListener;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import com.orhanobut.logger.Logger;

import io.agora.rtc2.IRtcEngineEventHandler;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Vector;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Acts as the presenter's view and as the callback for the recharge dialog, the online user list,
 * the landscape gift panel and the room monitor. It reads and writes inherited state such as
 * presenter, rl_root, chatRoomInfo, seat, voiceService, voiceChat and voiceLive, so those fields
 * are changed from many of the methods below.
 */
public class VoiceActivity extends BaseVoiceActivity implements VoiceContract.View, MoneyDialog.PayCallback, IOnlineUserCallback, ILandGiftCallBack, RoomMonitorCallBack {
    private static final String TAG = "VoiceActivity";


    /**
     * Room type codes compared against roomType. initRoomView treats every value except
     * TYPE_LIVE_ROOM as a voice room, and joinRoomSuccess starts the voice service for 1 and also
     * for 0.
     */
    public static final int TYPE_VOICE_ROOM = 1;//语音房
    public static final int TYPE_LIVE_ROOM = 2;//直播房

    /**
     * Always true; passed wherever a call needs a literal true, such as the enter effect flag or
     * the follow option.
     */
    private static final boolean DEFAULT_FLAG = true;

    //当前在线人数
    private int onlineCount = 0;

    private int[] bgResIds = {R.mipmap.bg_005, R.mipmap.bg_006};


    /**
     * Seats 1 to 8 only, each with its index set; the owner's seat is held apart in seat.
     * initSeats builds it once, and seatUpdate replaces the whole list on every seat sync.
     */
    private ArrayList<SeatBean> roomSeats;

    //是否等待支付
    private boolean waitingForPayment = false;
    //订单
    private OrderModel orderModel;
    /**
     * Order type and payment method of the last request; payOrderResult reads its method to report
     * the channel, 1 for "wechat" and 2 for anything else.
     */
    private PayOrderModel payOrderModel;
    //当前充值项
    private MoneyRechargeModel rechargeModel;

    private MediaProjectionManager mediaProjectionManager;

    //是否是创建房间
    private boolean isCreateRoom = false;

    /**
     * Set by uploadJoinRoomOnce so the join report goes out at most once per intent; onNewIntent
     * clears it before a new room is set up.
     */
    private boolean joinUploaded = false;

    /**
     * The fragment now on screen, set by showChatRoomFragment or showLiveRoomFragment. It stays
     * null until initRoomView runs, which is why most forwarding methods check it first.
     */
    private VoiceContract.CommonVoice commonView;

    //获取订单轮询次数
    private int payOrderRetryCount;

    //记录被禁言状态
    private boolean selfForbidden = false;

    /**
     * Binder of the Rong IM service, set when the connection comes up and set back to null on
     * kick-out or destroy. Outgoing chat text is dropped while it is null.
     */
    private RongService.RongBinder rongBinder;

    /**
     * Shared by applyFansGroupInfo and selfJoinSuccess: whichever of them runs first only sets it,
     * and each later call of either one reloads the entry effect.
     */
    private boolean hasJoinedOnce = false;
    /**
     * Filled by setInviteCode and passed on to App.shareRoom when a room link is shared to a
     * channel.
     */
    private String inviteCode;

    /**
     * Request code for the screen capture permission; onActivityResult matches it and hands the
     * result to the live fragment.
     */
    protected int screenCaptureRequestCode = 103;

    private int reservedCount = 0;

    //房间封面
    private String roomCover;
    //热度值
    private int hotValue = 0;
    //软键盘高度
    private int bottomInsetHeight = 0;
    //导航栏高度
    private int firstBottomInset = 0;

    //语音服务连接
    private ServiceConnection voiceConnection = new ServiceConnection() {
        // The service is handed this activity so it can call back into the room; notifyKickOut and
        // onDestroy hand it null before unbinding.
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            voiceService = (VoiceService.VoiceBinder) service;
            voiceService.bindRoom(VoiceActivity.this);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };
    //融云服务连接
    private ServiceConnection rongConnection = new ServiceConnection() {
        // The IM binder gets this activity as its view; it is detached with bindView(null) on
        // kick-out and destroy.
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            rongBinder = (RongService.RongBinder) service;
            rongBinder.bindView(VoiceActivity.this);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };
    /**
     * Fan group intimacy with the owner. Joining the group adds 100, each gift to the owner adds
     * its heat in addFanGroupIntimacy, and the level is derived from this sum.
     */
    private int intimacyValue;
    /**
     * Built by showRoomBanner only when the server sends at least one banner, so every other use
     * checks it for null.
     */
    private RoomBannerView roomBannerView;
    /**
     * The intent last read by parseIntentExtras; onNewIntent swaps it through setIntent before
     * reading again.
     */
    private Intent intent;
    /**
     * Read from the "from_secret" extra. It goes into the member enter message and triggers an
     * extra room list report in joinRoomSuccess.
     */
    private boolean fromSecret;
    /**
     * Game group chat id used for invites. onGetChatRoomCodeResult fills it, and updateRoomInfo
     * clears it when the product code changes, so the next share looks it up again.
     */
    private String inviteGroupId;
    private String inviteGroupName;
    /**
     * Created at the end of joinRoomSuccess; before that it is null, which is why loadRelationship
     * and getFollowOwnerStatus check it.
     */
    private UserProxy userProxy;
    /**
     * Landscape gift panel, created once for live rooms by prepareLandGiftView and then only shown
     * or hidden through its visibility.
     */
    private GiftLandDialog landGiftDialog;
    /**
     * Rebuilt each time the background list comes back; onActivityResult updates its background
     * label only while it is showing.
     */
    private RoomManagerDialog roomManagerDialog;
    private boolean isFromFanGroup = false;
    /**
     * 主播头像框
     */
    private String ownerHeadWear;
    /**
     * screenStateChange forwards to it only when it is set.
     */
    private SoftKeyBoardListener softKeyBoardListener;
    //房间信息弹窗
    private RoomUserInfoDialog roomUserInfoDialog;

    /**
     * Last crystal balance from crystalResult; a landscape gift panel built later starts from this
     * value.
     */
    private int crystal;

    /**
     * Set when an order starts from recharge source 1; refreshOnResume clears it and runs one
     * first-recharge check when the user comes back.
     */
    private boolean needFirstRechargeCheck = false;
    /**
     * True until onUserExitEngine; while it is true, seatUpdate puts the owner back on the empty
     * owner seat.
     */
    private boolean canAutoEnterSeat = true;

    private boolean fiveDayEnabled = false;

    //是否为重连
    private boolean isReconnecting = false;

    /**
     * Pending follow prompt. Non-null means one is posted on rl_root; it is set back to null once
     * the prompt shows or when the owner is followed from the user card, and onDestroy removes it.
     */
    private Runnable autoFollowRunnable;

    private SignInDialog signInDialog;
    /**
     * Sign-in data from setSignCheck; getSignData does nothing until this is loaded.
     */
    private SignGiftModel signGiftModel;
    //粉丝组等级
    private int fanGroupLevel;
    //是否开启粉丝组动画效果
    private boolean effectEnabled = true;
    /**
     * Default fan group name, replaced by setFanName and passed to the member and user dialogs.
     */
    private String fanName = "粉丝团";
    /**
     * User id of the last card request from takeSeat; the gang-up card result in onActivityResult
     * parses it to reload that user's cards.
     */
    private String targetUserId;
    private GameBean gameBean;
    /**
     * Last forbidden list from loadForbiddenList, handed out by getForbiddenList.
     */
    private List<ForbiddenModel> forbiddenList;
    /**
     * Set through isGroup; shareStatus uses it to send roomType as the chat type, or 0 when false.
     */
    private boolean isGroup;
    private String inviteCodeUnused;
    /**
     * Visible frame height first seen by the layout listener in setupKeyboardListener, used as the
     * baseline with no keyboard shown.
     */
    int rootViewVisibleHeight;
    /**
     * Receives status text from endText, written as a code, a colon and a message, e.g. "1:禁言中".
     */
    private DataCallback<String> endTextView;
    /**
     * Set once a keyboard helper is installed, so adaptSoftKeyboard installs no more than one.
     */
    private boolean softProviderAdded;
    private int yundou;
    private int rechargeIndex;
    private int rechargeSource;
    private String obsUrl = "";

    /**
     * Does nothing; the IM join of a user needs no handling in this screen.
     */
    @Override
    public void onUserJoinRong(UserInfo mine, int uid) {
    }

    //初始化房间数据
    private boolean parseIntentExtras() {
        // Fills the room fields from the intent and returns true only when both the owner name and
        // the product code are present. False tells initRoom to fetch the room from the server.
        intent = getIntent();
        fromSecret = intent.getBooleanExtra("from_secret", false);
        // readIntParam accepts the value as a string extra, an int extra or a query parameter of
        // the intent's URI.
        roomType = readIntParam(intent, "room_type", 1);
        roomCover = intent.getStringExtra("room_cover");
        isCreateRoom = intent.getBooleanExtra("create_room", false);
        hotValue = intent.getIntExtra("hot_value", 0);
        productCode = intent.getStringExtra(VoiceRoomListFragment.KEY_PRODUCT_CODE);
        background = intent.getStringExtra("background");
        // A fresh room info object each time, so a room opened again through onNewIntent keeps
        // nothing from the previous one.
        chatRoomInfo = new ChatroomInfos.ChatRoomInfo();
        gameBean = new GameBean();
        gameBean.setName(intent.getStringExtra("game_name"));
        gameBean.setPic_service_main(intent.getStringExtra("game_icon"));
        chatRoomInfo.setRoomId(readIntParam(intent, "room_id", 0));
        chatRoomInfo.setRoomName(intent.getStringExtra("room_name"));
        chatRoomInfo.setNotice(intent.getStringExtra("room_notice"));
        ownerAvatar = intent.getStringExtra("owner_icon");
        ownerId = intent.getStringExtra("owner_id");
        ownerName = intent.getStringExtra("owner_name");
        // Returns before the owner is copied into the room info; initRoom then relies on the room
        // id alone to fetch the rest.
        if (TextUtils.isEmpty(ownerName)) {
            LogUtil.d("roomlog", " miss username");
            return false;
        }
        chatRoomInfo.getOwner().setUid(ownerId);
        chatRoomInfo.getOwner().setRealName(ownerName);
        LogUtil.e(VoiceActivity.class.getName() + "__" + JsonUtil.toJson(chatRoomInfo));
        // When RoomUtil reports this room id as already joined, the IM room is left first so the
        // join that follows starts from scratch.
        if (RoomUtil.isInRoom(chatRoomInfo.getRoomId())) ImKit.getInstance().quitRoom();
        return !TextUtils.isEmpty(productCode);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Room set-up is done here and again from onNewIntent, both through initRoom.
        initRoom();
    }

    private void initRoom() {
        // Admin status is reset before every set-up and refreshed later by presenter.isManager, so
        // rights from another room do not carry over.
        ImKit.getInstance().setAdminStatus(0);
        if (parseIntentExtras()) {
            initRoomData();
        } else {
            // Example: an intent with room_id 5 and no owner_name makes parseIntentExtras return
            // false, and getRoomInfo(5) is sent; without room_id the id reads as 0, and the screen
            // shows a toast and closes.
            if (chatRoomInfo == null || chatRoomInfo.getRoomId() == 0) {
                ToastUtil.show("进入房间参数错误，请稍后重试");
                finish();
                return;
            }
            presenter.getRoomInfo(chatRoomInfo.getRoomId());
        }
    }

    /**
     * 获取房间信息回调
     */
    @Override
    public void getRoomInfoResult(RoomModel mRoomModel) {
        // Fills the same fields as parseIntentExtras from the server model and also builds the
        // owner's seat and head wear. It then goes through initRoomData like the intent path.
        int room_type = mRoomModel.getRoom().getRoom_type();
        roomType = room_type;
        roomSubType = mRoomModel.getRoom().getRoom_sub_type();
        hotValue = mRoomModel.getRoom().getHotValue();
        productCode = mRoomModel.getGame().getProductcode();
        background = mRoomModel.getRoom().getBackground();
        chatRoomInfo = new ChatroomInfos.ChatRoomInfo();
        gameBean = new GameBean();
        gameBean.setName(mRoomModel.getGame().getName());
        gameBean.setProductid(mRoomModel.getGame().getProductid());
        gameBean.setPic_service_main(mRoomModel.getGame().getPic_service_main());
        chatRoomInfo.setRoomId(mRoomModel.getRoom().getId());
        chatRoomInfo.setRoomName(mRoomModel.getRoom().getRoomName());
        chatRoomInfo.setStartGameId(mRoomModel.getRoom().getStartGameId());
        chatRoomInfo.setStartGameName(mRoomModel.getRoom().getStartGameName());
        chatRoomInfo.setNotice(mRoomModel.getRoom().getProclamation());
        chatRoomInfo.setBattle(mRoomModel.getBattle());
        ownerAvatar = mRoomModel.getOwner().getAvatar();
        ownerId = mRoomModel.getOwner().getUserid();
        ownerName = mRoomModel.getOwner().getRealname();
        roomCover = mRoomModel.getRoom().getLogo();
        ownerHeadWear = mRoomModel.getOwner().getHeader_frame();
        // Owner seat at index 0, built from the owner's profile; seatUpdate replaces it with the
        // server's "anchor" seat when that seat has a user.
        seat = new SeatBean();
        seat.setSeatIndex(0);
        seat.setUserName(mRoomModel.getOwner().getRealname());
        seat.setUserId(mRoomModel.getOwner().getUserid());
        seat.setUserAvatar(mRoomModel.getOwner().getAvatar());


        // Checked after the fields are copied so a server answer without an owner name still
        // closes the screen rather than starting a room with no owner.
        if (TextUtils.isEmpty(ownerName)) {
            LogUtil.d("roomlog", " miss username");
            ToastUtil.show("房间初始化失败，请稍后重试");
            finish();
            return;
        }
        chatRoomInfo.getOwner().setUid(ownerId);
        chatRoomInfo.getOwner().setRealName(ownerName);
        // Only this path sets the IM room type here; on the intent path the type reaches ImKit
        // through updateImRoomInfo.
        ImKit.getInstance().setRoomType(roomType);
        initRoomData();
    }

    private void updateLiveState() {
        int type = 0;
        // Live state 1 is reported only for the owner of a live room; everyone else, including
        // viewers of a live room, reports 0.
        if ((isOwner() && roomType == TYPE_LIVE_ROOM)) {
            type = 1;
        }
        SocialBridge.getInstance().setLiveState(type);
    }

    private void initRoomView() {
        updateLiveState();
        if (roomType == TYPE_LIVE_ROOM) {
            //Live Room init
            showLiveRoomFragment();
        } else {
            //Voice room init
            initSeats();
            // Voice rooms need the eight empty seats in place before the fragment reads them
            // through getRoomSeats.
            showChatRoomFragment();
        }

    }

    private void startVoiceService() {
        // The room details go into the intent so the service knows the room; startService keeps it
        // running beyond this binding, and bindService delivers the binder to voiceConnection.
        Intent intent = new Intent(VoiceActivity.this, VoiceService.class);
        intent.putExtra("room_id", chatRoomInfo.getRoomId());
        intent.putExtra("room_name", chatRoomInfo.getRoomName());
        intent.putExtra("owner_id", chatRoomInfo.getOwner().getUid());
        intent.putExtra("owner_name", chatRoomInfo.getOwner().getRealName());
        intent.putExtra(VoiceRoomListFragment.KEY_PRODUCT_CODE, productCode);
        intent.putExtra("game_name", gameBean.getName());
        intent.putExtra("owner_icon", ownerAvatar);
        startService(intent);
        bindService(intent, voiceConnection, BIND_AUTO_CREATE);
    }


    private void showShareSuccess() {
        // Live rooms get only a toast; voice rooms show the success dialog unless the activity is
        // closing.
        if (roomType == TYPE_LIVE_ROOM) {
            ToastUtil.show("分享成功");
            return;
        }
        Dialog dialog = new ShareRoomSuccessDialog(activity);
        if (!activity.isFinishing()) dialog.show();
    }

    /**
     * 跳转房间设置
     * 包含修改名字、封面、游戏等
     */
    private void openRoomSettings() {
        //only room owner
        if (!isOwner()) return;
        // Reports the tap, then opens room settings; the result comes back in onActivityResult
        // under BuildRoomActivity.REQUEST_CODE.
        OnLayUtils.onLayTabRoomDetail(productCode, chatRoomInfo.getRoomId(), 18, roomType);
        Intent intent = new Intent(activity, BuildRoomActivity.class);
        intent.putExtra("room_id", chatRoomInfo.getRoomId());
        startActivityForResult(intent, BuildRoomActivity.REQUEST_CODE);
    }

    private void subscribeMessages() {
        // Each Message posted on the bus goes to onReceiveMessage, which hands it to the current
        // fragment.
        RxBus.getDefault().toDefaultObservable(Message.class, this::onReceiveMessage);
    }

    private void requestInsets() {
        // Insets can be requested only from API 20 and only on an attached view; before attachment
        // a one-shot listener asks again once rl_root is attached.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            if (attached) {
                rl_root.requestApplyInsets();
            } else {
                rl_root.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View v) {
                        // Removed first so the request runs only on the first attachment.
                        v.removeOnAttachStateChangeListener(this);
                        v.requestApplyInsets();
                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) {
                    }
                });
            }
        }
    }

    //发送群组邀请
    private void sendGroupInvite() {
        //只用于分享群组邀请相关
        if (chatRoomInfo == null || TextUtils.isEmpty(inviteGroupId)) return;
        LogUtil.d("roomlog", "分享群号 = %s", inviteGroupId);
        // Posts a shared group message with the room id, cover and fixed texts; a non-null message
        // in the callback counts as sent and shows the share result.
        ImGroupManager.INSTANCE().sendSharedGroupIm(chatRoomInfo.getRoomId(), inviteGroupId, "邀请你进入房间", "开黑娱乐",
                roomCover, "", new ImGroupManager.SendCallBack() {
                    @Override
                    public void callback(Message message) {
                        if (message == null) return;
                        showShareSuccess();
                    }

                    @Override
                    public void reJoin(Message message) {

                    }
                });
    }

    /**
     * 获取入场特效
     */
    private void loadEffect() {
        // Passes true, so getEntryEffect queues the animation and sends the member enter message
        // instead of only showing the effect in the fragment.
        getEffect(App.getUid(), DEFAULT_FLAG);
    }

    /**
     * 语音房展示
     */
    private void showChatRoomFragment() {
        VoiceChatRoomFragment chatRoomFragment = new VoiceChatRoomFragment();
        // One fragment serves both as commonView and voiceChat, and voiceLive is cleared, so
        // live-only calls become no-ops.
        commonView = chatRoomFragment;
        voiceChat = chatRoomFragment;
        voiceLive = null;
        // commitAllowingStateLoss lets the fragment be added even if the activity state was
        // already saved, where a plain commit would throw.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.rl_root, chatRoomFragment)
                .commitAllowingStateLoss();
    }


    /*******************************************************************************************************
     * *******************************************************************************************************
     * *******************************************************************************************************
     * <p>
     * LiveStreaming
     * <p>
     * *******************************************************************************************************
     * *******************************************************************************************************
     * *******************************************************************************************************
     */

    /**
     * 直播房展示
     */
    private void showLiveRoomFragment() {
        VoiceLiveRoomFragment liveRoomFragment = new VoiceLiveRoomFragment();
        // The mirror of showChatRoomFragment: voiceChat is cleared and the same fragment is both
        // commonView and voiceLive.
        commonView = liveRoomFragment;
        voiceChat = null;
        voiceLive = liveRoomFragment;
        getSupportFragmentManager().beginTransaction()
                .add(R.id.rl_root, liveRoomFragment)
                .commitAllowingStateLoss();
    }

    //进房上报
    private void uploadJoinRoomOnce() {
        // The flag is set before the request, so a second call made while it is in flight sends
        // nothing.
        if (!joinUploaded) {
            joinUploaded = true;
            presenter.uploadJoinRoom(chatRoomInfo.getRoomId());
        }
    }

    /*******************************************************************************************************
     * *******************************************************************************************************
     * *******************************************************************************************************
     * <p>
     * RoomManage->Kick
     * <p>
     * *******************************************************************************************************
     * *******************************************************************************************************
     * *******************************************************************************************************
     */
    public void notifyKickOut() {
        // Live rooms only tell the fragment, and not even that for special live rooms; voice rooms
        // release the RTC engine, detach the voice binder and unbind. The IM cleanup below runs
        // for both types.
        if (roomType == TYPE_LIVE_ROOM) {
            if (commonView != null && !isSpecialLiveRoom()) commonView.onKickOut();
        } else {
            LogUtil.d("roomlog", "被踢出退出zego");
            if (voiceConnection != null) {
                RtcLiveManager.getInstance().release();
            }
            if (null != voiceService && voiceService.isBinderAlive()) {
                Logger.d("mVoiceBinder release");
                voiceService.bindRoom(null);
                voiceService = null;
            }
            unbindService(voiceConnection);
        }
        // Wrapped in try because unbindService throws IllegalArgumentException for a connection
        // that is not bound, which happens when the Rong service was never bound.
        try {
            ImKit.getInstance().clear();
            if (rongBinder != null && rongBinder.isBinderAlive()) {
                Logger.d("mRongBinder release");
                rongBinder.bindView(null);
                rongBinder = null;
            }
            unbindService(rongConnection);
            LogUtil.d("roomlog", "被踢出退出融云");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //踢出自己弹窗提示
    private void showKickedAlert(String id) {
        // The alert is shown only when the id is the current user and that user is not the owner,
        // so the owner leaving a seat gets no popup.
        String uid = App.getUserBean() == null ? "" : App.getUserBean().getUid();
        if (TextUtils.equals(id, uid) && !TextUtils.equals(id, ownerId)) {
            Utils.showOneButtonAlert(this, "你被房主轻轻抱下麦", "知道了", new DoubleButtonListener() {
                @Override
                public void onLeftClickListener(View v) {
                }

                @Override
                public void onRightClickListener(View v) {
                }
            });
        }
    }

    /**
     * 是否是房主id
     */
    private boolean isRoomOwnerId(String id) {
        return TextUtils.equals(id, ownerId);
    }

    /**
     * 获取关注状态
     */
    private void loadRelationship() {
        // Loads the relationship to the owner, applies the fan group data, tells the fragment the
        // group level and stores the follow state. A viewer who does not follow the owner also
        // gets a follow prompt scheduled.
        presenter.loadRelationship(ownerId, new CommonObserver<DLApiResponse<UserBean>>() {
            @Override
            public void onNext(DLApiResponse<UserBean> result) {
                super.onNext(result);
                UserBean temp = result.getTemp();
                LogUtil.e("---->getReleationShip()" + JsonUtil.toJson(temp));
                applyFansGroupInfo(temp);
                if (commonView != null)
                    commonView.onGetFanStateResult(ImKit.getInstance().getGroupLevel());
                if (userProxy != null && temp != null) {
                    userProxy.setFollowing(temp.isAttentionStatus());
                }
                // The scheduling below needs a loaded relationship, no follow yet, a viewer rather
                // than the owner, and no prompt already posted.
                LogUtil.e("---->开始倒计时()" + (temp != null) + "__" + (temp != null && !temp.isAttentionStatus()) + "__" + !isOwner());
                //没有关注主播,延时打开关注弹窗
                if (temp != null && !temp.isAttentionStatus() && !isOwner() && autoFollowRunnable == null) {
                    if (voiceLive != null) voiceLive.setFollowOption(false);
                    // Runs 180 * 1000 = 180000 ms later; it asks the server again and shows the
                    // follow dialog only if the user still does not follow, so following in
                    // between shows nothing.
                    autoFollowRunnable = () -> {
                        LogUtil.d("roomlog", "-- auto task enter");
                        presenter.loadRelationship(ownerId, new CommonObserver<DLApiResponse<UserBean>>() {
                            @Override
                            public void onNext(DLApiResponse<UserBean> r) {
                                super.onNext(r);
                                UserBean relation = r.getTemp();
                                if (relation != null && !relation.isAttentionStatus()) {
                                    FollowUserDialog dialog = new FollowUserDialog(activity, ownerName, ownerId, ownerAvatar, presenter);
                                    dialog.setFollowListener(new MicUserInfoDialog.FollowChangeListener() {
                                        @Override
                                        public void onUnfollow() {
                                            if (voiceLive != null) voiceLive.setFollowOption(false);
                                        }

                                        @Override
                                        public void onFollow() {
                                            OnLayUtils.onLayTabRoomDetail(productCode, chatRoomInfo.getRoomId(), 13, roomType);
                                            if (voiceLive != null) voiceLive.setFollowOption(true);
                                        }
                                    });
                                    dialog.setOnDismissListener(di -> {
                                        // Orientation 0 is landscape for the live fragment; the
                                        // system bars are hidden again in a posted call after the
                                        // dialog closes.
                                        if (voiceLive != null && voiceLive.getOrientation() == 0) {
                                            new Handler().post(() -> DisplayUtils.setSystemUIVisible(VoiceActivity.this, false));
                                        }
                                    });
                                    dialog.show();
                                    OnLayUtils.onLayTabRoomDetail(productCode, chatRoomInfo.getRoomId(), 12, roomType);
                                    // Cleared only when the dialog is shown, which lets
                                    // loadRelationship schedule a new prompt later.
                                    autoFollowRunnable = null;
                                }
                            }
                        });
                    };
                    rl_root.postDelayed(autoFollowRunnable, 180 * 1000L);
                }
            }
        });
    }

    /**
     * 重置粉丝组状态
     */
    private void resetFanGroupState() {
        // Zeroes the fan level in ImKit and locally, clears intimacy and removes the badge; it
        // runs when there is no membership, for the owner, and on destroy.
        try {
            ImKit.getInstance().setmGroupLevel(0);
            fanGroupLevel = 0;
            intimacyValue = 0;
            if (userProxy != null) userProxy.setFanBadge(false);
            if (voiceService != null) ImKit.getInstance().setmGroupLevel(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 点击房主座位，查看房主信息
     */
    private void takeOwnerSeat() {
        // Builds a seat from the owner fields with index 0 and opens the owner's card through
        // takeSeat; nothing happens while the view is detached.
        if (!attached) return;
        OnLayUtils.onLayTabRoomDetail(productCode, chatRoomInfo.getRoomId(), 14, roomType);
        SeatBean bean = new SeatBean();
        bean.setUserAvatar(ownerAvatar);
        bean.setUserId(ownerId);
        bean.setUserName(ownerName);
        bean.setSeatIndex(0);
        takeSeat(bean, 0);
    }

    private void refreshRoomState() {
        loadRelationship();
    }

    /**
     * 刷新背包礼物
     */
    @Override
    public void refreshPackGift() {
        // The new list arrives in refreshPackGiftsResult.
        presenter.getPackGift();
    }

    private void hideLandGift() {
        // Only hides the panel; the object is kept for the next showLandGift.
        if (landGiftDialog != null && landGiftDialog.isShown()) {
            landGiftDialog.setVisibility(View.GONE);
        }
    }

    /**
     * Runs once the room fields are known. The fragment is added before subscribeMessages, so bus
     * messages find a commonView, and before updateImRoomInfo, which needs gameBean.
     */
    private void initRoomData() {
        presenter.initYundou();
        presenter.isManager(getRoomId(), App.getUid());
        presenter.getManager(getRoomId());
        refreshRoomState();
        //加载水晶
        loadCrystal();
        // startStatistics, setupHotValueCallback and the save and heat calls below come from the
        // base activity; heatTimerCallback asks for the hot value only when the user is the owner.
        startStatistics();
        setupHotValueCallback();
        saveGameInfo();
        saveRoomListId();
        saveOwnerId();
        heatTimerCallback();
        //添加房间fragment
        initRoomView();
        adaptSoftKeyboard();
        OnLayUtils.onLayPageView(chatRoomInfo.getGameName());
        //更新im房间信息
        updateImRoomInfo();
        //订阅消息
        subscribeMessages();
        //进房上报
        if (!isCreateRoom) {
            // Normal entry reports the join to the server; a room just created skips the report
            // and goes straight to joinRoomSuccess with no gift and no bubble.
            uploadJoinRoomOnce();
        } else {
            joinRoomSuccess(false, null);
        }
        presenter.loadRoomConfig();
        presenter.loadGameGroupCode(productCode);
        // Owner-only settings are loaded only for the owner.
        if (isOwner()) presenter.loadOwnerConfig();
    }

    private void loadCrystal() {
        presenter.getCrystal();
    }

    private void initSeats() {
        // Does nothing when the list exists, so a later seat sync is never replaced by empty
        // seats.
        if (roomSeats != null) return;
        roomSeats = new ArrayList<>(8);
        for (int i = 1; i <= 8; i++) {
            SeatBean seat = new SeatBean();
            seat.setSeatIndex(i);
            roomSeats.add(seat);
        }
    }

    /**
     * 绑定融云服务
     */
    private void bindRongService() {
        // Does nothing while the Rong SDK is not set up; the room id travels as an extra, and the
        // binder arrives in rongConnection.
        if (!App.IS_INIT_RONG) return;
        Intent intent = new Intent(this, RongService.class);
        intent.putExtra(ZegoDataCenter.EXTRA_RONG_ROOM_ID, chatRoomInfo.getRoomId());
        this.bindService(intent, rongConnection, BIND_AUTO_CREATE);
    }

    private void updateImRoomInfo() {
        // Builds a new IM room info from the current fields and hands it to ImKit. The logo is set
        // twice, and the later roomCover value is the one that stays.
        ChatroomInfos.ChatRoomInfo roomInfo = new ChatroomInfos.ChatRoomInfo();
        UserBean owner = new UserBean();
        owner.setUserName(ownerName);
        owner.setRealName(ownerName);
        owner.setUid(ownerId);
        owner.setAvatar(ownerAvatar);
        roomInfo.setGameName(gameBean.getName());
        roomInfo.setProductCode(productCode);
        roomInfo.setOwner(owner);
        roomInfo.setRoomId(chatRoomInfo.getRoomId());
        roomInfo.setRoomName(chatRoomInfo.getRoomName());
        roomInfo.setRoomLogo(ownerAvatar);
        roomInfo.setNotice(chatRoomInfo.getNotice());
        roomInfo.setHotValue(hotValue);
        roomInfo.setBackground(background);
        roomInfo.setRoomLogo(roomCover);
        roomInfo.setRoomType(roomType);
        ImKit.getInstance().setRoomInfo(roomInfo);
    }

    /**
     * 动态适配软键盘
     */
    private void setupKeyboardListener() {
        // Tracks the visible frame on every layout pass. The first height becomes the baseline, an
        // unchanged height scrolls the input back to 0, changes under 200 px are ignored, and
        // larger ones scroll by root bottom minus visible bottom.
        setupWindowInsets();
        initScreenSize();
        softProviderAdded = true;

        rl_root.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            if (commonView == null) return;

            boolean inputShow = commonView.softShow(null);
            if (!inputShow) {
                commonView.hideInput();
                // When the fragment reports no open input, nothing is measured and the input is
                // hidden.
                return;
            }

            Rect r = new Rect();
            rl_root.getWindowVisibleDisplayFrame(r);
            int currentVisibleHeight = r.height();
            if (rootViewVisibleHeight == 0) {
                rootViewVisibleHeight = r.height();
                return;
            }

            if (rootViewVisibleHeight == currentVisibleHeight) {
                commonView.inputScroll(0);
                return;
            }

            //根布局高度变化以 200 为阀值来判定键盘是弹出还是关闭
            int diss = rootViewVisibleHeight - currentVisibleHeight;
            // Example: baseline 2200 and current 1400 give diss 800, which passes the 200 px
            // check; with rl_root bottom at 2340 and r.bottom at 1480, the input scrolls by 860.
            LogUtil.d("roomlog", "键盘diss = %d", diss);
            if (Math.abs(diss) < 200) {
                return;
            }
            LogUtil.d("roomlog", "显示输入法,屏幕高度 %d,rl_root底部 %d,矩阵信息%s", ScreenUtil.getScreenH(), rl_root.getBottom(), r.toString());
            int softHeight = rl_root.getBottom() - r.bottom;
            commonView.inputScroll(softHeight);
        });
    }

    /**
     * 打开游戏群聊
     */
    public void sendTestTick() {
        // Example: product code "PRODUCT123" becomes "123" and then 123 as the game id for the
        // group chat page.
        ChatRoomActivity.start(VoiceActivity.this, ParseUtil.toInt(productCode.replace("PRODUCT", "")), inviteGroupName, inviteGroupId);
    }

    private void setupSoftProvider() {
        setupWindowInsets();
        // SoftProvider reports each keyboard height change, and the fragment scrolls its input by
        // that amount.
        new SoftProvider(this, rl_root, new SoftProvider.SoftProviderListener() {
            @Override
            public void SoftStateChange(int height) {
                commonView.inputScroll(height);
                LogUtil.d(TAG, "SoftStateChange height = %d", height);
            }
        });
    }

    private void adaptSoftKeyboard() {
        // Only the first call installs the provider; adaptSoft and initRoomData both reach this
        // method.
        if (softProviderAdded) {
            return;
        }
        setupSoftProvider();
        softProviderAdded = true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_voice;
    }

    /**
     * 发送消息
     */
    public void sendChatMessage(String message) {
        // Problems are reported through endText as code and message; code 3 means empty text and
        // code 1 means the user is muted.
        if (TextUtils.isEmpty(message)) {
            endText("3:发送失败，内容不能为空");
            return;
        }
        if (getSelfForbiddenState()) {
            endText("1:禁言中");
            return;
        }
        // Text is sent only when the IM service is bound; otherwise it is dropped with no status
        // text.
        if (rongBinder != null) rongBinder.sendText(message);
    }

    @Override
    protected void onEnterGame() {
        // Voice rooms and live viewers send a join-game message; only the live owner starts
        // pushing the stream instead.
        super.onEnterGame();
        if (voiceChat != null) {
            ImKit.getInstance().sendJoinGameMdg();
        } else if (voiceLive != null && !isOwner()) {
            //观众发送对应消息
            ImKit.getInstance().sendJoinGameMdg();
        } else if (voiceLive != null) {
            //主播身份进入推流
            voiceLive.onUserEnterStream();
        }
    }

    /*******************************************************************************************************
     * *******************************************************************************************************
     * *******************************************************************************************************
     * <p>
     * Contract -> Method implementation
     * <p>
     * *******************************************************************************************************
     * *******************************************************************************************************
     * *******************************************************************************************************
     */


    @Override
    public void addData(Object message) {
        // The methods that follow mostly forward presenter results to the fragment and do nothing
        // while it is missing.
        if (commonView != null) commonView.addData(message);
    }

    @Override
    public void addListData(List<io.rong.imlib.model.Message> messageList) {
        if (commonView != null) commonView.addListData(messageList);
    }

    @Override
    public void agoraInitFinish() {
        if (voiceChat != null) voiceChat.onAgoraInitFinish();
    }

    @Override
    public void changeRoomTheme() {
        openRoomSettings();
    }

    @Override
    public void checkFirstRecharge(boolean showDialog) {
        presenter.checkFirstRecharge(showDialog);
    }

    @Override
    public void clickAudience(int position) {
        // Users flagged as AI open robot info; everyone else opens the user card with position -1,
        // which showUserCardInfo stores as the seat index.
        UserBean bean = presenter.getUserBean(position);
        if (bean == null) return;
        if (!attached) return;
        if (bean.getIs_ai() == 1) {
            sendUserAction(bean);
            return;
        }
        SeatBean seat = new SeatBean();
        seat.setUserId(bean.getUserId());
        seat.setUserName(bean.getRealName());
        seat.setUserAvatar(bean.getAvatar());
        takeSeat(seat, -1);
    }

    @Override
    public void clickMsgWithMsg(String headInfo, String bodyInfo) {
        if (TextUtils.isEmpty(headInfo)) return;
        if (TextUtils.isEmpty(bodyInfo)) return;
        if (!attached) return;
        SeatBean seatBean = new SeatBean();
        // bodyInfo must split into exactly two parts, id and avatar; e.g. "1001,a.png" gives id
        // 1001 and avatar a.png, while the name comes from headInfo.
        String[] userInfo = bodyInfo.split(",");
        if (userInfo.length != 2) {
            LogUtil.d("roomlog", "点击消息昵称 长度不对");
            return;
        }
        seatBean.setUserId(userInfo[0]);
        seatBean.setUserName(headInfo);//消息里携带
        seatBean.setUserAvatar(userInfo[1]);
        //判断seat人员有效性
        if (!isValidSeatUser(seatBean)) return;
        takeSeat(seatBean, -1);
    }

    @Override
    public void clickRobot(UserBean seatBean) {
        // Needs both a uid and a real name before asking for robot info.
        if (TextUtils.isEmpty(seatBean.getUid())) return;
        if (TextUtils.isEmpty(seatBean.getRealName())) return;
        if (!attached) return;
        sendUserAction(seatBean);
    }

    /**
     * 获取水晶
     */
    @Override
    public void crystalResult(CrystalModel crystalModel) {
        // The balance goes to the shared gift panel, to the landscape panel when it exists, and to
        // the fragment.
        crystal = crystalModel.getCrystal();
        GiftManger.getInstance().refreshMoney(crystal);
        if (landGiftDialog != null) landGiftDialog.setMoney(crystal);
        if (commonView != null) commonView.setCrystalCoin(crystal, 0); // the mall's crystal tab; no call of the app fetches the other balance
    }

    @Override
    public void dismissRoom() {
        DialogUtils.showDismissRoomDialog();
    }

    @Override
    public void dismissRoomInner() {
        // The RTC engine is left first and the IM room after it.
        onUserExitEngine();
        ImKit.getInstance().quitRoom();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The fragment gets the event first; when it consumes it, nothing else runs.
        if (commonView != null && commonView.dispatchTouchEvent(ev)) return true;
        //点击横屏礼物面板外部时隐藏
        if (landGiftDialog != null && landGiftDialog.getVisibility() == View.VISIBLE) {
            float y = ev.getY();
            // Example: with getScreenW at 1920 and a 600 px tall panel, a touch with y below 1320
            // hides the panel; the event is still dispatched as usual.
            if (ScreenUtil.getScreenW() - landGiftDialog.getHeight() > y) {
                landGiftDialog.setVisibility(View.GONE);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 查看服务详情
     */
    @SuppressLint("DefaultLocale")
    public void openServiceInfo() {
        // Builds the service page link for this product on tab 1, opens it and then shrinks the
        // room to the floating view with position 3.
        String url = String.format("dalong://service_info?product_code=%1$s&tab_position=%2$d", productCode, 1);
        ActUtils.startServiceInfoActivity(activity, url);
        minimizeToFloatView(3);
    }

    @Override
    public void endText(String text) {
        if (endTextView != null) endTextView.callback(text);
    }

    public List<ForbiddenModel> getForbiddenList() {
        return forbiddenList;
    }

    @Override
    public void finish() {
        // The exit animation is set after super.finish, which is when overridePendingTransition
        // applies to the closing activity.
        super.finish();
        overridePendingTransition(R.anim.dl_anim_hold, R.anim.dl_expand_vertical_exit);
    }

    /**
     * 首次充值回调
     */
    @Override
    public void firstRechargeEnable(boolean enable, boolean showDialog) {
        if (commonView != null) commonView.dispatchFirstRechargeState(enable, showDialog);
        // The first-recharge state also goes to SocialBridge so other screens can read it.
        SocialBridge.getInstance().setFirstRechargeEnable(enable);
    }

    /**
     * 关注
     */
    @Override
    public void follow(View view) {
        // The view's tag must be a string of three comma-separated parts: id, name and an extra,
        // e.g. "1001,nick,7". The button stays disabled while the request runs and is enabled
        // again on every path.
        if (view == null) return;
        if (view.getTag() == null) return;
        OnLayUtils.onLayTabRoomDetail(chatRoomInfo.getProductCode(), chatRoomInfo.getRoomId(), 25, roomType);
        view.setEnabled(false);//防止重复请求
        Object tag = view.getTag();
        if (!(tag instanceof String)) {
            view.setEnabled(true);
            return;
        }
        String[] userInfo = ((String) tag).split(",");
        if (userInfo.length != 3) {
            view.setEnabled(true);
            return;
        }
        final String id = userInfo[0];
        final String extra = userInfo[2];
        // Checks the current relationship first so an existing follow only shows "已关注" instead of
        // following again.
        presenter.loadRelationship(id, new CommonObserver<DLApiResponse<UserBean>>() {
            @Override
            public void onError(Throwable t) {
                super.onError(t);
                ViewUtil.setGone(true, view);
                view.setEnabled(true);
            }

            @Override
            public void onNext(DLApiResponse<UserBean> result) {
                super.onNext(result);
                UserBean takeAway = result.getTemp();
                if (takeAway == null) {
                    view.setEnabled(true);
                    return;
                }
                if (takeAway.isAttentionStatus()) {
                    ViewUtil.setGone(true, view);
                    view.setEnabled(true);
                    ToastUtil.show("已关注");
                } else {
                    //发消息并关注
                    presenter.attention(id, new CommonObserver<DLApiResponse<Object>>() {
                        @Override
                        public void onError(Throwable t) {
                            super.onError(t);
                            ViewUtil.setGone(true, view);
                            view.setEnabled(true);
                        }

                        @Override
                        public void onNext(DLApiResponse<Object> r) {
                            super.onNext(r);
                            if (r.getCode() == 100) {
                                // Response code 100 counts as followed; only then is a follow
                                // message sent, carrying the name from the tag and "id,extra" as
                                // payload.
                                ImKit.getInstance().sendFollowMsg(App.getUid(), App.getUserBean().getRealName(), userInfo[1], id + "," + extra, DEFAULT_FLAG);
                            }
                            view.setEnabled(true);
                            ViewUtil.setGone(true, view);
                        }
                    });
                }
            }
        });
    }


    /**
     * 获取语音房用户列表
     */
    public void loadVoiceRoomUsers() {
        // Fetches up to 50 users and updates the count and the presenter's user list through
        // onlineCountChange; an empty result changes nothing.
        presenter.getVoiceRoomUsers(chatRoomInfo.getRoomId(), new CommonSubscriber<RespResult<VoiceRoomUsers>>() {
            @Override
            public void onNext(RespResult<VoiceRoomUsers> r) {
                VoiceRoomUsers users = r.get();
                if (users == null) return;
                List<UserBean> list = users.getList();
                if (list == null) return;
                onlineCountChange(users.getNum(), list);
            }
        }, 50);
    }

    /**
     * 今日宝箱
     */
    @Override
    public void getChestInfo() {
        // The spinner stays up until onChestResult stops it.
        showProgress();
        presenter.loadChest();
    }

    @Override
    public VoiceContract.CommonVoice getCommonVoiceView() {
        return commonView;
    }

    @Override
    public void getEffect(String id, boolean result) {
        // The flag is stored here and read later by getEntryEffect when the effect arrives;
        // loadEffect always passes true.
        effectEnabled = result;
        presenter.loadEntryEffect(id);

    }

    /**
     * 入场效果
     */
    @Override
    public void getEntryEffect(int specialType, String imgUrl) {
        // With the flag false, the effect is only shown through the fragment; with it true, it may
        // become a queued animation and a member enter message goes out.
        if (!effectEnabled) {
            commonView.setEntryEffect(specialType, imgUrl);
        } else {
            //处理动画
            UserBean user = App.getUserBean();
            // The level and effect are written into the shared App user bean that the animation
            // queue reads.
            user.setLevel(fanGroupLevel);
            user.setSpecialType(specialType);
            user.setImgUrl(imgUrl);
            // A special effect animates for everyone but the owner; without one, only fan levels
            // at or above FansAnimManager.DEFAULT_SHOW_IN_ANIM_LEVEL animate, and the owner counts
            // as well.
            if (specialType > 0) {
                if (!isOwner()) FansAnimManager.INSTANCE().enqueue(user);
            } else if (fanGroupLevel >= FansAnimManager.DEFAULT_SHOW_IN_ANIM_LEVEL) {
                FansAnimManager.INSTANCE().enqueue(user);
            }
            ImKit.getInstance().sendChatRoomMemberEnter(fromSecret);
        }

    }

    @Override
    public String getFanName() {
        return fanName;
    }

    /**
     * 新进用户动画区域
     */
    @Override
    public int getFansAnimLayout() {
        // 0 when no fragment exists yet.
        return commonView == null ? 0 : commonView.getFansAnimLayoutDistance();
    }

    @Override
    public void getFansGroupMember(View view) {
        // The button that opened the list is hidden until the dialog closes; the first page asks
        // for 20 members, and later pages go through FansGroupMemberLoader.
        if (view != null) ViewUtil.setGone(true, view);
        showProgress();
        presenter.loadFansGroupMembers(chatRoomInfo.getRoomId() + "", new CommonSubscriber<RespResult<FansGroupV2Model>>() {
            @Override
            public void onNext(RespResult<FansGroupV2Model> respResult) {
                stopProgress();
                if (!attached) return;
                FansGroupMemberDialog fansGroupMemberDialog = new FansGroupMemberDialog(activity, respResult.getIncludeNull(), isOwner(), getFanName());
                fansGroupMemberDialog.show();
                fansGroupMemberDialog.setLoadMoreListener(new FansGroupMemberLoader());
                // On close, the button comes back and the relationship is reloaded, because the
                // user may have joined or left the group from the list.
                fansGroupMemberDialog.setOnDismissListener(di -> {
                    if (view != null) {
                        ViewUtil.setGone(false, view);
                        loadRelationship();
                    }
                });
            }
        }, 1, 20);
    }

    /**
     * 是否是主播关注
     */
    @Override
    public boolean getFollowOwnerStatus() {
        // False while userProxy does not exist yet, i.e. before joinRoomSuccess.
        return userProxy != null && userProxy.getFollowing();
    }

    @Override
    public void getGangUpCard(List<GangUpCardModel> gangUpCardModelList) {
        // Cards arrive after the user card dialog is open; with no dialog they are dropped.
        if (roomUserInfoDialog != null) {
            roomUserInfoDialog.bindGangUpCards(gangUpCardModelList);
        }
    }

    /**
     * @return 游戏房相关
     */
    @Override
    public JoinModel getJoinModel(String roomPic) {
        // The room picture comes from the caller; the game id, name, logo and background come from
        // the current fields.
        return new JoinModel(String.valueOf(gameBean.getProductid()), chatRoomInfo.getRoomName(), chatRoomInfo.getRoomLogo(), background, roomPic);
    }

    @Override
    public VoiceContract.VoiceLive getLiveView() {
        return voiceLive;
    }

    @Override
    public void getObsUrl() {
        presenter.loadObsPlayUrl(chatRoomInfo.getRoomId());
    }

    /**
     * 主播占座
     */
    @Override
    public SeatBean getOwner() {
        // The owner's seat, either built from room info or taken from the last seat sync.
        return seat;
    }

    @Override
    public String getOwnerHeadWear() {
        return ownerHeadWear;
    }

    /**
     * 头像
     */
    @Override
    public String getOwnerIcon() {
        return ownerAvatar;
    }

    /**
     * 昵称
     */
    @Override
    public String getOwnerName() {
        return ownerName;
    }

    /**
     * id
     */
    @Override
    public String getOwnerUid() {
        return ownerId;
    }

    @Override
    public List<PackGiftDomain.GiftInfo> getPackGiftsForLandView() {
        return presenter.getPackGiftList();
    }

    @Override
    public String getProductCode() {
        return productCode;
    }


    @Override
    public void getRecommendMsg() {
        presenter.loadRecommendMessages();
    }

    @Override
    public int getRoomId() {
        // Reads chatRoomInfo, so it needs room set-up to have run.
        return chatRoomInfo.getRoomId();
    }

    /**
     * 获取房间信息
     */
    @Override
    public ChatroomInfos.ChatRoomInfo getRoomInfo() {
        return chatRoomInfo;
    }


    @Override
    public ArrayList<SeatBean> getRoomSeats() {
        return roomSeats;
    }

    /**
     * 获取直播间子类型
     */
    @Override
    public int getRoomSubType() {
        return roomSubType;
    }

    @Override
    public int getRoomType() {
        return roomType;
    }

    /**
     * 根布局
     */
    @Override
    public RelativeLayout getRootLayout() {
        return rl_root;
    }

    @Override
    public int getSeatStatus() {
        return ImKit.getInstance().getmSeatStatus();
    }

    /**
     * 获取座位上的用户
     */
    @Override
    public void getSeats() {
        // Hands the seat list and owner seat to the gift panel so it can offer them as recipients.
        GiftManger.getInstance().giftUserChange(roomSeats, seat);
    }

    @Override
    public boolean getSelfForbiddenState() {
        return selfForbidden;
    }

    /**
     * 获取签到
     */
    @Override
    public void getSignData() {
        // Nothing happens until setSignCheck has loaded data; a dialog already showing is left
        // alone, any other one is cancelled and rebuilt.
        if (signGiftModel == null) return;
        OnLayUtils.OnLaySignClcik(getProductCode(), chatRoomInfo.getRoomId(), 78);
        if (signInDialog == null || !signInDialog.isShowing()) {
            if (signInDialog != null) signInDialog.cancel();
            signInDialog = new SignInDialog(activity, signGiftModel);
            signInDialog.show();
            // On close, the model is marked as checked in and sent back to the fragment to update
            // its sign-in entry.
            signInDialog.setDismissListener(new SignInDialog.DismissListener() {
                @Override
                public void onDismiss() {
                    signGiftModel.setCheck_in(true);
                    commonView.getSignModel(signGiftModel);
                }
            });
        }
    }

    @Override
    public String getStreamId() {
        // The stream id is the room id as text, e.g. room 5 gives "5".
        return String.valueOf(chatRoomInfo.getRoomId());
    }

    /**
     * 获取用户在用Agora中的状态
     */
    @Override
    public int getUserAgoraRole(SeatBean userSeat) {
        // Role 1 for a seat that has a user id, 2 for a null or empty seat.
        return userSeat != null && !TextUtils.isEmpty(userSeat.getUserId()) ? 1 : 2;
    }

    /**
     * @return UserProxy->回动态变更关注状态
     */
    @Override
    public UserProxy getUserProxy() {
        return userProxy;
    }

    /**
     * 分享房间
     */
    public void shareRoom(boolean showTip) {
        presenter.shareRoom(showTip);
    }

    /**
     * 打开分享房间弹窗
     */
    public void showShareDialog(boolean showTip) {
        // showTip is not used here; the dialog opens only while attached and not finishing.
        if (!isAttached()) return;
        ShareRoomDialog dialog = new ShareRoomDialog(activity);
        if (!activity.isFinishing()) dialog.show();
    }

    public void shareRoom() {
        // Without a group id, the code is looked up for the product code minus "PRODUCT" and comes
        // back in onGetChatRoomCodeResult; with one, the invite goes out at once.
        if (TextUtils.isEmpty(inviteGroupId)) {
            String pCode = getProductCode().replaceAll("PRODUCT", "");
            presenter.loadChatRoomCode(pCode);
        } else {
            sendGroupInvite();
        }
    }

    /**
     * 点击麦(座)，观众
     */
    @Override
    public void handleClickAudience(boolean mic, int position) {
        showVoiceRoomUsers(mic, position);
    }

    /**
     * 点击功能列表
     */
    @Override
    public void handleClickFun() {
        OnLayUtils.onLayTabRoomDetail(productCode, chatRoomInfo.getRoomId(), 5, roomType);
        showFunDialog();
    }

    /**
     * 开通粉丝团功能
     */
    @Override
    public void handleClickFunGroup() {
        OnLayUtils.onLayTabRoomDetail(productCode, chatRoomInfo.getRoomId(), 20, roomType);
        if (!attached) return;
        // Reloads the relationship so the dialog shows the current group data; nothing opens when
        // the answer has no group.
        presenter.loadRelationship(ownerId, new CommonObserver<DLApiResponse<UserBean>>() {
            @Override
            public void onNext(DLApiResponse<UserBean> r) {
                super.onNext(r);
                if (r == null || r.getTemp() == null) return;
                UserBean takeAway = r.getTemp();
                if (takeAway.getGroup() == null) return;
                OpenFanGroupDialog openFanGroupDialog = new OpenFanGroupDialog(activity, takeAway, ownerName, ownerId, ownerAvatar, getFanName(), presenter, ownerHeadWear);
                openFanGroupDialog.setListener(new OpenFanGroupDialog.GroupActionListener() {
                    @Override
                    public void onJoinStart() {
                    }

                    @Override
                    public void onJoinSuccess(int amount) {
                        OnLayUtils.onLayCommunityFans(productCode, App.getUserBean().getUserName(), chatRoomInfo.getRoomId() + "", takeAway.getUserName());
                        // Only a user at level 0 moves locally to level 1 with intimacy raised by
                        // 100; users already in the group keep their level.
                        if (fanGroupLevel == 0) {
                            fanGroupLevel++;
                            intimacyValue += 100;
                            ImKit.getInstance().setmGroupLevel(fanGroupLevel);
                            if (commonView != null) commonView.onGetFanStateResult(fanGroupLevel);
                            if (voiceService != null) ImKit.getInstance().setmGroupLevel(fanGroupLevel);
                        }
                        // A paid join, i.e. amount above 0, is announced in the room; the badge is
                        // switched on either way.
                        if (amount > 0) ImKit.getInstance().sendOpenFanGroupMsg(amount);
                        userProxy.setFanBadge(DEFAULT_FLAG);
                    }

                    @Override
                    public void onGroupChat(int count) {
                        OnLayUtils.onLayTabRoomDetail(productCode, chatRoomInfo.getRoomId(), 21, roomType);
                    }
                });
                if (!activity.isFinishing()) openFanGroupDialog.show();
            }
        });
    }

    /**
     * 点击礼物
     */
    @Override
    public void handleClickGiftEvent() {
        OnLayUtils.onLayTabRoomDetail(productCode, chatRoomInfo.getRoomId(), 9, roomType);
        // The presenter loads the gifts and answers through handlerGiftContainerState with this
        // layout.
        presenter.handleGiftContainer(commonView.getChildRootLayout());
    }

    /**
     * The presenter hands the loaded gifts here: the room's gift panel (GiftManger) opens over the room's layout
     * with the seats' users to send to, or closes.
     */
    @Override
    public void handlerGiftContainerState(boolean longClick, Vector<GiftDomain.GiftInfo> giftInfos) {
        // Only a true first argument opens the panel, and getSeats then fills in the seat users.
        if (longClick) {
            GiftManger.getInstance().showGift(commonView.getChildRootLayout(), giftInfos, presenter);
            getSeats();
        } else {
            GiftManger.getInstance().hideGift();
        }
    }

    /**
     * 点击公告
     */
    @Override
    public void handleClickNotice() {
        // The room id goes into the dialog as 0 when there is no room info.
        if (!attached) return;
        NoticeEditDialog noticeEditDialog = new NoticeEditDialog(activity, presenter, isOwner(), chatRoomInfo == null ? 0 : chatRoomInfo.getRoomId());
        noticeEditDialog.setCommitListener(() -> {
            OnLayUtils.onLayTabRoomDetail(productCode, chatRoomInfo.getRoomId(), 17, roomType);
        });
        if (!noticeEditDialog.isShowing()) noticeEditDialog.show();
        OnLayUtils.onLayTabRoomDetail(productCode, chatRoomInfo.getRoomId(), 16, roomType);
    }

    /**
     * 点击房主
     */
    @Override
    public void handleClickOwner() {
        takeOwnerSeat();
    }

    @Override
    public void handleSendMsgEvent() {

    }


    /**
     * 礼物消息处理
     */
    @Override
    public void handleGiftMsg(CustomMessage customMessage, boolean isSelf) {
        // Only flag 1 gift messages from other users animate here; the "full" and "giftFlag"
        // fields come from the sender's extra JSON.
        int flag = customMessage.getFlag();
        if (flag == 1 && customMessage.getType() == CustomMessage.GIFT && !isSelf) {
            GiftManger.getInstance().bingViewGroup(rl_root, presenter);
            boolean newGift = false;
            JSONObject jsonObject = null;
            // A missing or bad extra leaves newGift false, and giftFlag is read only when the JSON
            // parsed.
            try {
                jsonObject = new JSONObject(customMessage.getUserInfo().getExtra());
                newGift = jsonObject.getInt("full") != 0;
            } catch (Exception e) {
                e.printStackTrace();
            }
            boolean giftFlag = false;
            if (jsonObject != null) {
                try {
                    giftFlag = jsonObject.getInt("giftFlag") == 1;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            GiftManger.getInstance().prepareGiftQueue(customMessage.getObj2(), newGift, giftFlag);
        } else if (customMessage.getType() == CustomMessage.GIFT_NEW) {
            // The GIFT_NEW branch reads the flag and does nothing more.
            customMessage.getFlag();
        }
    }

    /**
     * 麦位操作
     */
    @Override
    public void handleMicOperation(int id, int operate, SeatBean seatBean) {
        // Operation 3 is also reported; the seat action then goes to the voice service only when
        // it is bound.
        if (operate == 3) OnLayUtils.onLayTabRoomDetail(productCode, chatRoomInfo.getRoomId(), 8, roomType);
        if (voiceService != null) voiceService.seatAction(id, operate, seatBean, 0);
    }

    /**
     * 热度定时回调
     */
    @Override
    public void heatTimerCallback() {
        // Only the owner asks for the hot value; showHotValue gets the answer.
        if (!isOwner()) return;
        presenter.getHotValue(chatRoomInfo.getRoomId());
    }

    @Override
    public void hideRoomBanner() {
        ViewUtil.setGone(true, roomBannerView);
    }

    /**
     * 禁言列表
     */
    public void loadForbiddenList() {
        // Marks the user as muted when their uid is in the list. It only ever sets true;
        // setSelfForbiddenState is the way to clear it.
        presenter.getForbiddenList(new CommonSubscriber<RespResult<List<ForbiddenModel>>>() {
            @Override
            public void onNext(RespResult<List<ForbiddenModel>> r) {
                forbiddenList = r.getIncludeNull();
                if (ListUtil.isEmpty(forbiddenList)) return;
                for (ForbiddenModel forbidden : forbiddenList) {
                    UserBean user = forbidden.getUser();
                    if (user == null) continue;
                    String uid = user.getUserId();
                    if (TextUtils.equals(uid, Utils.getSageCurrentUid())) {
                        selfForbidden = true;
                        commonView.getSelfForbidden(selfForbidden);
                        break;
                    }
                }
            }
        });
    }

    @Override
    public void imMsgLongPressOperate(int option, Message message) {
        // The uid read is wrapped in try because the message's user info can be null; the cases
        // below check user again.
        MessageContent messageContent = message.getContent();
        UserInfo user = messageContent.getUserInfo();
        String uid = null;
        try {
            uid = user.getUserId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Option 1 copies text messages, 2 reports the sender of a text message, and 3 opens the
        // mute dialog, whose choice goes out as a forbidden message.
        switch (option) {
            case 1://复制
                if (messageContent instanceof TextMessage && user != null) {
                    ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    ClipData clipData = ClipData.newPlainText("Label", ((TextMessage) messageContent).getContent());
                    cmb.setPrimaryClip(clipData);
                    ToastUtil.show("复制成功");
                }
                break;
            case 2://举报
                if (user != null && messageContent instanceof TextMessage && !TextUtils.isEmpty(uid)) {
                    showReportDialog(user.getUserId(), ((TextMessage) messageContent).getContent(), 2);
                }
                break;
            case 3://禁言
                OnLayUtils.onLayTabRoomDetail(productCode, chatRoomInfo.getRoomId(), 27, roomType);
                if (user != null && !TextUtils.isEmpty(uid)) {
                    ForbiddenDialog forbiddenDialog = new ForbiddenDialog(activity, user.getUserId(), user.getName(), VoiceImTextAdapter.getUserAvatar(user));
                    forbiddenDialog.setListener((id, userName, forbidTime) -> ImKit.getInstance().sendForbiddenMsg(id, forbidTime, DEFAULT_FLAG, userName));
                    forbiddenDialog.show();
                }
                break;
        }
    }

    /**
     * 加载房间背景，isReConnect为1时同步背景信息
     */
    @Override
    public void initBackGround(ImageView imageView, int isReConnect) {
        // Value 1 first writes the current background to the server and tells the room over IM;
        // the image is then loaded with bg008 as placeholder.
        if (isReConnect == 1) {
            JoinModel model = new JoinModel(String.valueOf(gameBean.getProductid()), chatRoomInfo.getRoomName(), chatRoomInfo.getRoomLogo(), background, chatRoomInfo.getNotice());
            presenter.updateRoomInfo(model);
            ImKit.getInstance().sendUpBackGround(background);
        }
        try {
            GlideUtil.loadImage(this, background, imageView, R.mipmap.bg008);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void isGroup(boolean isGroup) {
        this.isGroup = isGroup;
    }

    public void setupWindowInsets() {
        // Skips set-up when the base flag pendingFlag is set and an inset is already known;
        // otherwise it asks for insets and installs the listener.
        if (pendingFlag && bottomInsetHeight != 0) {
            return;
        }
        requestInsets();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            activity.getWindow().getDecorView().setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
                @Override
                public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
                    if (insets != null) {
                        int bottomInset = insets.getSystemWindowInsetBottom();
                        // Insets while the keyboard is open are ignored, so the keyboard height is
                        // never taken for the navigation bar.
                        boolean inputShow = commonView.softShow(null);
                        //软键盘弹出时直接跳过
                        if (inputShow) return insets;

                        // The first non-zero inset is stored in both fields and used as rl_root's
                        // bottom margin; e.g. an inset of 126 gives a margin of 126.
                        if (bottomInset != 0 && bottomInsetHeight == 0) {
                            bottomInsetHeight = bottomInset;
                            firstBottomInset = bottomInsetHeight;
                            if (rl_root != null) {
                                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) rl_root.getLayoutParams();
                                params.bottomMargin = firstBottomInset;
                                rl_root.setLayoutParams(params);
                            }
                        }
                        // A later inset of 0 after one was known clears bottomInsetHeight and the
                        // margin, so the next non-zero inset goes through the first branch again.
                        if (bottomInset != 0 || bottomInsetHeight == 0) {
                            return insets;
                        }
                        bottomInsetHeight = bottomInset;
                        if (rl_root != null) {
                            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) rl_root.getLayoutParams();
                            params.bottomMargin = 0;
                            rl_root.setLayoutParams(params);
                        }
                    }
                    return insets;
                }
            });
        }
    }

    /**
     * 进房成功回调
     */
    @Override
    public void joinRoomSuccess(boolean hasGift, BubbleModel bubble) {
        // Types 1 and 0 start the voice service and load the seats; live rooms skip both.
        if (roomType == TYPE_VOICE_ROOM || roomType == 0) {
            startVoiceService();
            presenter.loadRoomSeats(chatRoomInfo.getRoomId());
        }
        // Five-day bubble: enabled only when a bubble exists and reports one, and its text and
        // colours go to ImKit.
        fiveDayEnabled = bubble != null && bubble.isHasBubble();
        if (bubble != null) ImKit.getInstance().setBubble(fiveDayEnabled, bubble.getBubbleStr(), bubble.getSkColor(), bubble.getBgColor());
        if (fromSecret) {
            OnLayUtils.onLayRoomList(productCode, gameBean.getProductid(), getRoomId(), "", 18, roomType);
        }
        stopProgress();
        // Binding the IM service and loading the relationship, the forbidden list and banners all
        // happen after the join, for both room types.
        bindRongService();
        loadRelationship();
        loadForbiddenList();
        presenter.loadBannerAndChest(roomType);
        if (isOwner()) {
            // The owner of a live room starts the room monitor; viewers tell SocialBridge they
            // entered instead.
            if (roomType == TYPE_LIVE_ROOM) RoomMonitor.getInstance().init(this);
        } else {
            SocialBridge.getInstance().onAudienceEnterGameRoom(DEFAULT_FLAG);
        }
        // A pending free gift plays before the gift queue is reset and gift data is reloaded with
        // the same flag.
        if (hasGift) GiftManger.getInstance().performFreeGift();
        GiftQueue.getInstance().resetState();
        presenter.initGiftData(hasGift);
        presenter.loadRoomExtras();
        presenter.loadRecommendMessages();
        // Built here, after the relationship request above was sent, and muted when the user is
        // the owner.
        userProxy = new UserProxy(this);
        userProxy.setMuted(isOwner());
        loadVoiceRoomUsers();
        OnlineUserDelegate.getInstance().init(this, chatRoomInfo.getRoomId());
    }

    @Override
    public void setFreeGiftInfo(int freeGiftIndex, boolean enableFreeGift) {
        // The room's gift panel (GiftManger) marks the free gift at this position, ready or counting down.
        GiftManger.getInstance().setFreeGiftIndex(freeGiftIndex);
        // A disabled free gift starts the panel's countdown timer.
        if (!enableFreeGift) GiftManger.getInstance().startFreeGiftTimer(false);
    }

    /**
     * Known once the password was set or cancelled in the room; until then the room info's
     * password decides.
     */
    private Boolean pwdRoom;

    @Override
    public boolean pwdRoomState() {
        // The local value wins once set; before that, a non-empty password in the room info marks
        // the room as locked.
        if (pwdRoom != null) return pwdRoom;
        return chatRoomInfo != null && !TextUtils.isEmpty(chatRoomInfo.getPassWord());
    }

    @Override
    public void onRoomPwdModelChange(boolean hasPwd) {
        // Stored so later pwdRoomState calls no longer read the room info, and the lock icon is
        // updated.
        pwdRoom = hasPwd;
        if (commonView != null) commonView.setPwdLockState(hasPwd);
    }

    @Override
    public void clickGiftScratch() {
        if (commonView != null) commonView.clickGiftScratch();
    }

    @Override
    public void dispatchClickFansGroupClick(int type) {
        handleClickFunGroup();
    }

    @Override
    public void enqueuePackEffect(PackGiftDomain.GiftInfo gift, int count, String fromName, String fromIcon, List<String> toNames, String toUid) {
        // A given effect url (the presenter's fromName slot) wins over the gift's own effect; fromIcon is a smash gift's picture.
        showGiftWithUrl(gift, count, fromName, fromIcon, toNames, toUid);
    }

    @Override
    public boolean friendRelayState() {
        // A relay state above 0 counts as active; voice rooms always return false.
        return voiceLive != null && voiceLive.getRelayState() > 0;
    }

    @Override
    public void getCurrency() {
        // Crystal and points come back in crystalResult and pointsResult.
        presenter.getCrystal();
        presenter.getPoints();
    }

    @Override
    public void getMountInfo(MountBean mount) {
        // The mount plays as this user's entry effect.
        if (mount != null && commonView != null) {
            commonView.setEntryEffect(mount.getId(), mount.getImg_url());
        }
    }

    @Override
    public SeatBean getNamingSeat() {
        // Only voice rooms have a naming seat; live rooms return null.
        return voiceChat != null ? voiceChat.getNamingSeat() : null;
    }

    @Override
    public void getSeatCrystal() {
        if (voiceChat != null) voiceChat.getSeatCrystal();
    }

    @Override
    public void openLuckyBoxResult(LuckyOpenResultBean result) {
        DialogUtils.showOpenLuckyResult(activity, result);
    }

    @Override
    public void pointsResult(String points) {
        if (commonView != null) commonView.setPoints(points);
    }

    /**
     * The envelope entry of the landscape gift panel opens the send-envelope page.
     */
    @Override
    public void sendEnvelope() {
        showSendEnvelope();
    }

    @Override
    public long getFreeUntilTime() {
        // Both free-gift values are read from the shared gift panel so the landscape panel shows
        // the same state.
        return GiftManger.getInstance().getFreeUtilTime();
    }

    @Override
    public int getFreeGiftIndex() {
        return GiftManger.getInstance().getFreeGiftIndex();
    }

    @Override
    public void refreshPackGiftsResult(Vector<PackGiftDomain.GiftInfo> packGifts) {
        // The pack pages of the gift panel, and of the landscape panel when it shows, are rebuilt
        // from the new list.
        GiftManger.getInstance().refreshPack();
        if (landGiftDialog != null && landGiftDialog.getVisibility() == View.VISIBLE) {
            landGiftDialog.setPackGifts(packGifts);
        }
    }

    @Override
    public void sendPackFinish(int pagePosition, int giftPosition, int count, boolean isAll) {
        // The pack panel takes the sent count off the item at that page and position.
        GiftManger.getInstance().rewardPackComplete(pagePosition, giftPosition, count);
    }

    @Override
    public void landSendPackComplete(boolean flag, int packId, int amount) {
        // Pack counts change only for a successful send while the landscape panel is visible.
        if (landGiftDialog != null && landGiftDialog.getVisibility() == View.VISIBLE && flag) {
            landGiftDialog.updatePackItemCount(packId, amount);
        }
    }

    @Override
    public void notifyChestAllOpen() {
        // Does nothing without a banner.
        if (roomBannerView != null) {
            roomBannerView.showAllOpenText();
        }
    }

    @Override
    public void notifyConsumeChest(boolean consume) {
        if (roomBannerView != null) {
            roomBannerView.setChestConsume(consume);
        }

    }


    @Override
    public void notifyOwnerLeaveState(boolean ownerLeave) {
        // Live rooms ignore this.
        if (voiceChat != null) voiceChat.setOwnerLeaveState(ownerLeave);
    }

    /*******************************************************************************************************
     * *******************************************************************************************************
     * *******************************************************************************************************
     * <p>
     * Activity result
     * <p>
     * *******************************************************************************************************
     * *******************************************************************************************************
     * *******************************************************************************************************
     */

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Background picker result: new background, panel label when shown, then the fragment
        // reloads the background with value 1, the reconnect path that also syncs the server and
        // the room.
        if (requestCode == 101 && resultCode == 101 && data != null) {
            background = data.getStringExtra("background");
            if (roomManagerDialog != null && roomManagerDialog.isShowing()) {
                roomManagerDialog.setBgText(data.getStringExtra("bgTitle"));
            }
            if (commonView != null) commonView.initBackGround(1);
        } else if (requestCode == BuildRoomActivity.REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            // The game id falls back to 0 when the text is not a number; the new fields are
            // applied and sent to the room as a JSON update message.
            String gameId = data.getStringExtra("roomGameId");
            int id = 0;
            try {
                id = Integer.parseInt(gameId);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            String name = data.getStringExtra("ownerName");
            productCode = data.getStringExtra("GAME_PRODUCT_CODE");
            roomCover = data.getStringExtra("roomCover");
            gameBean.setName(data.getStringExtra("GAME_NAME"));
            updateRoomInfo(id, name, gameBean.getName(), roomCover, productCode);
            ImKit.getInstance().sendRoomInfoUpdateMsg(JsonUtil.getJsonObjectString("gameId", id, "ownerName", name, "gameName", gameBean.getName(), "cover", roomCover, "produceCode", productCode));
        } else if (requestCode == screenCaptureRequestCode) {
            // Screen capture is granted only with RESULT_OK on API 21 and above; the live fragment
            // then starts pushing with the returned data.
            if (resultCode == RESULT_OK && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (voiceLive != null) voiceLive.startPublishForPermission(data);
            } else {
                ToastUtil.show("权限获取失败");
            }
        } else if (requestCode == 266 && resultCode == 266 && data != null) {
            //更新房间信息
            String ownerName = data.getStringExtra("name");
            // Result 266 only renames the owner and game on screen.
            String gameName = data.getStringExtra("game");
            commonView.updateRoom(ownerName, gameName);

        } else if (requestCode == 328 && resultCode == 329 && data.getBooleanExtra("isUpdate", false)) {
            // Parses the id saved by takeSeat and reloads that user's gang-up cards after an edit.
            int userId = Integer.parseInt(targetUserId);
            presenter.loadGangUpCards(userId);
        }
        // Every result is also passed to the permission helper and the share helper, whichever
        // branch ran.
        PermissionKit.onActivityResult(requestCode, resultCode, this);
        App.getAppBridge().umShareLifeNotify(requestCode, resultCode, data, this);
    }


    @Override
    public void onBackPressed() {
        // The landscape gift panel is hidden after the usual back handling.
        super.onBackPressed();
        hideLandGift();
    }

    /**
     * 获取宝箱信息
     */
    @Override
    public void onChestResult(List<ChestModel> chestModel) {
        stopProgress();
        if (!isAttached()) return;
        // Requested orientation 0 is landscape, which the chest dialog gets as its layout flag.
        new ChestDialog(activity, chestModel, getRequestedOrientation() == 0).show();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A screen rebuilt from saved state is closed at once by checkSavedState and never sets up
        // a room.
        overridePendingTransition(R.anim.dl_expand_vertical_enter, R.anim.dl_anim_hold);
        if (checkSavedState(savedInstanceState)) {
        }
    }

    @Override
    protected void onDestroy() {
        // Fan state, the pending follow prompt and the shared managers are reset before the
        // services are unbound.
        resetFanGroupState();
        rl_root.removeCallbacks(autoFollowRunnable);
        GiftManger.getInstance().onDestroy();
        VoiceHeatManager.INSTANCE().release();
        MountManager.INSTANCE().release();
        ImKit.getInstance().setAdminStatus(0);
        OnLayUtils.uploadAudienceLiveDetail(this);
        try {
            Logger.d("FansAnimManager release");
            FansAnimManager.INSTANCE().release();
        } catch (Exception e) {
            e.printStackTrace();
        }
        //释放WebUtils
        try {
            Logger.d("WebUtils release");
            WebUtils.INST().release();
        } catch (Exception e) {
            e.printStackTrace();
        }
        //销毁service
        try {
            // Voice unbinding has its own catch because live rooms never bind that service, and
            // unbindService throws IllegalArgumentException for it; the IM unbind still runs
            // afterwards.
            if (null != voiceService && voiceService.isBinderAlive()) {
                Logger.d("mVoiceBinder release");
                voiceService.bindRoom(null);
                voiceService = null;
            }
            try {
                unbindService(voiceConnection);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            if (null != rongBinder && rongBinder.isBinderAlive()) {
                Logger.d("mRongBinder release");
                rongBinder.bindView(null);
                rongBinder = null;
            }
            unbindService(rongConnection);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    //根据产品code获取聊天群code
    @Override
    public void onGetChatRoomCodeResult(String code, String productName) {
        // With no group code, the user is sent to the service page with share fields in the link;
        // otherwise the code is stored and the invite goes out.
        if (StringUtil.isEmpty(code)) {
            ToastUtil.show("请先加入游戏群聊");
            String url = String.format("dalong://service_info?product_code=%1$s&tab_position=%2$d&is_share=%3$s&room_id=%4$d&share_name=%5$s&share_content=%6$s&room_cover=%7$s", productCode, 1, true, getRoomId(), "邀请你进入房间", "开黑娱乐", roomCover);
            ActUtils.startServiceInfoActivity(activity, url);
            return;
        }
        inviteGroupId = code;
        inviteGroupName = productName;
        sendGroupInvite();
    }

    @Override
    public void onGetRobotInfo(RobotInfoModel model) {
        if (!isAttached()) return;
        // Management tabs show for managers, the owner and super managers.
        boolean showTab = managerFlag || isOwner() || SocialBridge.getInstance().isSuperManager(App.getUid());
        DialogUtils.showRobotInfo(activity, model, showTab, getRoomType());
    }


    @Override
    protected void onNewIntent(Intent intent) {
        // setIntent makes getIntent return the new intent; the join report flag is cleared so the
        // new room is reported again.
        super.onNewIntent(intent);
        setIntent(intent);
        joinUploaded = false;
        initRoom();
    }

    @Override
    public void onReceiveMessage(Message message) {
        // Bus messages are dropped until a fragment exists.
        if (commonView != null) commonView.receiveMessage(message);
    }

    /**
     * 获取推荐消息
     */
    @Override
    public void onRecommendMsgListResult(List<RecommendMessageModel> recommendMessageModeList) {
        if (commonView != null) {
            commonView.dispatchRecommendMsgList(recommendMessageModeList);
        }
    }

    @Override
    protected void refreshOnResume() {
        // After returning from the payment page, the web view is released and order polling starts
        // with the stored retry count.
        if (waitingForPayment) {
            waitingForPayment = false;
            WebUtils.INST().release();
            presenter.loopPayOrder(orderModel.getId(), payOrderRetryCount);
        }
        // Runs one first-recharge check after a source 1 recharge.
        if (needFirstRechargeCheck) {
            needFirstRechargeCheck = false;
            SocialBridge.getInstance().checkFirstRecharge();
        }
    }

    @Override
    public void onScreenStateChange(boolean fullScreen) {
        // Moves the banner, then sets the root's bottom margin: full screen uses the stored
        // navigation inset, unless none was ever seen; other states use 0.
        LogUtil.d(TAG, "onScreenStateChange enter reset rootViewVisibleHeight = 0");
        if (rl_root == null) return;
        if (roomBannerView != null) {
            roomBannerView.updateLayoutPosition(!fullScreen);
        }
        if (fullScreen) {
            if (firstBottomInset == 0) return;
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) rl_root.getLayoutParams();
            params.bottomMargin = bottomInsetHeight;
            rl_root.setLayoutParams(params);
            LogUtil.d(TAG, "onScreenStateChange 横屏 = %d", bottomInsetHeight);
        } else {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) rl_root.getLayoutParams();
            params.bottomMargin = 0;
            rl_root.setLayoutParams(params);
            LogUtil.d(TAG, "onScreenStateChange 竖屏");
        }
    }

    /**
     * 服务释放回调
     */
    @Override
    public void onServiceRelease() {
        // Only the live fragment reacts.
        if (voiceLive != null) voiceLive.onServiceRelease();
    }

    /**
     * 分享上线
     */
    @Override
    public void onShareOnLine(boolean isSwitch) {
        // Reports the toggle, then asks the presenter to share the room.
        OnLayUtils.onLayTabRoomDetail(productCode, chatRoomInfo.getRoomId(), 26, roomType);
        presenter.shareRoom(isSwitch);
    }

    @Override
    public void onTransformRegionResult(List<BannerModel> bannerModel) {
        if (commonView != null) commonView.setTransRegion(bannerModel);
    }

    @Override
    protected void onUserExitEngine() {
        // The flag stops seatUpdate from seating the owner again after leaving the engine.
        super.onUserExitEngine();
        canAutoEnterSeat = false;
        if (commonView != null) commonView.onUserExitEngine();
    }

    /**
     * 在线人数改变
     */
    @Override
    @SuppressLint("SetTextI18n")
    public void onlineCountChange(int count, List<UserBean> roomUserList) {
        // Negative counts become 0, e.g. -3 shows as 0; the list also becomes the presenter's user
        // list.
        onlineCount = count;
        onlineCount = Math.max(onlineCount, 0);
        presenter.setUserList(roomUserList);
        if (commonView != null) commonView.onlineCountChange(onlineCount, roomUserList);
    }

    @Override
    public void onlineNotify(List<UserBean> prepareOnlineList, int count, List<UserBean> allOnlineList) {
        // The owner of a live room also broadcasts the full list as JSON and the count under
        // "com.voice.model.online".
        onlineCountChange(count, prepareOnlineList);
        if (roomType == TYPE_LIVE_ROOM && isOwner()) {
            Intent intent = new Intent("com.voice.model.online");
            String data = JsonUtil.toJson(allOnlineList, new TypeToken<List<UserBean>>() {
            }.getType());
            intent.putExtra("data", data);
            intent.putExtra("num", count);
            LocalBroadcastManager.getInstance(App.get()).sendBroadcast(intent);
        }
    }

    /**
     * 充值下单
     */
    @Override
    public void payOrderListener(OrderModel orderModel1) {
        LogUtil.e("---->payOrder()" + JsonUtil.toJson(orderModel1));
        // WeChat and Alipay orders need a URL to go on; a "yundou" order is done once it has an id
        // above 0 and reloads the crystal balance.
        if ((orderModel1.getPayType().equals("wechat") || orderModel1.getPayType().equals("alipay"))) {
            if (TextUtils.isEmpty(orderModel1.getUrl())) {
                ToastUtil.show("订单生成失败");
                stopProgress();
                return;
            }
        } else if (orderModel1.getPayType().equals("yundou")) {
            if (orderModel1.getId() > 0) {
                stopProgress();
                ToastUtil.show("云豆兑换成功");
                OnLayUtils.onLayCommunityRecharge(rechargeModel.getValue(), 3, rechargeIndex, rechargeSource);
                loadCrystal();
            } else {
                stopProgress();
            }
            return;
        }
        // Any other order loads its URL into a web view on rl_root; the flag makes refreshOnResume
        // poll the order when the user comes back.
        this.orderModel = orderModel1;
        WebUtils.INST().into(rl_root).load(orderModel1.getUrl()).error(() -> {
            waitingForPayment = false;
            WebUtils.INST().release();
            stopProgress();
        });
        waitingForPayment = true;
    }

    @Override
    public void payOrderResult(int status) {
        // Status 0 is still pending: the retry count goes up and the order is polled again after
        // 500 ms. 1 is paid, 2 timed out, 3 releases the web view, and any non-zero status ends
        // the spinner.
        if (status == 0) {
            payOrderRetryCount++;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    presenter.loopPayOrder(orderModel.getId(), payOrderRetryCount);
                }
            }, 500L);
        } else if (status == 1) {
            ToastUtil.show("充值成功");
            payOrderRetryCount = 0;
            // The channel reported is 1 for "wechat" and 2 for any other method.
            OnLayUtils.onLayCommunityRecharge(rechargeModel.getValue(), !payOrderModel.getPayment_method().equals("wechat") ? 2 : 1, rechargeIndex, rechargeSource);
        } else if (status == 2) {
            ToastUtil.show("充值超时，如已充值请刷新");
            payOrderRetryCount = 0;
        } else if (status == 3) {
            WebUtils.INST().release();
        }
        if (status != 0) {
            stopProgress();
        }
    }

    @Override
    public void preRecommend() {
        // Code 100 counts as success; the anchors then go to the live fragment.
        presenter.loadRecommendAnchors(String.valueOf(gameBean.getProductid()), getRoomId(), new CommonObserver<DLApiResponse<List<RecommendAnchor>>>() {
            @Override
            public void onNext(DLApiResponse<List<RecommendAnchor>> result) {
                super.onNext(result);
                if (result.getCode() == 100) {
                    voiceLive.setRecommendRoom(result.getTemp());
                }
            }
        });
    }


    /**
     * 初始化礼物数据
     */
    @Override
    public void prepareLandGiftView() {
        // Built only for live rooms and only once; later calls return early.
        if (roomType != TYPE_LIVE_ROOM || landGiftDialog != null) return;
        presenter.getGiftData(giftsInfoList -> {
            landGiftDialog = new GiftLandDialog(activity, giftsInfoList, rl_root);
            landGiftDialog.setMoney(crystal);
        });
    }


    /**
     * 重连准备完成
     */
    @Override
    public void prepareSuccess() {
        //标注重连
        isReconnecting = DEFAULT_FLAG;
        // Reconnect: voice rooms restart the voice service, then IM room info is pushed again and
        // the IM service is rebound. selfJoinSuccess clears the flag.
        if (roomType != TYPE_LIVE_ROOM) {
            LogUtil.d("roomlog", "重连zego");
            startVoiceService();
        }
        LogUtil.d("roomlog", "重连加入融云");
        updateImRoomInfo();
        bindRongService();
    }


    @Override
    public void recharge() {
        // Reports the tap and opens recharge as source 2.
        OnLayUtils.onLayTabRoomDetail(getProductCode(), getRoomId(), 50, getRoomType());
        showRecharge(2);
    }

    @Override
    public void refreshAgoraToken(int role) {
        // The new token comes back in renewToken.
        presenter.renewAgoraToken(String.valueOf(getRoomId()), role);
    }

    @Override
    public void renewToken(String token) {
        if (commonView != null) commonView.renewToken(token);
    }

    @Override
    public void requestPermission() {
        // The screen capture intent is available from API 21; its result returns under
        // screenCaptureRequestCode. Older systems show a toast and close the room.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mediaProjectionManager = (MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE);
            startActivityForResult(mediaProjectionManager.createScreenCaptureIntent(), screenCaptureRequestCode);
        } else {
            ToastUtil.show(getString(R.string.voice_game_live_not_support));
            finish();
        }
    }


    @Override
    public void resumeSendBtn() {
        if (landGiftDialog != null) landGiftDialog.enableSend();
    }

    @Override
    public void returnSound(int version, boolean signPublish) {
        if (commonView != null) commonView.returnSound(version, signPublish);
    }

    @Override
    public void roomBackGroundListResult(List<BackGroundModel> backgroundList) {
        // The label is "默认" unless a listed background has the current URL, in which case its name
        // is used.
        String tag = "默认";
        if (!ListUtil.isEmpty(backgroundList)) {
            for (BackGroundModel backGroundModel : backgroundList) {
                if (TextUtils.equals(backGroundModel.getImg_url(), background)) {
                    tag = backGroundModel.getImg_name();
                    break;
                }
            }
        }
        roomManagerDialog = new RoomManagerDialog(activity, presenter, tag, isSpecialLiveRoom());
        roomManagerDialog.show();

    }

    @Override
    public void screenStateChange() {
        if (softKeyBoardListener != null) softKeyBoardListener.screenStateChange();
    }

    /**
     * 座位更新
     */
    @Override
    public void seatUpdate(LinkedHashMap<String, SeatBean> seatMap, boolean sendMsg) {
        // Rebuilds the eight seats from the sync map. A null map gives eight empty seats. In the
        // map, "anchor" is the owner seat and "1" to "8" the others; missing keys become empty
        // seats.
        ArrayList<SeatBean> seatList = new ArrayList<>(8);
        SeatBean selfSeat = null;
        if (seatMap == null) {
            for (int i = 1; i <= 8; i++) {
                SeatBean seatBean = new SeatBean();
                seatBean.setSeatIndex(i);
                seatList.add(seatBean);
            }

        } else {
            // selfSeat stays the owner seat only when the owner is seated and the user is the
            // owner; the loop then replaces it with the user's own seat.
            SeatBean owner = seatMap.get("anchor");
            selfSeat = owner;
            boolean won = owner != null && !TextUtils.isEmpty(owner.getUserId());
            //保存房主数据
            if (!won) {
                // An empty owner seat makes the owner take it again, until onUserExitEngine clears
                // canAutoEnterSeat.
                if (canAutoEnterSeat && isOwner()) {
                    LogUtil.d("VoiceActivity", "房主不在,上麦enter");
                    VoiceService.seatAction(0, 0, seat);
                }
            } else {
                seat = owner;
            }
            if (!(won && isOwner())) selfSeat = null;

            for (int i = 1; i <= 8; i++) {
                SeatBean maiWei = seatMap.get(String.valueOf(i));
                if (maiWei == null) {
                    maiWei = new SeatBean();
                }
                String maiUserId = maiWei.getUserId();
                if (TextUtils.equals(maiUserId, App.getUid())) {
                    //设置麦位为被静音状态
                    if (TextUtils.equals(maiWei.getMute_uid(), ownerId)) {
                        // A seat muted by the owner sets seat status 3 and mute 1, which keeps
                        // resetSeatStatus from running below.
                        setSeatStatus(3);
                        maiWei.setMute(1);
                    }
                    selfSeat = maiWei;
                }
                // When the open user card belongs to this seat's user, the presenter refreshes
                // that card with the new seat.
                String winTing = presenter.getRoomKey();
                if (TextUtils.equals(winTing, maiUserId)) presenter.refreshDialogSeat(maiWei);
                maiWei.setSeatIndex(i);
                seatList.add(maiWei);
            }
            // Example: map {"anchor": u1, "3": the user u7 with mute_uid u1}; for a non-owner
            // selfSeat becomes seat 3 with mute 1, so the status stays 3.
            if ((selfSeat == null) || selfSeat.getMute() == 0) resetSeatStatus();
            if (voiceChat != null) {
                voiceChat.refreshMineSeat(selfSeat);
                voiceChat.setOwnerLeaveState(!won);
                voiceChat.updateOwnerSeat(seat, seatMap.get("9")); // the naming seat (index 9)
            }
        }

        // Stored in every case; only voice rooms pass the list to the fragment and the gift panel,
        // and with sendMsg the map is sent over IM.
        roomSeats = seatList;
        if (voiceChat != null) {
            voiceChat.onSeatUpdate(seatList);
            GiftManger.getInstance().giftUserChange(seatList, seat);
            //消息同步 即时消息
            if (sendMsg) ImKit.getInstance().sendMicUpdateMsg(seatMap);
        }
    }

    @Override
    public void selfJoinSuccess(boolean result) {
        // A reconnect restarts heat and monitoring only when the join succeeded; a failed join
        // skips the effect logic too.
        if (isReconnecting) {
            isReconnecting = false;
            if (result) startHeatAndMonitor(isOwner());
        }
        if (!result) return;
        if (hasJoinedOnce) {
            loadEffect();
        } else {
            hasJoinedOnce = true;
        }

    }

    /**
     * 送礼
     */
    @Override
    public void sendGift(GiftDomain.GiftInfo gift, SeatBean user, int count) {
        // Raises intimacy by the gift's heat before reporting the send.
        addFanGroupIntimacy(gift.getHeat(), user);
        OnLayUtils.onLayRoomPresents(gift, user.getUserId(), count);
    }

    //背包礼物
    @Override
    public void sendPackGift(PackGiftDomain.GiftInfo gift, SeatBean user, int count) {
        addFanGroupIntimacy(gift.getGift().getHeat(), user);
        OnLayUtils.onLayRoomPackPresents(gift, user.getUserId(), count);
    }


    /**
     * 发送单个礼物
     */
    @Override
    public void sendSingleGift(View view, GiftDomain.GiftInfo gift) {
        // The button is disabled until the request ends; a crystal price of 0 without the free
        // flag only shows the waiting toast.
        view.setEnabled(false);
        if (gift == null || TextUtils.isEmpty(ownerId)) {
            view.setEnabled(true);
            return;
        }
        if (gift.getCrystal() == 0 && !gift.isFreeEnable()) {
            ToastUtil.show("三分钟免费领取");
            view.setEnabled(true);
            return;
        }
        sendGiftReward(gift, view);
    }

    /**
     * 发送单个背包礼物
     */
    @Override
    public void sendSinglePack(View view, PackGiftDomain.GiftInfo gift, int count) {
        // Pack gifts from this entry always go to the owner seat, with position -1.
        HashSet<SeatBean> targetIds = new HashSet<>(2);
        //背包礼物默认发给房主
        targetIds.add(seat);
        presenter.dispatchPackSend(gift, targetIds, -1, count, false);
    }

    @Override
    public void sendText(String text) {
        // Dropped when the IM service is not bound.
        if (rongBinder != null) rongBinder.sendText(text);
    }

    /**
     * 设置粉丝团名称
     */
    @Override
    public void setFanName(String fanName) {
        this.fanName = fanName;
        // Also passed to the animation queue so new entry animations use the name.
        FansAnimManager.INSTANCE().setFanName(fanName);
    }

    @Override
    public void setFiveDay(boolean hasFiveDay) {
        this.fiveDayEnabled = hasFiveDay;
    }

    @Override
    public void setGiftTipState(boolean forceHide) {
        if (commonView != null) commonView.setGiftTipState(forceHide);
    }

    @Override
    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    @Override
    public void setObsUrl(String obsUrl) {
        this.obsUrl = obsUrl;
        if (voiceLive != null) voiceLive.getObsUrl(this.obsUrl);
    }

    @Override
    public void setSeatStatus(int status) {
        ImKit.getInstance().setmSeatStatus(status);
    }

    @Override
    public void setSelfForbiddenState(boolean forbiddenState) {
        selfForbidden = forbiddenState;
    }

    @Override
    public void setSignCheck(SignGiftModel signGiftModel) {
        stopProgress();
        this.signGiftModel = signGiftModel;
        commonView.getSignModel(signGiftModel);
        if (signGiftModel == null) ToastUtil.show("获取签到信息失败");
    }

    @Override
    public void setYundou(int yundou) {
        this.yundou = yundou;
    }


    /**
     * 分享房间
     */
    @Override
    public void shareStatus(int channel, boolean print) {
        if (!print) {
            // print false shares a link: type 2 for live rooms and 3 otherwise, plus the user
            // name, product code and room id. print true sends the group invite instead.
            int chatType = !isGroup ? 0 : roomType;
            String url = getString(R.string.voice_share_url_release, String.valueOf(roomType == TYPE_LIVE_ROOM ? 2 : 3), App.getUserBean().getUserName(), productCode, chatRoomInfo.getRoomId());
            String title = getString(R.string.voice_share_title, chatRoomInfo.getRoomName());
            String desc = getString(R.string.voice_share_desc);
            App.shareRoom(activity, "", gameBean.getPic_service_main(), title, desc, url, channel, chatType, inviteCode);
        } else {
            shareRoom();
        }
    }

    @Override
    public void showHideRoomBanner() {
        ViewUtil.setGone(false, roomBannerView);
    }

    @Override
    public void showHotValue(int hotValue) {
        if (commonView == null) return;
        commonView.showHotValue(hotValue);
    }

    @Override
    public void showInviteDialog(int id) {
        // The forbidden list is refreshed first; the owner and super managers open the list in mic
        // mode.
        loadForbiddenList();
        showVoiceRoomUsers(isOwner() || SocialBridge.getInstance().isSuperManager(), id);
    }


    /**
     * 显示横版的礼物view
     */
    @Override
    public void showLandGift() {
        // Shows the landscape panel built by prepareLandGiftView.
        ViewUtil.setGone(false, landGiftDialog);
    }

    /**
     * 显示充值界面
     */
    @Override
    public void showRecharge(int source) {
        // A live room leaves full screen first, and source 2 closes the gift panel before the
        // recharge dialog.
        if (voiceLive != null) voiceLive.fullToPortrait();
        if (source == 2) GiftManger.getInstance().hideGift();
        if (!isAttached()) return;
        MoneyRechargeH5Dialog dialog = new MoneyRechargeH5Dialog(this, source);
        WebUtils.INST().setPayType(1);
        // The lifecycle hooks let the page's order URL replace the dialog; the dialog shows only
        // after the page has loaded.
        WebUtils.INST().setIWebLifeCycle(new IWebLifeCycle() {
            @Override
            public void getOrderFinish(String url) {
                dialog.dismiss();
                //回到页面后检查首充
                if (source == 1) {
                    // Only source 1 asks for a first-recharge check on return.
                    needFirstRechargeCheck = true;
                }
                // routeWxPay returning true means the URL was handled as a WeChat payment; any
                // other URL opens in a web view on rl_root.
                if (WebUtils.INST().routeWxPay(url)) return;
                WebUtils.INST().load(url).into(rl_root).error(() -> {
                    WebUtils.INST().release();
                    stopProgress();
                });
            }

            @Override
            public void onPageFinish() {
                stopProgress();
                if (!dialog.isShowing()) dialog.show();
            }
        });
        // Sources 1 and 3 report one event and source 2 another.
        if (source == 1 || source == 3) {
            OnLayUtils.onLayTabRoomDetail(productCode, chatRoomInfo.getRoomId(), 10, roomType);
        } else if (source == 2) {
            OnLayUtils.onLayTabRoomDetail(productCode, chatRoomInfo.getRoomId(), 46, roomType);
        }
    }

    /**
     * 房间横幅
     */
    @Override
    public void showRoomBanner(RoomBannerModel roomBannerModel) {
        // An empty list still lets the fragment lay out; otherwise a banner view is built over the
        // fragment's layout.
        List<BannerModel> bannerList = roomBannerModel.getBanner();
        if (ListUtil.isEmpty(bannerList)) {
            if (commonView != null) commonView.onBannerAddInLayout();
            return;
        }
        roomBannerView = new RoomBannerView(activity);
        roomBannerView.setBanners(bannerList, commonView.getChildRootLayout(), roomType, isOwner(), roomBannerModel.getChest(), getRequestedOrientation() == 0, chatRoomInfo.getRoomId());
        if (commonView != null) commonView.onBannerAddInLayout();
    }

    /**
     * 红包
     */
    @Override
    public void showSendEnvelope() {
        OnLayUtils.onLayTabRoomDetail(getProductCode(), getRoomId(), 68, roomType);
        if (!isAttached()) return;
        // The URL is the format filled with room id and product code, plus header info, source 5
        // and the room type.
        String url = String.format(Locale.getDefault(), AppConstants.redEnvelopeUrl, getRoomId(), getProductCode()) + SocialBridge.getInstance().getRechargeHeadInfo() + "&source=5&type=" + roomType;
        SendEnvelopeDialog dialog = new SendEnvelopeDialog(activity, url);
        dialog.show();
        WebUtils.INST().setIWebCallback(new IWebCallbackImpl() {
            @Override
            public void onChangeHeight(boolean isFullScreen) {
                super.onChangeHeight(isFullScreen);
                // The callbacks hand their dialog work to App.execute, and each checks that the
                // dialog is still showing.
                App.execute(() -> {
                    if (dialog.isShowing()) dialog.changeHeight(isFullScreen);
                });
            }

            @Override
            public void postSuccessId(int sendId, boolean msgAll) {
                super.postSuccessId(sendId, msgAll);
                // A sent envelope closes the page, refreshes the fragment's queue, shows the
                // result and announces it in the room.
                App.execute(() -> {
                    if (dialog.isShowing()) dialog.dismiss();
                    if (commonView != null) commonView.refreshEnvelopeQueue();
                    DialogUtils.showSendEnvelope(activity);
                    ImKit.getInstance().sendEnvelopeMsg(msgAll);
                });
            }

            @Override
            public void showPopup() {
                super.showPopup();
                App.execute(() -> {
                    if (dialog.isShowing()) dialog.dismiss();
                    DialogUtils.showEnvelopeDesc(activity);
                });
            }
        });
    }

    @Override
    public void showUserCardInfo(MicUserInfoResultModel userInfoResultModel, SeatBean seatBean, int id) {
        // Id -1 marks a user card that came from the audience or a message rather than a seat.
        stopProgress();
        if (!attached) return;
        if (id == -1) seatBean.setSeatIndex(id);
        userInfoResultModel.setFromFanGroup(isFromFanGroup);
        userInfoResultModel.setSeatBean(seatBean);
        userInfoResultModel.setFanName(fanName);
        roomUserInfoDialog = DialogUtils.showRoomUserInfo(activity, new RoomUserInfoDialog.FollowListener() {
            @Override
            public void onUnfollowed() {
                // Only unfollowing the owner reloads the relationship and updates the live button
                // and userProxy.
                if (!isRoomOwnerId(seatBean.getUserId())) return;
                //更新关注状态
                loadRelationship();
                //关注或取关刷新直播间按钮状态
                if (voiceLive != null) voiceLive.setFollowOption(false);
                userProxy.setFollowing(false);
            }

            @Override
            public void onFollowed() {
                // Following the owner cancels a pending follow prompt and reports it; following
                // anyone else is reported only for seat cards, id 0 or above.
                if (isRoomOwnerId(seatBean.getUserId())) {
                    if (autoFollowRunnable != null) {
                        OnLayUtils.onLayTabRoomDetail(productCode, chatRoomInfo.getRoomId(), 15, roomType);
                        rl_root.removeCallbacks(autoFollowRunnable);
                        autoFollowRunnable = null;
                    }
                    if (voiceLive != null) voiceLive.setFollowOption(DEFAULT_FLAG);
                    userProxy.setFollowing(DEFAULT_FLAG);
                } else if (id >= 0) {
                    OnLayUtils.onLayTabRoomDetail(productCode, chatRoomInfo.getRoomId(), 15, roomType);
                }
            }
        }, userInfoResultModel, ownerId, seatBean.getUserId(), managerFlag, isManager(seatBean.getUserId()), roomType, defaultMode, voiceChat != null && voiceChat.isPersonRoomSeatOne());
        // Closing the card clears the presenter's key and dialog, so seatUpdate stops refreshing
        // it.
        roomUserInfoDialog.setOnDismissListener(di -> presenter.setRoomKeyAndDialog(null, null));
    }


    @Override
    public void showUserInfoDialog(SeatBean seatBean, int id) {
        OnLayUtils.onLayTabRoomDetail(productCode, chatRoomInfo.getRoomId(), 14, roomType);
        takeSeat(seatBean, id);
    }

    /**
     * 开黑牌
     */
    public void starGangUp(boolean hasCard, int cardId, String title, String gname, String gid, String gcover) {
        // Editing fills the card fields; the result comes back under 328 and reloads cards when it
        // reports an update.
        Intent intentC = new Intent(VoiceActivity.this, GangUpCardActivity.class);
        intentC.putExtra("isEdit", hasCard);
        intentC.putExtra("productCode", getProductCode());
        if (hasCard) {
            intentC.putExtra("cardId", cardId);
            intentC.putExtra("nickname", title);
            intentC.putExtra("remark", gname);
            intentC.putExtra("game_id", gid);
            intentC.putExtra("gameName", gcover);
        }
        startActivityForResult(intentC, 328);
    }

    /**
     * 停止推流
     */
    @Override
    public void stopPublish() {
        if (voiceLive != null) voiceLive.stopPublish();
    }


    //加载房间背景列表
    public void onRoomEvent() {
        // The list comes back in roomBackGroundListResult, which opens the management dialog.
        presenter.getRoomBgList();
    }

    // The owner's room-management item of the FunDialog.
    @Override
    public void onCancel() {
        onRoomEvent();
    }

    @Override
    public void updateRoomInfo(int gameId, String name, String gameName, String cover, String code) {
        // Updates the game, code and cover, then the IM room info; a changed product code clears
        // the invite group id.
        gameBean.setProductid(gameId);
        gameBean.setProductcode(code);
        productCode = code;
        productCode = code;
        roomCover = cover;
        commonView.updateRoom(name, gameName);
        ChatroomInfos.ChatRoomInfo imRoomInfo = ImKit.getInstance().getRoomInfo();
        imRoomInfo.setRoomLogo(roomCover);
        imRoomInfo.setGameName(gameBean.getName());
        imRoomInfo.setRoomName(name);
        if (!TextUtils.equals(imRoomInfo.getProductCode(), code)) {
            inviteGroupId = "";
        }
        imRoomInfo.setProductCode(gameBean.getProductcode());

    }

    @Override
    public void uploadMicWhiteList(String userName, int micNumber, String userId) {
        // Sends a seat invite for the given seat number.
        presenter.sendMicInvite(getRoomId(), userId, userName, micNumber);
    }

    private void startHeatAndMonitor(boolean owner) {
        // Only the owner restarts the heat timer and the online user list.
        if (owner) {
            VoiceHeatManager.INSTANCE().attach(this).start();
            //初始化在线用户
            OnlineUserDelegate.getInstance().init(this, chatRoomInfo.getRoomId());
        }
        //直播房检查推流重试
        if (roomType == TYPE_LIVE_ROOM) RoomMonitor.getInstance().checkLiveRetry();
        //重置重试状态
        RoomMonitor.getInstance().resetRetryState();
    }

    private void adaptInputMode(int height) {
        // Forwarded only when a fragment exists.
        if (commonView != null) commonView.adaptInputNew(height);
    }

    @Override
    public VoiceRoomPresenter getPresent() {
        return presenter;
    }

    /**
     * 被系统回收后重建时直接退出房间
     */
    private boolean checkSavedState(Bundle savedInstanceState) {
        // pageMode -1 marks a screen being closed after rebuild from saved state; 1 marks a normal
        // start.
        if (savedInstanceState != null) {
            LogUtil.e("---->退出房间，bundle不为空()");
            pageMode = -1;
            finish();
            return true;
        }
        pageMode = 1;
        return false;
    }

    public void onStateChanged(boolean state) {
        // Reports the share switch and passes it to the presenter's share.
        OnLayUtils.onLayTabRoomDetail(productCode, chatRoomInfo.getRoomId(), 26, roomType);
        presenter.shareRoom(state);

    }

    //标记是否从粉丝团打开资料卡
    public void setFromFanGroup(boolean isFromFanGroup) {
        this.isFromFanGroup = isFromFanGroup;
    }

    /**
     * 获取机器人信息
     */
    private void sendUserAction(UserBean takeAway) {
        // The answer arrives in onGetRobotInfo.
        presenter.loadRobotInfo(takeAway.getUid());
    }

    /**
     * 请求麦上用户信息
     *
     * @param seatBean 桌位
     * @param targetPosition   座位id
     */
    public void takeSeat(SeatBean seatBean, int targetPosition) {
        // The target id is stored for the gang-up card result, and the spinner runs until
        // showUserCardInfo stops it.
        showProgress();
        targetUserId = seatBean.getUserId();
        presenter.showUserCard(seatBean, targetPosition);
    }

    private int readIntParam(Intent intent, String key, int defaultValue) {
        // A string extra is parsed, and a bad one gives the default; without one, the int extra is
        // used, and the URI query is read only when that equals the default.
        String value = intent.getStringExtra(key);
        if (value == null) {
            int intValue = intent.getIntExtra(key, defaultValue);
            if (intValue == defaultValue) {
                try {
                    // Example: a link with ?room_id=42 and no extras reads 0, which equals the
                    // default, so the query value 42 is returned.
                    Uri uri = intent.getData();
                    if (uri != null) {
                        String temp = uri.getQueryParameter(key);
                        if (!TextUtils.isEmpty(temp)) {
                            return Integer.parseInt(temp);
                        }
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            return intValue;
        } else {
            try {
                return Integer.parseInt(intent.getStringExtra(key));
            } catch (Exception e) {
                return defaultValue;
            }
        }
    }

    /**
     * 语音房成员列表
     */
    public void showVoiceRoomUsers(final boolean mic, int num) {
        // A positive seat number asks for 300 users, otherwise 50; the result opens the list
        // dialog and updates the online count.
        OnLayUtils.onLayTabRoomDetail(productCode, chatRoomInfo.getRoomId(), 19, roomType);
        presenter.getVoiceRoomUsers(chatRoomInfo.getRoomId(), new CommonSubscriber<RespResult<VoiceRoomUsers>>() {
            @Override
            public void onNext(RespResult<VoiceRoomUsers> r) {
                VoiceRoomUsers users = r.get();
                if (users == null) return;
                List<UserBean> list = users.getList();
                if (list == null) return;
                VoiceRoomUserDialog dialog = new VoiceRoomUserDialog(activity, mic, list, num, ownerId, ownerName, ownerAvatar, getFanName());
                if (!activity.isFinishing() && !dialog.isShowing()) dialog.show();
                onlineCountChange(users.getNum(), users.getList());
            }
        }, num <= 0 ? 50 : 300);
    }

    private void applyFansGroupInfo(UserBean userBean) {
        try {
            // A missing relationship or attention, no membership, or being the owner resets fan
            // state; members take their level and intimacy, and the badge shows for levels above
            // 0.
            if (userBean == null || userBean.getAttention() == null) {
                resetFanGroupState();
            } else {
                int isFansGroupFlag = userBean.getAttention().getIsFansGroup();
                if (isFansGroupFlag != 0 && !isOwner()) {
                    fanGroupLevel = userBean.getGroup().getLevel();
                    intimacyValue = userBean.getAttention().getIntimacy();
                    if (voiceService != null) ImKit.getInstance().setmGroupLevel(fanGroupLevel);
                    ImKit.getInstance().setmGroupLevel(fanGroupLevel);
                    userProxy.setFanBadge(fanGroupLevel > 0);
                } else {
                    resetFanGroupState();
                }
            }
            // Shares hasJoinedOnce with selfJoinSuccess: the first of them only sets it, and later
            // ones reload the effect.
            if (hasJoinedOnce) {
                loadEffect();
            } else {
                hasJoinedOnce = DEFAULT_FLAG;
            }
        } catch (Exception e) {
            LogUtil.e("---->initFansGroup()" + e);
        }
    }

    @Override
    public void onPayRequested(MoneyRechargeModel mRecharge, int checkId, int orderType, String paymentMethod, int rechargeSource) {
        // Source and index are kept for reports; nothing is ordered for type -1 or a null method.
        this.rechargeSource = rechargeSource;
        rechargeIndex = checkId;
        if (orderType == -1 || paymentMethod == null) return;
        showProgress();
        payOrderModel = new PayOrderModel(orderType, paymentMethod);
        presenter.payOrder(new PayOrderModel(orderType, paymentMethod));
        rechargeModel = mRecharge;
    }

    /**
     * 增加亲密度和守护等级
     */
    public void addFanGroupIntimacy(int intimacy, SeatBean targetId) {
        // Counts only for viewers giving to the owner while already in the fan group.
        if (isOwner()) return;
        if (!isRoomOwnerId(targetId.getUserId())) return;

        if (fanGroupLevel == 0) return;

        // Example: intimacy 150 plus a gift heat of 60 gives 210; the level comes from
        // SystemUtil.getFanGroupLevel(210), and the fragment hears about it only when the level
        // changes.
        intimacyValue += intimacy;
        int tempLevel = SystemUtil.getFanGroupLevel(intimacyValue);
        if (fanGroupLevel != tempLevel) {
            fanGroupLevel = tempLevel;
            if (commonView != null) commonView.onGetFanStateResult(fanGroupLevel);
        }
        ImKit.getInstance().setmGroupLevel(fanGroupLevel);
        if (voiceService != null) ImKit.getInstance().setmGroupLevel(fanGroupLevel);
    }

    /**
     * 最小化为悬浮窗
     */
    public void minimizeToFloatView(int position) {
        // Reports, then shows the overlay; without overlay permission the chest timer is reset.
        OnLayUtils.onLayTabRoomDetail(productCode, chatRoomInfo.getRoomId(), 6, roomType);
        PermissionKit.showOverlay(this, ownerAvatar, position);
        if (!PermissionKit.hasOverlayPermission(activity)) {
            resetChestTimer();
        }
    }

    @Override
    public void adaptSoft() {
        adaptSoftKeyboard();
    }

    @Override
    public android.view.View getRootContentView() {
        return rl_root;
    }

    @Override
    public SeatBean getOwnerSeats() {
        return seat;
    }

    @Override
    public void getManagerList() {
        presenter.getManager(getRoomId());
    }

    @Override
    public boolean giftContainerShowState() {
        return GiftManger.getInstance().giftIsShow();
    }

    @Override
    public void resumeSendPackEnable() {
        GiftManger.getInstance().resumeSendButton();
    }

    public void openReport(String targetId, String content, int ch) {
        showReportDialog(targetId, content, ch);
    }

    public void showReportDialog(String targetId, String content, int ch) {
        // An empty target id opens no dialog.
        if (TextUtils.isEmpty(targetId)) return;
        ReportDialog reportDialog = new ReportDialog(activity, targetId, content, ch);
        reportDialog.show();
    }

    /**
     * 送礼物
     */
    private void sendGiftReward(GiftDomain.GiftInfo gift, View giftView) {
        // The uptime in ms serves as the request timestamp and comes back in the sign check.
        String timestamp = String.valueOf(SystemClock.uptimeMillis());
        presenter.reward(ownerId, String.valueOf(gift.getId()), timestamp, ownerId, "", new CommonObserver<DLApiResponse<JsonElement>>() {
            @Override
            public void onNext(DLApiResponse<JsonElement> r) {
                super.onNext(r);
                // Code 100 goes on to the sign check. A 101 with the low-balance message offers
                // recharge, and any other 101 shows the server message; the button is enabled
                // again on every path.
                if (r.getCode() == 100) {
                    verifyRewardSign(r.getTemp(), timestamp, ownerId, gift);
                } else if (r.getCode() == 101) {
                    if (TextUtils.equals(r.getMessage(), "水晶余额不足")) {
                        OnLayUtils.onLayTabRoomDetail(getProductCode(), getRoomId(), 51, getRoomType());
                        Utils.showAlertView(R.layout.layout_land_recharge_tip, v -> {
                            landGiftDialog.setVisibility(View.GONE);
                            OnLayUtils.onLayTabRoomDetail(getProductCode(), getRoomId(), 52, getRoomType());
                            showRecharge(2);
                        }, activity);
                    } else {
                        if (!TextUtils.isEmpty(r.getMessage())) ToastUtil.show(r.getMessage());
                    }
                }
                giftView.setEnabled(DEFAULT_FLAG);
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                giftView.setEnabled(DEFAULT_FLAG);
            }
        }, 1);

    }

    private void verifyRewardSign(JsonElement temp, String refAt, String targetId, GiftDomain.GiftInfo gift) {
        // The gift counts as sent only when the returned sign equals the 32-char MD5 of timestamp
        // plus target id, e.g. "123456" and "1001" give the MD5 of "1234561001".
        RewardResult result = JsonUtil.fromJson(temp.getAsJsonObject(), RewardResult.class);
        if (result == null) return;
        String sign = result.getSign();
        String signCheck = refAt + targetId;
        String md5Decode32 = MD5Utils.md5Decode32(signCheck);
        if (TextUtils.equals(md5Decode32, sign)) onGiftSent(gift);
    }

    /**
     * 礼物送出
     */
    private void onGiftSent(GiftDomain.GiftInfo gift) {
        // 更新
        if (gift.getCrystal() == 0) GiftManger.getInstance().startFreeGiftTimer(false);
        // A free gift, crystal 0, restarts the free timer; then the landscape send button, the
        // balance and the room messages follow.
        if (landGiftDialog != null) {
            landGiftDialog.enableSend();
        }
        // 刷新
        presenter.getCrystal();
        //提示
        ToastUtil.show("礼物赠送成功");
        String productName = ownerName;
        String giftName = gift.getName();
        // Two messages go out: a gift count message, then the chat line "owner 1个gift", with no
        // effect for free gifts.
        ImKit.getInstance().sendGiftCountMsg(String.valueOf(gift.getId()), gift.getImg_url(), gift.getName(), Utils.getSageCurrentUid(), Utils.getSafeCurrentUserName(), 1, gift.isExpensive());
        ImKit.getInstance().sendGiftMsg(Utils.getSafeCurrentUserName(), productName + " 1个" + giftName, gift.getCrystal() == 0 ? "" : gift.getEffect(), true, false, gift.getFull_screen() == 1, gift.isExpensive());
        //添加亲密度
        sendGift(gift, seat, 1);
    }


    private boolean isValidSeatUser(SeatBean seatBean) {
        // A seat user needs a non-empty id and name.
        boolean valid = seatBean != null && !TextUtils.isEmpty(seatBean.getUserId()) && !TextUtils.isEmpty(seatBean.getUserName());
        return valid;
    }

    public void setOnSendMsgResListener(DataCallback<String> textView) {
        // Holds the callback that endText reports send status to.
        this.endTextView = textView;
    }

    @Override
    public int getPage() {
        // This screen reports page 1.
        return 1;
    }

    /**
     * 粉丝团成员分页加载
     */
    class FansGroupMemberLoader implements FansGroupMemberDialog.LoadMoreListener {
        @Override
        public void onLoadMore(FansGroupMemberDialog dialog, int page) {
            // Loads the requested page with the dialog's page size; results go to a
            // FansGroupMemberSubscriber built with this loader and the dialog.
            presenter.loadFansGroupMembers(chatRoomInfo.getRoomId() + "", new FansGroupMemberSubscriber(this, dialog), page, FansGroupMemberDialog.PAGE_SIZE);
        }
    }
}
