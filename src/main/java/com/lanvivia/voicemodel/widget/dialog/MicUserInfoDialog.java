/*
 * Shows a bottom-anchored profile sheet for a user tapped in a voice room. The user is either a
 * seated user, described by a SeatBean plus a preloaded MicUserInfoResultModel, or a robot whose
 * RobotInfoModel is wrapped into a result model. The constructors derive role flags (manager,
 * self, super manager, can manage). onCreate binds the views, then uses those flags and the seat
 * index to hide or show the mute, mic, lock and report controls before it fills in profile data
 * and gang-up cards. Taps go through onViewClicked to the follow, mute, kick, report and card
 * flows, which reach the server through the presenter or BaseApi and reach the room through
 * VoiceService or the hosting activity.
 */
package com.lanvivia.voicemodel.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.R2;
import com.lanvivia.voicemodel.base.App;
import com.lanvivia.voicemodel.component.CommonObserver;
import com.lanvivia.voicemodel.component.CommonSubscriber;
import com.lanvivia.voicemodel.contract.VoiceContract;
import com.lanvivia.voicemodel.presenter.VoiceRoomPresenter;
import com.lanvivia.voicemodel.message.CustomMessage;
import com.lanvivia.voicemodel.model.GangUpCardModel;
import com.lanvivia.voicemodel.model.MicUserInfoResultModel;
import com.lanvivia.voicemodel.model.RobotInfoModel;
import com.lanvivia.voicemodel.model.SeatBean;
import com.lanvivia.voicemodel.model.UserBean;
import com.lanvivia.voicemodel.model.UserInfoModel;
import com.lanvivia.voicemodel.net.api.BaseApi;
import com.lanvivia.voicemodel.net.response.DLApiResponse;
import com.lanvivia.voicemodel.net.response.RespResult;
import com.lanvivia.voicemodel.service.VoiceService;
import com.lanvivia.voicemodel.ui.activity.room.activity.VoiceActivity;
import com.lanvivia.voicemodel.ui.adapter.ChatRoomAdapter;
import com.lanvivia.voicemodel.utils.ActUtils;
import com.lanvivia.voicemodel.utils.CopyUtils;
import com.lanvivia.voicemodel.utils.FansAnimManager;
import com.lanvivia.voicemodel.utils.GlideUtil;
import com.lanvivia.voicemodel.utils.ImKit;
import com.lanvivia.voicemodel.utils.ListUtil;
import com.lanvivia.voicemodel.utils.OnLayUtils;
import com.lanvivia.voicemodel.utils.ParseUtil;
import com.lanvivia.voicemodel.utils.RxUtil;
import com.lanvivia.voicemodel.utils.ScreenUtil;
import com.lanvivia.voicemodel.utils.SocialBridge;
import com.lanvivia.voicemodel.utils.StringUtil;
import com.lanvivia.voicemodel.utils.ToastUtil;
import com.lanvivia.voicemodel.utils.Utils;
import com.lanvivia.voicemodel.utils.ViewUtil;

