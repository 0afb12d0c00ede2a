/*
 * Abstract base fragment for a voice-room screen. It binds the room header, chat list, text input
 * panel, recharge button, audience avatars and red-envelope entry, and passes their taps to
 * contractView, the hosting activity. Incoming IM messages reach receiveMessage, which adds chat
 * rows to imTextAdapter or dispatches custom message types to seat, gift, heat, room-update, mute
 * and envelope handling. contractView is set in onAttach and must exist before setupViews runs,
 * because setup reads the owner uid and room id from it. A Handler loop flips between the audience
 * count and the share icon every ten seconds until onDestroyView removes it.
 */
package com.lanvivia.voicemodel.ui.fragment.voiceroom;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.support.annotation.NonNull;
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

import com.bumptech.glide.t.r.c.l_2;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.base.App;
import com.lanvivia.voicemodel.base.BaseFragment;
import com.lanvivia.voicemodel.base.VoicePresenter;
import com.lanvivia.voicemodel.base.BasePresenter;
import com.lanvivia.voicemodel.callback.IRechargeCallback;
import com.lanvivia.voicemodel.component.CommonObserver;
import com.lanvivia.voicemodel.component.CommonSubscriber;
import com.lanvivia.voicemodel.component.lifecycle.ActivityMgr;
import com.lanvivia.voicemodel.contract.VoiceContract;
import com.lanvivia.voicemodel.message.CustomMessage;
import com.lanvivia.voicemodel.model.BannerModel;
import com.lanvivia.voicemodel.model.EnvelopeInfoModel;
import com.lanvivia.voicemodel.model.EnvelopeModel;
import com.lanvivia.voicemodel.model.GiftAnimModel;
import com.lanvivia.voicemodel.model.ImExtraModel;
import com.lanvivia.voicemodel.model.RecommendMessageModel;
import com.lanvivia.voicemodel.model.RecruitResultModel;
import com.lanvivia.voicemodel.model.SeatBean;
import com.lanvivia.voicemodel.model.SignGiftModel;
import com.lanvivia.voicemodel.model.UpdateRoomBean;
import com.lanvivia.voicemodel.model.UserBean;
import com.lanvivia.voicemodel.model.VoiceTalkTextBean;
import com.lanvivia.voicemodel.net.response.DLApiResponse;
import com.lanvivia.voicemodel.net.response.RespResult;
import com.lanvivia.voicemodel.service.VoiceService;
import com.lanvivia.voicemodel.ui.activity.room.activity.VoiceActivity;
import com.lanvivia.voicemodel.ui.activity.room.EnvelopeStub;
import com.lanvivia.voicemodel.ui.activity.room.UserProxy;
import com.lanvivia.voicemodel.ui.activity.room.envelope.EnvelopeListener;
import com.lanvivia.voicemodel.ui.activity.room.envelope.dialog.EnvelopeDialogListener;
import com.lanvivia.voicemodel.ui.adapter.VoiceImTextAdapter;
import com.lanvivia.voicemodel.utils.ActUtils;
import com.lanvivia.voicemodel.utils.DialogUtils;
import com.lanvivia.voicemodel.utils.FansAnimManager;
import com.lanvivia.voicemodel.utils.GiftAnimManager;
import com.lanvivia.voicemodel.utils.GlideUtil;
import com.lanvivia.voicemodel.utils.ImKit;
import com.lanvivia.voicemodel.utils.JsonUtil;
import com.lanvivia.voicemodel.utils.ListUtil;
import com.lanvivia.voicemodel.utils.LiveStatsProxy;
import com.lanvivia.voicemodel.utils.LogUtil;
import com.lanvivia.voicemodel.utils.OnLayUtils;
import com.lanvivia.voicemodel.utils.OnlineUserDelegate;
import com.lanvivia.voicemodel.utils.ParseUtil;
import com.lanvivia.voicemodel.utils.PermissionKit;
import com.lanvivia.voicemodel.utils.SPUtils;
import com.lanvivia.voicemodel.utils.ScreenUtil;
import com.lanvivia.voicemodel.utils.SocialBridge;
import com.lanvivia.voicemodel.utils.SystemUtil;
import com.lanvivia.voicemodel.utils.ToastUtil;
import com.lanvivia.voicemodel.utils.Utils;
import com.lanvivia.voicemodel.utils.ViewUtil;
import com.lanvivia.voicemodel.widget.VoiceView;
import com.lanvivia.voicemodel.widget.dialog.EnvelopeDialog;
import com.lanvivia.voicemodel.widget.dialog.EnvelopeOldDialog;
import com.lanvivia.voicemodel.widget.dialog.ImLongClickPopupWindow;
import com.lanvivia.voicemodel.widget.dialog.InviteMicDialog;
import com.lanvivia.voicemodel.widget.dialog.listener.InviteMicClickListener;
import com.google.gson.reflect.TypeToken;

import io.agora.rtc2.IRtcEngineEventHandler;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the long-click listener for its own chat adapter and passes itself to the dialogs it
 * creates. Subclasses supply joinMic and may override the empty hooks setEnvelopeVisible,
 * onSoundReturned, setOwnerLeaveState and initExtraViews.
 */
