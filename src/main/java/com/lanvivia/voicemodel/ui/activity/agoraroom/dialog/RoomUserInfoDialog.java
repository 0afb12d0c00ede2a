/*
 * Shows a bottom-anchored card for a user picked in a voice room, either a seat occupant or a
 * robot, with actions to follow, mute, take off or lock the seat, report, send a private message,
 * open the gift wall, manage gang-up cards and grant or revoke room manager. The constructor
 * stores the data and, when the context implements VoiceContract.View, keeps that view, its
 * presenter and the product code. initData then calls bindMicUserInfo, which goes to bindRobotInfo
 * or to bindUserInfo, bindGiftWall and bindGangUpCards, and finally to updateMicControls. The
 * fields set during binding (seatBean, seatIndex, isAi, isSelf, isManager) are read later by the
 * click handlers, so those handlers depend on binding having run first. Network replies come back
 * through presenter or BaseApi subscribers, which update the local model flags and then restyle
 * the affected views.
 */
package com.lanvivia.voicemodel.ui.activity.agoraroom.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.base.App;
import com.lanvivia.voicemodel.base.dialog.CommonDialog;
import com.lanvivia.voicemodel.constant.AppConstants;
import com.lanvivia.voicemodel.component.CommonObserver;
import com.lanvivia.voicemodel.component.CommonSubscriber;
import com.lanvivia.voicemodel.contract.VoiceContract;
import com.lanvivia.voicemodel.presenter.VoiceRoomPresenter;
import com.lanvivia.voicemodel.message.CustomMessage;
import com.lanvivia.voicemodel.model.GangUpCardModel;
import com.lanvivia.voicemodel.model.GiftWallModel;
import com.lanvivia.voicemodel.model.GiftsInfo;
import com.lanvivia.voicemodel.model.MicUserInfoResultModel;
import com.lanvivia.voicemodel.model.SeatBean;
import com.lanvivia.voicemodel.model.UserBean;
import com.lanvivia.voicemodel.model.UserInfoModel;
import com.lanvivia.voicemodel.net.api.BaseApi;
import com.lanvivia.voicemodel.net.response.DLApiResponse;
import com.lanvivia.voicemodel.net.response.RespResult;
import com.lanvivia.voicemodel.service.VoiceService;
import com.lanvivia.voicemodel.ui.activity.chatIm.SingleChatActivity;
import com.lanvivia.voicemodel.ui.activity.giftWall.GiftWallActivity;
import com.lanvivia.voicemodel.ui.activity.room.activity.VoiceActivity;
import com.lanvivia.voicemodel.ui.adapter.ChatRoomAdapter;
import com.lanvivia.voicemodel.utils.ActUtils;
import com.lanvivia.voicemodel.utils.CopyUtils;
import com.lanvivia.voicemodel.utils.FansAnimManager;
import com.lanvivia.voicemodel.utils.GlideUtil;
import com.lanvivia.voicemodel.utils.ImKit;
import com.lanvivia.voicemodel.utils.ListUtil;
import com.lanvivia.voicemodel.utils.LogUtil;
import com.lanvivia.voicemodel.utils.OnLayUtils;
import com.lanvivia.voicemodel.utils.ParseUtil;
import com.lanvivia.voicemodel.utils.RxUtil;
import com.lanvivia.voicemodel.utils.ScreenUtil;
import com.lanvivia.voicemodel.utils.StringUtil;
import com.lanvivia.voicemodel.utils.ToastUtil;
import com.lanvivia.voicemodel.utils.Utils;
import com.lanvivia.voicemodel.utils.ViewUtil;
import com.lanvivia.voicemodel.widget.FixSvgaImageView;

import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;

/**
 * 麦上用户信息
 */
public class RoomUserInfoDialog extends CommonDialog {

    private static final String TAG = "RoomUserInfoDialog";

    /**
     * Set only in the constructor, and only when the context implements VoiceContract.View;
     * otherwise it stays null.
     */
    private VoiceRoomPresenter presenter;
    /**
     * Taken from micUserInfo during binding and replaced by updateSeatBean; the human follow,
     * report and mute paths read the user id, name, avatar and seat index from it.
     */
    private SeatBean seatBean;
    /**
     * Forced to -1 for robots. The mute click uses -1 to send the request through the chat-message
     * path instead of a seat action; leaveSeat also sends this value to the server.
     */
    private int seatIndex;

    /**
     * True when the shown user's id equals App.getUid(). It is computed only for humans, so it
     * stays false for robots. It turns the follow button into an edit-profile button and is the
     * only case that allows creating or editing gang-up cards.
     */
    private boolean isSelf;
    /**
     * The default is always overwritten by the constructor argument; the value is only passed
     * through to OnLayUtils tracking calls.
     */
    private int fromPage = 34;
    /**
     * Whether the shown user is a room manager. The manager button sends its negation to
     * changeManager, and a successful reply flips it.
     */
    private boolean isManager = false;
    /**
     * These three are filled by changeManager just before its request, so the reply callback can
     * name the same user in its IM message.
     */
    String targetUserId = "";
    String targetRealName = "";
    String targetAvatar = "";