import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MicUserInfoDialog extends Dialog {

    @BindView(2131427929)
    LinearLayout llMute;
    @BindView(2131427927)
    LinearLayout llMic;
    @BindView(2131427923)
    LinearLayout llLock;
    @BindView(2131427701)
    ImageView ivHead;
    @BindView(2131428379)
    TextView tvDes;
    @BindView(2131428506)
    TextView tvMute;
    @BindView(2131428510)
    TextView tvName;
    @BindView(2131428412)
    TextView tvFollow;
    /**
     * Hosting context. The code casts it to both VoiceContract.View and VoiceActivity, so it must
     * be both.
     */
    Context context;
    @BindView(2131428406)
    TextView tv_fanName;
    @BindView(2131427901)
    LinearLayout mLlFollow;
    @BindView(2131427837)
    ImageView mIvVip;
    @BindView(2131428488)
    TextView mTvLocation;
    @BindView(2131428625)
    TextView mTvSex;
    @BindView(2131428583)
    TextView mTvReport;
    @BindView(2131428407)
    TextView mTvFanNum;
    @BindView(2131428414)
    TextView mTvFollowNum;
    @BindView(2131427684)
    ImageView mFansTag;
    @BindView(2131428420)
    TextView mTvPlayGame;
    @BindView(2131427555)
    FrameLayout flAdmin;
    @BindView(2131428119)
    RelativeLayout m_rlFans;
    @BindView(2131427879)
    LinearLayout mllCard;
    @BindView(2131428311)
    TextView mTvAddCard;
    /**
     * Called after a successful follow in this class, and after an unfollow by UnfollowObserver;
     * may be null.
     */
    FollowChangeListener followListener;
    private SeatBean seat;
    /**
     * Position of the seat in the room. -1 means the user is not on a seat: mic and lock are then
     * hidden, and the mute button opens the message long-press action instead of muting.
     */
    private int seatIndex;
    private String viewerUid;
    /**
     * isSelf is true when the shown user is the signed-in user. It turns the follow button into a
     * profile-edit button and enables gang-up card editing.
     */
    private boolean isAdmin, isSelf = false;
    private boolean isSuperManager;
    private boolean isManager;
    /**
     * isViewOnly must be set through setViewOnly before the dialog is created, because onCreate
     * reads it only once to hide every management control.
     */
    private boolean canManage, isViewOnly;
    /**
     * Set only by the robot constructor. Click handlers use it to read robot fields from
     * resultModel instead of seat, which stays null for robots.
     */
    boolean isRobotUser = false;
    /**
     * Used only for robots; a user's counts come from UserInfoModel in bindUserInfo.
     */
    private int followCount, fanCount;
    private VoiceContract.View voiceView;
    private VoiceRoomPresenter actionHandler;
    private Unbinder unbinder;
    /**
     * Holds the user bean, the info model and the gang-up list. For robots it is built in the
     * constructor with a null second argument.
     */
    MicUserInfoResultModel resultModel;
    private String productCode;

    /**
     * The viewer counts as manager when the current uid equals viewerUid. A canManage of false
     * from the caller is widened to that manager flag, so canManage ends up true if either is
     * true. isSuperManager refers to the shown user, not to the viewer.
     */
    public MicUserInfoDialog(@NonNull Context context, boolean canManage, SeatBean seat,
                             VoiceRoomPresenter actionHandler, int seatIndex, String viewerUid, MicUserInfoResultModel resultModel) {
        super(context, R.style.CommonDialog);
        this.resultModel = resultModel;
        this.context = context;
        this.voiceView = (VoiceContract.View) context;
        this.canManage = canManage;
        this.seat = seat;
        this.actionHandler = actionHandler;
        this.seatIndex = seatIndex;
        this.viewerUid = viewerUid;
        this.isManager = App.getUid().equals(viewerUid);
        this.isSuperManager = SocialBridge.getInstance().isSuperManager(seat.getUserId());
        if (!canManage) {
            this.canManage = isManager;
        }
        isSelf = TextUtils.equals(seat.getUserId(), App.getUid());
    }

    /**
     * Robot variant: the manager flag comes from the room view or from the viewer's super-manager
     * status. resultModel has not been assigned yet inside this constructor, so the branch runs
     * and copies the robot's fields into a new UserBean.
     */
    public MicUserInfoDialog(@NonNull Context context, RobotInfoModel robotInfo, VoiceRoomPresenter actionHandler) {
        super(context, R.style.CommonDialog);
        this.context = context;
        this.actionHandler = actionHandler;
        this.voiceView = (VoiceContract.View) context;
        this.isManager = voiceView.isManager() || SocialBridge.getInstance().isSuperManager();
        if (resultModel == null) {
            isRobotUser = true;
            UserBean userBean = new UserBean();
            userBean.setUid(robotInfo.getUid());
            userBean.setAvatar(robotInfo.getAvatar());
            userBean.setBirth_city(robotInfo.getBirth_city());
            userBean.setRealName(robotInfo.getNickname());
            userBean.setIn_my_attention_list(robotInfo.isIn_my_attention_list());
            userBean.setProduct_info_name(robotInfo.getProduct_info_name());
            userBean.setGender(robotInfo.getGender());
            this.followCount = robotInfo.getAttention();
            this.fanCount = robotInfo.getFans();
            this.resultModel = new MicUserInfoResultModel(userBean, null);
        }
    }

    /**
     * Unfollowed look: filled blue background and white text. It is package-private so
     * UnfollowObserver can call it.
     */
    final void setFollowButton() {
        tvFollow.setBackgroundResource(R.drawable.solid_2c95ff_r22);
        tvFollow.setTextColor(ContextCompat.getColor(context, R.color.white));
        tvFollow.setText(R.string.voice_text_follow);
    }

    /**
     * Sets the follow button to 164 x 40 dp. Used when the button stands without the mute, mic and
     * lock controls, or when it serves as the self edit button.
     */
    final void resizeFollowButton() {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tvFollow.getLayoutParams();
        layoutParams.width = ScreenUtil.dp2px(164);
        layoutParams.height = ScreenUtil.dp2px(40);
        tvFollow.setLayoutParams(layoutParams);
    }

    /**
     * The presenter is told to drop its stored room key and dialog before the views are unbound.
     * After unbinding, ButterKnife leaves the bound fields null, which the follow callback checks
     * for.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (actionHandler != null) {
            actionHandler.setRoomKeyAndDialog(null, null);
        }
        Utils.safeUnbind(unbinder);
        actionHandler = null;
    }

    public void setViewOnly(boolean viewOnly) {
        isViewOnly = viewOnly;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_mic_user_info);
        // Views must be bound before any step below touches them.
        unbinder = ButterKnife.bind(this);
        // Requires the host to be a VoiceActivity. The product code is sent along with the gang-up
        // click events.
        productCode = ((VoiceActivity) context).getProductCode();
        Window window = getWindow();
        // Full screen width, content height, anchored to the bottom.
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams wl = window.getAttributes();
            wl.width = ScreenUtil.getScreenW();
            wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(wl);
        }
        if (isRobotUser) {
            bindRobotInfo();
        } else {
            if (isManager) {
                // In room type 1, a manager sees mic and lock only for seats after index 0: seat 0
                // hides both, seat 3 shows both.
                if (voiceView.getRoomType() == 1) {
                    if (seatIndex >= 0)
                        ViewUtil.setGone(seatIndex == 0, llMic, llLock);
                }
            }
            if (seatIndex == -1) {
                llMic.setVisibility(View.GONE);
                llLock.setVisibility(View.GONE);
            }
            // Managers, and users passed canManage, get the mute control.
            if (isManager || canManage)
                ViewUtil.setGone(false, llMute);
            // Viewing oneself hides report and mute, and takes the avatar from the signed-in
            // user's bean.
            if (TextUtils.equals(seat.getUserId(), App.getUid())) {
                ViewUtil.setGone(true, mTvReport, llMute);
                seat.setUserAvatar(App.getUserBean().getAvatar());
            }
            tvName.setText(seat.getUserName());
            GlideUtil.loadImage(context, seat.getUserAvatar(), ivHead, null, ScreenUtil.dp2px(68));
            if (seat.getMute() == 1) {
                tvMute.setText(R.string.voice_text_unmute);
            } else {
                tvMute.setText(R.string.voice_text_mute);
            }
            // No fan badge when the shown user is the viewer; otherwise the badge shows only for
            // members of the fans group.
            if (seat.getUserId().equals(viewerUid)) {
                mFansTag.setVisibility(View.GONE);
                m_rlFans.setVisibility(View.GONE);
            } else {
                UserBean userInfo = resultModel.getUserBean();
                if (userInfo != null) {
                    if (userInfo.getAttention() != null && userInfo.getAttention().getIsFansGroup() == 1) {
                        mFansTag.setVisibility(View.VISIBLE);
                        m_rlFans.setVisibility(View.VISIBLE);
                        tv_fanName.setText(voiceView.getFanName());
                        // The group level picks the icon, capped at the last one. With 4 icons,
                        // level 2 gives index 1 and level 9 gives index 3.
                        mFansTag.setImageResource(FansAnimManager.lvSIcons[Math.min(userInfo.getAttention().getGroup().getLevel() - 1, FansAnimManager.lvSIcons.length - 1)]);
                    } else
                        ViewUtil.setGone(true, m_rlFans);
                }
            }

            // Runs after the visibility steps above, so it overrides them. A super-manager target
            // or view-only mode hides every control. A super-manager viewer gets report, admin and
            // mute, plus mic and lock only when the user is seated.
            if (isSuperManager || isViewOnly) {
                ViewUtil.setGone(true, mTvReport, llMute, llMic, llLock);
            } else if (SocialBridge.getInstance().isSuperManager(App.getUid())) {
                ViewUtil.setGone(seatIndex < 0, llLock, llMic);
                ViewUtil.setGone(false, mTvReport, flAdmin, llMute);
            }
            // bindUserInfo reads the mute, mic and lock visibility set above to choose the follow
            // button style, so it must stay after those steps.
            bindUserInfo(resultModel.getInfoModel());
            setGangUpCards(resultModel.getGangUpList());
        }
    }

    /**
     * The annotation uses R2 ids, as ButterKnife requires in a library module, while the body
     * compares against R ids.
     */
    @OnClick({R2.id.tv_follow, R2.id.ll_mute, R2.id.ll_mic, R2.id.tv_report, R2.id.ll_lock, R2.id.tv_add_card})
    void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.tv_follow) {
            toggleFollow();
        } else if (id == R.id.ll_mute) {
            // Off-seat users (always the case for robots, whose seatIndex is -1) go to long-press
            // action 3 with a CustomMessage carrying their uid, name and avatar. Seated users
            // toggle mute through VoiceService instead.
            if (seatIndex == -1) {
                String uid = isRobotUser ? resultModel.getUserBean().getUid() : seat.getUserId();
                String userName = isRobotUser ? resultModel.getUserBean().getRealName() : seat.getUserName();
                String userAvatar = isRobotUser ? resultModel.getUserBean().getAvatar() : seat.getUserAvatar();
                if (TextUtils.isEmpty(uid)) return;
                UserInfo userInfo = new UserInfo(uid, userName, null);
                userInfo.setExtra(userAvatar);
                MessageContent msg = new CustomMessage();
                msg.setUserInfo(userInfo);
                Message message = new Message();
                message.setContent(msg);
                voiceView.imMsgLongPressOperate(3, message);
            } else {
                toggleMute();
            }
        } else if (id == R.id.ll_mic) {
            leaveMic();
        } else if (id == R.id.tv_report) {
            reportUser();
        } else if (id == R.id.ll_lock) {
            lockSeat();
        } else if (id == R.id.tv_add_card) {
            // Logs click code 601, then opens gang-up creation; startGangUp does nothing unless
            // the dialog shows oneself.
            OnLayUtils.onLayGangUpClick(productCode, 601);
            startGangUp(false, 0, null, null, null, null);
        }
    }

    /**
     * Calls the leave-seat API for this seat's user. On code 200, a kick tells VoiceService to run
     * seat action 6 for the seat, while a normal leave passes the returned seat map, null entries
     * included, to the room view. Other codes are ignored here.
     */
    private void leaveSeat(boolean isKick) {
        BaseApi baseApi = Utils.getServiceMethod(0);
        if (context instanceof VoiceContract.View) {
            VoiceContract.View view = (VoiceContract.View) context;
            int roomId = view.getRoomId();
            Map<String, String> param = new HashMap<>(1);
            param.put("userId", seat.getUserId());
            CommonSubscriber<RespResult<LinkedHashMap<String, SeatBean>>> subscriber = new CommonSubscriber<RespResult<LinkedHashMap<String, SeatBean>>>() {
                @Override
                public void onNext(RespResult<LinkedHashMap<String, SeatBean>> respResult) {
                    if (respResult.getCode() == 200) {
                        if (isKick) {
                            notifySeatLeft();
                            return;
                        } else {
                            if (context instanceof VoiceContract.View) {
                                LinkedHashMap<String, SeatBean> seats = respResult.getIncludeNull();
                                ((VoiceContract.View) context).seatUpdate(seats, true);
                            }
                        }
                    }
                }
            };
            RxUtil.addHttpSubscribe(baseApi.leaveSeat(String.valueOf(roomId), seat.getSeatIndex(), param), subscriber);
        }
    }

    private void reportUser() {
        dismiss();
        if (context instanceof VoiceActivity) {
            // Dismisses first, then opens the host's report screen for the shown user, passing an
            // empty string and 0 as the other arguments.
            String uid = isRobotUser ? resultModel.getUserBean().getUid() : seat.getUserId();
            ((VoiceActivity) context).openReport(uid, "", 0);
        }
    }

    private void lockSeat() {
        // The lock control kicks the seat user through leaveSeat(true). It does so only when
        // canManage is set and the target is not the viewer; the dialog closes either way.
        dismiss();
        if (canManage) {
            if (!TextUtils.equals(seat.getUserId(), viewerUid))
                leaveSeat(true);
        }
    }

    private void bindRobotInfo() {
        if (resultModel == null) return;
        // seatIndex is forced to -1 so a mute tap on a robot takes the off-seat path.
        seatIndex = -1;
        UserBean userBean = resultModel.getUserBean();
        tvName.setText(userBean.getRealName());
        GlideUtil.loadImage(context, userBean.getAvatar(), ivHead, null, ScreenUtil.dp2px(68));
        mTvPlayGame.setText(userBean.getProduct_info_name());
        mTvLocation.setText(userBean.getBirth_city());
        mTvSex.setText(userBean.getSexStr());
        boolean isFollow = userBean.isIn_my_attention_list();
        // The placeholder signature appears only when the viewer already follows; otherwise tvDes
        // keeps its layout text.
        if (!TextUtils.isEmpty(userBean.getGame_signature())) {
            tvDes.setText(userBean.getGame_signature());
        } else if (isFollow) {
            tvDes.setText(Utils.getString(R.string.voice_game_sign_empty));
        }
        mTvFanNum.setText(String.valueOf(fanCount));
        mTvFollowNum.setText(String.valueOf(followCount));
        tvMute.setText(R.string.voice_text_mute);
        // Only managers keep the mute control for robots.
        ViewUtil.setGone(!isManager, llMute, tvMute);
        ViewUtil.setGone(false, mLlFollow);
        ViewUtil.setGone(true, m_rlFans);
        // The followed state is applied first; for non-managers the block below restyles the
        // button again as a standalone button.
        if (isFollow) {
            tvFollow.setText(R.string.voice_text_has_follow);
            tvFollow.setTextColor(ContextCompat.getColor(context, R.color.cl_c4c4c4));
            tvFollow.setSelected(false);
            tvFollow.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        if (!isManager) {
            if (isFollow) {
                setFollowedStyle();
            } else {
                setFollowButton();
            }
            tvFollow.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            resizeFollowButton();
        }
    }

    private void notifySeatLeft() {
        VoiceService.seatAction(seat.getSeatIndex(), 6, seat);
    }

    private void toggleFollow() {
        // For oneself this opens account editing. Otherwise it only ever sends a follow: an
        // existing follow returns early, and there is no unfollow call here.
        if (isSelf) {
            openAccountInfo();
        } else {
            if (resultModel != null) {
                UserInfoModel userInfo = resultModel.getInfoModel();
                // A user needs an info model to follow; a robot uses the user bean instead.
                if (userInfo == null && !isRobotUser) return;
                if ((!isRobotUser && userInfo.isMyAttention()) || (isRobotUser && resultModel.getUserBean().isIn_my_attention_list())) {
                    return;
                }
                String uid = isRobotUser ? resultModel.getUserBean().getUid() : seat.getUserId();
                CommonObserver subscriber = new CommonObserver<DLApiResponse<Object>>() {
                    @Override
                    public void onNext(DLApiResponse<Object> value) {
                        super.onNext(value);
                        // following a robot always counts as successful
                        if (isRobotUser) {
                            // Robot follows are treated as successful whatever the response code.
                            value.setCode(100);
                        }
                        ToastUtil.show(value.getCode() == 100 ? Utils.getString(R.string.voice_text_operate_success) : Utils.getString(R.string.voice_text_operate_fail));
                        if (value.getCode() == 100) {
                            // Updating the model makes a second tap return early.
                            if (isRobotUser) {
                                resultModel.getUserBean().setIn_my_attention_list(true);
                            } else {
                                if (userInfo != null)
                                    userInfo.setMyAttention(true);
                            }
                            // llMute is null once dismiss has unbound the views, which skips
                            // restyling. With all three controls hidden, the button gets the
                            // standalone followed style; otherwise only its text, colour and icon
                            // change.
                            if (llMute != null && llMute.getVisibility() == View.GONE && llMic.getVisibility() == View.GONE
                                    && llLock.getVisibility() == View.GONE) {
                                setFollowedStyle();
                                tvFollow.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                                resizeFollowButton();
                            } else if (tvFollow != null) {
                                tvFollow.setTextColor(ContextCompat.getColor(context, R.color.cl_c4c4c4));
                                tvFollow.setText(R.string.voice_text_has_follow);
                                tvFollow.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                            }
                            String targetName = isRobotUser ? resultModel.getUserBean().getRealName() : seat.getUserName();
                            String targetId = isRobotUser ? resultModel.getUserBean().getUid() : seat.getUserId();
                            String targetAvatar = isRobotUser ? resultModel.getUserBean().getAvatar() : seat.getUserAvatar();
                            // Target id and avatar travel as one string: id 42 with avatar a.png
                            // gives "42,a.png".
                            ImKit.getInstance().sendFollowMsg(App.getUid(), App.getRealName(), targetName, targetId + "," + targetAvatar);
                            if (followListener != null) {
                                followListener.onFollow();
                            }
                        }
                    }
                };
                // Robots are followed through attentionRobot, which takes a CommonSubscriber;
                // everyone else goes through attention.
                if (isRobotUser) {
                    actionHandler.attentionRobot(uid, (CommonSubscriber) subscriber);
                } else {
                    actionHandler.attention(uid, subscriber);
                }
            }

        }
    }

    /**
     * Grey followed look, used for the standalone button.
     */
    private void setFollowedStyle() {
        tvFollow.setBackgroundResource(R.drawable.shape_e3e3e3_r22);
        tvFollow.setTextColor(ContextCompat.getColor(context, R.color.cl_e3));
        tvFollow.setText(R.string.voice_text_has_follow);
    }

    private void toggleMute() {
        // Sends seat action 5 with this seat; the dialog's mute label is not changed here.
        VoiceService.seatAction(seat.getSeatIndex(), 5, seat);
    }

    public void setFollowListener(FollowChangeListener followListener) {
        this.followListener = followListener;
    }

    /**
     * Lets the room push a changed seat into the open dialog; only the mute label is refreshed.
     */
    public void updateSeat(SeatBean seatBean) {
        this.seat = seatBean;
        if (seatBean.getMute() == 1) {
            tvMute.setText(R.string.voice_text_unmute);
        } else {
            tvMute.setText(R.string.voice_text_mute);
        }
    }

    private void leaveMic() {
        // The request callback uses context and seat, not the dialog's views, so dismissing right
        // after starting the request is fine.
        leaveSeat(false);
        dismiss();
    }

    public interface FollowChangeListener {
        /**
         * onFollow is called by toggleFollow; onUnfollow is called only by UnfollowObserver.
         */
        void onFollow();

        void onUnfollow();
    }

    private void bindUserInfo(UserInfoModel userInfoModel) {
        // Without an info model, counts, signature and follow styling keep their layout defaults.
        if (userInfoModel == null) return;
        mTvFanNum.setText(String.valueOf(userInfoModel.getFans()));
        mTvFollowNum.setText(String.valueOf(userInfoModel.getAttention()));
        mTvSex.setText(userInfoModel.getSexStr());
        if (!TextUtils.isEmpty(userInfoModel.getGame_signature())) {
            tvDes.setText(userInfoModel.getGame_signature());
        } else if (userInfoModel.isMyAttention()) {
            tvDes.setText(Utils.getString(R.string.voice_game_sign_empty));
        }
        mTvLocation.setText(userInfoModel.getBirth_city());
        int vipGrade = ParseUtil.toInt(userInfoModel.getVip_grade());
        // Grade 3 selects VIP_ICON_RES[2]; a grade of 0 or below leaves the icon unset.
        if (vipGrade > 0) {
            mIvVip.setBackgroundResource(ChatRoomAdapter.VIP_ICON_RES[vipGrade - 1]);
        }
        // For other users the follow styling depends on whether mute, mic and lock are all hidden.
        // For oneself the button becomes an edit-profile button, which toggleFollow routes to
        // account info.
        if (!isSelf) {
            if (llMute.getVisibility() == View.GONE && llMic.getVisibility() == View.GONE
                    && llLock.getVisibility() == View.GONE) {
                if (userInfoModel.isMyAttention()) {
                    setFollowedStyle();
                } else {
                    setFollowButton();
                }
                tvFollow.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                resizeFollowButton();
            } else {
                if (userInfoModel.isMyAttention()) {
                    tvFollow.setText(R.string.voice_text_has_follow);
                    tvFollow.setTextColor(ContextCompat.getColor(context, R.color.cl_e3));
                    tvFollow.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
            }
        } else {
            tvFollow.setBackgroundResource(R.drawable.sel_mic_user_follow);
            tvFollow.setTextColor(ContextCompat.getColor(context, R.color.cl_3781FF));
            tvFollow.setText(R.string.voice_edit_user_info);
            tvFollow.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            resizeFollowButton();
        }
        mTvPlayGame.setText(userInfoModel.getProduct_info_name());
    }

    private void openAccountInfo() {
        dismiss();
        ActUtils.startAccountInfo(context);
    }

    /**
     * 默认的卡片
     */
    public void setGangUpCards(List<GangUpCardModel> gangUpCardModels) {
        // Rebuilds the card row. With no cards, only one's own dialog shows a 336 dp add button;
        // others hide the row. With one card, the add button follows at 124 dp but is made visible
        // only for oneself. With several cards, all are added and the add button is appended
        // hidden.
        if (mllCard != null)
            mllCard.removeAllViews();
        mllCard.setVisibility(View.VISIBLE);
        if (ListUtil.isEmpty(gangUpCardModels)) {
            if (isSelf) {
                mTvAddCard.setVisibility(View.VISIBLE);
                mllCard.addView(sizeCardView(mTvAddCard, 336));
            } else {
                mllCard.setVisibility(View.GONE);
            }
        } else if (gangUpCardModels.size() > 1) {
            mTvAddCard.setVisibility(View.GONE);
            for (int i = 0; i < gangUpCardModels.size(); i++) {
                mllCard.addView(createGangUpCard(gangUpCardModels.get(i)));
            }
            mllCard.addView(sizeCardView(mTvAddCard, 124));
        } else {
            if (isSelf) {
                mTvAddCard.setVisibility(View.VISIBLE);
            }
            mllCard.addView(createGangUpCard(gangUpCardModels.get(0)));
            mllCard.addView(sizeCardView(mTvAddCard, 124));
        }

    }

    /**
     * 创建组队信息
     */
    private View createGangUpCard(final GangUpCardModel cardModel) {
        // Inflates one 200 dp card with a 12 dp left margin, showing avatar, nickname and game
        // text.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_ganup_data_card, null, false);
        RelativeLayout cardLayout = view.findViewById(R.id.rl_bg_card);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) cardLayout.getLayoutParams();
        layoutParams.width = ScreenUtil.dp2px(200);
        layoutParams.setMargins(ScreenUtil.dp2px(12), 0, 0, 0);
        cardLayout.setLayoutParams(layoutParams);

        ImageView copyImg = view.findViewById(R.id.card_img);
        ImageView copyIcon = view.findViewById(R.id.iv_copy);
        TextView copyName = view.findViewById(R.id.rv_game_name);
        TextView gameDes = view.findViewById(R.id.tv_game_des);

        GlideUtil.loadImage(context, cardModel.getAvatar(), copyImg, null, ScreenUtil.dp2px(40));
        copyName.setText(cardModel.getNickname());
        String gameName = cardModel.getGame_name();
        // Game names longer than 5 characters are cut: "abcdefgh" becomes "abcde...". A non-empty
        // remark is then appended after " | ".
        if (gameName.length() > 5) {
            gameName = gameName.substring(0, 5) + "...";
        }
        gameDes.setText(StringUtil.isEmpty(cardModel.getRemark()) ? gameName : gameName + " | " + cardModel.getRemark());
        // Own cards show an update icon that opens editing. Other users' cards show a copy icon
        // that copies the nickname and logs click 603.
        if (isSelf) {
            copyIcon.setImageResource(R.mipmap.ic_gang_update);
        } else {
            copyIcon.setImageResource(R.mipmap.ic_gang_copy);
        }

        copyIcon.setOnClickListener(v -> {
            if (isSelf) {
                startGangUp(true, cardModel.getId(), cardModel.getNickname(), cardModel.getRemark(), cardModel.getGame_id(), cardModel.getGame_name());
            } else {
                CopyUtils.copy(cardModel.getNickname());
                OnLayUtils.onLayGangUpClick(productCode, 603);
            }
        });
        // A tap on the card body asks to edit it, which startGangUp ignores unless the card
        // belongs to oneself.
        cardLayout.setOnClickListener(v -> startGangUp(true, cardModel.getId(), cardModel.getNickname(),
                cardModel.getRemark(), cardModel.getGame_id(), cardModel.getGame_name()));

        return view;
    }


    /**
     * 给创建卡片的画面设置大小
     */
    private View sizeCardView(TextView tv, int px) {
        // Every call passes mTvAddCard, so the params it reads and writes belong to the same view;
        // the width is given in dp, e.g. dp2px(124).
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mTvAddCard.getLayoutParams();
        layoutParams.width = ScreenUtil.dp2px(px);
        tv.setLayoutParams(layoutParams);
        return tv;
    }

    /**
     * 进入到组队模块
     *
     * @param isModify   是否修改已经创建过的
     */
    private void startGangUp(boolean isModify, int id, String nickName, String remark, String gameId, String gameName) {
        // Only one's own dialog may create or edit cards, and the host must be a VoiceActivity.
        if (!isSelf) return;
        VoiceActivity voiceActivity = (VoiceActivity) this.context;
        if (voiceActivity != null) {
            voiceActivity.starGangUp(isModify, id, nickName, remark, gameId, gameName);
        }
    }
}