@SuppressLint("SetTextI18n")
public abstract class BaseVoiceFragment<T extends BasePresenter> extends BaseFragment<VoicePresenter>
        implements VoiceContract.CommonVoice, BaseQuickAdapter.OnItemChildLongClickListener, IRechargeCallback {
    private static final String TAG = "BaseVoiceFragment";
    public static final int MSG_MUTE_MIC = 0x3001;
    public static final int MSG_WEAR_MOUNT = 0x3002;
    public static final int MSG_WEAR_HEADWEAR = 0x3003;

    /**
     * Besides showing the audience count, this view stores that count in its tag.
     * onlineCountChange writes it, and getOnlineCount and the user-join handler read it back.
     */
    @BindView(2131428152)
    TextView tv_audience_num;
    @BindView(2131427956)
    RecyclerView rc_talk_data_view;
    @BindView(2131427621)
    ImageView iv_audience_img1;
    @BindView(2131427622)
    ImageView iv_audience_img2;
    @BindView(2131427623)
    ImageView iv_audience_img3;
    @BindView(2131427508)
    EditText et_comment;
    @BindView(2131427678)
    ImageView iv_join_voice;
    @BindView(2131427697)
    ImageView iv_mute;
    @BindView(2131428265)
    TextView tv_join_voice;
    @BindView(2131427721)
    ImageView iv_room_ower_icon;
    @BindView(2131428357)
    TextView tv_room_ower_name;
    @BindView(2131428352)
    TextView tv_room_info;
    @BindView(2131428354)
    TextView tv_room_name;
    @BindView(2131428370)
    TextView tv_send_msg;
    /**
     * Shares a screen slot with tv_audience_num. toggleAudienceAndShare flips the two views, and
     * only the one facing out is clickable.
     */
    @BindView(2131427730)
    ImageView ivShare;
    @BindView(2131427707)
    ImageView mIvRecharge;
    @BindView(2131427908)
    VoiceView mOwnerVoiceView;
    @BindView(2131428355)
    TextView mTvRoomNotice;
    @BindView(2131427552)
    FrameLayout mFlEnvelope;
    @BindView(2131428442)
    View mInputLine;
    @BindView(2131428351)
    TextView mTvRoomId;
    @BindView(2131428350)
    TextView mTvHotNumber;
    @BindView(2131427625)
    ImageView mIvBackGround;
    @BindView(2131427555)
    FrameLayout mFlInput;
    @BindView(2131427745)
    TextView mTvEnterInput;
    @BindView(2131427654)
    ImageView mIvFanLevelInput;
    @BindView(2131427676)
    ImageView mIvInputEnterFan;
    @BindView(2131428206)
    TextView mTvEnvelopeCount;
    @BindView(2131427639)
    ImageView mIvEnvelopeCountBg;
    @BindView(2131427821)
    LinearLayout mScInputSample;
    @BindView(2131427720)
    ImageView mIvNoticeFlag;
    @BindView(2131427664)
    View mIvGiftTip;
    @BindView(2131428208)
    TextView mTvEnvelopeTime;
    @BindView(2131428212)
    TextView mTvFanGroup;
    @BindView(2131428204)
    View mTvEnterGame;
    @BindView(2131427663)
    ImageView mIvGiftInput;
    @BindView(2131427667)
    ImageView mIvHeadWear;
    @BindView(2131427708)
    ImageView ivRechargeTip;
    /**
     * Backing list given to the adapter in initTalkAdapter. A new list is created each time the
     * adapter is built.
     */
    private ArrayList<Object> talkMessages;
    private VoiceImTextAdapter imTextAdapter;
    /**
     * Recruit-result dialog from the default branch of receiveMessage. While it is showing, new
     * recruit results for this user do not open a second one, and keepWatch and startGame close
     * it.
     */
    private Dialog keepWatchDialog;
    /**
     * Holds the last flag passed to dispatchFirstRechargeState. It decides whether a recharge tap
     * first checks the first-recharge offer or opens recharge type 1 directly.
     */
    private boolean firstRecharge;
    /**
     * True while the current user is muted. It blocks opening the input panel and grabbing
     * envelopes, and it switches the input hint text.
     */
    public boolean selfForbidden;
    private EnvelopeListener envelopeListener;
    /**
     * Created in initEnvelope. Most envelope methods dereference it without a check, so they need
     * initEnvelope to have run first.
     */
    private EnvelopeStub envelopeStub;
    private EnvelopeOldDialog oldEnvelopeDialog;
    /**
     * Read back by getIsMuteMine. Nothing in this class changes it from 0.
     */
    protected int muteMine = 0;
    protected String token;
    /**
     * The extra data and display name of the user from the latest join message, cached by
     * updateUserInfo. setEntryEffect builds its animation from them.
     */
    private ImExtraModel imExtra;
    private String userName;
    /**
     * While false, new chat rows are added without scrolling the list. It is cleared when a
     * long-press popup opens and restored when that popup closes.
     */
    private boolean autoScroll = true;
    protected int fansAnimLayoutDistance = 0;
    protected boolean landscape = false;
    /**
     * showInputPanel moves this from 1 to 2 after bringing the input panel in front of the banner
     * once.
     */
    private int bannerAddState = 0;//0为不变化 1加载过程中 2已加载完成
    protected boolean hasEnvelope = false;
    /**
     * A value of -1 means the IME options have not been captured yet. The first portrait opening
     * records them, so later portrait openings can undo the no-extract flag that landscape sets.
     */
    private int savedImeOptions = -1;
    /**
     * The last heat value shown. It starts at 0, which is why showHotValue has a separate branch
     * for a repeated 0.
     */
    private int hotValue;
    private long lastClickTime = 0L;
    /**
     * Used together with envelopeReady to decide whether the envelope entry hook gets true or
     * false.
     */
    private int signState = 0;//签到状态 0为未初始化，1为已签到，2为未签到，
    /**
     * Set on the first envelope-change callback. Until then getSignModel only records the sign
     * state and leaves envelope visibility alone.
     */
    private boolean envelopeReady = false;
    /**
     * Records which face of the flip is showing. It starts true because setupViews shows the share
     * icon first.
     */
    private boolean shareShown = true;
    protected VoiceContract.View contractView;
    /**
     * When non-null, updateSeat applies mode 1 to this seat and does not look up a seat by index.
     */
    protected SeatBean currentSeat;
    protected int pendingIndex;
    /**
     * Bound to the looper of the thread that constructs the fragment. It runs switchRunnable,
     * whose callbacks are removed in onDestroyView.
     */
    Handler handler = new Handler();
    /**
     * Flip animators, loaded in loadAnimators. toggleAudienceAndShare swaps their targets on each
     * run.
     */
    private AnimatorSet outAnimator, inAnimator;

    @Override
    protected void initViewAndData() {
        setupViews();
    }

    /**
     * Order matters here. initTalkAdapter must run before addNoticeMessages writes into
     * imTextAdapter. loadAnimators must run before the posted switchRunnable can call
     * toggleAudienceAndShare. initTalkAdapter and initEnvelope dereference contractView, so it
     * must already be attached.
     */
    protected void setupViews() {
        showRoomInfo();
        loadOwnerInfo();
        initBackGround(0);
        initTalkAdapter();
        addNoticeMessages();
        initExtraViews();
        attachFansAnim();
        attachGiftAnim();
        initEnvelope();
        // The tip shows by default and stays hidden once showRecharge has stored false under
        // rechargeTip.
        if (!(Boolean) SPUtils.get("rechargeTip", true)) {
            ivRechargeTip.setVisibility(View.GONE);
        }
        // Alpha 76 out of 255 (about 30%) dims the disabled send button. The watcher below
        // switches between 76 and 255 as the field gains or loses text.
        tv_send_msg.getBackground().setAlpha(76);
        tv_send_msg.setEnabled(false);
        et_comment.addTextChangedListener(new TextWatcher() {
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

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
        });
        // Owners get no fan-level badge or divider in the input bar, so the hint is given its own
        // 12dp left padding.
        ViewUtil.setGone(isOwner(), mIvFanLevelInput);
        ViewUtil.setGone(isOwner(), mInputLine);
        if (isOwner()) {
            int padding = ScreenUtil.dp2px(12);
            mTvEnterInput.setPadding(padding, 0, 0, 0);
        }
        // With refresh false, only the recharge icon is set and the recharge panel is not opened.
        dispatchFirstRechargeState(SocialBridge.getInstance().isFirstRechargeEnable(), false);
        loadAnimators();
        setCameraDistances();
        // The count starts hidden and the share icon shown. After 10 000 ms switchRunnable reveals
        // the count and starts the flip loop, which repeats at the same interval.
        tv_audience_num.setVisibility(View.GONE);
        ivShare.setVisibility(View.VISIBLE);
        shareShown = true;
        handler.postDelayed(switchRunnable, 10000);
        initLiveStats();
    }

    /**
     * Both managers are shared singletons that draw into this fragment's root view. The cast
     * requires the root layout to be a RelativeLayout.
     */
    private void attachFansAnim() {
        FansAnimManager.INSTANCE().attach(contractView).setViewGroup((RelativeLayout) mView);
    }

    private void attachGiftAnim() {
        GiftAnimManager.INSTANCE().attach(mContext).setViewGroup((RelativeLayout) mView);
    }

    /**
     * Configures the shared stats proxy with this room's type, product code, owner flag and room
     * id.
     */
    private void initLiveStats() {
        LiveStatsProxy.getInstance().setRoomType(contractView.getRoomType()).setProductcode(contractView.getProductCode())
                .setOwnerState(isOwner()).setCurrentRoom(contractView.getRoomId());
    }

    /**
     * contractView is only set when the activity implements VoiceContract.View. Setup, sending and
     * envelope code all require it.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof VoiceContract.View) {
            contractView = (VoiceContract.View) activity;
        }
    }

    /**
     * Makes the tapped envelope current and loads its info with again set to true. The dialog then
     * opens as a repeat view with grabbing enabled, whatever the stub's enabled flag says.
     */
    @Override
    public void getClickEnvelope(EnvelopeModel envelope) {
        envelopeStub.setCurrentEnvelope(envelope);
        loadEnvelopeInfo(true);
    }

    @Override
    public int getFansAnimLayoutDistance() {
        return fansAnimLayoutDistance;
    }

    @Override
    public int getIsMuteMine() {
        return muteMine;
    }

    /**
     * Returns the count cached in the tag by onlineCountChange, or 0 before the first update.
     */
    @Override
    public int getOnlineCount() {
        Object obj = tv_audience_num.getTag();
        return obj == null ? 0 : (int) obj;
    }

    @Override
    public void getSelfForbidden(boolean self) {
        this.selfForbidden = self;
        updateForbiddenHint();
    }

    /**
     * Checked in maps to 1 and not checked maps to 2. Once envelopes are ready, a checked-in user
     * gets setEnvelopeVisible(false) and any other user gets true. Before that, initEnvelope's
     * listener applies the stored state on its next callback.
     */
    @Override
    public void getSignModel(SignGiftModel model) {
        if (model.isCheck_in()) {
            signState = 1;
        } else {
            signState = 2;
        }
        if (envelopeReady) {
            if (signState == 1) {
                setEnvelopeVisible(false);
            } else {
                setEnvelopeVisible(true);
            }
        }
    }

    private void updateForbiddenHint() {
        mTvEnterInput.setText(selfForbidden ? "禁言中" : "说点什么");
    }

    /**
     * While the first-recharge offer is active, this shows progress and asks the activity to check
     * it. dispatchFirstRechargeState with refresh true closes that progress. Without the offer,
     * recharge type 1 opens directly.
     */
    public void onRechargeClick() {
        if (firstRecharge) {
            showProgress();
            contractView.checkFirstRecharge(true);
        } else {
            showRecharge(1);
        }
    }

    @OnClick({2131427552, 2131428370, 2131427745, 2131427692, 2131427555, 2131427678, 2131428212, 2131428371,
            2131427661, 2131428152, 2131427707, 2131427908, 2131428355, 2131427621, 2131427622, 2131427623, 2131428352,
            2131427721, 2131427663, 2131427730})
    public void clicked(View view) {
        // Debounce: a tap within 600 ms of the previous one is dropped. The time is still
        // recorded, so a steady run of fast taps keeps being dropped. For taps at t, t+500 and
        // t+1000, only the first runs, because each gap is 500 ms.
        long curTime = SystemClock.uptimeMillis();
        if (curTime - this.lastClickTime <= 600L) {
            this.lastClickTime = curTime;
            return;
        }
        this.lastClickTime = curTime;
        int id = view.getId();
        if (id == R.id.fl_envelope) {
            onEnvelopeClick();
        } else if (id == R.id.iv_gift) {
            if (mIvGiftTip.getVisibility() == View.VISIBLE) {
                SPUtils.put("gift_tip", true);
                ViewUtil.setGone(true, mIvGiftTip);
            }
            contractView.handleClickGiftEvent();
        } else if (id == R.id.tv_send_msg) {
            sendMessage();
        } else if (id == R.id.tv_send_msg2) {
            sendMessage();
        } else if (id == R.id.iv_text_enter) {
            showInputPanel();
        } else if (id == R.id.iv_more_fun) {
            contractView.handleClickFun();
        } else if (id == R.id.rl_user_list) {

        } else if (id == R.id.fl_input) {
            // Tapping the input overlay hides the keyboard, undoes any offset applied by
            // inputScroll, and closes the panel.
            InputMethodManager inputMethodManager =
                    (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(et_comment.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            mFlInput.scrollTo(0, 0);
            mFlInput.setVisibility(View.GONE);
        } else if (id == R.id.iv_join_voice) {
            // Reports the join tap, then asks the subclass for seat index 0, using the room type
            // as the game type.
            OnLayUtils.onLayTabRoomDetail(contractView.getProductCode(), ImKit.getInstance().getRoomId(),
                    3, contractView.getRoomType());
            joinMic(0, contractView.getRoomType());
        } else if (id == R.id.iv_recharge) {
            onRechargeClick();
        } else if (id == R.id.owner_voice_view || id == R.id.iv_room_ower_icon) {
            contractView.handleClickOwner();
        } else if (id == R.id.tv_room_notice) {
            // Storing notice=true marks the notice as read, and the unread flag is hidden.
            SPUtils.put("notice", true);
            ViewUtil.setGone(true, mIvNoticeFlag);
            contractView.handleClickNotice();
        } else if (id == R.id.tv_fan_group) {
            contractView.handleClickFunGroup();
        } else if (id == R.id.iv_audience_img1) {
            contractView.clickAudience(0);
        } else if (id == R.id.iv_audience_img2) {
            contractView.clickAudience(1);
        } else if (id == R.id.iv_audience_img3) {
            contractView.clickAudience(2);
        } else if (id == R.id.tv_room_info) {
        } else if (id == R.id.tv_audience_num) {
            contractView.handleClickAudience(false, 0);
        } else if (id == R.id.iv_gift_input) {
            showLandGift();
        } else if (id == R.id.iv_share) {
            contractView.onShareOnLine(false);
        }
    }

    /**
     * 数据设置
     */
    protected void addNoticeMessages() {
        //欢迎语
        imTextAdapter.addMessage(new VoiceTalkTextBean(getString(R.string.notice_new), "", "云电脑管家", 1000), autoScroll);
        // The notice is skipped when re-entering the same room, or when it equals the default text
        // meaning the owner has written no notice. Otherwise it is added as its own row with a
        // leading newline.
        if (!ImKit.getInstance().ismEnterSameRoom()) {
            if (TextUtils.equals(ImKit.getInstance().getRoomInfo().getNotice(), "房主比较懒，暂无公告o(╥﹏╥)o")) {
                return;
            }
            String notice = "\n" + ImKit.getInstance().getRoomInfo().getNotice();
            imTextAdapter.addMessage(new VoiceTalkTextBean(notice, "", "房间公告", 1000), autoScroll);
        }
    }

    /**
     * A true flag shows the first-recharge artwork with no padding or background. A false flag
     * shows the crystal icon with 8dp padding on a circle. With refresh, the progress opened by
     * onRechargeClick is closed and recharge opens as type 3 for the offer, or type 1 otherwise.
     */
    @Override
    public void dispatchFirstRechargeState(boolean flag, boolean refresh) {
        this.firstRecharge = flag;
        if (flag) {
            mIvRecharge.setPadding(0, 0, 0, 0);
            mIvRecharge.setImageResource(R.mipmap.room_btn_shouchong);
            mIvRecharge.setBackgroundResource(0);
        } else {
            int padding = ScreenUtil.dp2px(8);
            mIvRecharge.setPadding(padding, padding, padding, padding);
            mIvRecharge.setImageResource(R.mipmap.room_popup_icon_crystal);
            mIvRecharge.setBackgroundResource(R.drawable.solid_00_circle);
        }
        if (refresh) {
            stopProgress();
            showRecharge(flag ? 3 : 1);
        }
    }

    /**
     * Hides the suggestion row for an empty list. Suggestions are only added once: if the row
     * already has chips, a later list only changes visibility.
     */
    @Override
    public void dispatchRecommendMsgList(List<RecommendMessageModel> list) {
        if (ListUtil.isEmpty(list)) {
            ViewUtil.setGone(true, mScInputSample);
        } else {
            ViewUtil.setGone(false, mScInputSample);
        }
        if (mScInputSample != null && mScInputSample.getChildCount() != 0) {
            return;
        }
        for (RecommendMessageModel item : list) {
            addSampleInput(item.getContent());
        }
    }

    /**
     * Acts only on ACTION_DOWN while the input panel is visible. A touch on send hides the
     * keyboard, clicks send and consumes the event. A touch outside both the field and the
     * suggestion row closes the panel. A touch inside either one reopens the keyboard if it is
     * hidden. Every other case returns false.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mFlInput != null && mFlInput.getVisibility() == View.VISIBLE && ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (isTouchInside(tv_send_msg, ev)) {
                InputMethodManager manager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                manager.hideSoftInputFromWindow(tv_send_msg.getWindowToken(), 0);
                tv_send_msg.performClick();
                return true;
            }
            boolean inComment = isTouchInside(et_comment, ev);
            boolean inSample = isTouchInside(mScInputSample, ev);
            if (!inComment && !inSample) {
                //隐藏输入框
                ViewUtil.setGone(true, mFlInput);
                SystemUtil.hideSoft(mContext, et_comment);
            } else if (!SystemUtil.isSoftShowing(mContext, et_comment)) {
                //弹出软键盘
                InputMethodManager manager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                manager.showSoftInput(et_comment, InputMethodManager.SHOW_FORCED);
            }
        }
        return false;
    }

    /**
     * 房主信息
     */
    protected void loadOwnerInfo() {
        // Uses an empty icon URL when contractView is missing. The owner's name comes from ImKit's
        // cached room info, not from contractView.
        GlideUtil.loadImage(mContext, contractView == null ? "" : contractView.getOwnerIcon(),
                iv_room_ower_icon, new l_2());
        tv_room_ower_name.setText(ImKit.getInstance().getRoomInfo().getOwner().getRealName());
    }

    /**
     * Opens the service info screen on tab 0 for this product. It then walks the activity stash
     * from the top down and requests the overlay with the owner icon and mode 2 for each
     * ServiceInfoActivityNew it finds, before reporting the event and notifying the social bridge.
     */
    @Override
    @SuppressLint("DefaultLocale")
    public void enterGame() {
        String uri = String.format("voiceapp://service_info?product_code=%1$s&tab_position=%2$d",
                contractView.getProductCode(), 0);
        ActUtils.startServiceInfoActivity(mContext, uri);
        List<Activity> activities = ActivityMgr.INST.getStashList();
        if (activities != null) {
            for (int i = activities.size() - 1; i >= 0; i--) {
                String clazzName = activities.get(i).getClass().getSimpleName();
                if (TextUtils.equals(clazzName, "ServiceInfoActivityNew")) {
                    PermissionKit.showOverlay(mActivity, contractView == null ? "" : contractView.getOwnerIcon(), 2);
                }
            }
        }
        OnLayUtils.onLayTabRoomDetail(contractView.getProductCode(),
                ImKit.getInstance().getRoomId(), 4, contractView.getRoomType());
        SocialBridge.getInstance().startTractUsedService(contractView.getRoomId(), contractView.getRoomType());
    }


    /**
     * The heat value goes through showHotValue, so it is cached, and for owners it is also
     * broadcast.
     */
    protected void showRoomInfo() {
        tv_room_info.setText(ImKit.getInstance().getRoomInfo().getGameName());
        mTvRoomId.setText("ID :" + ImKit.getInstance().getRoomInfo().getRoomId());
        showHotValue(ImKit.getInstance().getRoomInfo().getHotValue());
        tv_room_name.setText(ImKit.getInstance().getRoomInfo().getRoomName());
    }

    /**
     * Each call builds a new list and adapter. The adapter gets this fragment for item callbacks
     * and long clicks, and the owner uid for rendering.
     */
    protected void initTalkAdapter() {
        this.talkMessages = new ArrayList<>();
        imTextAdapter = new VoiceImTextAdapter(this.isOwner(), this.contractView, this.contractView.getOwnerUid());
        rc_talk_data_view.setLayoutManager(new LinearLayoutManager(mContext));
        imTextAdapter.bindToRecyclerView(rc_talk_data_view);
        imTextAdapter.initData(talkMessages, this);
        imTextAdapter.setOnItemChildLongClickListener(this);
    }

    /**
     * The subclass decides how to take a mic seat. clicked calls it with index 0 and the room
     * type.
     */
    protected abstract void joinMic(int index, int gameType);

    protected void showLandGift() {
        if (contractView != null)
            contractView.showLandGift();
    }

    /**
     * 初始化其他View
     */
    protected void initExtraViews() {

    }

    /**
     * Returns false whenever contractView is missing.
     */
    protected boolean isOwner() {
        return contractView != null && contractView.isOwner();
    }

    /**
     * 发消息
     */
    protected void sendMessage() {
        //消息发送 点击事件
        if (landscape) {
            // Landscape and portrait sends are reported under different event codes before the
            // empty check, so empty attempts are reported too.
            OnLayUtils.onLayTabRoomDetail(contractView.getProductCode(), ImKit.getInstance().getRoomId(),
                    48, contractView.getRoomType());
        } else {
            OnLayUtils.onLayTabRoomDetail(contractView.getProductCode(), ImKit.getInstance().getRoomId(),
                    1, contractView.getRoomType());
        }
        // On success the field is cleared and the panel closed. The keyboard is not dismissed
        // here; the IME action listener and dispatchTouchEvent do that.
        String content = et_comment.getText().toString();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.show("请输入文字");
        } else {
            et_comment.setText("");
            contractView.sendText(content);
            mFlInput.setVisibility(View.GONE);
        }
    }

    /**
     * 添加建议输入
     */
    protected void addSampleInput(final String text) {
        // Each suggestion becomes a 13sp rounded chip. Tapping it sends the text at once, hides
        // the keyboard and reports the text as a bullet-screen upload.
        TextView tv = new TextView(mContext);
        tv.setTextSize(13);
        tv.setTextColor(Utils.getColor(R.color.cl_33));
        tv.setText(text);
        int paddingHor = ScreenUtil.dp2px(12);
        int paddingVer = ScreenUtil.dp2px(8);
        tv.setPadding(paddingHor, paddingVer, paddingHor, paddingVer);
        tv.setBackgroundResource(R.drawable.solid_white_r20_all);
        // Added before the left margin is set, because LinearLayout only creates the
        // margin-capable layout params when the view is added.
        mScInputSample.addView(tv);
        tv.setOnClickListener(v -> {
            sendSampleText(text);
            SystemUtil.hideSoft(mContext, et_comment);
            OnLayUtils.uploadBulletScreen(text, contractView.getProductCode());
        });
        ((ViewGroup.MarginLayoutParams) tv.getLayoutParams()).leftMargin = paddingHor;
    }

    /**
     * 执行发送
     */
    protected void sendSampleText(String text) {
        // Sends the chip's text, which leaves any typed text unused and clears the field.
        et_comment.setText("");
        contractView.sendText(text);
        mFlInput.setVisibility(View.GONE);
    }

    /**
     * 显示聊天输入框
     */
    protected void showInputPanel() {
        // A muted user only gets a toast; the panel stays closed.
        if (selfForbidden) {
            ToastUtil.show("禁言中");
            return;
        }
        // Suggestions are requested only while the row is empty, which matches the add-once rule
        // in dispatchRecommendMsgList.
        if (mScInputSample.getChildCount() == 0)
            contractView.getRecommendMsg();
        // Landscape sets IME_FLAG_NO_EXTRACT_UI so the keyboard does not open its full-screen
        // editor. Portrait captures the original options on the first opening and restores them on
        // later openings.
        if (!landscape) {
            if (savedImeOptions == -1) {
                savedImeOptions = et_comment.getImeOptions();
            } else
                et_comment.setImeOptions(savedImeOptions);
        } else
            et_comment.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        mFlInput.setVisibility(View.VISIBLE);
        // After a banner has been added to the layout, the panel is raised above it once.
        // bannerAddState then becomes 2, so later openings skip this step.
        if (bannerAddState == 1) {
            mFlInput.bringToFront();
            bannerAddState = 2;
        }
        et_comment.requestFocus();
        // Limits input to 50 characters. The filter array is replaced on every opening.
        et_comment.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
        // The gift button inside the input bar is shown only in landscape.
        ViewUtil.setGone(!landscape, mIvGiftInput);
        InputMethodManager manager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.showSoftInput(et_comment, InputMethodManager.SHOW_FORCED);
        // The listener is replaced on each opening. The send action sends and hides the keyboard,
        // and returning false lets the editor's default handling continue.
        et_comment.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                sendMessage();
                SystemUtil.hideSoft(mContext, et_comment);
            }
            return false;
        });
        contractView.adaptSoft();
    }

    /**
     * Closes the recruit-result dialog if it is showing.
     */
    @Override
    public void keepWatch() {
        if (keepWatchDialog != null && keepWatchDialog.isShowing()) {
            keepWatchDialog.dismiss();
        }
    }

    /**
     * Switches both the icon and the background. setMuteBg below changes only the background, to a
     * different unmuted color.
     */
    @Override
    public void muteState(boolean mute) {
        if (mute) {
            iv_join_voice.setBackgroundResource(R.drawable.solid_mute_r20);
            iv_join_voice.setImageResource(R.mipmap.room_btn_voice_pre);
        } else {
            iv_join_voice.setImageResource(R.mipmap.room_btn_voice_nor);
            iv_join_voice.setBackgroundResource(R.drawable.solid_00_circle);
        }

    }

    @Override
    public void onBannerAddInLayout() {
        bannerAddState = 1;
    }

    /**
     * Removes the flip loop first so switchRunnable does not run against destroyed views, then
     * hides the keyboard.
     */
    @Override
    public void onDestroyView() {
        handler.removeCallbacks(switchRunnable);
        SystemUtil.hideSoft(mContext, et_comment);
        super.onDestroyView();
    }

    /**
     * Skipped while the badge is gone, which setupViews does for owners. The input-bar badge and
     * the entry badge get the same icon, with a background that depends on orientation.
     */
    @Override
    public void onGetFanStateResult(int level) {
        if (mIvFanLevelInput != null && mIvFanLevelInput.getVisibility() == View.VISIBLE) {
            mIvFanLevelInput.setImageResource(Utils.getInputFansIcon(level));
            mIvFanLevelInput.setBackgroundResource(Utils.getFansIconBackground(level, landscape));
            mIvInputEnterFan.setImageResource(Utils.getInputFansIcon(level));
            mIvInputEnterFan.setBackgroundResource(Utils.getFansIconBackground(level, landscape));
        }
    }

    /**
     * Only IM text messages with user info open the popup. Auto-scroll is paused while it is open,
     * and on dismiss it resumes and jumps to the bottom. Always returns false.
     */
    @Override
    public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
        Object item = adapter.getItem(position);
        if (item instanceof Message) {
            Message message = (Message) item;
            MessageContent content = message.getContent();
            if (content == null) {
                return false;
            } else if (!(content instanceof TextMessage)) {
                return false;
            } else {
                UserInfo userInfo = content.getUserInfo();
                if (userInfo == null) {
                    return false;
                } else {
                    new ImLongClickPopupWindow(mContext, view, message, userInfo.getUserId(), contractView.getOwnerUid(), contractView.isManager()).
                            setOnDismissListener(() -> {
                                autoScroll = true;
                                if (imTextAdapter != null) {
                                    imTextAdapter.scrollToBottom();
                                }
                            });
                    autoScroll = false;
                }
            }
        }
        return false;
    }

    /**
     * Returns early once the views are gone. Counts above 999 use 9dp text and others use 11dp. Up
     * to three avatars are shown, so data must hold at least the smaller of count and 3 entries. A
     * count of 2 loads data[0] and data[1] and hides the third avatar.
     */
    @Override
    public void onlineCountChange(int onlineCount, List<UserBean> data) {
        if (iv_audience_img1 == null)
            return;
        tv_audience_num.setTag(onlineCount);
        tv_audience_num.setText(onlineCount + "");
        if (onlineCount > 999) {
            tv_audience_num.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        } else {
            tv_audience_num.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        }
        if (onlineCount == 0) {
            iv_audience_img1.setVisibility(View.GONE);
            iv_audience_img2.setVisibility(View.GONE);
            iv_audience_img3.setVisibility(View.GONE);
        } else if (onlineCount == 1) {
            iv_audience_img1.setVisibility(View.VISIBLE);
            loadAvatar(iv_audience_img1, data.get(0).getAvatar());
            iv_audience_img2.setVisibility(View.GONE);
            iv_audience_img3.setVisibility(View.GONE);
        } else if (onlineCount == 2) {
            iv_audience_img1.setVisibility(View.VISIBLE);
            iv_audience_img2.setVisibility(View.VISIBLE);
            loadAvatar(iv_audience_img1, data.get(0).getAvatar());
            loadAvatar(iv_audience_img2, data.get(1).getAvatar());
            iv_audience_img3.setVisibility(View.GONE);
        } else {
            iv_audience_img1.setVisibility(View.VISIBLE);
            iv_audience_img2.setVisibility(View.VISIBLE);
            iv_audience_img3.setVisibility(View.VISIBLE);
            loadAvatar(iv_audience_img1, data.get(0).getAvatar());
            loadAvatar(iv_audience_img2, data.get(1).getAvatar());
            loadAvatar(iv_audience_img3, data.get(2).getAvatar());
        }
    }

    /**
     * Scans the activity's seat list in order and skips null slots. Returns null when the list is
     * missing or no seat matches.
     */
    protected SeatBean findSeatByUserId(String userId) {
        ArrayList<SeatBean> seatArrayList = contractView.getRoomSeats();
        if (seatArrayList == null)
            return null;
        for (SeatBean seatBean : seatArrayList) {
            if (seatBean == null)
                continue;
            if (TextUtils.equals(userId, seatBean.getUserId()))
                return seatBean;
        }
        return null;
    }

    /**
     * Plain text messages go straight into the chat. Custom messages are dispatched on their type
     * code, and other content types are ignored.
     */
    @Override
    public void receiveMessage(Message message) {
        MessageContent content = message.getContent();
        if (content instanceof TextMessage) {
            addData(message);
        } else if (content instanceof CustomMessage) {
            CustomMessage custom = (CustomMessage) content;
            switch (custom.getType()) {
                // Mic-up notice. The sender's level comes from the JSON extra. The icon is the
                // extra itself when it starts with http, or otherwise its avatar field; malformed
                // JSON leaves the icon unset.
                case 1001: {
                    ImExtraModel extraModel = JsonUtil.fromJson(content.getUserInfo().getExtra(), ImExtraModel.class);
                    VoiceTalkTextBean bean = new VoiceTalkTextBean("已上麦", custom.getObj(), custom.getObj1());
                    if (extraModel != null) {
                        bean.setLevel(extraModel.getLevel());
                    }
                    bean.setType(1001);
                    String extra = content.getUserInfo().getExtra();
                    if (!TextUtils.isEmpty(extra)) {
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
                // Mic invitation. All three fields must be present, and only the user named in
                // obj2 sees the dialog. Accepting runs the mic permission check and then calls
                // updateSeat with the seat index parsed from obj1.
                case 1: {
                    String obj = custom.getObj();
                    String obj1 = custom.getObj1();
                    String obj2 = custom.getObj2();
                    if (obj1 == null || obj == null || obj2 == null) {
                        return;
                    }
                    int seatIndex = ParseUtil.toInt(obj1);
                    if (!TextUtils.equals(App.getUid(), obj2)) {
                        break;
                    }
                    InviteMicDialog inviteMicDialog = new InviteMicDialog(mContext, seatIndex);
                    inviteMicDialog.setClickListener(new InviteMicClickListener() {
                        @Override
                        public void onRightClickListener(View view) {
                            inviteMicDialog.dismiss();
                            PermissionKit.checkUpMicPermission(mContext, (granted, rejected, detail) -> {
                                if (granted) {
                                    updateSeat(seatIndex);
                                }
                            });
                        }

                        @Override
                        public void onLeftClickListener(View view) {
                        }
                    });
                    inviteMicDialog.show();
                    break;
                }
                // User joined. The owner joining clears the owner-away state. The join row is
                // added, the user's extra and name are cached for setEntryEffect, and the activity
                // is told, with the cached online count or 0 if none has arrived.
                case 2://用户加入
                    UserInfo userInfo = content.getUserInfo();
                    if (userInfo != null) {
                        String userId = null;
                        try {
                            userId = userInfo.getUserId();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (TextUtils.equals(contractView.getOwnerUid(), userId)) {
                            //房主加入后恢复状态
                            setOwnerLeaveState(false);
                        }
                        addData(message);
                        updateUserInfo(userInfo);
                        int onlineCount = 0;
                        Object onlineCountObj = 0;
                        if (tv_audience_num != null)
                            onlineCountObj = tv_audience_num.getTag();
                        if (onlineCountObj != null) {
                            onlineCount = (int) onlineCountObj;
                        }
                        if (contractView != null) {
                            contractView.onUserJoinRong(userInfo, onlineCount);
                        }
                    }
                    break;
                // Close notice: the hosting activity is finished.
                case 3:
                    LogUtil.e("---->Im通知关闭()");
                    if (mActivity != null)
                        mActivity.finish();
                    break;

                // Gift messages add a row and are passed to the activity with the orientation
                // captured at that moment.
                case 4:
                case 14:
                    boolean landscape = this.landscape;
                    if (custom.getType() == 4) {
                        addData(message);
                    } else if (custom.getType() == 14) {
                        addData(message);
                    }
                    if (contractView != null)
                        contractView.handleGiftMsg(custom, landscape);
                    break;
                // Heat update. obj is parsed as an int and shown through showHotValue.
                case 5:
                    showHotValue(ParseUtil.toInt(custom.getObj()));
                    break;

                case 6:
                    String roomName = custom.getObj();
                    String roomInfo = custom.getObj1();
                    break;
                // New background image. The view's current drawable is passed along with the URL.
                case 7:
                    String bgUrl = custom.getObj();
                    GlideUtil.loadImage(mContext, bgUrl, mIvBackGround, mIvBackGround.getDrawable());
                    break;
                case 8:
                case 9:
                case 10:
                case 11:
                    addData(message);
                    break;
                // Room info update. JSON in obj is parsed and passed field by field to the
                // activity. Empty or unparsable data is ignored.
                case 12: {
                    String data = custom.getObj();
                    if (!TextUtils.isEmpty(data)) {
                        UpdateRoomBean updateRoomBean = JsonUtil.fromJson(data, UpdateRoomBean.class);
                        if (updateRoomBean != null) {
                            if (contractView != null) {
                                contractView.updateRoomInfo(
                                        updateRoomBean.getGameId(),
                                        updateRoomBean.getRoomName(),
                                        updateRoomBean.getGameName(),
                                        updateRoomBean.getCover(),
                                        updateRoomBean.getProduceCode()
                                );
                            }
                        }
                    }
                }
                break;
                // Mute notice. Flag 1 adds a chat row. Every mute notice goes to
                // handleForbiddenMessage, which acts only when it names the current user.
                case 13:
                    if (custom.getFlag() == 1) {
                        addData(message);
                    }
                    handleForbiddenMessage(custom);
                    break;
                case 15:
                    OnlineUserDelegate.getInstance().receiveRemoteOnlineData(custom);
                    break;
                // Gift animation. The sender's level from the IM extra is copied into the gift's
                // user before the gift is queued.
                case 16: {
                    String json = custom.getObj();
                    GiftAnimModel vm = JsonUtil.fromJson(json, GiftAnimModel.class);
                    ImExtraModel imExtra = JsonUtil.fromJson(content.getUserInfo().getExtra(), ImExtraModel.class);
                    if (imExtra != null) {
                        vm.getUser().setLevel(imExtra.getLevel());
                    }
                    GiftAnimManager.INSTANCE().enqueue(vm);
                    break;
                }
                case 17:
                    ToastUtil.show(getString(R.string.voice_text_room_dimiss));
                    contractView.dismissRoomInner();
                    break;
                // Seat map update. LinkedHashMap keeps the seat order from the JSON keys.
                case 18: {
                    LinkedHashMap<String, SeatBean> seatMap = (LinkedHashMap<String, SeatBean>) JsonUtil.fromJson(custom.getObj(), new TypeToken<LinkedHashMap<String, SeatBean>>() {
                    }.getType());
                    contractView.seatUpdate(seatMap, false);
                    break;
                }
                // Envelope notice. The envelope queue for the room is reloaded before the row is
                // added.
                case 19: {
                    if (envelopeStub != null) {
                        envelopeStub.loadQueue(contractView.getRoomId());
                    }
                    addData(message);
                    break;
                }
                // An unlisted type from sender system is read as a recruit result and shown in the
                // chat. If it names this user, a success dialog opens unless one is already
                // showing.
                default: {
                    if (TextUtils.equals(message.getSenderUserId(), "system")) {
                        addData(message);
                        RecruitResultModel result = JsonUtil.fromJson(((CustomMessage) message.getContent()).getObj(), RecruitResultModel.class);
                        if (TextUtils.equals(App.getUid(), result.getUser_id())) {
                            if (keepWatchDialog != null && keepWatchDialog.isShowing()) {
                                return;
                            }
                            keepWatchDialog = DialogUtils.showRechargeSuccess2(mActivity, contractView.getOwnerName(), result, this);
                            keepWatchDialog.show();
                        }
                    }
                    break;
                }
            }
        }
    }

    @Override
    public void refreshEnvelopeQueue() {
        envelopeStub.loadQueue(contractView.getRoomId());
    }


    @Override
    public void renewToken(String token) {
        this.token = token;
    }

    /**
     * Volume 0 plays the owner's voice animation and returns, if that view exists. Every other
     * case reaches onSoundReturned when contractView is set.
     */
    @Override
    public void returnSound(int vol) {
        if (vol == 0) {
            if (mOwnerVoiceView != null) {
                mOwnerVoiceView.playVoiceAnim();
                return;
            }
        }
        if (contractView != null) {
            onSoundReturned(vol);
        }
    }

    protected boolean isCurrentUser(String userId) {
        return TextUtils.equals(App.getUid(), userId);
    }

    /**
     * Builds the entry animation from the name and extra cached by the last join message. A
     * positive type always queues it. Otherwise it is queued only if the cached level reaches
     * DEFAULT_SHOW_IN_ANIM_LEVEL, so type 0 with no cached extra queues nothing.
     */
    @Override
    public void setEntryEffect(int type, String url) {
        UserBean userBean = new UserBean();
        userBean.setRealName(userName);
        if (imExtra != null) {
            userBean.setLevel(imExtra.getLevel());
        }
        userBean.setSpecialType(type);
        userBean.setImgUrl(url);
        if (type > 0) {
            FansAnimManager.INSTANCE().enqueue(userBean);
        } else if (imExtra != null && imExtra.getLevel() >= FansAnimManager.DEFAULT_SHOW_IN_ANIM_LEVEL) {
            FansAnimManager.INSTANCE().enqueue(userBean);
        }
    }

    /**
     * The tip is hidden when gift_tip was stored by an earlier gift tap, or when cache is false.
     * It shows only when cache is true and no dismissal is stored.
     */
    @Override
    public void setGiftTipState(boolean cache) {
        if (mIvGiftTip != null) {
            ViewUtil.setGone((Boolean) SPUtils.get("gift_tip", false) || !cache, mIvGiftTip);
        }
    }

    @Override
    public void setMuteBg(boolean mute) {
        if (mute) {
            iv_join_voice.setBackgroundResource(R.drawable.solid_mute_r20);
        } else {
            iv_join_voice.setBackgroundResource(R.drawable.solid_ff0000_r8);
        }
    }

    /**
     * The muted indicator is visible exactly when b is true.
     */
    @Override
    public void setOwnerMuteState(boolean b) {
        ViewUtil.setGone(!b, iv_mute);
    }

    @Override
    public void showHotValue(int value) {
        if (mTvHotNumber == null)
            return;
        // Owners rebroadcast every value, unchanged ones included, before the text check.
        if (isOwner())
            ImKit.getInstance().sendHotValue(value);
        // The text changes only for a new value. Because hotValue starts at 0, a first call with 0
        // takes the else branch, and the value-0 check still writes the label.
        if (hotValue != value) {
            hotValue = value;
            mTvHotNumber.setText("热度 " + hotValue);
        } else {
            if (value == 0) {
                mTvHotNumber.setText("热度 0");
            }
        }
    }

    @Override
    public void setTransRegion(List<BannerModel> bannerModels) {

    }

    @Override
    public void updateRoom(String roomName, String roomDesc) {
        tv_room_name.setText(roomName);
        tv_room_info.setText(roomDesc);
    }

    /**
     * Checks the comment field's keyboard whatever view is passed in, and returns false without a
     * context.
     */
    @Override
    public boolean softShow(View view) {
        return mContext != null && SystemUtil.isSoftShowing(mContext, et_comment);
    }

    @Override
    public void startGame() {
        if (keepWatchDialog != null && keepWatchDialog.isShowing())
            keepWatchDialog.dismiss();
        enterGame();
    }

    /**
     * 处理禁言
     */
    private void handleForbiddenMessage(CustomMessage custom) {
        // obj carries the target user id. Only a match with the current uid changes state: flag 1
        // mutes and any other value unmutes. The result is pushed to the hint and the activity.
        String id = custom.getObj();
        if (TextUtils.equals(id, Utils.getSageCurrentUid())) {
            this.selfForbidden = custom.getFlag() == 1;
            updateForbiddenHint();
            contractView.setSelfForbiddenState(selfForbidden);
        }
    }

    private void startSeatService(int seat, int roomType, SeatBean seatBean) {
        // Room type 3 reports an extra event before the seat operation.
        if (roomType == 3) {
            OnLayUtils.onLayTabRoomDetail(contractView.getProductCode(), ImKit.getInstance().getRoomId(),
                    8, contractView.getRoomType());
        }
        VoiceService.operateSeat(seat, roomType, seatBean);
    }

    public void loadAvatar(final ImageView imageView, final String url) {
        // An empty URL leaves the previous image in place. Images load at 27 by 27.
        if (TextUtils.isEmpty(url))
            return;
        GlideUtil.loadImageNoPlaceholder(mContext, url, imageView, new l_2(),27,27);
    }

    /**
     * Compares the event's x and y with the view's position in the window, so the coordinates must
     * be relative to that window. Edges are exclusive: for a 50 by 40 view at (100, 200), x 120
     * and y 220 is inside, and x 100 is outside.
     */
    public boolean isTouchInside(View view, MotionEvent event) {
        if (view == null) {
            return false;
        }
        int location[] = new int[2];
        view.getLocationInWindow(location);
        int left = location[0];
        int top = location[1];
        int bottom = top + view.getHeight();
        int right = left + view.getWidth();
        return event.getX() > left && event.getX() < right
                && event.getY() > top && event.getY() < bottom;
    }

    public void updateSeat(int index) {
        // With no current seat, index is 1-based in the range 1 to 8. It maps to list position
        // index-1 and uses mode 0, and out-of-range values do nothing. For example, index 3 takes
        // the seat at position 2. With currentSeat set, index passes through unchanged with mode
        // 1.
        if (currentSeat == null) {
            ArrayList<SeatBean> seatArrayList = contractView.getRoomSeats();
            if (seatArrayList != null && index >= 1 && index <= 8) {
                SeatBean seatBean = seatArrayList.get(index - 1);
                VoiceService.operateSeat(seatBean.getSeatIndex(), 0, seatBean);
            }
        } else {
            VoiceService.operateSeat(index, 1, currentSeat);
        }
    }

    /**
     * 更新用户信息
     */
    private void updateUserInfo(UserInfo userInfo) {
        // Overwrites the cache that setEntryEffect reads, then asks the activity to fetch this
        // user's effect.
        this.imExtra = JsonUtil.fromJson(userInfo.getExtra(), ImExtraModel.class);
        this.userName = userInfo.getName();
        contractView.getEffect(userInfo.getUserId(), false);
    }

    @Override
    public void addData(Object o) {
        // Messages that arrive before the adapter exists are dropped.
        if (imTextAdapter != null) {
            imTextAdapter.addMessage(o, autoScroll);
        }
    }

    @Override
    public void addListData(List<Message> list) {
        // Replaces the whole chat history rather than appending to it.
        if (imTextAdapter != null) {
            imTextAdapter.getData().clear();
            imTextAdapter.addMessages(list, autoScroll);
        }
    }


    /**
     * 红包
     */
    public void initEnvelope() {
        // The listener turns queue changes into view updates. The time callbacks write into the
        // envelope timer, and onEnvelopeChanged toggles the entry and badge and records
        // hasEnvelope.
        envelopeListener = new EnvelopeListener() {
            @Override
            public void onTimeText(String timeLeft) {
                super.onTimeText(timeLeft);
                mTvEnvelopeTime.setText(timeLeft);
            }

            @Override
            public void onTimeUpdate(String time) {
                super.onTimeUpdate(time);
                mTvEnvelopeTime.setText(time);
            }

            @Override
            public void onEnvelopeChanged(int count, boolean pu, boolean last, boolean show) {
                super.onEnvelopeChanged(count, pu, last, show);
                // From now on getSignModel applies visibility directly.
                envelopeReady = true;
                if (count > 0) {
                    ViewUtil.setGone(false, mFlEnvelope);
                    setEnvelopeVisible(false);
                    // The badge counts envelopes waiting behind the one shown. A count of 3 shows
                    // "2", and a count of 1 hides the badge.
                    ViewUtil.setGone(count <= 1, mTvEnvelopeCount, mIvEnvelopeCountBg);
                    if (count > 1) {
                        mTvEnvelopeCount.setText(String.valueOf(count - 1));
                        mIvEnvelopeCountBg.setImageResource(pu ? R.mipmap.hongbao_icon_chao : R.mipmap.hongbao_icon_pu);
                    }
                    mFlEnvelope.setBackgroundResource(last ? R.mipmap.room_img_chaohong_gua : R.mipmap.room_img_hongbao_gua);
                    // When show is set, the timer text is replaced with the open label through the
                    // same callback.
                    if (show) {
                        onTimeText(Utils.getString(R.string.voice_text_open));
                    }
                } else {
                    ViewUtil.setGone(true, mFlEnvelope);
                    // With no envelope, the hook gets true only for a user known not to have
                    // checked in (signState 2).
                    if (signState == 2) {
                        setEnvelopeVisible(true);
                    } else {
                        setEnvelopeVisible(false);
                    }
                }
                hasEnvelope = count > 0;
            }
        };
        // The stub is created with this fragment and the listener, and it starts loading the
        // room's queue immediately.
        envelopeStub = EnvelopeStub.create(this, envelopeListener);
        envelopeStub.loadQueue(contractView.getRoomId());
    }

    private void loadEnvelopeInfo(boolean again) {
        // Progress closes only in onNext. A null model shows nothing.
        showProgress();
        envelopeStub.requestEnvelopeInfo(new CommonSubscriber<RespResult<EnvelopeInfoModel>>() {
            @Override
            public void onNext(@j.a.t0.f_2 RespResult<EnvelopeInfoModel> result) {
                stopProgress();
                EnvelopeInfoModel model = result.getIncludeNull();
                if (model != null) {
                    showEnvelopeInfo(model, again);
                }
            }
        });
    }

    private void onEnvelopeClick() {
        OnLayUtils.onLayTabRoomDetail(contractView.getProductCode(), contractView.getRoomId(),
                64, contractView.getRoomType());
        // Type 1 loads info for the current envelope as a first view. Type 2 checks the older kind
        // of envelope and opens its dialog only if it can still be started; otherwise it toasts
        // that all have been claimed. Other types only report the tap.
        if (envelopeStub.getEnvelopeType() == 1) {
            loadEnvelopeInfo(false);
        } else if (envelopeStub.getEnvelopeType() == 2) {
            showProgress();
            envelopeStub.checkOldEnvelope(startUp -> {
                stopProgress();
                if (startUp) {
                    showEnvelopeOldDialog();
                } else {
                    ToastUtil.show("红包已被领完");
                }
            });
        }
    }

    /**
     * Hook with no default behavior. The envelope listener and getSignModel pass true to show the
     * sign-in path and false to hide it.
     */
    protected void setEnvelopeVisible(boolean force) {

    }


    protected void onSoundReturned(int sound) {

    }


    @Override
    public IRtcEngineEventHandler getRecEngineHandler() {
        return null;
    }

    @Override
    public void onKickOut() {

    }

    public void showEnvelopeInfo(EnvelopeInfoModel envInfo, boolean again) {
        // again marks a repeat view, with origin "again" and grabbing always enabled. A first view
        // uses "common" and the stub's current enabled flag.
        String origin = "common";
        boolean envelopeEnabled;
        if (again) {
            origin = "again";
            envelopeEnabled = true;
        } else {
            envelopeEnabled = envelopeStub.isEnvelopeEnabled();
        }
        String finalOrigin = origin;
        EnvelopeDialog dialog = DialogUtils.showEnvelopeInfoDialog(envInfo, mContext, new EnvelopeDialogListener() {
            @Override
            public void onJoinFansGroup(EnvelopeDialog dialog) {
                UserProxy userProxy = contractView.getUserProxy();
                // Opens the fans group flow and closes the dialog only for a user who neither
                // follows the owner nor is in the fans group.
                if (userProxy != null && !userProxy.isFollowed() && !userProxy.isInFansGroup()) {
                    contractView.handleClickFunGroup();
                    dialog.dismiss();
                }
            }

            @Override
            public void onFollowOwner(EnvelopeDialog dialog) {
                // Followers and the owner are skipped. A response code of 100 counts as success:
                // the proxy is marked followed and a follow message is broadcast with the owner's
                // uid and icon joined by a comma.
                if (contractView.getFollowOwnerStatus() || isOwner())
                    return;
                contractView.getPresent().attention(contractView.getOwnerUid(), new CommonObserver<DLApiResponse<Object>>() {
                    @Override
                    public void onNext(@NonNull DLApiResponse<Object> objectDLApiResponse) {
                        super.onNext(objectDLApiResponse);
                        if (objectDLApiResponse.getCode() == 100) {
                            ToastUtil.show("关注成功");
                            UserProxy userProxy = contractView.getUserProxy();
                            if (userProxy != null) {
                                userProxy.setFollowed(true);
                            }
                            ImKit.getInstance().sendFollowMsg(App.getUid(), App.getUserBean().getRealName(), contractView.getOwner().getUserName(), contractView.getOwnerUid() + "," + contractView.getOwnerIcon());
                        }
                    }
                });
            }

            @Override
            public void onOldEnvelopeRefresh() {
                if (oldEnvelopeDialog != null) oldEnvelopeDialog.refresh();
            }

            @Override
            public void onSendEnvelope() {
                contractView.showSendEnvelope();
                OnLayUtils.onLayTabRoomDetail(contractView.getProductCode(), contractView.getRoomId(),
                        70, contractView.getRoomType());
            }

            @Override
            public void onSendGift() {
                if (oldEnvelopeDialog != null) oldEnvelopeDialog.dismiss();
                contractView.handleClickGiftEvent();
                OnLayUtils.onLayTabRoomDetail(contractView.getProductCode(), contractView.getRoomId(),
                        69, contractView.getRoomType());
            }

            @Override
            public void onGrab(int id, EnvelopeDialog dialog) {
                if (selfForbidden) {
                    ToastUtil.show("你已被禁言,无法领取红包");
                    return;
                }
                // id selects the grab rule. 1 opens at once. 2 needs a follow: followers and the
                // owner open directly, others follow first and open only on code 100. 3 runs the
                // fans group step and opens if the dialog is still showing. The event code is
                // reported right away in every case, and an unknown id reports 0.
                int log = 0;
                switch (id) {
                    case 1:
                        log = 67;
                        dialog.openEnvelope(finalOrigin);
                        break;
                    case 2:
                        log = 65;
                        if (contractView.getFollowOwnerStatus() || isOwner()) {
                            dialog.openEnvelope(finalOrigin);
                        } else {
                            contractView.getPresent().attention(contractView.getOwnerUid(), new CommonObserver<DLApiResponse<Object>>() {
                                @Override
                                public void onNext(@NonNull DLApiResponse<Object> objectDLApiResponse) {
                                    super.onNext(objectDLApiResponse);
                                    if (objectDLApiResponse.getCode() == 100) {
                                        UserProxy userProxy = contractView.getUserProxy();
                                        if (userProxy != null) {
                                            userProxy.setFollowed(true);
                                        }
                                        ImKit.getInstance().sendFollowMsg(App.getUid(), App.getUserBean().getRealName(), contractView.getOwner().getUserName(), contractView.getOwnerUid() + "," + contractView.getOwnerIcon());
                                        dialog.openEnvelope(finalOrigin);
                                    }
                                }
                            });
                        }
                        break;
                    case 3:
                        log = 66;
                        onJoinFansGroup(dialog);
                        if (dialog.isShowing()) dialog.openEnvelope(finalOrigin);
                        break;
                }
                OnLayUtils.onLayTabRoomDetail(contractView.getProductCode(), contractView.getRoomId(), log, contractView.getRoomType());
            }

            @Override
            public void onShare() {
                contractView.onShareOnLine(false);
                OnLayUtils.onLayTabRoomDetail(contractView.getProductCode(), contractView.getRoomId(),
                        71, contractView.getRoomType());
            }

            @Override
            public void onSendText(String text) {
                contractView.sendText(text);
            }
        }, Math.max(envelopeStub.getEnvelopeCount() - 1, 0), landscape, contractView.getUserProxy(), envelopeEnabled);
        // Every dismissed dialog is detached from the stub, but it is attached only while the stub
        // reports envelopes as not enabled.
        dialog.setOnDismissListener(dialog1 -> {
            envelopeStub.detachDialog(dialog);
        });
        if (!envelopeStub.isEnvelopeEnabled()) {
            envelopeStub.attachDialog(dialog);
        }
    }

    @Override
    public void initOwnerOption() {

    }

    private void loadAnimators() {
        // Must run before the first flip, since toggleAudienceAndShare calls both animators
        // without null checks.
        outAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(mContext, R.animator.anim_out);
        inAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(mContext, R.animator.anim_in);
    }

    private void setCameraDistances() {
        // Camera distance is screen density times 16000, so a density-3 screen gets 48000. A large
        // distance flattens the perspective of the flip's 3D rotation.
        int distance = 16000;
        float scale = getResources().getDisplayMetrics().density * distance;
        tv_audience_num.setCameraDistance(scale);
        ivShare.setCameraDistance(scale);
    }

    /**
     * Makes the count visible on every run, because it starts hidden, and then flips the faces.
     */
    Runnable switchRunnable = new Runnable() {
        @Override
        public void run() {
            tv_audience_num.setVisibility(View.VISIBLE);
            // 切换在线人数和分享图标
            toggleAudienceAndShare();
        }
    };

    /**
     * Each call flips the two views and posts the runnable again after 10 000 ms, so the loop
     * continues until onDestroyView removes it. Only the view facing out stays clickable.
     */
    public void toggleAudienceAndShare() {
        if (!shareShown) {
            outAnimator.setTarget(tv_audience_num);
            inAnimator.setTarget(ivShare);
            outAnimator.start();
            inAnimator.start();
            shareShown = true;
            tv_audience_num.setClickable(false);
            ivShare.setClickable(true);
            handler.postDelayed(switchRunnable, 10000);
        } else {
            outAnimator.setTarget(ivShare);
            inAnimator.setTarget(tv_audience_num);
            outAnimator.start();
            inAnimator.start();
            shareShown = false;
            tv_audience_num.setClickable(true);
            ivShare.setClickable(false);
            handler.postDelayed(switchRunnable, 10000);
        }
    }

    private void showEnvelopeOldDialog() {
        // A dialog already showing is kept. A new one is stored either way, but it is shown only
        // when the context is a VoiceActivity that is not finishing.
        if (oldEnvelopeDialog != null && oldEnvelopeDialog.isShowing()) {
            return;
        }
        oldEnvelopeDialog = new EnvelopeOldDialog(mContext, envelopeStub.getOldEnvelope(), this);
        if (mContext instanceof VoiceActivity && !((VoiceActivity) mContext).isFinishing()) {
            oldEnvelopeDialog.show();
        }
    }

    @Override
    public void adaptInputNew(int bottom) {
        if (mFlInput == null) {
            return;
        }
        // A bottom margin lifts the panel by the given amount. The panel must sit in a
        // RelativeLayout for the cast to work.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mFlInput.getLayoutParams();
        lp.bottomMargin = bottom;
        mFlInput.setLayoutParams(lp);
    }

    public void showRecharge(int type) {
        // Opening recharge clears the tip for good: rechargeTip is stored false, and setupViews
        // checks that value on later launches.
        contractView.showRecharge(type);
        SPUtils.put("rechargeTip", false);
        ivRechargeTip.setVisibility(View.GONE);
    }

    protected void setOwnerLeaveState(boolean b) {

    }

    @Override
    public void initBackGround(int i) {
        // Only type 3 sets a background here. setupViews passes 0, which leaves the background to
        // later calls or to type 7 messages.
        if (i == 3) {
            GlideUtil.loadImagePlaceholder(mContext, Integer.valueOf(R.mipmap.video_live_img_bg), mIvBackGround, R.mipmap.video_live_img_bg);
        }
    }

    /**
     * 改变输入框位置
     */
    @Override
    public void inputScroll(int offsetY) {
        if (mFlInput != null) {
            // Scrolls the panel's content by offsetY. hideInput and the overlay tap reset it to 0.
            mFlInput.scrollTo(0, offsetY);
        }
    }

    @Override
    public void hideInput() {
        // Resets the scroll before hiding, so the next showInputPanel starts with no offset.
        if (mFlInput != null && mFlInput.getVisibility() != View.GONE) {
            mFlInput.scrollTo(0, 0);
            mFlInput.setVisibility(View.GONE);
        }
    }
}
