/*
 * Base fragment for a voice chat room screen. It binds the room header, chat list, input bar and
 * audience views, and routes incoming IM messages by custom type into chat rows, seat, gift and
 * envelope updates, and subclass hooks. It reaches the hosting activity through voiceView, which
 * onAttach sets when the activity implements VoiceContract.View, and reaches network calls through
 * voiceView.getPresent(). Setup runs in two steps: initViewAndData calls setupViews, then
 * initEvent adds room notices, recharge state and envelopes. Three Handlers drive timed work: the
 * audience-count/share flip, a throttled seat-crystal refresh, and an auto-open loop for the
 * scratch dialog. onDestroyView clears all three.
 */
package com.lanvivia.voicemodel.ui.activity.room.fragment;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.base.App;
import com.lanvivia.voicemodel.base.BaseFragment;
import com.lanvivia.voicemodel.base.BasePresenter;
import com.lanvivia.voicemodel.callback.IMGiftListener;
import com.lanvivia.voicemodel.callback.IRechargeCallback;
import com.lanvivia.voicemodel.component.CommonObserver;
import com.lanvivia.voicemodel.component.CommonSubscriber;
import com.lanvivia.voicemodel.component.lifecycle.ActivityMgr;
import com.lanvivia.voicemodel.contract.VoiceContract;
import com.lanvivia.voicemodel.message.CustomMessage;
import com.lanvivia.voicemodel.model.ApplySeatModel;
import com.lanvivia.voicemodel.model.BannerModel;
import com.lanvivia.voicemodel.model.DoubleHitModel;
import com.lanvivia.voicemodel.model.EnvelopeInfoModel;
import com.lanvivia.voicemodel.model.EnvelopeModel;
import com.lanvivia.voicemodel.model.GiftAnimModel;
import com.lanvivia.voicemodel.model.ImExtraModel;
import com.lanvivia.voicemodel.model.MallExchangeModel;
import com.lanvivia.voicemodel.model.MallRecordModel;
import com.lanvivia.voicemodel.model.OpenScratchModel;
import com.lanvivia.voicemodel.model.PkEndBattleModel;
import com.lanvivia.voicemodel.model.PkStateModel;
import com.lanvivia.voicemodel.model.RecommendMessageModel;
import com.lanvivia.voicemodel.model.RecruitResultModel;
import com.lanvivia.voicemodel.model.ScratchInfoModel;
import com.lanvivia.voicemodel.model.ScratchShopModel;
import com.lanvivia.voicemodel.model.SeatBean;
import com.lanvivia.voicemodel.model.SeatsCrystalModel;
import com.lanvivia.voicemodel.model.SignGiftModel;
import com.lanvivia.voicemodel.model.UpdateRoomBean;
import com.lanvivia.voicemodel.model.UserBean;
import com.lanvivia.voicemodel.model.VoiceTalkTextBean;
import com.lanvivia.voicemodel.net.response.DLApiResponse;
import com.lanvivia.voicemodel.net.response.RespResult;
import com.lanvivia.voicemodel.service.VoiceService;
import com.lanvivia.voicemodel.ui.activity.room.EnvelopeStub;
import com.lanvivia.voicemodel.ui.activity.room.UserProxy;
import com.lanvivia.voicemodel.ui.activity.room.activity.VoiceActivity;
import com.lanvivia.voicemodel.ui.activity.room.listener.LiveRoomListenerAdapter;
import com.lanvivia.voicemodel.ui.activity.room.envelope.dialog.EnvelopeDialogListener;
import com.lanvivia.voicemodel.ui.adapter.VoiceImTextAdapter;
import com.lanvivia.voicemodel.utils.ActUtils;
import com.lanvivia.voicemodel.utils.DialogUtils;
import com.lanvivia.voicemodel.utils.DoubleHitManager;
import com.lanvivia.voicemodel.utils.FansAnimManager;
import com.lanvivia.voicemodel.utils.GiftAnimManager;
import com.lanvivia.voicemodel.utils.GlideUtil;
import com.lanvivia.voicemodel.utils.ImKit;
import com.lanvivia.voicemodel.utils.JsonUtil;
import com.lanvivia.voicemodel.utils.ListUtil;
import com.lanvivia.voicemodel.utils.LiveStatsProxy;
import com.lanvivia.voicemodel.utils.LogUtil;
import com.lanvivia.voicemodel.utils.MountManager;
import com.lanvivia.voicemodel.utils.OnLayUtils;
import com.lanvivia.voicemodel.utils.OnlineUserDelegate;
import com.lanvivia.voicemodel.utils.ParseUtil;
import com.lanvivia.voicemodel.utils.PermissionKit;
import com.lanvivia.voicemodel.utils.SPUtils;
import com.lanvivia.voicemodel.utils.ScreenUtil;
import com.lanvivia.voicemodel.utils.SocialBridge;
import com.lanvivia.voicemodel.utils.SvgaKit;
import com.lanvivia.voicemodel.utils.SystemUtil;
import com.lanvivia.voicemodel.utils.ToastUtil;
import com.lanvivia.voicemodel.utils.Utils;
import com.lanvivia.voicemodel.utils.ViewUtil;
import com.lanvivia.voicemodel.widget.FixSvgaImageView;
import com.lanvivia.voicemodel.widget.HitsGiftView;
import com.lanvivia.voicemodel.widget.OnlineAudienceView;
import com.lanvivia.voicemodel.widget.VoiceView;
import com.lanvivia.voicemodel.widget.dialog.EnvelopeDialog;
import com.lanvivia.voicemodel.widget.dialog.EnvelopeOldDialog;
import com.lanvivia.voicemodel.widget.dialog.ImLongClickPopupWindow;
import com.lanvivia.voicemodel.widget.dialog.InviteMicDialog;
import com.lanvivia.voicemodel.widget.dialog.ScratchDialog;
import com.lanvivia.voicemodel.widget.dialog.callback.DoubleButtonListener;
import com.lanvivia.voicemodel.widget.dialog.callback.RoomControlListener;
import com.google.gson.reflect.TypeToken;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;


import org.json.JSONException;
import org.json.JSONObject;

/**
 * Generic over the presenter type. It implements the long-click, recharge and gift listener
 * interfaces so it can register itself on the chat adapter and pass itself to dialogs. Subclasses
 * must provide joinSeat, createEnvelopeHolder and supportsFansAnim, and may override the many
 * empty protected hooks.
 */