    @BindView(R.id.ll_mic)
    LinearLayout mLlMic;
    @BindView(R.id.ll_lock)
    LinearLayout mLlLock;
    @BindView(R.id.ll_mute)
    LinearLayout mLlMute;
    @BindView(R.id.tv_follow)
    TextView mTvFollow;
    @BindView(R.id.iv_vip)
    ImageView mIvVip;
    @BindView(R.id.tv_mute)
    TextView mTvMute;
    @BindView(R.id.rl_fans)
    RelativeLayout mRlFans;
    @BindView(R.id.fl_admin)
    LinearLayout mFlAdmin;
    @BindView(R.id.tv_report)
    TextView mTvReport;
    @BindView(R.id.iv_head)
    ImageView mIvHead;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.iv_sex)
    ImageView ivSex;
    @BindView(R.id.ll_follow)
    LinearLayout mLlFollow;
    @BindView(R.id.iv_follow)
    ImageView mIvFollow;
    @BindView(R.id.iv_concerned)
    ImageView ivContract;
    @BindView(R.id.tv_fan_num)
    TextView mTvFanNum;
    @BindView(R.id.tv_follow_num)
    TextView mTvFollowNum;
    @BindView(R.id.fans_tag)
    ImageView mFansTag;
    @BindView(R.id.tv_room_id)
    TextView tvRoomId;
    @BindView(R.id.tv_des)
    TextView mTvDes;
    @BindView(R.id.tv_fan_name)
    TextView mTvFanName;
    @BindView(R.id.ll_letter)
    LinearLayout mLlLetter;
    @BindView(R.id.rl_anchor)
    RelativeLayout rlAnchor;
    @BindView(R.id.iv_anchor)
    ImageView ivAnchor;
    @BindView(R.id.tv_anchor_lv)
    TextView tvAnchorLv;
    @BindView(R.id.tv_anchor_name)
    TextView tvAnchorName;
    @BindView(R.id.rl_rich)
    RelativeLayout rlRich;
    @BindView(R.id.iv_rich)
    ImageView ivRich;
    @BindView(R.id.tv_rich_lv)
    TextView tvRichLv;
    @BindView(R.id.tv_rich_name)
    TextView tvRichName;
    @BindView(R.id.rl_name_plate)
    RelativeLayout rlNamePlate;
    @BindView(R.id.iv_name_plate)
    ImageView ivNamePlate;
    @BindView(R.id.tv_name_plate)
    TextView tvNamePlate;
    @BindView(R.id.svg_wear)
    FixSvgaImageView svgWear;
    @BindView(R.id.ll_play_game)
    LinearLayout llPlayGame;
    @BindView(R.id.tv_play_game)
    TextView mTvPlayGame;
    @BindView(R.id.tv_location)
    TextView mTvLocation;
    @BindView(R.id.tv_sex)
    TextView mTvSex;
    @BindView(R.id.ll_card)
    LinearLayout mLlCard;
    @BindView(R.id.tv_add_card)
    TextView mTvAddCard;
    @BindView(R.id.tv_check_manager)
    TextView tvManager;
    @BindView(R.id.ll_gift_title)
    LinearLayout llGiftTitle;
    @BindView(R.id.rl_gift_wall)
    RelativeLayout rlGiftWall;
    @BindView(R.id.ll_gift_wall)
    LinearLayout llGiftWall;
    @BindView(R.id.tv_light_star)
    TextView tvLightStar;
    @BindView(R.id.iv_gift_lv)
    ImageView ivGiftLv;
    @BindView(R.id.tv_gift_lv)
    TextView tvGiftLv;
    @BindView(R.id.iv_gift_1)
    ImageView ivGift1;
    @BindView(R.id.iv_gift_2)
    ImageView ivGift2;
    @BindView(R.id.iv_gift_3)
    ImageView ivGift3;

    /**
     * Source data for the whole dialog. Robots keep their profile in getUserBean(); humans keep
     * theirs in getInfoModel() plus the seat bean.
     */
    MicUserInfoResultModel micUserInfo;
    /**
     * Package-private so UnfollowObserver can notify it; it may be null, so every call is guarded.
     */
    FollowListener listener;
    /**
     * Package-private because UnfollowObserver reads it to choose the robot or human handling.
     */
    boolean isAi;
    private String productCode;
    private VoiceContract.View voiceView;

    /**
     * The layout is set here so the views exist when the base dialog later binds and runs
     * initData. When the context implements VoiceContract.View it is also cast to VoiceActivity to
     * read the product code.
     */
    public RoomUserInfoDialog(@NonNull Context context, MicUserInfoResultModel data, int fromPage) {
        super(context, true);
        micUserInfo = data;
        this.fromPage = fromPage;
        setContentView(R.layout.dialog_mic_user_info);
        if (context instanceof VoiceContract.View) {
            productCode = ((VoiceActivity) context).getProductCode();
            voiceView = ((VoiceContract.View) context);
            presenter = (VoiceRoomPresenter) voiceView.getPresent();
        }
    }

    /**
     * 抱下麦
     */
    private void kickFromSeat() {
        // Reached only from the success callback of leaveSeat(true), so this seat action runs
        // after the user has already been removed from the seat.
        VoiceService.seatAction(seatBean.getSeatIndex(), 6, seatBean);
    }

    /**
     * 添加关注
     */
    private void followUser() {
        // On your own card the follow button reads as edit profile, so a tap opens account info
        // instead of following.
        if (isSelf) {
            openAccountInfo();
            return;
        }
        if (micUserInfo == null) {
            return;
        }
        UserInfoModel userInfoModel = micUserInfo.getInfoModel();
        // Robots keep their data in UserBean, so a missing InfoModel stops only the human path.
        if (userInfoModel == null && !isAi) {
            return;
        }

        String targetId;
        if (isAi) {
            targetId = micUserInfo.getUserBean().getUid();
        } else {
            targetId = seatBean.getUserId();
        }
        String desRealName = isAi ? micUserInfo.getUserBean().getRealName() : seatBean.getUserName();
        String desAvatar = isAi ? micUserInfo.getUserBean().getAvatar() : seatBean.getUserAvatar();
        // When the user is already followed, nothing is sent; after a success this check stops
        // repeat requests.
        if ((!isAi && userInfoModel.isMyAttention()) ||
                (isAi && micUserInfo.getUserBean().isIn_my_attention_list())) {
            return;
        }
        // Final copy of targetId so the anonymous observer can capture it.
        final String desId = targetId;
        CommonObserver<DLApiResponse<Object>> observer = new CommonObserver<DLApiResponse<Object>>() {
            @Override
            public void onNext(DLApiResponse<Object> response) {
                super.onNext(response);
                // For robots the code is overwritten with 100, so the success branch always runs
                // for them whatever the server returned.
                if (isAi) {
                    response.setCode(100);
                }
                ToastUtil.show(response.getCode() == 100 ?
                        Utils.getString(R.string.voice_text_operate_success)
                        : Utils.getString(R.string.voice_text_operate_fail));
                // The local flag is set first, so that refreshFollowButton and any later tap see
                // the followed state.
                if (response.getCode() == 100) {
                    if (isAi) {
                        micUserInfo.getUserBean().setIn_my_attention_list(true);
                    } else if (userInfoModel != null) {
                        userInfoModel.setMyAttention(true);
                    }
                    refreshFollowButton();
                    if (!isAi) {
                        // The last argument packs id and avatar joined by a comma, for example
                        // "123,avatarUrl". Robots get no IM message.
                        ImKit.getInstance().sendFollowMsg(App.getUid(), App.getRealName(), desRealName, desId + ","
                                + desAvatar);
                    }
                    // 改变关注状态
                    if (listener != null) {
                        listener.onFollowed();
                    }
                }
            }
        };
        // Robots go through attentionRobot, which needs the observer cast to CommonSubscriber;
        // humans go through attention.
        if (isAi) {
            presenter.attentionRobot(targetId, (CommonSubscriber) observer);
        } else {
            presenter.attention(targetId, observer);
        }
    }

    /**
     * 禁麦
     */
    private void muteSeat() {
        // Called from the mute click only when seatIndex is not -1, so robots never reach it.
        VoiceService.seatAction(seatBean.getSeatIndex(), 5, seatBean);
    }

    private void showAddManager() {
        tvManager.setText(Utils.getString(R.string.voice_text_add_admin));
        tvManager.setTextColor(ContextCompat.getColor(context, R.color.cl_3781FF));
    }

    /**
     * Besides restyling the button, this asks the presenter to reload the room's manager list, but
     * only when both the view and the presenter are present.
     */
    private void showCancelManager() {
        tvManager.setText(Utils.getString(R.string.voice_text_cancel_manager));
        tvManager.setTextColor(ContextCompat.getColor(context, R.color.cl_99));
        if (voiceView != null && presenter != null) {
            presenter.getManager(voiceView.getRoomId());
        }
    }

    /**
     * 选中的人员信息
     */
    private void bindMicUserInfo() {
        // With no data, nothing is bound and every view keeps its layout default.
        if (micUserInfo == null) {
            return;
        }
        seatIndex = micUserInfo.getSeatIndex();
        seatBean = micUserInfo.getSeatBean();
        isAi = micUserInfo.isAi();
        if (isAi) {
            // -1 marks a robot for the mute click, so it uses the message-based mute instead of
            // the seat one.
            seatIndex = -1;
            bindRobotInfo();
        } else {
            // The manager toggle appears only when the current user owns the room; otherwise it
            // keeps its layout visibility.
            if (micUserInfo.isMineIsOwner()) {
                isManager = micUserInfo.isUserIsManager();
                tvManager.setVisibility(View.VISIBLE);
                if (isManager) {
                    showCancelManager();
                } else {
                    showAddManager();
                }
            }
            // The index from the seat bean replaces the one read from micUserInfo a few lines
            // above.
            seatIndex = seatBean.getSeatIndex();
            presenter.setRoomKeyAndDialog(seatBean.getUserId(), this);
            // Must run before bindGangUpCards and updateMicControls, because both branch on
            // isSelf.
            isSelf = TextUtils.equals(micUserInfo.getInfoModel().getUserId(), App.getUid());
            bindUserInfo();
            bindGiftWall(micUserInfo.getGiftInfo());
            bindGangUpCards(micUserInfo.getGangUpList());
        }
        // The sex icon is forced to a 12dp square whether it came from the robot or the human
        // path.
        LinearLayout.LayoutParams sexParams =
            (LinearLayout.LayoutParams) ivSex.getLayoutParams();
        sexParams.width = ScreenUtil.dp2px(12);
        sexParams.height = ScreenUtil.dp2px(12);
        ivSex.setLayoutParams(sexParams);
        // Runs last because it reads isSelf, isAi and the follow state set by the steps above.
        updateMicControls();
    }

    /**
     * Only called after a successful follow, so it always renders the followed state. The second
     * argument is true only when the down-mic, lock and mute controls are all gone.
     */
    private void refreshFollowButton() {
        if (mLlMute.getVisibility() == View.GONE
            && mLlMic.getVisibility() == View.GONE
            && mLlLock.getVisibility() == View.GONE) {
            updateFollowView(true, true);
        } else {
            updateFollowView(true, false);
        }
    }

    /**
     * 刷新为关注按钮
     */
    final void showFollowButton() {
        // Package-private so UnfollowObserver can restore the unfollowed look after a successful
        // unfollow.
        mTvFollow.setText(R.string.voice_text_follow);
        mTvFollow.setTextColor(ContextCompat.getColor(context, R.color.cl_3781FF));
        mIvFollow.setImageResource(R.mipmap.room_popup_icon_follow);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @OnClick({
        R.id.ll_follow, R.id.ll_mute,R.id.ll_mic
        , R.id.tv_report,R.id.ll_lock
        , R.id.tv_add_card,R.id.tv_check_manager
        , R.id.ll_letter,R.id.rl_gift_wall
    })
    public void onViewClicked(View view) {
        // Most cases log a tracking event through OnLayUtils with fromPage. The add-card click
        // logs through onLayGangUpClick with the product code, and the manager and gift-wall
        // clicks log nothing.
        switch (view.getId()) {
            case R.id.ll_follow://关注
                OnLayUtils.onLayPersonalCard(fromPage, context.getResources().getString(R.string.voice_text_follow));
                followUser();
                break;
            case R.id.ll_mute://禁言
                OnLayUtils.onLayPersonalCard(fromPage, context.getResources().getString(R.string.voice_text_mute));
                // A seat index of -1, as set for robots, sends the mute as a synthetic chat
                // message through the room view instead of a seat action.
                if (seatIndex == -1) {

                    String userId = isAi ? micUserInfo.getUserBean().getUid() :
                            micUserInfo.getInfoModel().getUserId();
                    String userName = isAi ? micUserInfo.getUserBean().getRealName()
                            : micUserInfo.getInfoModel().getRealname();
                    String userPicImg = isAi ? micUserInfo.getUserBean().getAvatar() : micUserInfo.getInfoModel().getAvatar();
                    // With no user id the click is dropped; the dialog stays open.
                    if (TextUtils.isEmpty(userId)) {
                        return;
                    }
                    UserInfo userInfo = new UserInfo(userId, userName, null);
                    // The portrait URI is left null and the avatar travels in the UserInfo extra
                    // field.
                    userInfo.setExtra(userPicImg);
                    MessageContent content = new CustomMessage();
                    content.setUserInfo(userInfo);
                    Message message = new Message();
                    message.setContent(content);
                    // The room view receives the same kind of Message a long-pressed chat entry
                    // would supply.
                    voiceView.imMsgLongPressOperate(3, message);
                } else {
                    muteSeat();
                }
                break;

            case R.id.ll_mic://下麦
                downMic();
                OnLayUtils.onLayPersonalCard(fromPage,Utils.getString(R.string.voice_text_down_mic));
                break;
            case R.id.tv_report: //举报
                report();
                OnLayUtils.onLayPersonalCard(fromPage,Utils.getString(R.string.voice_text_report));
                break;
            case R.id.ll_lock: //锁麦
                lockMic();
                OnLayUtils.onLayPersonalCard(fromPage,Utils.getString(R.string.voice_text_lock_mic));
                break;
            case R.id.tv_add_card: // 新建名片
                OnLayUtils.onLayGangUpClick(productCode, 601);
                // A new card is requested with isEdit false, id 0 and null fields; starGangUp
                // drops it unless the card is your own.
                starGangUp(false, 0
                        , null, null
                        , null, null);
                break;

            case R.id.tv_check_manager: // 管理员
                changeManager(!isManager);
                break;
            case R.id.ll_letter: // 私信
                // Without an InfoModel, for example for a robot that lacks one, the click does
                // nothing.
                if (micUserInfo.getInfoModel() == null) {
                    return;
                }
                if (voiceView != null) {
                    voiceView.onClickLetter();
                }
                String userId = micUserInfo.getInfoModel().getUserId();
                String userName = micUserInfo.getInfoModel().getRealname();
                String userImg = micUserInfo.getInfoModel().getAvatar();
                OnLayUtils.onLayPersonalCard(fromPage,Utils.getString(R.string.chat_card_letter));
                SingleChatActivity.start(context, userName, userId, userImg, 0, 0, 0, "");
                // The dialog closes once the chat screen has been started.
                dismiss();
                break;
            case R.id.rl_gift_wall:
                if (micUserInfo.getInfoModel() == null) {
                    return;
                }
                // Opens the gift wall for the shown user; it is reached only when InfoModel
                // exists.
                GiftWallActivity.start(context,micUserInfo.getInfoModel().getUserId());
                break;
        }
    }

    /**
     * 下麦
     */
    private void downMic() {
        // The request is asynchronous, so the dialog closes before the seat map comes back; the
        // result goes to voiceView.
        leaveSeat(false);
        dismiss();
    }

    /**
     * 我的页面
     */
    private void openAccountInfo() {
        dismiss();
        ActUtils.startAccountInfo(context);
    }

    /**
     * 举报
     */
    private void report() {
        // The dialog closes first; the report dialog is shown only when the context is a
        // VoiceActivity.
        dismiss();
        if (context instanceof VoiceActivity) {
            String userId = isAi ? micUserInfo.getUserBean().getUid() :
                    seatBean.getUserId();
            ((VoiceActivity) context).showReportDialog(userId,
                    "", 0);
        }
    }

    /**
     * 锁麦
     */
    private void lockMic() {
        dismiss();
        // The lock is done in two steps: leaveSeat(true) removes the user, and its success
        // callback then calls kickFromSeat.
        leaveSeat(true);
    }

    /**
     * 根据权限更新按钮显示
     */
    private void updateMicControls() {
        // Each seat control is hidden when its permission flag from micUserInfo is false.
        ViewUtil.setGone(!micUserInfo.isShowDownMic(), mLlMic);
        ViewUtil.setGone(!micUserInfo.isShowLock(), mLlLock);
        ViewUtil.setGone(!micUserInfo.isShowMute(), mLlMute);

        // True only when all three seat controls are hidden; in that case updateFollowView styles
        // both the followed and the unfollowed state.
        boolean showFollowConstraintLayout = mLlMic.getVisibility() == View.GONE && mLlLock.getVisibility() == View.GONE && mLlMute.getVisibility() ==
                View.GONE;
        boolean isFollow = isAi ? micUserInfo.getUserBean().isIn_my_attention_list() : micUserInfo.getInfoModel().isMyAttention();
        // On your own card, the letter button and follow icon are hidden, and the follow text
        // becomes an edit-profile button sized 164x40dp with no compound drawables.
        if (isSelf) {
            ViewUtil.setGone(true, mLlLetter, mIvFollow);
            mTvFollow.setBackgroundResource(R.drawable.sel_mic_user_follow);
            mTvFollow.setTextColor(ContextCompat.getColor(context, R.color.cl_3781FF));
            mTvFollow.setText(R.string.voice_edit_user_info);
            mTvFollow.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mTvFollow.getLayoutParams();
            layoutParams.width = ScreenUtil.dp2px(164);
            layoutParams.height = ScreenUtil.dp2px(40);
            mTvFollow.setLayoutParams(layoutParams);
        } else {
            updateFollowView(isFollow, showFollowConstraintLayout);
        }
    }

    /**
     * 绑定机器人信息
     */
    private void bindRobotInfo() {
        // Robots have no gang-up cards or gift wall, so those sections are hidden.
        ViewUtil.setGone(true, mLlCard, llGiftTitle, rlGiftWall);
        UserBean userBean = micUserInfo.getUserBean();
        mTvName.setText(userBean.getRealName());
        GlideUtil.loadImage(context, userBean.getAvatar(), mIvHead, null, ScreenUtil.dp2px(68));
        LogUtil.d(TAG,"mIvHead = "+mIvHead);
        mTvPlayGame.setText(userBean.getProduct_info_name());
        mTvLocation.setText(userBean.getBirth_city());

        // Sex is matched against the localized male and female strings; any other value is shown
        // as plain text instead of an icon.
        if (Utils.getString(R.string.voice_sex_man).equals(userBean.getSexStr())) {
            ivSex.setVisibility(View.VISIBLE);
            ivSex.setImageResource(R.mipmap.ic_boy);
        } else if (Utils.getString(R.string.voice_sex_woman).equals(userBean.getSexStr())) {
            ivSex.setVisibility(View.VISIBLE);
            ivSex.setImageResource(R.mipmap.ic_girl);
        } else {
            mTvSex.setVisibility(View.VISIBLE);
            mTvSex.setText(userBean.getSexStr());
        }

        boolean isFollow = userBean.isIn_my_attention_list();
        // A signature from the profile wins. The empty-signature placeholder is shown only when
        // the user is followed; otherwise the layout text stays.
        if (!TextUtils.isEmpty(userBean.getGame_signature())) {
            mTvDes.setText(userBean.getGame_signature());
        } else if (isFollow) {
            mTvDes.setText(Utils.getString(R.string.voice_game_sign_empty));
        }

        // Robot fan and following counts come from micUserInfo, not from the UserBean.
        mTvFanNum.setText(String.valueOf(micUserInfo.getRobotFanNum()));
        mTvFollowNum.setText(String.valueOf(micUserInfo.getRobotAttentionNum()));
        mTvMute.setText(R.string.voice_text_mute);
        ViewUtil.setGone(true, mRlFans);
    }

    /**
     * 绑定用户信息
     */
    private void bindUserInfo() {
        // This path reads InfoModel, its room and seatBean without null checks.
        UserInfoModel user = micUserInfo.getInfoModel();
        mTvName.setText(user.getRealname());
        String headerUrl = user.getHeader_frame();
        // The header frame is loaded only when its URL is non-empty, sized to 40dp.
        if (!TextUtils.isEmpty(headerUrl)) {
            Utils.isCheckImgType(context, headerUrl, svgWear, ScreenUtil.dp2px(40));
        }
        GlideUtil.loadImageUrl(context, user.getAvatar(), mIvHead, null, ScreenUtil.dp2px(68));

        mTvFanNum.setText(String.valueOf(user.getFans()));
        mTvFollowNum.setText(String.valueOf(user.getAttention()));
        tvRoomId.setText(user.getRoom().getId()+"");

        if (Utils.getString(R.string.voice_sex_man).equals(user.getSexStr())) {
            ivSex.setVisibility(View.VISIBLE);
            ivSex.setImageResource(R.mipmap.ic_boy);
        } else if (Utils.getString(R.string.voice_sex_woman).equals(user.getSexStr())) {
            ivSex.setVisibility(View.VISIBLE);
            ivSex.setImageResource(R.mipmap.ic_girl);
        } else {
            mTvSex.setVisibility(View.VISIBLE);
            mTvSex.setText(user.getSexStr());
        }

        if (!TextUtils.isEmpty(user.getGame_signature())) {
            mTvDes.setText(user.getGame_signature());
        } else if(user.isMyAttention()) {
            mTvDes.setText(Utils.getString(R.string.voice_game_sign_empty));
        }

        mTvLocation.setText(user.getBirth_city());
        // VIP grades are 1-based: grade "3" uses VIP_ICON_RES[2]. A grade of 0 or less leaves the
        // background unchanged.
        int vipLevel = ParseUtil.toInt(user.getVip_grade());
        if (vipLevel > 0) {
            mIvVip.setBackgroundResource(ChatRoomAdapter.VIP_ICON_RES[vipLevel - 1]);
        }

        // The owner's card never shows the fan-group row.
        if (micUserInfo.isOwner()) {//不展示粉丝团
            ViewUtil.setGone(true, mRlFans);
        } else {
            UserBean anchor = micUserInfo.getUserBean();
            if (anchor != null) {
                // The fan tag appears only when the anchor's attention data has isFansGroup == 1.
                // The icon index is clamped by min(level - 1, length - 1), so level 12 with 10
                // icons uses index 9.
                if (anchor.getAttention() != null && anchor.getAttention().getIsFansGroup() == 1) {
                    mFansTag.setVisibility(View.VISIBLE);
                    mRlFans.setVisibility(View.VISIBLE);
                    mTvFanName.setText(voiceView.getFanName());
                    mFansTag.setImageResource(FansAnimManager.lvSIcons[Math.min(anchor.getAttention().getGroup().getLevel() - 1, FansAnimManager.lvSIcons.length - 1)]);
                } else {
                    ViewUtil.setGone(true, mRlFans);
                }
            }

        }
        // A seat mute value of 1 makes the button offer unmute.
        if (seatBean.getMute() == 1) {
            mTvMute.setText(R.string.voice_text_unmute);
        } else {
            mTvMute.setText(R.string.voice_text_mute);
        }
        mTvPlayGame.setText(user.getProduct_info_name());
        if (user.getTags() != null && user.getTags().length > 0) {
            // The contract badge shows only when the first tag equals the localized contract
            // string.
            if (user.getTags()[0].equals(context.getResources().getString(R.string.dalong_contract))) {
                ivContract.setVisibility(View.VISIBLE);
            } else {
                ivContract.setVisibility(View.GONE);
            }
        } else {
            ivContract.setVisibility(View.GONE);
        }

        // The nameplate text uses the plate color at full strength, while its background uses the
        // same color at alpha 26 of 255 with 8dp corners.
        if (user.getNameplate() != null && !TextUtils.isEmpty(user.getNameplate().getTail_url())) {
            rlNamePlate.setVisibility(View.VISIBLE);
            GlideUtil.loadImage(context, user.getNameplate().getTail_url(), ivNamePlate);
            tvNamePlate.setText(user.getNameplate().getSub_name());
            tvNamePlate.setTextColor(Color.parseColor(user.getNameplate().getBackground_color()));
            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.parseColor(user.getNameplate().getBackground_color()));
            background.setAlpha(26);
            background.setCornerRadius(ScreenUtil.dp2px(8));
            rlNamePlate.setBackground(background);
        } else {
            rlNamePlate.setVisibility(View.GONE);
        }

        // Utils.getLevelIcon maps the rich level to a single index that picks both the badge icon
        // and the color, and the tint follows the nameplate pattern.
        int richLevel = user.getRich_level();
        if (richLevel > 0) {
            rlRich.setVisibility(View.VISIBLE);
            ivRich.setImageResource(AppConstants.richBadgeIcons[Utils.getLevelIcon(richLevel)]);
            tvRichLv.setText(Utils.getString(R.string.voice_level,richLevel));
            tvRichLv.setTextColor(Color.parseColor(AppConstants.bgColors[Utils.getLevelIcon(richLevel)]));
            tvRichName.setTextColor(Color.parseColor(AppConstants.bgColors[Utils.getLevelIcon(richLevel)]));

            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.parseColor(AppConstants.bgColors[Utils.getLevelIcon(richLevel)]));
            background.setAlpha(26);
            background.setCornerRadius(ScreenUtil.dp2px(8));
            rlRich.setBackground(background);
        } else {
            rlRich.setVisibility(View.GONE);
        }
        // Same pattern as the rich badge, but with the anchor icons and rankColors.
        int anchorLevel = user.getAnchor_level();
        if (anchorLevel > 0) {
            rlAnchor.setVisibility(View.VISIBLE);
            ivAnchor.setImageResource(AppConstants.anchorBadgeIcons[Utils.getLevelIcon(anchorLevel)]);
            tvAnchorLv.setText(Utils.getString(R.string.voice_level,anchorLevel));
            tvAnchorLv.setTextColor(Color.parseColor(AppConstants.rankColors[Utils.getLevelIcon(anchorLevel)]));
            tvAnchorName.setTextColor(Color.parseColor(AppConstants.rankColors[Utils.getLevelIcon(anchorLevel)]));

            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.parseColor(AppConstants.rankColors[Utils.getLevelIcon(anchorLevel)]));
            background.setAlpha(26);
            background.setCornerRadius(ScreenUtil.dp2px(8));
            rlAnchor.setBackground(background);
        } else {
            rlAnchor.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // Binding runs after the base class setup, so the ButterKnife-bound views used here are
        // expected to be ready.
        bindMicUserInfo();
    }

    public void setListener(FollowListener listener) {
        this.listener = listener;
    }

    @Override
    protected void setupWindow(Window window) {
        super.setupWindow(window);
        // Anchors the dialog to the bottom of the screen.
        window.setGravity(Gravity.BOTTOM);
    }

    /**
     * onFollowed is called by this dialog's follow success and onUnfollowed by UnfollowObserver.
     */
    public interface FollowListener {
        /**
         * 取消关注
         */
        void onUnfollowed();

        /**
         * 关注上
         */
        void onFollowed();
    }

    /**
     * The user id is read from InfoModel, so this path expects a human user. roomId comes from
     * voiceView and the seat index from seatIndex.
     */
    private void leaveSeat(boolean lockSeat) {
        BaseApi baseApi = Utils.getServiceMethod(0);
        int roomId = voiceView.getRoomId();
        Map<String, String> params = new HashMap<>(1);
        params.put("userId", micUserInfo.getInfoModel().getUserId());
        RxUtil.addHttpSubscribe(baseApi.leaveSeat(String.valueOf(roomId), seatIndex, params), new CommonSubscriber<RespResult<LinkedHashMap<String, SeatBean>>>() {

            @Override
            public void onNext(RespResult<LinkedHashMap<String, SeatBean>> result) {
                // Success here is code 200, while the follow and manager calls check for 100.
                if (result.getCode() == 200) {
                    if (lockSeat) {
                        kickFromSeat();
                    } else {
                        // The instanceof test also serves as a null check; the returned seat map,
                        // null entries included, goes to the room view.
                        if (voiceView instanceof VoiceContract.View) {
                            LinkedHashMap<String, SeatBean> map = result.getIncludeNull();
                            voiceView.seatUpdate(map, true);
                        }
                    }
                }
            }
        });
    }

    /**
     * 核对关注
     */
    private void updateFollowView(boolean isFollow,
                                  boolean isShowFollowConstraintLayout) {

        // When some seat control is still visible, only the followed state is applied and the
        // unfollowed look stays as in the layout.
        if (isShowFollowConstraintLayout) {
            if (isFollow) {
                mTvFollow.setTextColor(ContextCompat.getColor(context, R.color.cl_c4c4c4));
                mTvFollow.setText(R.string.voice_text_has_follow);
                mIvFollow.setImageResource(R.mipmap.room_popup_icon_concerned);
            } else {
                mTvFollow.setTextColor(ContextCompat.getColor(context, R.color.cl_3781FF));
                mTvFollow.setText(R.string.voice_text_follow);
                mIvFollow.setImageResource(R.mipmap.room_popup_icon_follow);
            }
        } else {
            if (isFollow) {
                mTvFollow.setText(R.string.voice_text_has_follow);
                mTvFollow.setTextColor(ContextCompat.getColor(context, R.color.cl_c4c4c4));
                mIvFollow.setImageResource(R.mipmap.room_popup_icon_concerned);
            }
        }
    }

    private void bindGiftWall(GiftWallModel giftWallModel) {
        // Without gift-wall data the section keeps its layout state.
        if (giftWallModel == null) {
            return;
        }
        int giftLevel = giftWallModel.getGift_level();
        tvLightStar.setText(Utils.getString(R.string.voice_gift_wall_light_star_info,
                giftWallModel.getHasGiftNum()));
        // Gift level is 1-based: level 3 becomes giftMedalIcons[2]. At level 0 the wall row is
        // hidden, and the call that follows still sets the icon at index 0.
        if (giftLevel > 0) {
            giftLevel--;
            ivGiftLv.setImageResource(AppConstants.giftMedalIcons[giftLevel]);
        } else {
            llGiftWall.setVisibility(View.GONE);
        }
        ivGiftLv.setImageResource(AppConstants.giftMedalIcons[giftLevel]);
        // The label shows the original level, not the decremented index.
        tvGiftLv.setText(Utils.getString(R.string.voice_level,giftWallModel.getGift_level()));

        // A saturation-0 matrix turns the icon grey; it is applied to each gift whose is_has is
        // not 1.
        ColorMatrix colorMatrix = new ColorMatrix();
        colorMatrix.setSaturation(0);
        ColorMatrixColorFilter filter = new ColorMatrixColorFilter(colorMatrix);

        // Items 0 and 1 fill the first two slots, and every item from index 2 onward is drawn into
        // the third slot, so the last one is what stays.
        for (int i = 0; i < giftWallModel.getShowGifts().size(); i++) {
            GiftsInfo giftsInfo = giftWallModel.getShowGifts().get(i);
            if (i == 0) {
                ivGift1.setVisibility(View.VISIBLE);
                GlideUtil.loadImage(context, giftsInfo.getImg_url(), ivGift1);
                if (giftsInfo.getIs_has() != 1) {
                    ivGift1.setColorFilter(filter);
                }
            } else if (i == 1) {
                ivGift2.setVisibility(View.VISIBLE);
                GlideUtil.loadImage(context, giftsInfo.getImg_url(), ivGift2);
                if (giftsInfo.getIs_has() != 1) {
                    ivGift2.setColorFilter(filter);
                }
            } else {
                ivGift3.setVisibility(View.VISIBLE);
                GlideUtil.loadImage(context, giftsInfo.getImg_url(), ivGift3);
                if (giftsInfo.getIs_has() != 1) {
                    ivGift3.setColorFilter(filter);
                }
            }
        }
    }

    /**
     * Clears the container first, so a repeat call removes the cards and the add-card button added
     * before instead of stacking them.
     */
    public void bindGangUpCards(List<GangUpCardModel> cardModels) {
        if (mLlCard != null) {
            mLlCard.removeAllViews();
        }
        mLlCard.setVisibility(View.VISIBLE);
        // With no cards, your own profile shows only the add-card button at 336dp; anyone else's
        // hides the whole row.
        if (ListUtil.isEmpty(cardModels)) {
            if (isSelf) {
                mTvAddCard.setVisibility(View.VISIBLE);
                mLlCard.addView(setCardWidth(mTvAddCard, 336));
            } else {
                mLlCard.setVisibility(View.GONE);
            }
        } else if (cardModels.size() > 1) {
            llPlayGame.setVisibility(View.VISIBLE);
            // With several cards the add-card view is set GONE but still added at 124dp after the
            // cards.
            mTvAddCard.setVisibility(View.GONE);
            for (int i = 0; i < cardModels.size(); i++) {
                mLlCard.addView(createGangUpCard(cardModels.get(i)));
            }

            mLlCard.addView(setCardWidth(mTvAddCard, 124));
        } else {
            llPlayGame.setVisibility(View.VISIBLE);
            // With one card the add-card button becomes visible only on your own profile, and is
            // placed after the card at 124dp.
            if (isSelf) {
                mTvAddCard.setVisibility(View.VISIBLE);
            }
            mLlCard.addView(createGangUpCard(cardModels.get(0)));
            mLlCard.addView(setCardWidth(mTvAddCard, 124));
        }
    }

    private View createGangUpCard(GangUpCardModel model) {
        // Each card is inflated without a parent and sized to 200dp wide with a 12dp left margin.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_ganup_data_card, null, false);
        RelativeLayout rlBg = view.findViewById(R.id.rl_bg_card);
        RelativeLayout.LayoutParams layoutParamsBg =
            (RelativeLayout.LayoutParams) rlBg.getLayoutParams();
        layoutParamsBg.width = ScreenUtil.dp2px(200);
        layoutParamsBg.setMargins(ScreenUtil.dp2px(12), 0, 0, 0);
        rlBg.setLayoutParams(layoutParamsBg);
        ImageView ivIcon = view.findViewById(R.id.card_img);
        ImageView ivCopy = view.findViewById(R.id.iv_copy);
        TextView tvName = view.findViewById(R.id.rv_game_name);
        TextView tvSignature = view.findViewById(R.id.tv_game_des);

        GlideUtil.loadImage(context, model.getAvatar(), ivIcon, null, ScreenUtil.dp2px(40));
        tvName.setText(model.getNickname());
        String gameName = model.getGame_name();
        // Game names longer than 5 characters are cut: "Minecraft" becomes "Minec...".
        if (gameName.length() > 5) {
            gameName = gameName.substring(0, 5) + "...";
        }
        // The line shows the game name alone, or "game | remark" when a remark exists.
        tvSignature.setText(StringUtil.isEmpty(model.getRemark()) ? gameName : (gameName + " | " + model.getRemark()));
        if (isSelf) {
            ivCopy.setImageResource(R.mipmap.ic_gang_update);
        } else {
            ivCopy.setImageResource(R.mipmap.ic_gang_copy);
        }

        // On your own card the icon opens the card editor; otherwise it copies the nickname and
        // logs event 603.
        ivCopy.setOnClickListener(v -> {
            if (isSelf) {
                starGangUp(true, model.getId()
                        , model.getNickname(), model.getRemark()
                        , model.getGame_id(), model.getGame_name());
            } else {
                CopyUtils.copy(model.getNickname());
                OnLayUtils.onLayGangUpClick(productCode, 603);
            }
        });
        // A tap on the card body also goes to starGangUp, which does nothing unless the profile is
        // your own.
        rlBg.setOnClickListener(v ->
                starGangUp(true, model.getId()
                        , model.getNickname(), model.getRemark()
                        , model.getGame_id(), model.getGame_name())
        );
        return view;
    }

    private View setCardWidth(TextView ll, int width) {
        // Uses the layout params of mTvAddCard whatever view is passed, sets its width in dp, and
        // returns the view so it can be added directly.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mTvAddCard.getLayoutParams();
        layoutParams.width = ScreenUtil.dp2px(width);
        ll.setLayoutParams(layoutParams);
        return ll;
    }

    private void starGangUp(boolean isEdit, int cardId
            , String gameNickName, String remark
            , String productId, String productName) {
        // Only the card owner may create or edit; the context is then cast to VoiceActivity to
        // open the editor.
        if (!isSelf) {
            return;
        }
        VoiceActivity voiceActivity = (VoiceActivity) context;
        if (voiceActivity != null) {
            voiceActivity.starGangUp(isEdit, cardId
                    , gameNickName, remark
                    , productId, productName);
        }
    }

    /**
     * Updates the mute label and keeps both seatBean and micUserInfo's mute value in step with the
     * new seat state.
     */
    public void updateSeatBean(SeatBean seatBean) {
        if (seatBean.getMute() == 1) {
            mTvMute.setText(R.string.voice_text_unmute);
        } else {
            mTvMute.setText(R.string.voice_text_mute);
        }
        this.seatBean = seatBean;
        micUserInfo.setMute(seatBean.getMute());
    }

    /**
     * 是否添加管理员
     */
    private void changeManager(boolean isAdd) {
        BaseApi baseApi = Utils.getServiceMethod(0);
        Observable observable = null;
        // Without the user data, a failure toast is shown and no request is sent.
        if (micUserInfo == null || micUserInfo.getInfoModel() == null) {
            ToastUtil.show(R.string.voice_user_info_error_operate_failure);
            return;
        }
        targetUserId = micUserInfo.getInfoModel().getUserId();
        targetRealName = micUserInfo.getInfoModel().getRealname();
        targetAvatar = micUserInfo.getInfoModel().getAvatar();
        // Adding sends the id as "user_id" in a map, while removing parses it to an int for
        // deleteManager.
        if (isAdd) {
            Map<String, String> params = new HashMap<>(1);
            params.put("user_id", targetUserId);
            observable = baseApi.addManager(params);
        } else {
            observable = baseApi.deleteManager(Integer.parseInt(targetUserId));
        }
        RxUtil.addHttpSubscribe(observable, new CommonSubscriber<RespResult<Object>>() {
            @Override
            public void onNext(RespResult<Object> data) {
                // On code 100, an IM notice is sent (1 for add, 2 for remove), then the button and
                // isManager flip. Any other code shows the server message.
                if (data.getCode() == 100) {
                    if (isAdd) {
                        ImKit.getInstance().sendCheckManager(targetUserId, targetRealName, targetAvatar, 1);
                        ToastUtil.show(R.string.voice_manager_add_success);
                        showCancelManager();
                        isManager = true;
                    }else{
                        ImKit.getInstance().sendCheckManager(targetUserId, targetRealName, targetAvatar, 2);
                        ToastUtil.show(R.string.voice_text_cancel_success);
                        showAddManager();
                        isManager = false;
                    }
                } else {
                    ToastUtil.show(data.getMessage());
                }
            }
        });
    }
}
