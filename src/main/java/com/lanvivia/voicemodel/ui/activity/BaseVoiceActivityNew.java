/*
 * Abstract base activity for a voice room screen, holding the room identifiers, owner seat and
 * voice service handle that subclasses fill in. It keeps the screen on, attaches the fans entry
 * animation to rl_root, and pads rl_root by the bottom system inset. It also routes touches so the
 * gift panel and the input box close when tapped outside. Ownership, decided by isOwner, changes
 * the back button: the owner gets a confirm dialog that ends the live session through exitRoom,
 * while others go to the overlay-permission path. Statistics for a room details page are stored
 * through SPUtils under keys that all start with Lay.
 */
package com.lanvivia.voicemodel.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.IdRes;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.base.App;
import com.lanvivia.voicemodel.base.BaseActivity;
import com.lanvivia.voicemodel.base.BasePresenter;
import com.lanvivia.voicemodel.contract.VoiceContract;
import com.lanvivia.voicemodel.contract.ZegoDataCenter;
import com.lanvivia.voicemodel.model.ChatroomInfos;
import com.lanvivia.voicemodel.model.ChatroomSeatInfo;
import com.lanvivia.voicemodel.model.UserBean;
import com.lanvivia.voicemodel.service.VoiceService;
import com.lanvivia.voicemodel.ui.fragment.VoiceRoomListFragment;
import com.lanvivia.voicemodel.utils.FansAnimManager;
import com.lanvivia.voicemodel.utils.GiftManger;
import com.lanvivia.voicemodel.utils.ImKit;
import com.lanvivia.voicemodel.utils.LogUtil;
import com.lanvivia.voicemodel.utils.OnLayUtils;
import com.lanvivia.voicemodel.utils.PermissionKit;
import com.lanvivia.voicemodel.utils.SPUtils;
import com.lanvivia.voicemodel.utils.ScreenUtil;
import com.lanvivia.voicemodel.utils.SystemUtil;
import com.lanvivia.voicemodel.utils.VoiceHeatManager;
import com.lanvivia.voicemodel.widget.VoiceView;
import com.lanvivia.voicemodel.widget.dialog.ActionDialog;
import com.lanvivia.voicemodel.widget.dialog.AlertDialog;
import com.lanvivia.voicemodel.widget.dialog.FunDialog;
import com.lanvivia.voicemodel.widget.dialog.listener.OnActivityEventListener;

/**
 * 房间 - 基类
 *
 */
public abstract class BaseVoiceActivityNew<T extends BasePresenter> extends BaseActivity<T> implements VoiceContract.View,BaseQuickAdapter.OnItemClickListener, ActionDialog.OnDialogActionListener,OnActivityEventListener {
    public static final int MAX_ROOM_DURATION_MS = 180000;
    public static int sLayoutMode = 1;
    /**
     * 房间id
     */
    protected String roomId;
    /**
     * 房间Key
     */
    protected String roomKey;
    /**
     * chatListId
     */
    protected String chatId;
    protected String productCode;
    protected String ownerUserId;

    private Unbinder unbinder;


    protected Intent intent;
    protected ChatroomInfos.ChatRoomInfo roomInfo;
    protected String backgroundPath;