@SuppressLint({"SetTextI18n", "NonConstantResourceId"})
public abstract class BaseVoiceFragment<T extends BasePresenter> extends BaseFragment<T>
        implements VoiceContract.CommonVoice, BaseQuickAdapter.OnItemChildLongClickListener, IRechargeCallback, IMGiftListener {
    private static final String TAG = "BaseVoiceFragment";
    // Each request code puts 3 in bits 12 and up and ORs in a small index. 3 << 12 is 12288, so
    // the three codes are 12289, 12290 and 12291.
    public static final int REQUEST_CODE_FIRST = 3 << 12 | 1;
    public static final int REQUEST_CODE_SECOND = 3 << 12 | 2;
    public static final int REQUEST_CODE_THIRD = 3 << 12 | 3;

    @BindView(R.id.tv_room_name)
    TextView tv_room_name;
    @BindView(R.id.tv_room_info)
    TextView tv_room_info;
    @BindView(R.id.iv_audience_img1)
    @Nullable
    View iv_audience_img1;
    @BindView(R.id.iv_audience_img2)
    @Nullable
    View iv_audience_img2;
    @BindView(R.id.iv_audience_img3)
    @Nullable
    View iv_audience_img3;
    @BindView(R.id.tv_audience_num)
    @Nullable
    TextView tv_audience_num;
    @BindView(2131428597)
    TextView mTvHotNumber;
    @BindView(R.id.rc_talk_data_view)
    @Nullable
    RecyclerView rc_talk_data_view;
    @BindView(R.id.et_comment)
    EditText et_comment;
    @BindView(R.id.tv_send_msg)
    TextView tv_send_msg;
    @BindView(R.id.fl_input)
    FrameLayout mFlInput;
    @BindView(2131427913)
    LinearLayout mScInputSample;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(2131427764)
    @Nullable
    ImageView ivRechargeTip;
    @BindView(R.id.view_private_new_msg)
    @Nullable
    View mViewPrivateNewMsg;
    @BindView(R.id.owner_voice_view)
    @Nullable
    VoiceView mOwnerVoiceView;
    @BindView(R.id.iv_mute)
    @Nullable
    ImageView iv_mute;// 房主静音提示
    @BindView(2131427699)
    @Nullable
    View mIvGiftTip;// 礼物提示
    @BindView(R.id.iv_background)
    ImageView mIvBackGround;
    @BindView(R.id.iv_room_owner_icon)
    @Nullable
    ImageView iv_room_owner_icon;
    @BindView(R.id.tv_room_ower_name)
    @Nullable
    TextView tv_room_ower_name;
    @BindView(R.id.tv_fan_group)
    TextView mTvFanGroup;
    @BindView(R.id.tv_room_id)
    TextView mTvRoomId;
    @BindView(R.id.iv_fans_level_input)
    ImageView mIvFanLevelInput;
    @BindView(R.id.iv_gift_input)
    FixSvgaImageView mIvGiftInput;
    @BindView(2131427716)
    @Nullable
    ImageView mIvInputEnterFan;
    @BindView(2131427781)
    @Nullable
    ImageView mIvNoticeFlag;
    @BindView(R.id.iv_text_enter)
    @Nullable
    TextView mTvEnterInput;
    @BindView(2131428389)
    View mTvEnterGame;
    @BindView(R.id.view_input_line)
    @Nullable
    View mInputLine;

    // Host activity contract, assigned only in onAttach. Most methods call it without checking, so
    // the hosting activity is expected to implement VoiceContract.View.
    protected VoiceContract.View voiceView;
    // upMic branches on this. When it is null the user holds no seat and a seat is claimed from
    // the room's seat list. Otherwise the current seat bean is sent with the target seat number.
    protected SeatBean ownSeat;// 自己麦位

    protected int seatIndex;
    protected String token;

    protected int roomMode = 0;

    // Initial backing list for the chat adapter, created in initTalkList and handed to
    // setDataAndCheckEmpty.
    private ArrayList<Object> talkData;
    private VoiceImTextAdapter talkAdapter;

    // Passed to every add call on the chat adapter. It is set to false while a message long-click
    // popup is open, so new messages don't scroll the list away from the pressed row. The popup's
    // dismiss listener sets it back to true.
    private boolean scrollToBottom = true;

    protected int fansAnimDistance = 0;
    protected boolean landscape = false;

    private String senderName;
    private ImExtraModel senderExtra;
    public boolean selfForbidden;
    private int crystalCoin;
    private int crystalBalance;

    private int hotValue;

    private boolean firstRechargeState;

    private LiveRoomListenerAdapter envelopeHolder;
    private EnvelopeStub envelopeStub;
    private EnvelopeOldDialog oldEnvelopeDialog;

    // 0未添加 1正要添加 2已添加
    private int bannerState = 0;

    protected boolean pwdLocked = false;

    // -1 means the editor's original IME options have not been captured yet. The first portrait
    // showInputBar records them, and later portrait calls restore them after a landscape call has
    // replaced them with IME_FLAG_NO_FULLSCREEN.
    private int savedImeOptions = -1;

    // Maps a user id string to that user's crystal value string. refreshSeatCrystals fills it,
    // onGiftBack(3) and onDestroyView clear it, and applySeatCrystals reads it.
    public Map<String, String> seatCrystals = new HashMap<>(9);
    public Map<String, int[]> audienceLocations = new HashMap<>();
    public int[] screenLocation = new int[2];
    // applySeatCrystals appends every source seat's user id here on each call.
    public List<String> seatUserIds = new ArrayList<>();
    // Uptime in milliseconds of the last tap seen by clicked, used for its 600 ms debounce.
    private long lastClickTime = 0L;

    // 签到
    protected int signStatus = 0;
    // When true, getSignModel reports the fetched sign state through onSignChanged. When false,
    // only signStatus is updated.
    protected boolean signPending = false;
    protected boolean hasEnvelope = false;

    // True while the share button is the face shown and the audience count is hidden. setupViews
    // starts it as true, and toggleFansAnim flips it on every run.
    private boolean fansAnimFlipped = true;
    // Loaded only when supportsFansAnim is true. toggleFansAnim retargets both sets on every flip,
    // so they must be loaded before toggleRunnable first fires.
    private AnimatorSet hideAnim;
    private AnimatorSet showAnim;

    Handler toggleHandler = new Handler();
    // Makes the audience count visible again before flipping, because setupViews left it gone. The
    // first run is posted 30 s after setup. From then on each toggleFansAnim reposts it every 10 s
    // until onDestroyView removes it.
    Runnable toggleRunnable = new Runnable() {
        @Override
        public void run() {
            ViewUtil.setGone(false, tv_audience_num);
            toggleFansAnim();
        }
    };

    // When set, a type-2 gift callback refreshes crystals at once instead of after the 5 s delay.
    protected boolean giftBusy = false;
    // Throttle gate for type-2 gift callbacks. It is false while a delayed refresh is pending, so
    // further callbacks in that window are ignored.
    private boolean giftCanRefresh = true;
    Handler refreshHandler = new Handler();
    // Removes any other queued copy of itself first, so a refresh already posted does not run
    // twice. It then reopens the gate and fetches crystals.
    Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            refreshHandler.removeCallbacks(refreshRunnable);
            giftCanRefresh = true;
            refreshSeatCrystals();
        }
    };

    @Override
    protected void initViewAndData() {
        // Runs first in the fragment's setup, so views, the chat adapter and the animation
        // managers exist before initEvent posts notices or loads envelopes.
        setupViews();
    }

    @Override
    protected void initEvent() {
        // Order matters here. The room notices need the adapter from setupViews, and initEnvelope
        // needs voiceView for the room id. Passing false as fromCheck only records the
        // first-recharge flag, so no progress stop or recharge screen is triggered during setup.
        super.initEvent();
        showRoomNoticeMsgs();
        checkRechargeTip();
        dispatchFirstRechargeState(SocialBridge.getInstance().isFirstRechargeEnable(), false);
        initEnvelope();
    }

    @Override
    public void onAttach(Activity activity) {
        // This uses the Activity overload of onAttach. voiceView stays null when the activity does
        // not implement the contract.
        super.onAttach(activity);
        if (activity instanceof VoiceContract.View) {
            voiceView = (VoiceContract.View) activity;
        }
    }

    @Override
    public void onDestroyView() {
        // Pending callbacks are removed before the views go away, so the flip, refresh and scratch
        // runnables cannot touch detached views. The keyboard is hidden while et_comment still
        // exists.
        toggleHandler.removeCallbacks(toggleRunnable);
        refreshHandler.removeCallbacks(refreshRunnable);
        scratchHandler.removeCallbacksAndMessages(null);
        SystemUtil.hideSoft(mContext, et_comment);
        seatCrystals.clear();
        super.onDestroyView();
    }

    protected boolean isOwner() {
        // Returns false when the host is not attached, so callers treat an unknown role as a
        // regular viewer.
        return voiceView != null && voiceView.isOwner();
    }

    @Override
    public void inputScroll(int scrollY) {
        if (mFlInput != null) {
            // Scrolls the content of the input container vertically. hideInput and the
            // input-background tap reset it to 0.
            mFlInput.scrollTo(0, scrollY);
        }
    }

    @Override
    public void adaptInputNew(int y) {
        if (mFlInput == null) return;
        // Assumes the input container sits in a RelativeLayout. The given y becomes its bottom
        // margin, which lifts the bar by that many pixels.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mFlInput.getLayoutParams();
        params.bottomMargin = y;
        mFlInput.setLayoutParams(params);
    }

    @Override
    public void hideInput() {
        if (mFlInput != null) {
            // Returns early when the bar is already gone, so the scroll reset and visibility
            // change happen only once.
            if (mFlInput.getVisibility() == View.GONE) return;
            mFlInput.scrollTo(0, 0);
            mFlInput.setVisibility(View.GONE);
        }
    }

    @Override
    public int getFansAnimLayoutDistance() {
        return fansAnimDistance;
    }

    @Override
    public int getOnlineCount() {
        // The count lives in the view's tag, which onlineCountChange sets. It reads 0 until the
        // first update arrives.
        Object tag = tv_audience_num.getTag();
        return tag == null ? 0 : (Integer) tag;
    }

    @Override
    public boolean softShow(View view) {
        // The view argument is not used. The check always targets the comment editor, and it
        // returns false before the context is available.
        return mContext!=null&& SystemUtil.isSoftShowing(mContext, et_comment);
    }

    @Override
    public void addData(Object data) {
        // Messages are dropped when the adapter was never created, which happens when the layout
        // has no chat RecyclerView.
        if (talkAdapter != null) {
            talkAdapter.addDataAndScroll(data,scrollToBottom);
        }
    }

    @Override
    public void addListData(List<Message> list) {
        if (talkAdapter != null) {
            // Clears the adapter's current list and then adds the whole history, so the call
            // replaces the chat instead of appending to it.
            talkAdapter.getData().clear();
            talkAdapter.addAllAndScroll(list,scrollToBottom);
        }
    }

    @Override
    public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
        // Only text messages that carry sender info get a popup. The popup receives the sender id,
        // the owner uid and the manager flag to decide its actions. Auto-scroll pauses until the
        // popup is dismissed, and the method returns false in every path.
        Object entity = adapter.getItem(position);
        if (entity instanceof Message) {
            Message msg = (Message) entity;
            MessageContent content = msg.getContent();
            if (content == null) return false;
            if (!(content instanceof TextMessage)) return false;
            UserInfo userInfo = content.getUserInfo();
            if (userInfo == null) return false;
            ImLongClickPopupWindow window = new ImLongClickPopupWindow(mContext, view, msg, userInfo.getUserId(), voiceView.getOwnerUid(), voiceView.isManager());
            window.setOnDismissListener(() -> {
                scrollToBottom = true;
                if (talkAdapter != null) {
                    talkAdapter.resumeAutoScroll();
                }
            });
            scrollToBottom = false;
        }
        return false;
    }

    @Override
    public void onMsgNew(boolean hasMsgNew) {
        ViewUtil.setGone(!hasMsgNew, mViewPrivateNewMsg);
    }

    public void onPrivateMsgClick() {
        // Forwards to the host, which handles private messages.
        voiceView.clickFunPrivateMsg();
    }

    /**
     * 房间指令，系统消息，消息处理方法
     */
    public void handleSystemMsg(Message message) {
        // Reached through receiveMessage's default branch. A message from "system" is always
        // shown. Its payload is read as a recruit result, and when that result names the current
        // user and no dialog is already showing, a recharge-success dialog opens and is kept in
        // currentDialog.
        if (TextUtils.equals(message.getSenderUserId(), "system")) {//公屏消息
            addData(message);
            RecruitResultModel model = JsonUtil.fromJson(((CustomMessage) message.getContent()).getObj(), RecruitResultModel.class);
            if (TextUtils.equals(App.getUid(), model.getUser_id())) {
                if (currentDialog == null || !currentDialog.isShowing()) {
                    currentDialog = DialogUtils.showRechargeSuccess2(mActivity, voiceView.getOwnerName(), model, this);
                    currentDialog.show();
                }
            }
        } else if (TextUtils.equals(message.getSenderUserId(), "1") && message.getContent() instanceof CustomMessage) {
            CustomMessage msg = (CustomMessage) message.getContent();
            if (msg.getType() == 10000) {
                addData(message);
            } else if (msg.getType() == 10002) {
                addData(message);
                PkStateModel model = JsonUtil.fromJson(msg.getObj(), PkStateModel.class);
                if (model != null) onPkEnd(model.getType(), model.getData());
            } else if (msg.getType() == 10003) {
                // Setting scratchPending before startScratch suppresses the progress spinner. It
                // also keeps showMall from popping the dialog, because onNext calls showMall
                // before clearing the flag. A broadcast therefore only refreshes scratch info on a
                // dialog that is not showing.
                scratchPending = true;
                startScratch(giftScratchView);
                addData(message);
            }
        }
    }

    // Hook for custom type 22.
    protected void onOtherMsg(Message message, CustomMessage customMsg) {
    }

    /**
     * pk结束
     */
    protected void onPkEnd(int pk_type, PkEndBattleModel model) {
    }

    @Override
    public void returnSound(int status, boolean show) {
        // Status 0 with an owner voice view only toggles the owner's speaking indicator. Every
        // other case, including status 0 without that view, goes to setSoundState when the host is
        // attached.
        if (status == 0) {
            if (mOwnerVoiceView != null) {
                mOwnerVoiceView.setVoiceVisible(show);
                return;
            }
        }
        if (voiceView != null) {
            setSoundState(status, show);
        }
    }

    // Hook for non-owner sound states. The base version does nothing.
    protected void setSoundState(int status, boolean show) {
    }

    protected void onCustomMsg(CustomMessage message) {
    }

    // Fallback used by showRoomNoticeMsgs when no chat adapter exists. Subclasses with their own
    // chat list override it.
    protected void addTalkBean(VoiceTalkTextBean bean, boolean isScrollBottom) {
    }

    @Override
    public void initOwnerOption() {
    }

    @Override
    public void startGame() {
        // Any dialog held in currentDialog, such as the recharge-success dialog, is closed before
        // navigating away.
        if (currentDialog != null && currentDialog.isShowing()) {
            currentDialog.dismiss();
        }
        enterGame();
    }

    /**
     * 跳转游戏中心
     */
    @Override
    @SuppressLint("DefaultLocale")
    public void enterGame() {
        // Builds the service-info link with the product code and tab position 0, using positional
        // format arguments.
        String url = String.format("dalong://service_info?product_code=%1$s&tab_position=%2$d",
                voiceView.getProductCode(), 0);
        ActUtils.startServiceInfoActivity(mContext, url);
        // Walks the stashed activities from newest to oldest. The overlay permission prompt, with
        // the owner icon, runs once for each entry whose simple class name matches, so duplicates
        // prompt more than once.
        List<Activity> activities = ActivityMgr.INST.getStashList();
        if (activities != null) {
            for (int i = activities.size() - 1; i >= 0; i--) {
                if (TextUtils.equals(activities.get(i).getClass().getSimpleName(), "ServiceInfoActivityNew")) {
                    PermissionKit.showOverlay(mActivity, voiceView == null ? "" : voiceView.getOwnerIcon(), 2);
                }
            }
        }
        // Reports statistics event code 4 for the room, then records service usage for this room.
        OnLayUtils.onLayTabRoomDetail(voiceView.getProductCode(), ImKit.getInstance().getRoomId(),
                4, voiceView.getRoomType());
        SocialBridge.getInstance().startTractUsedService(voiceView.getRoomId(), voiceView.getRoomType());
    }

    /**
     * 刷新房主和麦位上用户的水晶数
     */
    public void refreshSeatCrystals() {
        // Crystal values exist only for room type 1. Other types and a detached host return at
        // once.
        if (voiceView == null || voiceView.getRoomType() != 1) return;
        try {
            List<Integer> uIds = new ArrayList<>();
            SeatBean owner = voiceView.getOwnerSeats();
            int ownerUid = -1;
            if (owner != null) {
                // User ids are parsed as integers. A non-numeric id throws NumberFormatException,
                // the outer catch takes it, and no request is sent.
                ownerUid = Integer.parseInt(owner.getUserId());
                uIds.add(ownerUid);
            }
            // Seats with an empty user id are skipped, so only occupied seats are queried
            // alongside the owner.
            ArrayList<SeatBean> seats = voiceView.getRoomSeats();
            if (!ListUtil.isEmpty(seats)) {
                for (int i = 0, n = seats.size(); i < n; i++) {
                    String userId = seats.get(i).getUserId();
                    if (!TextUtils.isEmpty(userId)) {
                        uIds.add(Integer.parseInt(userId));
                    }
                }
            }
            if (voiceView != null) {
                int finalOwnerUid = ownerUid;
                voiceView.getPresent().getSeatCrystal(uIds, new CommonObserver<DLApiResponse<List<SeatsCrystalModel>>>() {
                    @Override
                    public void onNext(@NonNull DLApiResponse<List<SeatsCrystalModel>> listDLApiResponse) {
                        super.onNext(listDLApiResponse);
                        // Code 100 means success. The map is rebuilt from scratch, so a user
                        // missing from the response loses any old value. The owner's value is
                        // looked up by the uid turned back into a string, for example 42 gives the
                        // key "42". With no owner seat the key is "-1", and onCrystalUpdated
                        // receives null.
                        if (listDLApiResponse.getCode() == 100) {
                            int length = listDLApiResponse.getTemp().size();
                            if (seatCrystals != null) {
                                seatCrystals.clear();
                            }
                            for (int i = 0; i < length; i++) {
                                seatCrystals.put(listDLApiResponse.getTemp().get(i).getUserId(),
                                        listDLApiResponse.getTemp().get(i).getCrystal());
                            }
                            String crystal = seatCrystals.get("" + finalOwnerUid);
                            onCrystalUpdated(crystal);
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Hook that receives the owner's crystal string. It is "0" after a clear, and null when the
    // owner is absent from the response.
    protected void onCrystalUpdated(String crystal) {
    }

    @Override
    public void getClickEnvelope(EnvelopeModel xmlDatum) {
        // Selects the envelope, then opens its info with fetched set to true, so showEnvelopeInfo
        // uses the "again" action and skips the readiness check.
        envelopeStub.setCurrentEnvelope(xmlDatum);
        fetchEnvelopeInfo(true);
    }

    @Override
    public void initBackGround(int index) {
        // Only index 3 changes anything, painting a fixed dark color. setupViews passes 0, which
        // leaves the background untouched.
        if (index == 3) {
            mIvBackGround.setBackgroundColor(Utils.getColor(R.color.cl_ff212124));
        }
    }

    @Override
    public void receiveMessage(Message message) {
        // Text messages go straight to the chat. Custom messages are dispatched by type below. Any
        // other content type is ignored.
        MessageContent content = message.getContent();
        if (content instanceof TextMessage) {// 普通消息
            addData(message);
        } else if (content instanceof CustomMessage) {// 自定义消息
            CustomMessage customMsg = (CustomMessage) content;
            switch (customMsg.getType()) {
                case 1: {
                    String name = customMsg.getObj();
                    String seatText = customMsg.getObj1();
                    String uid = customMsg.getObj2();
                    // All three payload fields are required. A missing field drops the invitation.
                    if (seatText == null || name == null || uid == null) return;
                    int seat = ParseUtil.toInt(seatText);
                    // Case 1 is a mic invitation. It applies only when the uid matches the
                    // current user. The seat moves only after the mic permission is
                    // granted.
                    if (!TextUtils.equals(App.getUid(), uid)) {
                        return;
                    }
                    InviteMicDialog inviteDialog = DialogUtils.showInviteMicDialog(mActivity, seat);
                    // A null dialog means nothing could be shown, so the invitation is discarded.
                    if (inviteDialog == null) return;
                    inviteDialog.setRightClickListener(new DoubleButtonListener() {
                        @Override
                        public void onRightClickListener(View view) {
                            inviteDialog.dismiss();
                            PermissionKit.checkUpMicPermission(mContext, (granted, rejected, tip) -> {
                                if (granted) {
                                    LogUtil.d(TAG, "\u6743\u9650\u6709\u9080\u8bf7\u4e0a\u9ea6");
                                    upMic(seat);
                                }
                            });
                        }

                        @Override
                        public void onLeftClickListener(View view) {
                        }
                    });
                    break;
                }
                case 2: {// 成员加入
                    // Member join. When the joiner is the owner, the owner-away state is cleared.
                    // The message is shown, and the sender is cached for the entry effect.
                    UserInfo userInfo = content.getUserInfo();
                    if (userInfo == null) return;
                    String userId = null;
                    try {
                        userId = userInfo.getUserId();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (TextUtils.equals(voiceView.getOwnerUid(), userId)) {
                        setOwnerLeaveState(false);
                    }
                    addData(message);
                    updateSenderInfo(userInfo);
                    // The current online count is read from the tag, falling back to 0 when the
                    // view or tag is missing, and passed to the host with the joiner's info.
                    Object onlineTag = tv_audience_num == null ? 0 : tv_audience_num.getTag();
                    if (!TextUtils.isEmpty(userId)) {
                        onUserJoinedNotice();
                    }
                    if (voiceView != null) {
                        voiceView.onUserJoinRong(userInfo, onlineTag == null ? 0 : (int) onlineTag);
                    }
                    break;
                }
                case 3:
                    // The IM layer asked to close the room, so the hosting activity is finished.
                    LogUtil.e("---->Im通知关闭()");
                    if (mActivity != null) {
                        mActivity.finish();
                    }
                    break;
                case 4:
                case 14: {
                    // Gift types 4 and 14 are handled the same way. Each is shown in the chat and
                    // handed to the host with the current orientation. When the sender extra marks
                    // a combo hit, the hit counter overlay is updated.
                    UserInfo userInfo = customMsg.getUserInfo();
                    if (userInfo == null) return;
                    boolean land = landscape;
                    if (customMsg.getType() == 4) {
                        addData(message);
                    } else if (customMsg.getType() == 14) {
                        addData(message);
                    }
                    if (voiceView != null) {
                        voiceView.handleGiftMsg(customMsg, land);
                    }
                    ImExtraModel sender = JsonUtil.fromJson(customMsg.getUserInfo().getExtra(), ImExtraModel.class);
                    if (sender != null && sender.isHitMsg()) {
                        showDoubleHit(sender.getHits());
                    }
                    break;
                }
                case 5:// 刷新热度值
                    // Server push of the room heat value. showHotValue also rebroadcasts it when
                    // this user is the owner.
                    showHotValue(ParseUtil.toInt(customMsg.getObj()));
                    break;
                case 6: {
                    String name = customMsg.getObj();
                    String icon = customMsg.getObj1();
                    break;
                }
                case 7: {
                    String bg = customMsg.getObj();
                    // Replaces the room background from the URL in the payload, passing the view's
                    // current drawable along with it.
                    GlideUtil.loadImage(mContext, bg, mIvBackGround, mIvBackGround.getDrawable());
                    break;
                }
                case 12: {
                    String json = customMsg.getObj();
                    // Room info update. An empty or unparsable payload is ignored, and parsed
                    // fields go to the host only when it is attached.
                    if (!TextUtils.isEmpty(json)) {
                        UpdateRoomBean room = JsonUtil.fromJson(json, UpdateRoomBean.class);
                        if (room != null) {
                            if (voiceView != null) {
                                voiceView.updateRoomInfo(room.getGameId(), room.getRoomName(), room.getGameName(), room.getCover(), room.getProduceCode());
                            }
                        }
                    }
                    break;
                }
                case 13:
                    // Mute change. Flag 1 shows the notice in the chat. handleForbiddenMsg acts
                    // only when the target is the current user.
                    if (customMsg.getFlag() == 1) {
                        addData(message);
                    }
                    handleForbiddenMsg(customMsg);
                    break;
                case 15:
                    // Online user list data is handed to the shared online-user delegate.
                    OnlineUserDelegate.getInstance().receiveRemoteOnlineData(customMsg);
                    break;
                case 16: {//进场动画
                    GiftAnimModel model = JsonUtil.fromJson(customMsg.getObj(), GiftAnimModel.class);
                    // The sender level from the message extra is copied onto the animation's user
                    // before queueing. A null extra leaves the model's own level.
                    ImExtraModel imExtraModel = JsonUtil.fromJson(content.getUserInfo().getExtra(), ImExtraModel.class);
                    if (imExtraModel != null) {
                        model.getUser().setLevel(imExtraModel.getLevel());
                    }
                    GiftAnimManager.INSTANCE().enqueue(model);
                    break;
                }
                case 17:
                    // The room was dismissed. A toast is shown and the host tears the room down.
                    ToastUtil.show(getString(R.string.voice_text_room_dimiss));
                    voiceView.dismissRoomInner();
                    break;
                case 18: {
                    // The Gson TypeToken keeps the concrete LinkedHashMap type, so the seat
                    // entries keep their JSON key order when passed to seatUpdate.
                    LinkedHashMap<String, SeatBean> map = (LinkedHashMap<String, SeatBean>) JsonUtil.fromJson(customMsg.getObj(),
                            new TypeToken<LinkedHashMap<String, SeatBean>>() {
                            }.getType());
                    voiceView.seatUpdate(map, false);
                    break;
                }
                case 19:// 红包通知
                    // An envelope notice reloads the room's envelope list when the stub exists,
                    // and always shows the notice.
                    if (envelopeStub != null) {
                        envelopeStub.loadEnvelopes(voiceView.getRoomId());
                    }
                    addData(message);
                    break;
                case 21:
                    // Flag 1 is turned into a boolean for the subclass hook.
                    onSpecialMsg(customMsg.getFlag() == 1, customMsg.getObj());
                    break;
                case 22:
                    onOtherMsg(message, customMsg);
                    break;
                case 23:
                    onCustomMsg(customMsg);
                    break;
                case 24:
                    // Delivered only to the room owner's client.
                    if (isOwner()) {
                        onOwnerOnlyMsg();
                    }
                    break;
                case 25: {
                    // Admin change. Flag 1 shows the notice. When the payload id is the current
                    // user, the manager list is reloaded so role-based actions update.
                    String id = customMsg.getObj();
                    if (customMsg.getFlag() == 1) {
                        addData(message);
                    }
                    if (!TextUtils.isEmpty(id) && id.equals(App.getUid())) {
                        if (voiceView != null) {
                            voiceView.getManagerList();
                        }
                    }
                    break;
                }
                case 26:
                    // Clears all seat crystals and reports "0" to the owner display.
                    onGiftBack(3);
                    break;
                case 33:
                    onRoomRefresh();
                    break;
                case 35:
                    // Scratch result broadcast, see sendScratchMsg. With myselfOnly on, only
                    // results whose flag equals the current numeric uid are shown. For example uid
                    // "1024" matches flag 1024, and the break skips every other result.
                    if (myselfOnly) {
                        if (customMsg.getFlag() == Integer.parseInt(App.getUid())) {
                            addData(message);
                        }
                        break;
                    }
                    addData(message);
                    break;
                case 36:
                    // Seat applications reach only the owner or a user whose admin status is 2.
                    if (isOwner() || ImKit.getInstance().getAdminStatus() == 2) {
                        onApplySeat(JsonUtil.fromJson(customMsg.getObj(), ApplySeatModel.class));
                    }
                    break;
                case 1001: {
                    // Up-mic notice built as a local chat row. The text comes from a string
                    // resource plus the payload fields. The level comes from the sender extra.
                    ImExtraModel model = JsonUtil.fromJson(content.getUserInfo().getExtra(), ImExtraModel.class);
                    VoiceTalkTextBean bean = new VoiceTalkTextBean(Utils.getString(R.string.voice_text_has_up_mic),
                            customMsg.getObj(), customMsg.getObj1());
                    if (model != null) {
                        bean.setLevel(model.getLevel());
                    }
                    bean.setType(1001);
                    String extra = content.getUserInfo().getExtra();
                    if (!TextUtils.isEmpty(extra)) {
                        // The extra holds either a bare URL, used as the icon, or JSON whose
                        // "avatar" field is the icon. Malformed JSON leaves the icon unset.
                        if (extra.startsWith("http")) {
                            bean.setIcon(extra);
                        } else {
                            try {
                                bean.setIcon(new JSONObject(extra).optString("avatar"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    addData(bean);
                    break;
                }
                // Types that only need to be shown in the chat.
                case 8:
                case 9:
                case 10:
                case 11:
                case 31:
                case 32:
                case 34:
                case 101:
                case 10004:
                    addData(message);
                    break;
                default:
                    // Unlisted types, including the 10000-range notices, are handled by sender id
                    // in handleSystemMsg.
                    handleSystemMsg(message);
                    break;
            }
        }
    }

    protected void onEnvelopeFlag(boolean has) {
    }

    @Override
    public void refreshEnvelopeQueue() {
        // Requires initEnvelope to have created the stub.
        envelopeStub.loadEnvelopes(voiceView.getRoomId());
    }

    private void showDoubleHit(DoubleHitModel hit) {
        // The combo overlay is created lazily the first time a hit arrives.
        if (hitsGiftView == null) {
            initHitsGiftView();
        }
        hitsGiftView.addHit(hit);
    }

    protected void onOwnerOnlyMsg() {
    }

    protected void onRoomRefresh() {

    }

    /**
     * 用户加入直播间时回调
     */
    protected void onUserJoinedNotice() {

    }

    @Override
    public void updateRoom(String name, String info) {
        tv_room_name.setText(name);
        // An empty subtitle hides the info line instead of leaving blank space. onRoomInfoChanged
        // then lets subclasses react.
        if (TextUtils.isEmpty(info)) {
            tv_room_info.setVisibility(View.GONE);
        } else {
            tv_room_info.setVisibility(View.VISIBLE);
            tv_room_info.setText(info);
        }
        onRoomInfoChanged();
    }

    protected void onRoomInfoChanged() {

    }

    // 语音房公告提示
    protected void showRoomNoticeMsgs() {
        String uname = Utils.getString(R.string.voice_text_room_msg_default_name);
        // A fixed notice row of type 1000 is always posted first, through the adapter or the
        // addTalkBean fallback.
        VoiceTalkTextBean msg = new VoiceTalkTextBean(getString(R.string.notice_new), "", uname, 1000);
        if (talkAdapter != null) {
            talkAdapter.addDataAndScroll(msg,scrollToBottom);
        } else {
            addTalkBean(msg, scrollToBottom);
        }
        // The room notice text is added only when ImKit does not report re-entering the same room,
        // and only when it differs from the default notice string.
        if (!ImKit.getInstance().ismEnterSameRoom()) {
            String uName = Utils.getString(R.string.voice_text_room_notice);
            if (TextUtils.equals(ImKit.getInstance().getRoomInfo().getNotice(), Utils.getString(R.string.voice_default_room_notice))) {
                return;
            }
            // The leading newline puts the notice text on its own line under the row's label.
            String noticeText = "\n" + ImKit.getInstance().getRoomInfo().getNotice();
            VoiceTalkTextBean bean = new VoiceTalkTextBean(noticeText, "", uName, 1000);
            if (talkAdapter != null) {
                talkAdapter.addDataAndScroll(bean,scrollToBottom);
            } else {
                addTalkBean(bean, scrollToBottom);
            }
        }
    }

    protected void loadRoomInfo() {
        // Fills the header from ImKit's room info: the game name as the info line (hidden when
        // empty), the room id, the heat value and the room name.
        String roomInfo = ImKit.getInstance().getRoomInfo().getGameName();
        if (TextUtils.isEmpty(roomInfo)) {
            tv_room_info.setVisibility(View.GONE);
        } else {
            tv_room_info.setVisibility(View.VISIBLE);
            tv_room_info.setText(roomInfo);
        }
        mTvRoomId.setText(Utils.getString(R.string.voice_text_room_id_info, ImKit.getInstance().getRoomInfo().getRoomId()));
        showHotValue(ImKit.getInstance().getRoomInfo().getHotValue());
        String roomName = ImKit.getInstance().getRoomInfo().getRoomName();
        tv_room_name.setText(roomName);
        // The gift input animation is loaded at 36 dp square. The lock state follows whether the
        // host's room info has a non-empty password.
        int aniSize = ScreenUtil.dp2px(36f);
        SvgaKit.getInstance().loadAssetSvga("img_room_gift.svga", mIvGiftInput, aniSize, aniSize);
        setPwdLockState(!TextUtils.isEmpty(voiceView.getRoomInfo().getPassWord()));
    }

    protected void loadOwnerIcon() {
        // Runs only when the layout has an owner avatar. The name view is then assumed to be
        // present too, and the avatar loads at 52 dp.
        if (iv_room_owner_icon != null) {
            GlideUtil.loadImage(mContext, voiceView == null ? "" : voiceView.getOwnerIcon(), iv_room_owner_icon, null, ScreenUtil.dp2px(52f));
            tv_room_ower_name.setText(ImKit.getInstance().getRoomInfo().getOwner().getRealName());
        }
    }

    protected void initTalkList() {
        // Without the RecyclerView, talkAdapter stays null, addData becomes a no-op and notices go
        // to addTalkBean.
        if (rc_talk_data_view != null) {
            talkData = new ArrayList<>();
            // The adapter gets the owner flag and owner uid at creation. It is wired to this
            // fragment for empty-state checks, child long-clicks and gift callbacks.
            talkAdapter = new VoiceImTextAdapter(isOwner(), voiceView, voiceView.getOwnerUid());
            rc_talk_data_view.setLayoutManager(new LinearLayoutManager(mContext));
            talkAdapter.bindToRecyclerView(rc_talk_data_view);
            talkAdapter.setDataAndCheckEmpty(talkData, this);
            talkAdapter.setOnItemChildLongClickListener(this);
            talkAdapter.setGiftListener(this);
        }
    }

    @Override
    public void onGetFanStateResult(int state) {
        // Updates only while the fan-level input icon is visible. setupViews hides it for the
        // owner. The landscape flag picks the background variant, and the enter-fan icon mirrors
        // the same state when present.
        if (mIvFanLevelInput != null && mIvFanLevelInput.getVisibility() == View.VISIBLE) {
            mIvFanLevelInput.setImageResource(Utils.getInputFansIcon(state));
            mIvFanLevelInput.setBackgroundResource(Utils.getFansIconBackground(state, landscape));
            if (mIvInputEnterFan != null) {
                mIvInputEnterFan.setImageResource(Utils.getInputFansIcon(state));
                mIvInputEnterFan.setBackgroundResource(Utils.getFansIconBackground(state, landscape));
            }
        }
    }

    protected void addBulletScreen(String text) {
        // Builds one suggested-message chip at 13 sp with 12/8 dp padding. Tapping it sends the
        // text at once, hides the keyboard and reports the chosen text with the product code.
        TextView textView = new TextView(mContext);
        textView.setTextSize(13);
        textView.setTextColor(Utils.getColor(R.color.cl_33));
        textView.setText(text);
        int horizontalPadding = ScreenUtil.dp2px(12);
        int verticalPadding = ScreenUtil.dp2px(8);
        textView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        textView.setBackgroundResource(R.drawable.solid_white_r20_all);
        // The chip must be added before its margin is set, because a new TextView has no layout
        // params until its parent assigns them.
        mScInputSample.addView(textView);
        textView.setOnClickListener(v -> {
            sendMsgText(text);
            SystemUtil.hideSoft(mContext, et_comment);
            OnLayUtils.uploadBulletScreen(text, voiceView.getProductCode());
        });
        ((ViewGroup.MarginLayoutParams) textView.getLayoutParams()).leftMargin = horizontalPadding;
    }

    protected void sendMsgText(String text) {
        // Clears the editor, sends through the host, then hides the input bar.
        et_comment.setText("");
        voiceView.sendText(text);
        mFlInput.setVisibility(View.GONE);
    }

    @Override
    public void showScratchMall() {
        // Marks this open as coming from the mall entry. showMall passes the flag to the dialog
        // once and then resets it.
        showMallOnOpen = true;
        startScratch(giftScratchView);
    }

    @Override
    public void setCrystalCoin(int coin, int balance) {
        // Cached so a dialog created later starts with current values. An open dialog is updated
        // at once.
        crystalCoin = coin;
        crystalBalance = balance;
        if (mallDialog != null) {
            mallDialog.updateMallCounts(coin, balance);
        }
    }

    protected void onSignChanged(boolean signed) {
    }

    protected void onApplySeat(ApplySeatModel model) {
    }

    protected void onSpecialMsg(boolean flag, String obj) {
    }

    private void sendSeatAction(int status, int position, SeatBean seatModel) {
        // Position 3 also reports statistics event code 8 before the seat action is sent.
        if (position == 3) {
            OnLayUtils.onLayTabRoomDetail(voiceView.getProductCode(), ImKit.getInstance().getRoomId(),
                    8, voiceView.getRoomType());
        }
        VoiceService.seatAction(status, position, seatModel);
    }

    public void upMic(int seat) {
        // The apply override is set before any seat action is sent. Without a seat, seats 1 to 8
        // map to list index seat - 1, so seat 3 uses index 2. Seat 9 sends a null bean, and any
        // other value sends nothing. With a seat, the target seat number is sent with 1 and the
        // current seat bean.
        VoiceService.setSeatApplyOverride(true);
        if (ownSeat == null) {
            ArrayList<SeatBean> seats = voiceView.getRoomSeats();
            if (seats != null && seat >= 1 && seat <= 8) {
                SeatBean bean = seats.get(seat - 1);
                VoiceService.seatAction(bean.getSeatIndex(), 0, bean);
            } else if (seat == 9) {
                VoiceService.seatAction(9, 0, null);
            }
        } else {
            VoiceService.seatAction(seat, 1, ownSeat);
        }
    }

    protected boolean isSelfUser(String userId) {
        return TextUtils.equals(App.getUid(), userId);
    }

    public void loadSmallIcon(ImageView voiceIcon, String icon) {
        // An empty icon leaves the view as it is. Icons load at 27 by 27 with no placeholder.
        if (TextUtils.isEmpty(icon)) return;
        GlideUtil.loadImageNoPlaceholder(mContext, icon, voiceIcon, null, 27, 27);
    }

    public boolean isTouchInside(View view, MotionEvent event) {
        // Compares the event's x and y with the view's window bounds. Edges are exclusive, so a
        // view at (100, 200) sized 50 by 40 matches only 100 < x < 150 and 200 < y < 240. A null
        // view never matches.
        if (view != null) {
            int[] location = new int[]{0, 0};
            view.getLocationInWindow(location);
            int left = location[0];
            int top = location[1];
            int bottom = top + view.getHeight();
            int right = left + view.getWidth();
            return event.getX() > (float) left && event.getX() < (float) right
                    && event.getY() > (float) top && event.getY() < (float) bottom;
        }
        return false;
    }

    @Override
    public void setGiftTipState(boolean show) {
        if (mIvGiftTip != null) {
            // The persisted "gift_tip" flag is set when the gift button is tapped while the tip
            // shows. From then on the tip stays hidden whatever the caller asks.
            boolean visitedGiftTip = (boolean) SPUtils.get("gift_tip", false);
            // 已经访问过了
            if (visitedGiftTip) {
                show = false;
            }
            ViewUtil.setGone(!show, mIvGiftTip);
        }
    }

    @Override
    public void setOwnerMuteState(boolean state) {
        ViewUtil.setGone(!state, iv_mute);
    }

    @Override
    public void renewToken(String token) {
        // Stored for subclasses. This class does not read it.
        this.token = token;
    }

    @Override
    public void getSignModel(SignGiftModel gift) {
        boolean signed = gift.isCheck_in();
        // 1 已经签过了    2 还没有签
        if (signed) {
            signStatus = 1;
        } else {
            signStatus = 2;
        }
        if (signPending) {
            // onSignChanged receives true when the user has not signed yet, that is signStatus 2.
            boolean signState = signStatus != 1;
            onSignChanged(signState);
        }
    }

    @Override
    public void getSelfForbidden(boolean forbidden) {
        // Also updates the input hint so a muted user sees the muted text.
        selfForbidden = forbidden;
        updateMuteHint();
    }

    private void handleForbiddenMsg(CustomMessage message) {
        // Acts only when the payload id is the current user. Flag 1 means muted. The hint is
        // updated and the host is told.
        if (TextUtils.equals(message.getObj(), Utils.getSageCurrentUid())) {
            selfForbidden = message.getFlag() == 1;
            updateMuteHint();
            voiceView.setSelfForbiddenState(selfForbidden);
        }
    }

    private void updateSenderInfo(UserInfo userInfo) {
        // Caches the latest joiner's name and extra for setEntryEffect, so a newer join overwrites
        // an older one. It then asks the host for that user's entry effect.
        senderExtra = JsonUtil.fromJson(userInfo.getExtra(), ImExtraModel.class);
        senderName = userInfo.getName();
        voiceView.getEffect(userInfo.getUserId(), false);
    }

    @Override
    public void setEntryEffect(int code, String path) {
        // Builds the entrance animation user from the cached join info. A positive effect code
        // always queues it. Code 0 queues it only when the cached level reaches FansAnimManager's
        // default threshold, so a low-level joiner with no code gets no animation.
        UserBean user = new UserBean();
        user.setRealName(senderName);
        if (senderExtra != null) {
            user.setLevel(senderExtra.getLevel());
        }
        user.setSpecialType(code);
        user.setImgUrl(path);
        if (code > 0) {
            FansAnimManager.INSTANCE().enqueue(user);
        } else if (senderExtra != null && senderExtra.getLevel() >= FansAnimManager.DEFAULT_SHOW_IN_ANIM_LEVEL) {
            FansAnimManager.INSTANCE().enqueue(user);
        }
    }

    private void updateMuteHint() {
        if (mTvEnterInput != null) {
            // The hint shows the muted text while selfForbidden is set and the normal input hint
            // otherwise.
            mTvEnterInput.setText(selfForbidden ? Utils.getString(R.string.voice_text_muting) : Utils.getString(R.string.voice_text_live_room_land_input_hint));
        }
    }

    @Override
    public void onGiftBack(int type) {
        // Type 1 refreshes at once. Type 3 clears the map and reports "0". Type 2 is throttled:
        // with the gate open and giftBusy false, the gate closes and a refresh is posted for 5000
        // ms later, and type-2 calls in that window do nothing. With giftBusy true, the refresh is
        // posted at once and the gate stays open.
        if (type == 1) {
            refreshSeatCrystals();
        } else if (type == 2) {
            if (giftCanRefresh) {
                giftCanRefresh = false;
                if (giftBusy) {
                    giftCanRefresh = true;
                    refreshHandler.post(refreshRunnable);
                } else {
                    refreshHandler.postDelayed(refreshRunnable, 5 * 1000);
                }
            }
        } else if (type == 3) {
            seatCrystals.clear();
            onCrystalUpdated("0");
        }
    }

    @Override
    public void cleanCrystal() {
        // Same path as a type-3 gift callback.
        onGiftBack(3);
    }

    @Override
    public void onlineCountChange(int count, List<UserBean> data) {
        // The count is kept in the tag for getOnlineCount. Counts above 999 drop the text to 9 dip
        // so, for example, 1000 fits where 999 uses 11 dip.
        int size = data == null ? 0 : data.size();
        if (tv_audience_num != null) {
            tv_audience_num.setTag(count);
            tv_audience_num.setText(Utils.getString(R.string.voice_text_online_user_info, count));
            if (count > 999) {
                tv_audience_num.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
            } else {
                tv_audience_num.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
            }
        }
        // Avatar slots show the first entries of data in order, up to three. A list of size 0
        // hides all three, and sizes of 3 or more show three. Slots are filled only when the view
        // is an OnlineAudienceView.
        if (iv_audience_img1 == null) return;
        if (size == 0) {
            ViewUtil.setGone(true, iv_audience_img1, iv_audience_img2, iv_audience_img3);
        } else if (size == 1) {
            ViewUtil.setGone(false, iv_audience_img1);
            if (iv_audience_img1 instanceof OnlineAudienceView) {
                ((OnlineAudienceView) iv_audience_img1).setData(0, data.get(0));
            }
            ViewUtil.setGone(true, iv_audience_img2, iv_audience_img3);
        } else if (size == 2) {
            ViewUtil.setGone(false, iv_audience_img1, iv_audience_img2);
            if (iv_audience_img1 instanceof OnlineAudienceView) {
                ((OnlineAudienceView) iv_audience_img1).setData(0, data.get(0));
            }
            if (iv_audience_img2 instanceof OnlineAudienceView) {
                ((OnlineAudienceView) iv_audience_img2).setData(1, data.get(1));
            }
            ViewUtil.setGone(true, iv_audience_img3);
        } else {
            ViewUtil.setGone(false, iv_audience_img1, iv_audience_img2, iv_audience_img3);
            if (iv_audience_img1 instanceof OnlineAudienceView) {
                ((OnlineAudienceView) iv_audience_img1).setData(0, data.get(0));
            }
            if (iv_audience_img2 instanceof OnlineAudienceView) {
                ((OnlineAudienceView) iv_audience_img2).setData(1, data.get(1));
            }
            if (iv_audience_img3 instanceof OnlineAudienceView) {
                ((OnlineAudienceView) iv_audience_img3).setData(2, data.get(2));
            }
        }
    }

    protected void setOwnerLeaveState(boolean leave) {
    }

    @Override
    public void setPwdLockState(boolean locked) {
    }

    @Override
    public void setTransRegion(List<BannerModel> activityModels) {

    }

    @Override
    public void setPoints(String points) {
        // Cached for the dialog constructor and pushed to a dialog that already exists.
        this.points = points;
        if (mallDialog != null) {
            mallDialog.updateDragonCoins(points);
        }
    }

    public void onRechargeClick() {
        // When the first-recharge offer is enabled, a progress spinner shows while the host
        // re-checks eligibility. dispatchFirstRechargeState with fromCheck true is the path that
        // stops that spinner and opens recharge.
        if (firstRechargeState) {
            showProgress();
            voiceView.checkFirstRecharge(true);
        } else {
            showRecharge(1);
        }
    }

    @Override
    public void dispatchFirstRechargeState(boolean state, boolean fromCheck) {
        // After a check, from-type 3 opens the first-recharge variant when still eligible, and
        // from-type 1 opens the normal one otherwise.
        firstRechargeState = state;
        if (fromCheck) {
            stopProgress();
            showRecharge(state ? 3 : 1);
        }
    }

    @Override
    public void onMsgSendStateChange(CustomMessage message) {

    }

    public void showRecharge(int FromType) {
        // Opening recharge persists "rechargeTip" as false, so checkRechargeTip keeps the tip
        // hidden on later visits.
        voiceView.showRecharge(FromType);
        SPUtils.put("rechargeTip", false);
        setRechargeTipVisible(false);
    }

    protected void setRechargeTipVisible(boolean visible) {
    }

    @Override
    public void onBannerAddInLayout() {
        // Moves the banner state to "about to add". The next showInputBar brings the input bar in
        // front of the banner once.
        this.bannerState = 1;
    }

    // Called by the join-voice button with seat 0 and the room type.
    protected abstract void joinSeat(int seatIndex, int roomType);

    @Override
    public void onKickOut() {

    }

    public abstract LiveRoomListenerAdapter createEnvelopeHolder();

    // Must run before any envelope click, queue refresh or envelope selection, because those call
    // the stub without a null check. initEvent calls it.
    public void initEnvelope() {
        envelopeHolder = createEnvelopeHolder();
        envelopeStub = EnvelopeStub.create(this, envelopeHolder);
        envelopeStub.loadEnvelopes(voiceView.getRoomId());
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Acts only while the input bar is visible and only on ACTION_DOWN. It returns false in
        // all other cases so the touch continues normally.
        if (mFlInput != null && mFlInput.getVisibility() == View.VISIBLE) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // A tap on the send button hides the keyboard, then runs its click through
                // clicked, including the debounce, and consumes the event.
                if (isTouchInside(tv_send_msg, event)) {
                    InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(tv_send_msg.getWindowToken(), 0);
                    tv_send_msg.performClick();
                    return true;
                }
                boolean touchInside = isTouchInside(et_comment, event);
                boolean touchInsideSample = isTouchInside(mScInputSample, event);
                // Taps on the editor or the suggestion row force the keyboard open when it is
                // hidden. Any other tap closes the input bar and the keyboard.
                if (touchInside || touchInsideSample) {
                    if (!SystemUtil.isSoftShowing(mContext, et_comment)) {//显示
                        InputMethodManager inputManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputManager.showSoftInput(et_comment, InputMethodManager.SHOW_FORCED);
                    }
                } else {
                    ViewUtil.setGone(true, mFlInput);
                    SystemUtil.hideSoft(mContext, et_comment);
                }
            }
        }
        return false;
    }

    // Created lazily by initHitsGiftView on the first combo hit.
    private HitsGiftView hitsGiftView;
    private RelativeLayout rootLayout;

    // The scratch entry view from the latest startScratch call. loadScratchSvga animates it and
    // does nothing while it is null.
    private FixSvgaImageView giftScratchView;

    private void initHitsGiftView() {
        // Requires the fragment root to be a RelativeLayout. The overlay is added last with
        // MATCH_PARENT, so it draws above the existing children.
        rootLayout = (RelativeLayout) mView;
        hitsGiftView = new HitsGiftView(mContext);
        // 先将自定义view从原parent中移除并add进现在的parent中
        ViewParent parent = hitsGiftView.getParent();
        if (parent instanceof ViewGroup) {
            ViewGroup container = (ViewGroup) parent;
            container.removeView(hitsGiftView);
        }
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        rootLayout.addView(hitsGiftView, params);
    }

    // True while a broadcast-triggered scratch fetch is in flight. It suppresses the spinner and
    // keeps showMall from opening the dialog.
    private boolean scratchPending = false;
    private ScratchInfoModel scratchInfo;

    public void startScratch(FixSvgaImageView giftScratchView) {
        this.giftScratchView = giftScratchView;
        // A user-initiated fetch shows a spinner. On code 100, a missing info or id 0 means the
        // scratch event is over and a toast says so. Otherwise the mall opens. The pending flag
        // clears after any response or error.
        if (!scratchPending) {
            showProgress();
        }
        voiceView.getPresent().getScratchInfo(new CommonSubscriber<RespResult<ScratchInfoModel>>() {
            @Override
            public void onError(Throwable t) {
                super.onError(t);
                stopProgress();
                scratchPending = false;
            }

            @Override
            public void onNext(RespResult<ScratchInfoModel> resp) {
                stopProgress();
                if (resp.getCode() == 100) {
                    scratchInfo = resp.getIncludeNull();
                    if (scratchInfo == null || scratchInfo.getId() == 0) {
                        ToastUtil.show(R.string.voice_stratch_expire);
                    } else {
                        showMall();
                    }
                }
                scratchPending = false;
            }
        });
        // The two show-setting preferences are read once per fragment instance. After that, only
        // the dialog's onShowSettingChanged changes them.
        if (!prefsLoaded) {
            myselfOnly = SPUtils.getState("myself", false);
            foreignAllowed = SPUtils.getState("foreign", false);
            prefsLoaded = true;
        }
    }

    /**
     * 开启刮刮乐
     */
    private void openScratch() {
        // Auto-open loop. A successful open always cancels and re-posts scratchRunnable after 1500
        // ms. The runnable only calls back here while scratchOpen is still true, so a remainNum of
        // 0 or less stops the loop. remainNum must be a numeric string or Integer.parseInt throws.
        // On error auto-open is switched off and the mall animation reset.
        String roomId = "" + voiceView.getRoomId();
        voiceView.getPresent().openScratch(roomId, new CommonSubscriber<RespResult<OpenScratchModel>>() {
            @Override
            public void onError(Throwable t) {
                super.onError(t);
                scratchOpen = false;
                closeMall();
            }

            @Override
            public void onNext(RespResult<OpenScratchModel> resp) {
                if (resp.getCode() == 100 && resp.getIncludeNull() != null) {
                    // The result message is sent first, then the shared scratchInfo takes the new
                    // progress and end time. scratchInfo must already be set by a startScratch
                    // response.
                    sendScratchMsg(resp.getIncludeNull());
                    scratchInfo.setCurrentProgress(resp.getIncludeNull().getCurrentProgress());
                    scratchInfo.setSpecialEndTime(resp.getIncludeNull().getSpecialEndTime());
                    if (mallDialog != null && mallDialog.isShowing()) {
                        mallDialog.onScratchOpened(resp.getIncludeNull());
                    }
                    int remainNum = Integer.parseInt(resp.getIncludeNull().getRemainNum());
                    scratchHandler.removeCallbacks(scratchRunnable);
                    if (remainNum <= 0) {
                        scratchOpen = false;
                        closeMall();
                    }
                    scratchHandler.postDelayed(scratchRunnable, 1500L);
                }
            }
        });
    }

    // Defaults to "0" until setPoints runs. It is passed to the dialog constructor.
    private String points = "0";
    // Auto-open switch, set by the dialog's onAutoOpenChanged and cleared on error or when no
    // attempts remain.
    private boolean scratchOpen = false;

    // Created once on the first showMall and reused afterwards.
    private ScratchDialog mallDialog;
    // When true, incoming type-35 scratch results are shown only if they belong to the current
    // user.
    private boolean myselfOnly = false;
    // Read in sendScratchMsg. When true, the result stays in the local chat. When false, it is
    // sent to the room through ImKit.
    private boolean foreignAllowed = false;
    private boolean prefsLoaded = false;

    Handler scratchHandler = new Handler();
    // Always hides the previous prize display. While auto-open is on, it also plays the prize line
    // animation and starts the next open.
    Runnable scratchRunnable = new Runnable() {
        @Override
        public void run() {
            if (mallDialog != null) {
                mallDialog.hideGift();
            }
            // 开启
            if (scratchOpen) {
                if (mallDialog != null) {
                    mallDialog.animatePrizeLine();
                }
                openScratch();
            }
        }
    };
    // One-shot flag. showScratchMall sets it, clickGiftScratch clears it, and showMall resets it
    // after passing it to the dialog.
    private boolean showMallOnOpen = false;

    // Callbacks from the scratch dialog. Buy, shop and record requests go to the matching network
    // helpers. Its reset callback reuses the recharge flow.
    private RoomControlListener mallListener = new RoomControlListener() {

        @Override
        public void onShowSettingChanged(boolean myself, boolean foreign) {
            myselfOnly = myself;
            foreignAllowed = foreign;
        }

        @Override
        public void reset() {
            onRechargeClick();
        }

        @Override
        public void getCurrency() {
            voiceView.getCurrency();
        }

        @Override
        public void open() {
            openScratch();
        }

        @Override
        public void buyScratch(int goodId, int buyCount) {
            buyScratchItem(goodId, buyCount);
        }

        @Override
        public void requestShop(String interval) {
            loadShop(interval);
        }

        @Override
        public void onAutoOpenChanged(boolean open) {
            // Turning auto-open on swaps the entry animation to the drawing state and starts the
            // first open at once. Later opens come from scratchRunnable.
            scratchOpen = open;
            loadScratchSvga(scratchOpen);
            if (scratchOpen) {
                openScratch();
            }
        }

        @Override
        public void buy(int goodId, int buyCount) {
            buyMallItem(goodId, buyCount);
        }

        @Override
        public void refreshRecords() {
            // 重置分页
            mallPage = 1;
            mallFirstPage = true;
            loadExchangeRecords();
        }

        @Override
        public void loadRecords(boolean firstPage) {
            // A first-page request restarts at page 1. Otherwise the page advances, so a load
            // after page 1 asks for page 2.
            mallFirstPage = firstPage;
            if (firstPage) {
                mallPage = 1;
            } else {
                mallPage += 1;
            }
            loadExchangeRecords();
        }
    };
    // Record paging state shared by refreshRecords, loadRecords and loadExchangeRecords.
    private int mallPage = 1;
    private int mallPageSize = 10;
    private boolean mallFirstPage = true;

    private void closeMall() {
        // Stops the dialog's automatic mode only while it is showing, but always returns the entry
        // animation to the waiting state.
        if (mallDialog != null && mallDialog.isShowing()) {
            mallDialog.stopAutomatic();
        }
        loadScratchSvga(false);
    }

    private void loadScratchSvga(boolean open) {
        // Both animations load at 56 dp square into the last entry view given to startScratch.
        int wh = ScreenUtil.dp2px(56f);
        if (giftScratchView != null) {
            if (open) {
                SvgaKit.getInstance().loadAssetSvga("iv_prize_drawing.svga", giftScratchView, wh, wh);
            } else {
                SvgaKit.getInstance().loadAssetSvga("iv_prize_wait.svga", giftScratchView, wh, wh);
            }
        }
    }

    private void checkRechargeTip() {
        // Defaults to true when nothing is stored, so the tip is hidden only after showRecharge
        // has stored false.
        boolean reached = (boolean) SPUtils.get("rechargeTip", true);
        if (!reached) {
            setRechargeTipVisible(false);
        }
    }

    public List<SeatBean> applySeatCrystals(List<SeatBean> source, boolean isTurnOff) {
        // Changes the given beans in place and returns the same list. Turned-off seats get "0".
        // Users missing from seatCrystals get null.
        int length = source.size();
        for (int i = 0; i < length; i++) {
            String userId = source.get(i).getUserId();
            seatUserIds.add(userId);
            String cry = isTurnOff ? "0" : seatCrystals.get(userId);
            source.get(i).setSeatCrystal(cry);
        }
        return source;
    }

    /**
     * 打开刮刮乐
     */
    private void showMall() {
        // The dialog starts with the cached coins, balance and points. Later changes reach it
        // through setCrystalCoin and setPoints.
        if (mallDialog == null) {
            mallDialog = new ScratchDialog(mContext, mallListener, crystalCoin, crystalBalance, points);
        }
        // A pending background fetch updates the dialog's data without popping it up.
        if (!mallDialog.isShowing() && !scratchPending) {
            mallDialog.show();
        }
        mallDialog.setScratchInfo(scratchInfo, scratchOpen, showMallOnOpen);
        showMallOnOpen = false;
        scratchPending = false;
    }

    // Hook called from setupViews after the chat list and before the animation managers attach.
    protected void initExtraViews() {
    }

    @Override
    public void dispatchRecommendMsgList(List<RecommendMessageModel> list) {
        // The suggestion row is hidden for an empty list. Chips are added only while the row has
        // no children, so repeated deliveries don't duplicate them.
        if (ListUtil.isEmpty(list)) {
            ViewUtil.setGone(true, mScInputSample);
        } else {
            ViewUtil.setGone(false, mScInputSample);
        }
        if (mScInputSample != null && mScInputSample.getChildCount() != 0) return;
        for (RecommendMessageModel recommendMessageModel : list) {
            addBulletScreen(recommendMessageModel.getContent());
        }
    }

    @Override
    public void clickGiftScratch() {
        // Opens from the gift entry, so the mall-open flag is cleared before fetching.
        showMallOnOpen = false;
        startScratch(giftScratchView);
    }

    private void buyMallItem(int mallNum, int owned) {
        showProgress();
        // The two ints go to buyOrders in the same order. Code 100 passes the quantity, amount and
        // item data to the dialog. Code 151 reports an empty result with zeros. Code 101 shows the
        // server message.
        voiceView.getPresent().buyOrders(mallNum, owned, new CommonSubscriber<RespResult<MallExchangeModel>>() {
            @Override
            public void onError(Throwable t) {
                super.onError(t);
                stopProgress();
            }

            @Override
            public void onNext(RespResult<MallExchangeModel> resp) {
                stopProgress();
                if (resp.getCode() == 100) {
                    int status = resp.getIncludeNull().getQty();
                    int remained = resp.getIncludeNull().getAmount();
                    if (mallDialog != null) {
                        mallDialog.onExchangeResult(status, remained, resp.getIncludeNull().getItem_data());
                    }
                } else if (resp.getCode() == 151) {
                    if (mallDialog != null) {
                        mallDialog.onExchangeResult(0, 0, null);
                    }
                } else if (resp.getCode() == 101) {
                    ToastUtil.show(resp.getMessage());
                }
            }
        });
    }

    private void buyScratchItem(int buyNum, int buyGoods) {
        showProgress();
        // On code 100 the prize popup closes and the remaining count is read back. Code 151 shows
        // the rule dialog.
        voiceView.getPresent().buyScratch(buyNum, buyGoods, new CommonSubscriber<RespResult<Object>>() {
            @Override
            public void onError(Throwable t) {
                super.onError(t);
                stopProgress();
            }

            @Override
            public void onNext(RespResult<Object> resp) {
                stopProgress();
                if (resp.getCode() == 100) {
                    if (mallDialog != null) {
                        mallDialog.dismissPrizeDialog();
                    }
                    // 刷新刮刮乐次数
                    try {
                        // The body is typed Object, so its string form is parsed as JSON. A
                        // missing or non-numeric remainNum throws, the exception is caught, and
                        // showMall is skipped.
                        JSONObject json = new JSONObject(resp.getIncludeNull().toString());
                        String remainNum = json.optString("remainNum");
                        scratchInfo.setRemainNum(Integer.parseInt(remainNum));
                        showMall();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (resp.getCode() == 151) {
                    if (mallDialog != null) {
                        mallDialog.showRuleDialog();
                    }
                }
            }
        });
    }

    private void sendScratchMsg(OpenScratchModel model) {
        // Returns without a message when there is no prize gift. The flag is the current uid as an
        // int, which the type-35 filter in receiveMessage compares against, so a non-numeric uid
        // throws here.
        if (model == null || model.getGift() == null) return;
        String gift = model.getGift().getGift_name();
        String who = App.getRealName();
        String content = Utils.getString(R.string.voice_shave_msg_content, who, gift);
        int flag = Integer.parseInt(App.getUid());
        // When foreignAllowed is on, a type-35 chat-room message is built and added only to the
        // local chat. Otherwise the text is sent through ImKit.
        if (foreignAllowed) {
            CustomMessage message = new CustomMessage(35);
            message.setObj(content);
            message.setFlag(flag);
            Conversation.ConversationType chat = Conversation.ConversationType.CHATROOM;
            addData(Message.obtain(voiceView.getRoomId() + "", chat, message));
        } else {
            ImKit.getInstance().sendShaveMsg(content, flag);
        }
    }

    private void loadExchangeRecords() {
        showProgress();
        // The record dialog is refreshed after both errors and successes. A page counts as the
        // last when it holds fewer items than mallPageSize, so 7 items against a size of 10 marks
        // the end.
        voiceView.getPresent().exchangeRecord(mallPage, mallPageSize, new CommonSubscriber<RespResult<MallRecordModel>>() {
            @Override
            public void onError(Throwable t) {
                super.onError(t);
                stopProgress();
                if (mallDialog != null) {
                    mallDialog.refreshRecordDialog();
                }
            }

            @Override
            public void onNext(RespResult<MallRecordModel> resp) {
                stopProgress();
                if (resp.getCode() == 100 && mallDialog != null) {
                    mallDialog.refreshRecordDialog();
                    // 是否是最后一页
                    boolean lastPage = resp.getIncludeNull().getData().size() < mallPageSize;
                    mallDialog.showRecordDialog(mallFirstPage, resp.getIncludeNull(), lastPage);
                }
            }
        });
    }

    private void loadShop(String mall) {
        showProgress();
        // Shop data is applied only while the dialog is showing. A result that arrives after
        // closing is dropped.
        voiceView.getPresent().getShop(mall, new CommonSubscriber<RespResult<ScratchShopModel>>() {
            @Override
            public void onError(Throwable t) {
                super.onError(t);
                stopProgress();
            }

            @Override
            public void onNext(RespResult<ScratchShopModel> resp) {
                stopProgress();
                if (resp.getCode() == 100 && mallDialog != null && mallDialog.isShowing()) {
                    mallDialog.setShopData(resp.getIncludeNull());
                }
            }
        });
    }

    protected void reportSocialEvent() {
        // Reports room entry with the room type, owner uid and sub type. setupViews calls it last.
        SocialBridge.getInstance().getEventHandlerProxy().onRoomEnter(voiceView.getRoomType(), voiceView.getOwnerUid(), voiceView.getRoomSubType());
    }

    // Shared by the recharge-success dialog in handleSystemMsg. startGame and keepWatch dismiss it
    // when it is showing.
    private Dialog currentDialog;

    @Override
    public void keepWatch() {
        if (currentDialog != null && currentDialog.isShowing()) {
            currentDialog.dismiss();
        }
    }

    private void attachManagers() {
        // Both managers need the fragment root as a RelativeLayout to host their entrance and
        // mount animations.
        FansAnimManager.INSTANCE().attach(voiceView).setViewGroup((RelativeLayout) mView);
        MountManager.INSTANCE().attach(voiceView, (RelativeLayout) mView);
    }

    private void attachGiftAnim() {
        GiftAnimManager.INSTANCE().attach(mContext).setViewGroup((RelativeLayout) mView);
    }

    private void reportLiveStats() {
        // Chained setters record the room type, product code, owner flag, password state, sub type
        // and room id for live statistics.
        LiveStatsProxy.getInstance().setRoomType(voiceView.getRoomType()).setProductcode(voiceView.getProductCode())
                .setOwnerState(isOwner()).setPwdRoom(voiceView.pwdRoomState()).setSubType(voiceView.getRoomSubType())
                .setCurrentRoom(voiceView.getRoomId());
    }

    protected abstract boolean supportsFansAnim();

    protected void setupViews() {
        // loadRoomInfo and loadOwnerIcon read voiceView, so onAttach must have run. initTalkList
        // comes before anything that posts chat rows.
        loadRoomInfo();
        loadOwnerIcon();
        initBackGround(0);
        initTalkList();
        initExtraViews();
        attachManagers();
        attachGiftAnim();
        // The send button starts disabled at alpha 76 of 255. The watcher below switches it to
        // full alpha and enabled once the editor has text, and back when it empties.
        tv_send_msg.getBackground().setAlpha(76);
        tv_send_msg.setEnabled(false);
        et_comment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s)) {
                    tv_send_msg.getBackground().setAlpha(76);
                    tv_send_msg.setEnabled(false);
                } else {
                    tv_send_msg.getBackground().setAlpha(255);
                    tv_send_msg.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        if (App.isMsgShow) {
            onMsgNew(true);
        }
        // The owner has no fan-level badge or divider in the input bar, so the hint text gets 12
        // dp left padding instead.
        ViewUtil.setGone(isOwner(), mIvFanLevelInput, mInputLine);
        if (isOwner() && mTvEnterInput != null) {
            int space = ScreenUtil.dp2px(12);
            mTvEnterInput.setPadding(space, 0, 0, 0);
        }
        // 粉丝动画
        if (voiceView != null && supportsFansAnim()) {
            // For the flip, the audience count starts hidden and the share button shown, matching
            // fansAnimFlipped being true. The first flip is due after 3 * 10 * 1000 = 30000 ms.
            loadEnvelopeAnims();
            adjustCameraDistance();
            ViewUtil.setGone(true, tv_audience_num);
            ViewUtil.setGone(false, ivShare);
            fansAnimFlipped = true;
            toggleHandler.postDelayed(toggleRunnable, 3 * 10 * 1000);
        }
        reportLiveStats();
        reportSocialEvent();
    }

    private void loadEnvelopeAnims() {
        hideAnim = (AnimatorSet) AnimatorInflater.loadAnimator(mContext, R.animator.anim_out);
        showAnim = (AnimatorSet) AnimatorInflater.loadAnimator(mContext, R.animator.anim_in);
    }

    private void adjustCameraDistance() {
        if (ivShare == null || tv_audience_num == null) return;
        // Camera distance scales with screen density, so density 3.0 gives 48000. Both flip
        // targets get the same value.
        float distance = getResources().getDisplayMetrics().density * 16000;
        tv_audience_num.setCameraDistance(distance);
        ivShare.setCameraDistance(distance);
    }

    /**
     * 切换在线人数与分享按钮的翻转动画
     */
    public void toggleFansAnim() {
        // Each run hides one face and shows the other. Only the visible face is clickable. The
        // next toggle is posted 10 s later, so the loop runs until onDestroyView removes the
        // runnable.
        if (!fansAnimFlipped) {
            hideAnim.setTarget(tv_audience_num);
            showAnim.setTarget(ivShare);
            hideAnim.start();
            showAnim.start();
            fansAnimFlipped = true;
            tv_audience_num.setClickable(false);
            ivShare.setClickable(true);
            toggleHandler.postDelayed(toggleRunnable, 10 * 1000);
        } else {
            hideAnim.setTarget(ivShare);
            showAnim.setTarget(tv_audience_num);
            hideAnim.start();
            showAnim.start();
            fansAnimFlipped = false;
            tv_audience_num.setClickable(true);
            ivShare.setClickable(false);
            toggleHandler.postDelayed(toggleRunnable, 10 * 1000);
        }
    }

    /**
     * 显示热度值
     */
    @Override
    public void showHotValue(int hotValue) {
        if (mTvHotNumber == null) return;
        // The owner rebroadcasts every value it receives, including values that came in as type-5
        // messages.
        if (isOwner()) {
            ImKit.getInstance().sendHotValue(hotValue);
        }
        // The label changes only when the value differs from the stored one, except that 0 is
        // always written. A first value of 0, equal to the field's default, still sets the label.
        if (this.hotValue != hotValue) {
            this.hotValue = hotValue;
            mTvHotNumber.setText(Utils.getString(R.string.voice_text_hot_value, this.hotValue));
        } else if (hotValue == 0) {
            mTvHotNumber.setText(Utils.getString(R.string.voice_text_hot_value, 0));
        }
    }

    protected void showLandGift() {
        if (voiceView != null) {
            voiceView.showLandGift();
        }
    }

    /**
     * 点击发送按钮
     */
    protected void sendComment() {
        // The statistics event is reported before validation, with 48 in landscape and 1 in
        // portrait, so taps on an empty editor are counted too.
        if (landscape) {
            OnLayUtils.onLayTabRoomDetail(voiceView.getProductCode(), ImKit.getInstance().getRoomId(),
                    48, voiceView.getRoomType());
        } else {
            OnLayUtils.onLayTabRoomDetail(voiceView.getProductCode(), ImKit.getInstance().getRoomId(),
                    1, voiceView.getRoomType());
        }
        String comment = et_comment.getText().toString();
        if (TextUtils.isEmpty(comment)) {
            ToastUtil.show(R.string.voice_text_please_input_word);
            return;
        }
        et_comment.setText("");
        voiceView.sendText(comment);
        mFlInput.setVisibility(View.GONE);
    }

    protected void showInputBar() {
        // Muted users get a toast and no input bar.
        if (selfForbidden) {
            ToastUtil.show(R.string.voice_text_muting);
            return;
        }
        // Suggestions are requested only while the row has no chips. dispatchRecommendMsgList
        // fills it when the answer arrives.
        if (mScInputSample.getChildCount() == 0) {
            voiceView.getRecommendMsg();
        }
        if (!landscape) {
            if (savedImeOptions == -1) {
                savedImeOptions = et_comment.getImeOptions();
            } else {
                et_comment.setImeOptions(savedImeOptions);
            }
        } else {
            et_comment.setImeOptions(EditorInfo.IME_FLAG_NO_FULLSCREEN);
        }
        mFlInput.setVisibility(View.VISIBLE);
        // Brings the bar in front of the banner only once, on the first show after the banner was
        // added.
        if (bannerState == 1) {
            mFlInput.bringToFront();
            bannerState = 2;
        }
        et_comment.requestFocus();
        // The editor is limited to 50 characters in both orientations. The gift shortcut in the
        // bar shows only in landscape.
        et_comment.setFilters(new InputFilter[]{new InputFilter.LengthFilter(!landscape ? 50 : 50)});
        ViewUtil.setGone(!landscape, mIvGiftInput);
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(et_comment, InputMethodManager.SHOW_FORCED);
        et_comment.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                // The listener returns false so the
                // editor's own action handling still runs.
                sendComment();
                SystemUtil.hideSoft(mContext, et_comment);
            }
            return false;
        });
        // Called after the bar is shown so the host can adjust the layout for the keyboard.
        voiceView.adaptSoft();
    }

    protected SeatBean findSeatByUser(String uid) {
        // Returns the first seat whose user id equals uid. Null entries are skipped. With no seat
        // list, or no match, it returns null.
        ArrayList<SeatBean> seats = voiceView.getRoomSeats();
        if (seats == null) return null;
        for (SeatBean seat : seats) {
            if (seat == null) continue;
            if (TextUtils.equals(uid, seat.getUserId())) {
                return seat;
            }
        }
        return null;
    }

    // Optional lets layouts leave out any of these views without the click binding failing.
    @OnClick({R.id.fl_envelope, R.id.tv_send_msg, R.id.iv_text_enter, R.id.iv_more_fun, R.id.fl_input,
            R.id.iv_join_voice, R.id.tv_fan_group, R.id.tv_send_msg2, R.id.iv_gift, R.id.tv_audience_num,
            R.id.iv_recharge, R.id.owner_voice_view, R.id.tv_room_notice, R.id.iv_audience_img1,
            R.id.iv_audience_img2, R.id.iv_audience_img3, R.id.tv_room_info, R.id.iv_room_owner_icon,
            R.id.iv_gift_input, R.id.iv_share, R.id.iv_private_msg})
    @Optional
    public void clicked(View view) {
        // Every tap resets the timer, even an ignored one, so taps at 0, 500 and 1000 ms run only
        // the first, and a tap at 1700 ms runs again.
        long now = SystemClock.uptimeMillis();
        if (now - lastClickTime > 600) {
            lastClickTime = now;
        } else {
            lastClickTime = now;
            return;
        }
        int id = view.getId();
        if (id == R.id.fl_envelope) {
            handleEnvelopeClick();
        } else if (id == R.id.iv_gift) {
            // Tapping the gift button while its tip shows hides the tip for good by persisting
            // "gift_tip". The double-hit manager is attached on each gift tap.
            if (mIvGiftTip != null && mIvGiftTip.getVisibility() == View.VISIBLE) {
                SPUtils.put("gift_tip", true);
                ViewUtil.setGone(true, mIvGiftTip);
            }
            voiceView.handleClickGiftEvent();
            DoubleHitManager.INSTANCE().attach(mContext).setViewGroup((RelativeLayout) mView);
        } else if (id == R.id.tv_send_msg || id == R.id.tv_send_msg2) {
            sendComment();
        } else if (id == R.id.iv_text_enter) {
            showInputBar();
        } else if (id == R.id.iv_more_fun) {
            voiceView.handleClickFun();
        } else if (id == R.id.fl_input) {
            // Tapping the input background hides the keyboard, resets the scroll and collapses the
            // bar.
            InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(et_comment.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            mFlInput.scrollTo(0, 0);
            mFlInput.setVisibility(View.GONE);
        } else if (id == R.id.iv_join_voice) {
            OnLayUtils.onLayTabRoomDetail(voiceView.getProductCode(), ImKit.getInstance().getRoomId(),
                    3, voiceView.getRoomType());
            joinSeat(0, voiceView.getRoomType());
        } else if (id == R.id.iv_recharge) {
            onRechargeClick();
        } else if (id == R.id.owner_voice_view || id == R.id.iv_room_owner_icon) {
            voiceView.handleClickOwner();
        } else if (id == R.id.tv_room_notice) {
            // Opening the notice persists "notice" and hides its new-notice flag.
            SPUtils.put("notice", true);
            ViewUtil.setGone(true, mIvNoticeFlag);
            voiceView.handleClickNotice();
        } else if (id == R.id.tv_fan_group) {
            voiceView.handleClickFunGroup();
        } else if (id == R.id.iv_audience_img1) {
            // Avatar slots 0 to 2 match the data positions filled in onlineCountChange.
            voiceView.clickAudience(0);
        } else if (id == R.id.iv_audience_img2) {
            voiceView.clickAudience(1);
        } else if (id == R.id.iv_audience_img3) {
            voiceView.clickAudience(2);
        } else if (id == R.id.tv_audience_num) {
            voiceView.handleClickAudience(false, 0);
        } else if (id == R.id.iv_gift_input) {
            showLandGift();
        } else if (id == R.id.iv_share) {
            voiceView.onShareOnLine(false);
        } else if (id == R.id.iv_private_msg) {
            onPrivateMsgClick();
        }
    }

    /**
     * 点击红包位置
     */
    protected void handleEnvelopeClick() {
        // Reports event 64. Mode 1 opens the current envelope's info with fetched false. Mode 2
        // fetches the legacy list with a spinner, then shows the legacy dialog or an empty toast.
        // Other modes do nothing.
        OnLayUtils.onLayTabRoomDetail(voiceView.getProductCode(), voiceView.getRoomId(),
                64, voiceView.getRoomType());
        if (envelopeStub.getEnvelopeMode() == 1) {
            fetchEnvelopeInfo(false);
        } else if (envelopeStub.getEnvelopeMode() == 2) {
            showProgress();
            envelopeStub.requestOldEnvelopes(result -> {
                stopProgress();
                if (result) {
                    showEnvelopeOld();
                } else {
                    ToastUtil.show(R.string.voice_text_empty_envelope);
                }
            });
        }
    }

    /**
     * 获取红包信息
     */
    private void fetchEnvelopeInfo(final boolean result) {
        showProgress();
        envelopeStub.fetchEnvelopeInfo(new CommonSubscriber<RespResult<EnvelopeInfoModel>>() {
            @Override
            public void onNext(@NonNull RespResult<EnvelopeInfoModel> resp) {
                stopProgress();
                EnvelopeInfoModel model = resp.getIncludeNull();
                // A response without data shows no dialog.
                if (model == null) return;
                showEnvelopeInfo(model, result);
            }
        });
    }

    /**
     * 自定义红包信息弹窗
     */
    public void showEnvelopeInfo(EnvelopeInfoModel envelope, boolean fetched) {
        String action;
        // A fetched envelope uses the "again" action and can always be opened. Otherwise the
        // action is "common", and opening depends on whether the stub reports the envelope ready.
        boolean can = true;
        if (fetched) {
            action = "again";
        } else {
            can = envelopeStub.isEnvelopeReady();
            action = "common";
        }
        // The dialog is told how many other envelopes remain: the count minus one, floored at 0. A
        // count of 3 passes 2, and a count of 0 passes 0.
        EnvelopeDialog dialog = DialogUtils.showEnvelopeInfoDialog(envelope, mContext, new EnvelopeDialogListener() {

            @Override
            public void onOpenEnvelope(EnvelopeDialog dialog) {
                UserProxy proxy = voiceView.getUserProxy();
                // A user without the fan badge who is not muted is sent to join the fan group, and
                // the envelope dialog closes.
                if (proxy != null && !proxy.getFanBadge() && !proxy.getMuted()) {
                    // 需要加入粉丝团
                    voiceView.handleClickFunGroup();
                    dialog.dismiss();
                }
            }

            @Override
            public void onCloseEnvelope(EnvelopeDialog dialog) {
                // Closing the dialog makes a viewer who does not follow the owner follow them. On
                // code 100 the proxy is updated, and a follow message carries the user's id, name,
                // the owner's name and "ownerUid,ownerIcon".
                if (!voiceView.getFollowOwnerStatus() && !isOwner()) {
                    voiceView.getPresent().attention(voiceView.getOwnerUid(), new CommonObserver<DLApiResponse<Object>>() {
                        @Override
                        public void onNext(@NonNull DLApiResponse<Object> objectDLApiResponse) {
                            super.onNext(objectDLApiResponse);
                            if (objectDLApiResponse.getCode() == 100) {
                                ToastUtil.show(R.string.voice_text_follow_success);
                                UserProxy proxy = voiceView.getUserProxy();
                                if (proxy != null) {
                                    proxy.setFollowing(true);
                                }
                                ImKit.getInstance().sendFollowMsg(App.getUid(),
                                        App.getUserBean().getRealName(),
                                        voiceView.getOwner().getUserName(),
                                        voiceView.getOwnerUid() + "," + voiceView.getOwnerIcon());
                            }
                        }
                    });
                }
            }

            @Override
            public void onShow() {
                // Showing the new dialog marks the legacy dialog's envelope as received when one
                // exists.
                if (oldEnvelopeDialog != null) {
                    oldEnvelopeDialog.markReceived();
                }
            }

            @Override
            public void onRefresh() {
                voiceView.showSendEnvelope();
                OnLayUtils.onLayTabRoomDetail(voiceView.getProductCode(), voiceView.getRoomId(),
                        70, voiceView.getRoomType());
            }

            @Override
            public void onCancel() {
                if (oldEnvelopeDialog != null) {
                    oldEnvelopeDialog.dismiss();
                }
                voiceView.handleClickGiftEvent();
                OnLayUtils.onLayTabRoomDetail(voiceView.getProductCode(), voiceView.getRoomId(),
                        69, voiceView.getRoomType());
            }

            @Override
            public void onSendEnvelope(int status, EnvelopeDialog dialog) {
                // Muted users cannot claim. Statuses 1, 2 and 3 report events 67, 65 and 66, and
                // any other status reports 0.
                if (selfForbidden) {
                    ToastUtil.show(R.string.voice_envelope_error_for_mute);
                    return;
                }
                int type = 0;
                switch (status) {
                    case 1:
                        type = 67;
                        dialog.receiveEnvelope(action);
                        break;
                    case 2:
                        type = 65;
                        // Status 2 needs the owner followed. Owners and followers claim at once.
                        // Others claim only after a follow request returns code 100.
                        if (voiceView.getFollowOwnerStatus() || isOwner()) {
                            dialog.receiveEnvelope(action);
                        } else {
                            voiceView.getPresent().attention(voiceView.getOwnerUid(), new CommonObserver<DLApiResponse<Object>>() {
                                @Override
                                public void onNext(@NonNull DLApiResponse<Object> objectDLApiResponse) {
                                    super.onNext(objectDLApiResponse);
                                    if (objectDLApiResponse.getCode() == 100) {
                                        UserProxy proxy = voiceView.getUserProxy();
                                        if (proxy != null) {
                                            proxy.setFollowing(true);
                                        }
                                        ImKit.getInstance().sendFollowMsg(App.getUid(),
                                                App.getUserBean().getRealName(),
                                                voiceView.getOwner().getUserName(),
                                                voiceView.getOwnerUid() + "," + voiceView.getOwnerIcon());
                                        dialog.receiveEnvelope(action);
                                    }
                                }
                            });
                        }
                        break;
                    case 3:
                        type = 66;
                        // Status 3 first runs the fan-group check, which can dismiss the dialog.
                        // The claim happens only if the dialog is still showing.
                        onOpenEnvelope(dialog);
                        if (dialog.isShowing()) {
                            dialog.receiveEnvelope(action);
                        }
                        break;
                }
                OnLayUtils.onLayTabRoomDetail(voiceView.getProductCode(), voiceView.getRoomId(), type, voiceView.getRoomType());
            }

            @Override
            public void onConfirm() {
                voiceView.onShareOnLine(false);
                OnLayUtils.onLayTabRoomDetail(voiceView.getProductCode(), voiceView.getRoomId(),
                        71, voiceView.getRoomType());
            }

            @Override
            public void onEnvelopeError(String errMsg) {
                // The error text is sent into the room chat through the host.
                voiceView.sendText(errMsg);
            }
        }, Math.max(envelopeStub.getEnvelopeCount() - 1, 0), landscape, voiceView.getUserProxy(), can);
        // 消失时
        dialog.setOnDismissListener(dialog1 -> envelopeStub.removeListener(dialog));
        // An envelope that is not ready registers the dialog for readiness updates. Dismissing the
        // dialog always unregisters it.
        if (!envelopeStub.isEnvelopeReady()) {
            envelopeStub.addListener(dialog);
        }
    }

    // 旧版红包弹窗
    private void showEnvelopeOld() {
        // Only one legacy dialog is shown at a time. A new one is built from the stub's envelopes
        // but shown only when the context is a VoiceActivity that is not finishing.
        if (oldEnvelopeDialog != null && oldEnvelopeDialog.isShowing()) return;
        oldEnvelopeDialog = new EnvelopeOldDialog(mContext, envelopeStub.getEnvelopes(), this);
        if (mContext instanceof VoiceActivity && !((VoiceActivity) mContext).isFinishing()) {
            oldEnvelopeDialog.show();
        }
    }

}