    protected int insetBottom = 0;
    protected int hotValue = 0; //关播时置0
    /**
     * Set once the owner confirms ending the live session; from then on onBackPressed takes the
     * non-owner path instead of asking again.
     */
    private boolean isLiveEnding;
    /**
     * Counts the entries generated by mHandler; each generated user's level is also set to this
     * count.
     */
    private int mockUserCount;
    /**
     * Each message enqueues one UserBean whose name ends with the running count and whose level
     * equals it. It then schedules the next message a second later until the count reaches 20,
     * e.g. the 20th message enqueues level 20 and the chain stops.
     */
    private Handler   mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            mockUserCount++;
            UserBean userBean = new UserBean();
            userBean.setRealName("测试人员"+ mockUserCount);
            userBean.setLevel(mockUserCount);
            FansAnimManager.INSTANCE().enqueue(userBean);
            if (mockUserCount < 20){
                scheduleMockUser();
            }
            return false;
        }
    });

    /**
     * Posts message 0 with a 1000 ms delay; the callback above keeps the chain going.
     */
    private void scheduleMockUser() {
        mHandler.sendEmptyMessageDelayed(0,1000l);
    }

    /**
     * Binds the shared FansAnimManager to this activity and gives it rl_root as the container for
     * its animations.
     */
    private void attachFansAnim() {
        FansAnimManager.INSTANCE().attach(this).setViewGroup(rl_root);
    }

    public static void saveLayEndTime() {//保存房间结束时间（详情页时长）
        SPUtils.put("LayEndTime" ,System.currentTimeMillis());
    }

    public static void incrementLayMessageCount() {//保存消息总条数(详情页消息条数)
        // Read, add one, write back. The cast expects an Integer from SPUtils.get, so this key
        // must not hold another type.
        SPUtils.put("LayMessageCount" , ((int)SPUtils.get("LayMessageCount" , 0)) + 1);
    }

    public static void incrementLayUpCount() {//保存点赞次数(详情页点赞次数)
        SPUtils.put("LayUpCount", ((int)SPUtils.get("LayUpCount" , 0)) + 1);
    }

    public static void addLayRoomDetailUpTime(int t) {//房间内涨温度（详情页涨温度）
        // Adds t to the running total, e.g. a stored 5 with t = 3 is written back as 8.
        SPUtils.put("LayRoomDetailUpTime", ((int)SPUtils.get("LayRoomDetailUpTime" , 0)) + t);
    }

    /**
     * The end time is written first and the voice service is released at once, skipped when
     * voiceService is null. The IM room quit and finish then wait 500 ms behind a progress
     * indicator.
     */
    @Override
    public void exitRoom() {
        saveLayEndTime();
        OnLayUtils.onLayRoomDetailVoice();
        if (voiceService !=null){
            voiceService.release();
        }
        showProgress();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                LogUtil.e("---->onExit发送Im退出()");
                ImKit.getInstance().quitRoom();
                stopProgress();
                BaseVoiceActivityNew.this.finish();
            }
        }, 500);
    }

    @Override
    public void showOverlayPermission() {
        PermissionKit.showOverlay(this,roomKey);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_voice;
    }

    /**
     * getChildAt indexes the currently attached children of rc_voice_view, not adapter positions,
     * and returns null for an index with no child, which this method passes on.
     */
    public <T extends View> T findVoiceItemView(int position, @IdRes int id){
        View itemView = rc_voice_view.getChildAt(position);
        if (itemView == null){
            return null;
        }
        return itemView.findViewById(id);
    }

    /**
     * Seat of the room owner; isOwner and saveOwnerId read ownerSeatInfo.mUser.userID from it.
     */
    protected ChatroomSeatInfo ownerSeatInfo;
    protected VoiceService.VoiceServiceCallback voiceService;

    /**
     * Real display size, filled lazily by ensureScreenSize and compared against the root rect in
     * isKeyboardShown.
     */
    protected Point screenSize;

    @Override
    protected void initData() {
        super.initData();
        intent = getIntent();
        ScreenUtil.initActFlag(this);
        addKeepScreenOnFlag();
    }

    /**
     * 保持屏幕常亮
     */
    protected void addKeepScreenOnFlag() {
        //保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Only the owner starts the heat manager; for everyone else this does nothing.
     */
    protected void startHeatIfOwner() {
        if (isOwner()){
            VoiceHeatManager.INSTANCE().attach(BaseVoiceActivityNew.this).start();
        }
    }


    /**
     * Computed once and then reused. Below API 17 the Point stays at 0,0, which makes
     * isKeyboardShown always return false.
     */
    protected void ensureScreenSize() {
        if (screenSize == null) {
            screenSize = new Point();
            if (Build.VERSION.SDK_INT >= 17) {
                getWindow().getWindowManager().getDefaultDisplay().getRealSize(screenSize);
            }
        }
    }

    /**
     * Treats the keyboard as shown whenever the visible root rect ends above the real screen
     * bottom, e.g. bottom 1400 against a screen height of 2160 gives true. ensureScreenSize must
     * run first, or this returns false.
     */
    protected boolean isKeyboardShown(Rect rootView) {
        if (screenSize == null || screenSize.y == 0) {
            return false;
        }
        return rootView.bottom != screenSize.y;
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        attachFansAnim();
    }

    /**
     * Keeps the first nonzero bottom inset seen; unlike insetBottom, it is not reset when the
     * inset returns to 0.
     */
    int bottomInset = 0;
    /**
     * When true together with a nonzero insetBottom, setupInsetsListener returns without
     * installing the listener again.
     */
    protected boolean insetsHandled;

    /**
     * Installs a decor-view insets listener that mirrors the bottom system inset into rl_root's
     * bottom margin.
     */
    public void setupInsetsListener() {
        if (insetsHandled && insetBottom != 0) {
            return;
        }
        // OnApplyWindowInsetsListener exists from API 20; below that no inset margin is applied.
        if (Build.VERSION.SDK_INT >= 20) {
            mActivity.getWindow().getDecorView().setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
                @Override
                public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
                    if (insets != null) {
                        int bottomInset = insets.getSystemWindowInsetBottom();
                        boolean isSoftShowing = SystemUtil.isSoftShowing(mActivity, et_comment);
                        // Insets are passed through untouched while the soft keyboard is up, so
                        // the keyboard's appearance never changes rl_root's margin.
                        if (isSoftShowing) {
                            return insets;
                        }
                        // The local bottomInset shadows the field, hence the qualified writes.
                        // E.g. an inset of 126 sets insetBottom and the field to 126 and gives
                        // rl_root a 126 px bottom margin; later nonzero insets are ignored while
                        // insetBottom stays 126.
                        if (bottomInset != 0 && BaseVoiceActivityNew.this.insetBottom == 0) {
                            //防止刚开始就监听到了insets的消息，如果底部inset = 0 就不做处理了，等到下一次监听到
                            BaseVoiceActivityNew.this.insetBottom = bottomInset;
                            BaseVoiceActivityNew.this.bottomInset = BaseVoiceActivityNew.this.insetBottom;
                            if (rl_root != null) {
                                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) rl_root.getLayoutParams();
                                layoutParams.bottomMargin = bottomInset;
                                rl_root.setLayoutParams(layoutParams);
                            }
                        }
                        // A drop back to 0 after a nonzero inset clears insetBottom and the
                        // margin, e.g. 126 then 0 gives margin 0, so the next nonzero inset is
                        // applied again.
                        if (bottomInset == 0 && bottomInset != BaseVoiceActivityNew.this.insetBottom) {
                            BaseVoiceActivityNew.this.insetBottom = bottomInset;
                            if (rl_root != null) {
                                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) rl_root.getLayoutParams();
                                layoutParams.bottomMargin = bottomInset;
                                rl_root.setLayoutParams(layoutParams);
                            }
                            return insets;
                        }
                    }
                    return insets;
                }
            });
        }
    }

    /**
     * Requires ownerSeatInfo and its mUser to be set; stores the owner's id for the details page.
     */
    protected void saveOwnerId(){
        SPUtils.put("LayOwnerId", ownerSeatInfo.mUser.userID);
    }

    /**
     * Reads the static VoiceRoomListFragment.mRoomBuildBean, which must be non-null when this
     * runs.
     */
    public void saveGameInfo() {
        SPUtils.put("LayGameId", VoiceRoomListFragment.mRoomBuildBean.getGameId());
        SPUtils.put("LayProductCode" , productCode);
    }

    /**
     * Requires roomInfo to be set before the call.
     */
    public void saveRoomListId() {
        SPUtils.put("LayRoomListId", roomInfo.getRoomId());
    }

    /**
     * Marks that a start time exists and records now as the session start; saveLayEndTime writes
     * the matching end.
     */
    public void saveStartTime(){
        SPUtils.put("LayIsHasDate" , true);
        SPUtils.put("LayStartTime", System.currentTimeMillis());
    }


    protected FunDialog funDialog;

    /**
     * The dialog is built once, with the isOwner result at that first call; the listener is
     * reassigned on every show.
     */
    protected void showFunDialog() {
        if (funDialog == null) {
            funDialog = new FunDialog(this, isOwner(), 1);
        }
        funDialog.setListener(BaseVoiceActivityNew.this);
        funDialog.show();
    }

    /**
     * On confirm it broadcasts a hot value of 0 over IM, flags the session as ending and clears
     * hotValue. It then runs exitRoom before dismissing the dialog.
     */
    protected void showEndLiveDialog() {
        AlertDialog dialog = new AlertDialog(this);
        dialog.setMessage("是否结束直播？");
        dialog.setCancelText("取消");
        dialog.setConfirmText("结束直播");
        dialog.setOnConfirmListener(() -> {
            ImKit.getInstance().sendHotValue(0);
            isLiveEnding = true;
            hotValue = 0;
            exitRoom();
            dialog.dismiss();
        });
        dialog.show();
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Any event above the gift panel's top edge while the panel is shown only hides it and is
        // consumed, so the views underneath never see that event.
        if (ev.getY() < GiftManger.getInstance().getGiftViewTop() && GiftManger.getInstance().giftIsShow()) {
            GiftManger.getInstance().hideGift();
            return true;
        }
        // Only ACTION_DOWN while the input box is visible is inspected here; moves and ups pass
        // straight through.
        if (fl_input != null && fl_input.getVisibility() == View.VISIBLE && ev.getAction() == MotionEvent.ACTION_DOWN) {
            // A tap on send hides the keyboard, fires send through performClick and consumes the
            // down, so the send view never receives it as a normal touch.
            if (isTouchInView(tv_send_msg,ev)){
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(tv_send_msg.getWindowToken(), 0);
                tv_send_msg.performClick();
                return true;//在此获取焦点事件，直接消费掉
            }
            // A tap inside the comment field re-requests the keyboard if it is already up, then
            // lets the field handle the touch. A tap anywhere else hides the keyboard but is still
            // dispatched normally.
            if (isTouchInView(et_comment, ev)) {
                if (SystemUtil.isSoftShowing(mActivity, et_comment)) {
                    ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(et_comment, 2);
                }
                return super.dispatchTouchEvent(ev);
            } else {
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(tv_send_msg.getWindowToken(), 0);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * The bound fields are package-private so BaseVoiceActivityNew_ViewBinding, in the same
     * package, can assign and clear them directly.
     */
    @BindView(R.id.tv_room_name)
    TextView tv_room_name;
    @BindView(R.id.tv_room_info)
    TextView tv_room_info;
    @BindView(R.id.iv_audience_img1)
    ImageView iv_audience_img1;
    @BindView(R.id.iv_audience_img2)
    ImageView iv_audience_img2;
    @BindView(R.id.iv_audience_img3)
    ImageView iv_audience_img3;
    @BindView(R.id.tv_audience_num)
    TextView tv_audience_num;
    @BindView(R.id.iv_room_ower_icon)
    ImageView iv_room_ower_icon;
    @BindView(R.id.tv_room_ower_name)
    TextView tv_room_ower_name;
    @BindView(R.id.rc_voice_view)
    RecyclerView rc_voice_view;
    @BindView(R.id.rc_talk_data_view)
    RecyclerView rc_talk_data_view;
    @BindView(R.id.iv_text_enter)
    View iv_text_enter;
    @BindView(R.id.iv_more_fun)
    ImageView iv_more_fun;
    @BindView(R.id.iv_shard_icon)
    ImageView iv_shard_icon;
    @BindView(R.id.tv_enter_game)
    TextView tv_enter_game;
    @BindView(R.id.tv_join_voice)
    TextView tv_join_voice;
    @BindView(R.id.rl_root)
    RelativeLayout rl_root;
    @BindView(R.id.fl_input)
    FrameLayout fl_input;
    @BindView(R.id.et_comment)
    EditText et_comment;
    @BindView(R.id.tv_send_msg)
    TextView tv_send_msg;
    @BindView(R.id.iv_back_ground)
    ImageView iv_back_ground;

    @BindView(R.id.rl_operation_layout)
    View rl_operation_layout;

    /**
     * The window's content root, bound through the framework id android.R.id.content.
     */
    @BindView(android.R.id.content)
    ViewGroup viewGroup;

    @BindView(R.id.rl_user_list)
    View rlUserList;

    @BindView(R.id.iv_join_voice)
    ImageView iv_join_voice;

    @BindView(R.id.owner_voice_view)
    VoiceView mVoiceView;//直播中心按钮（声音大小显示）

    @BindView(R.id.iv_mute)
    ImageView iv_mute;

    @BindView(R.id.iv_gift)
    ImageView ivGift;//礼物按钮

    @BindView(R.id.iv_music_play)
    ImageView iv_music_play;//音乐按钮

    @BindView(R.id.iv_recharge)
    View mIvRecharge;

    @BindView(R.id.rl_music_play)
    LinearLayout rl_music_play;//点歌按钮

    @BindView(R.id.tv_room_hot_number)
    TextView mTvHotNumber;//房间热度

    @BindView(R.id.tv_room_id)
    TextView mTvRoomId;//房间号

    @BindView(R.id.tv_room_notice)
    TextView mTvRoomNotice;//房间暗语

    @BindView(R.id.tv_fan_group)
    TextView mTvFanGroup;//房间粉丝团

    @BindView(R.id.iv_room_notice_flag)
    ImageView mIvNoticeFlag;//房间暗语是否有新消息

    @BindView(R.id.iv_room_music_flag)
    ImageView mIvRoomMusicFlag;

    @BindView(R.id.tv_owner_leave)
    TextView mTvOwnerLeave;//房主退出的提示

    @Override
    protected void onResume() {
        App.isInitZego();
        super.onResume();
    }



    protected boolean isCurrentUser(String userId) {
        // TextUtils.equals treats two nulls as equal and a single null as unequal, so neither side
        // needs a null check.
        return TextUtils.equals(ZegoDataCenter.ZEGO_USER.userID, userId);
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
    }

    @Override
    public void finishAct() {
        // Finishes first, then clears IM state through ImKit.
        finish();
        ImKit.getInstance().clear();
    }

    @Override
    public boolean isOwner() {
        // Any exception from the seat path, such as ownerSeatInfo not yet set, is printed and
        // falls back to comparing ownerUserId. A seat whose id simply differs returns false
        // without the fallback.
        try {
            return ownerSeatInfo.mUser.userID.equals(ZegoDataCenter.ZEGO_USER.userID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return TextUtils.equals(ZegoDataCenter.ZEGO_USER.userID, ownerUserId);
    }

    /**
     * 更换背景
     */
    @Override
    public void onBack() {
        // Opens the background picker with the current backgroundPath; its result comes back to
        // onActivityResult under request code 101.
        Intent backGroundIntent = new Intent(this, VoiceBackGroundActivity.class);
        backGroundIntent.putExtra("background", backgroundPath);
        startActivityForResult(backGroundIntent, 101);
    }

    @Override
    public void onMuteChanged(boolean muted) {

    }

    @Override
    public void onMoreAction() {

    }


    @Override
    public void onBackPressed() {
        // Only an owner who has not yet confirmed ending sees the end-live dialog; every other
        // case goes to the overlay permission prompt keyed by roomKey.
        if (isOwner() && !isLiveEnding){
            showEndLiveDialog();
        }else {
            showOverlayPermission();
        }
    }
}
