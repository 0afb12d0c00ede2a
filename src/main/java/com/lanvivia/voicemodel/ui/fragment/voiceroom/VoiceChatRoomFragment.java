/*
 * Drives the voice chat room screen: an eight-seat grid, an owner area, a pendant banner, and
 * buttons for taking a seat, opening the music player and opening the rank list. initViewAndData
 * builds the grid from placeholder seats 1 to 8. Server pushes then replace the seats through
 * onSeatUpdate, and refreshMineSeat keeps the local seat (currentSeat), the broadcaster role,
 * local mute and the join button in step. The Agora event handler maps speaker volumes to seat
 * positions, refreshes tokens and clears seats when users go offline. Joining the channel needs
 * both Agora init (agoraReady) and a non-empty token; whichever arrives last triggers
 * onEnvelopeClick.
 */
package com.lanvivia.voicemodel.ui.fragment.voiceroom;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.annotation.IdRes;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.base.App;
import com.lanvivia.voicemodel.component.CommonSubscriber;
import com.lanvivia.voicemodel.component.lifecycle.ActivityMgr;
import com.lanvivia.voicemodel.contract.MusicPlayerContract;
import com.lanvivia.voicemodel.contract.VoiceContract;
import com.lanvivia.voicemodel.rtc.agora.handler.RoomRtcEventHandler;
import com.lanvivia.voicemodel.model.BannerModel;
import com.lanvivia.voicemodel.model.BlackListModel;
import com.lanvivia.voicemodel.model.SeatBean;
import com.lanvivia.voicemodel.net.response.RespResult;
import com.lanvivia.voicemodel.service.VoiceService;
import com.lanvivia.voicemodel.ui.activity.MusicPlayerActivity;
import com.lanvivia.voicemodel.ui.activity.agoraroom.SeatAdapter;
import com.lanvivia.voicemodel.ui.room.screenshare.impl.RtcLiveManager;
import com.lanvivia.voicemodel.utils.ActUtils;
import com.lanvivia.voicemodel.utils.GlideUtil;
import com.lanvivia.voicemodel.utils.ImKit;
import com.lanvivia.voicemodel.utils.ListUtil;
import com.lanvivia.voicemodel.utils.LogUtil;
import com.lanvivia.voicemodel.utils.OnLayUtils;
import com.lanvivia.voicemodel.utils.PermissionKit;
import com.lanvivia.voicemodel.utils.RxUtil;
import com.lanvivia.voicemodel.utils.SPUtils;
import com.lanvivia.voicemodel.utils.ScreenUtil;
import com.lanvivia.voicemodel.utils.SocialBridge;
import com.lanvivia.voicemodel.utils.ToastUtil;
import com.lanvivia.voicemodel.utils.Utils;
import com.lanvivia.voicemodel.utils.ViewUtil;
import com.lanvivia.voicemodel.widget.BannerViewPager;
import com.lanvivia.voicemodel.widget.VoiceView;
import com.lanvivia.voicemodel.widget.dialog.SeatMenuDialog;

import io.agora.rtc2.IRtcEngineEventHandler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

//语音房间
public class VoiceChatRoomFragment extends BaseVoiceFragment implements BaseQuickAdapter.OnItemClickListener, SeatMenuDialog.SeatMenuListener, VoiceContract.VoiceChat {
    private static final String TAG = "VoiceChatRoomFragment";
    @BindView(R.id.rc_voice_view)
    RecyclerView rc_voice_view;
    @BindView(R.id.voice_pendant)
    BannerViewPager mVoicePendant;
    @BindView(R.id.tv_fan_group)
    TextView mTvFanGroup;
    @BindView(R.id.fl_owner_container)
    View mFlOwnerContainer;//房主  基础区域
    @BindView(R.id.tv_owner_leave)
    TextView mTvOwnerLeave;
    @BindView(R.id.rl_music_play)
    LinearLayout rl_music_play;
    @BindView(R.id.iv_room_music_flag)
    ImageView mIvRoomMusicFlag;
    /**
     * Created lazily on the first seat click that passes every check, then reused for later
     * clicks.
     */
    private SeatMenuDialog seatMenu;
    private SeatAdapter seatAdapter;
    /**
     * Last owner seat passed to updateOwnerSeat; it is sent to VoiceService.handleSeat when the
     * owner's channel join succeeds.
     */
    private SeatBean ownerSeat;
    /**
     * Set only by onAgoraInitFinish; until then renewToken stores the token but does not join.
     */
    private boolean agoraReady;
    /**
     * Becomes true after the first joinChannel; from then on onEnvelopeClick renews the token
     * instead of joining again.
     */
    private boolean tokenJoined;

    /**
     * Banner pages are the VIP pendant first, which opens enterGame, then one game pendant per
     * BannerModel, in list order.
     */
    private void buildPendants(List<BannerModel> userModels) {
        List<View> pendants = new ArrayList<>(2);
        ScreenUtil.dp2px(56);
        ImageView vipPendant = new ImageView(mContext);
        vipPendant.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 184));
        vipPendant.setImageResource(R.mipmap.room_img_pendant_vip);
        vipPendant.setOnClickListener((view) -> {
            enterGame();
        });
        pendants.add(vipPendant);
        if (!ListUtil.isEmpty(userModels)) {
            for (BannerModel model : userModels) {
                ImageView gamePendant = new ImageView(mContext);
                gamePendant.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 184));
                gamePendant.setImageResource(R.mipmap.room_img_pendant_game);
                gamePendant.setOnClickListener((view) -> {
                    // The room id is appended with "&", so a model URL of "…?a=1" and room 42 give
                    // "…?a=1&room_id=42".
                    String url = model.getUrl() + "&room_id=" + contractView.getRoomId();
                    ActUtils.startWebActivity(model.getName(), url, mContext);
                });
                pendants.add(gamePendant);
            }
        }
        // The binding callback maps a banner position to a page index before choosing an image.
        mVoicePendant.setBannerOption((itemView, position, total) -> {
            if (!(itemView instanceof ImageView)) return;
            // With a single page the position is used as is; otherwise one is subtracted. For
            // example, position 1 gives index 0 (the VIP image) and position 3 gives index 2,
            // which loads userModels.get(1).
            int index = pendants.size() == 1 ? position : position - 1;
            if (index == 0) {
                ((ImageView) itemView).setImageResource(R.mipmap.room_img_pendant_vip);
            } else {
                GlideUtil.loadImage(mContext, userModels.get(index - 1).getImg_url(), (ImageView) itemView);
            }
        });
        // Pages are set first, and only then is automatic paging started.
        mVoicePendant.setPages(pendants, null);
        mVoicePendant.setNextTaskStart(false);
        mVoicePendant.start();
    }

    /**
     * Asks the server to take the seat with the given 1-based number. The click handler disabled
     * the join button, and both callbacks re-enable it, whether the code is 200, another code or
     * an error.
     */
    private void joinSeat(int index) {
        String roomId = String.valueOf(contractView.getRoomId());
        RxUtil.addHttpSubscribe(Utils.getServiceMethod(0).takeSeat(roomId, index),
                new CommonSubscriber<RespResult<LinkedHashMap<String, SeatBean>>>() {
                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        ViewUtil.setEnabled(true, tv_join_voice);
                    }

                    @Override
                    public void onNext(RespResult<LinkedHashMap<String, SeatBean>> result) {
                        // Only on code 200 are the seat statuses reset before the returned seat
                        // map is applied, so stale statuses are not merged with the new map.
                        if (result.getCode() == 200) {
                            contractView.resetSeatStatus();
                            LinkedHashMap<String, SeatBean> model = result.getIncludeNull();
                            contractView.seatUpdate(model, true);
                        }
                        ViewUtil.setEnabled(true, tv_join_voice);
                    }
                });
    }

    /**
     * Joins the Agora channel with the stored token once, and renews the token on later calls.
     */
    private void onEnvelopeClick() {
        if (tokenJoined) {
            RtcLiveManager.getInstance().renewToken(token);
            LogUtil.d(TAG, "renewToken ");
            return;
        }
        // With an empty token nothing happens and tokenJoined stays false, so a later renewToken
        // can still perform the join.
        if (!TextUtils.isEmpty(token)) {
            RtcLiveManager.getInstance().joinChannel(contractView.getRoomId(), token);
            tokenJoined = true;
        }
    }

    @Override
    protected void initExtraViews() {
        super.initExtraViews();
    }

    /**
     * Handles the join-seat, music-player and rank-list buttons, told apart by view id.
     */
    @OnClick({R.id.tv_join_voice, R.id.rl_music_play, R.id.iv_rank_enter})
    public void click(View view) {
        int id = view.getId();
        if (id == R.id.tv_join_voice) {
            // A user who is already forbidden gets a toast, and no report or request is sent.
            if (selfForbidden) {
                ToastUtil.show("您已被禁言");
                return;
            }
            OnLayUtils.onLayTabRoomDetail(contractView.getProductCode(), ImKit.getInstance().getRoomId(), 2, contractView.getRoomType());
            // For the owner, the join button only sends the report; seat taking below is for other
            // users.
            if (!contractView.isOwner()) {
                PermissionKit.checkUpMicPermission(mActivity, new PermissionKit.Result() {
                    @Override
                    public void result(boolean onlyReadNeverAsk, boolean cameraNeverAsk, String extraTip) {
                        // The button is disabled only after this check, so returning here leaves
                        // it enabled.
                        if (!onlyReadNeverAsk) {
                            return;
                        }

                        // The button stays disabled while the black-list check and takeSeat run.
                        // The black-list error path and each of its onNext branches re-enable it,
                        // and the takeSeat branch does so through joinSeat.
                        ViewUtil.setEnabled(false, tv_join_voice);
                        contractView.inBlackList(new CommonSubscriber<RespResult<BlackListModel>>() {
                            @Override
                            public void onError(Throwable t) {
                                super.onError(t);
                                ToastUtil.show("操作失败！");
                                ViewUtil.setEnabled(true, tv_join_voice);
                            }

                            @Override
                            public void onNext(RespResult<BlackListModel> result) {
                                BlackListModel model = result.getIncludeNull();
                                // A null model is treated like a black-listed user: it shows the
                                // forbidden toast and re-enables the button.
                                if (model != null && !model.isIn_black_list()) {
                                    ArrayList<SeatBean> seatBeans = contractView.getRoomSeats();
                                    //直接上麦
                                    if (seatBeans != null) {
                                        int size = seatBeans.size();
                                        // Picks the first seat that has no user id and lock 0.
                                        // List slot i is seat number i + 1, so slot 2 requests
                                        // seat 3. If no seat is free, the button is re-enabled
                                        // silently.
                                        for (int i = 0; i < size; i++) {
                                            SeatBean bean = seatBeans.get(i);
                                            if (TextUtils.isEmpty(bean.getUserId()) && bean.getLock() == 0) {
                                                joinSeat(i + 1);
                                                return;
                                            }
                                        }
                                    }
                                    ViewUtil.setEnabled(true, tv_join_voice);
                                } else {
                                    ToastUtil.show("您已被禁言！");
                                    ViewUtil.setEnabled(true, tv_join_voice);
                                }
                            }
                        });
                    }
                });
            }
        } else if (id == R.id.rl_music_play) {
            // Saving room_music as true keeps the music new-marker hidden on later loads, because
            // loadAnimators hides mIvRoomMusicFlag when this flag is true.
            SPUtils.put("room_music", true);
            ViewUtil.setGone(true, mIvRoomMusicFlag);
            MusicPlayerActivity.start(mContext);
            OnLayUtils.onLayTabRoomDetail(contractView.getProductCode(), ImKit.getInstance().getRoomId(), 11, contractView.getRoomType());
        } else if (id == R.id.iv_rank_enter) {
            ActUtils.startSocialRoomRank(contractView.getRoomId(), 0, mContext);
        }
    }

    /**
     * Uses getChildAt, which indexes the currently attached child views rather than adapter
     * positions. It returns null when the list, the child or the id is absent.
     */
    public <T extends View> T findSeatView(int position, @IdRes int id) {
        if (rc_voice_view == null) return null;
        View itemView = rc_voice_view.getChildAt(position);
        if (itemView == null) return null;
        return itemView.findViewById(id);
    }

    @Override
    public RelativeLayout getChildRootLayout() {
        return (RelativeLayout) mView;
    }

    @Override
    public int getEnvelopePushShowY() {
        // Vertical offset equals the owner container's top (captured in showEnvelopeOldDialog)
        // minus the status bar height and 40dp. For example, a top of 600px, a 72px status bar and
        // 120px for 40dp give 408.
        return fansAnimLayoutDistance - ScreenUtil.getStatusBarHeight() - ScreenUtil.dp2px(40);
    }

    @Override
    public int getLayoutById() {
        return R.layout.fragment_voice_chat_room;
    }

    @Override
    public IRtcEngineEventHandler getRecEngineHandler() {
        // Each call builds a new handler bound to the room type and owner uid read at that moment.
        return new RoomRtcEventHandler(contractView.getRoomType(), contractView.getOwnerUid()) {
            @Override
            public void onAudioMixingFinished() {
                super.onAudioMixingFinished();
            }

            @Override
            public void onAudioMixingStateChanged(int state, int errorCode) {
                super.onAudioMixingStateChanged(state, errorCode);
                // When the mixing state is 716, the manager advances to the next track. If the
                // last activity is a music player view, that view is told to play the track now
                // current.
                if (state == 716) {
                    App.execute(() -> {
                        RtcLiveManager.getInstance().playNextMusic();
                        Activity current = ActivityMgr.INST.getLastActivity();
                        if (current instanceof MusicPlayerContract.View) {
                            ((MusicPlayerContract.View) current).play(RtcLiveManager.getInstance().getCurrentMusic());
                        }
                    });
                }
            }

            @Override
            public void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {
                super.onAudioVolumeIndication(speakers, totalVolume);
                // 返回语音大小
                App.execute(() -> {
                    for (AudioVolumeInfo speaker : speakers) {
                        LogUtil.d(TAG, "说话指示音量= %d,uid = %d", speaker.volume, speaker.uid);
                        // Entries with zero volume are skipped. Positions passed to returnSound
                        // are 0 for the owner and 1 to 8 for grid seats.
                        if (speaker.volume > 0) {
                            // uid 0 is the local user, who maps to their own seat index only while
                            // unmuted. A muted local speaker falls through to the owner and seat
                            // lookups below.
                            if (speaker.uid == 0 && currentSeat != null && currentSeat.getMute() == 0) {
                                //自己
                                int seatIndex = currentSeat.getSeatIndex();
                                contractView.returnSound(seatIndex);
                                continue;
                            }

                            if (TextUtils.equals(String.valueOf(speaker.uid), contractView.getOwnerUid())) {
                                //房主
                                returnSound(0);
                                continue;
                            }

                            //找位置
                            ArrayList<SeatBean> seatBeans = contractView.getRoomSeats();
                            // List index i is reported as position i + 1; for example, a speaker
                            // in list slot 4 lights position 5.
                            for (int i = 0; i < seatBeans.size(); i++) {
                                SeatBean seatBean = seatBeans.get(i);
                                if (TextUtils.equals(String.valueOf(speaker.uid), seatBean.getUserId())) {
                                    contractView.returnSound(i + 1);
                                    break;
                                }
                            }
                        }
                    }
                });
            }

            // 角色切换时 刷新密钥
            @Override
            public void onClientRoleChanged(int oldRole, int newRole) {
                super.onClientRoleChanged(oldRole, newRole);
                // The token is refreshed for the new role only when the role actually changed.
                if (oldRole != newRole) {
                    contractView.refreshAgoraToken(newRole);
                }
            }

            @Override
            public void onConnectionStateChanged(int state, int reason) {
                super.onConnectionStateChanged(state, reason);
                // Only reason 9 triggers a refresh, using the role derived from currentSeat.
                if (reason == 9) {
                    contractView.refreshAgoraToken(contractView.getUserAgoraRole(currentSeat));
                }
            }

            // 加入广播时  所有人回调
            @Override
            public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
                super.onJoinChannelSuccess(channel, uid, elapsed);
                // The owner reports seat 0 with ownerSeat, the value last stored by
                // updateOwnerSeat.
                if (isOwner()) {
                    //如果房主 更新上线状态
                    VoiceService.handleSeat(0, 0, ownerSeat);
                }
            }

            /**
             * 获取密钥回调的监听
             * */
            @Override
            public void onRequestToken() {
                super.onRequestToken();
                // Requests and renewals both derive the role from currentSeat, so a user without a
                // seat gets the role computed for null.
                contractView.refreshAgoraToken(contractView.getUserAgoraRole(currentSeat));//刷新Token
            }

            // 这个密钥时长即将过期 刷新密钥
            @Override
            public void onTokenPrivilegeWillExpire(String token) {
                super.onTokenPrivilegeWillExpire(token);
                contractView.refreshAgoraToken(contractView.getUserAgoraRole(currentSeat));
            }

            @Override
            public void onUserJoined(int uid, int elapsed) {
                super.onUserJoined(uid, elapsed);
            }

            @Override
            public void onUserOffline(int uid, int reason) {
                super.onUserOffline(uid, reason);
                // If the departed uid is the owner, the owner-leave label is shown; the seat grid
                // is then searched as well.
                App.execute(() -> {
                    if (TextUtils.equals(String.valueOf(uid), contractView.getOwnerUid())) {
                        setOwnerLeaveState(true);
                    }
                    // index counts 1-based seats: it starts at 1 and rises once per non-matching
                    // seat. For example, a match in list slot 2 leaves index at 3, so slot 2 is
                    // replaced and adapter item 2 is refreshed.
                    int index = 1;
                    ArrayList<SeatBean> seatBeans = contractView.getRoomSeats();
                    for (SeatBean bean : seatBeans) {
                        if (!TextUtils.equals(String.valueOf(uid), bean.getUserId())) {
                            index++;
                            continue;
                        }
                        // The replacement keeps only the seat index and a mute flag, which is 1
                        // when the seat's mute_uid equals the owner uid and 0 otherwise. The user
                        // id is cleared, so the seat shows as empty.
                        SeatBean copyBean = new SeatBean();
                        copyBean.setMute(TextUtils.equals(bean.getMute_uid(), contractView.getOwnerUid()) ? 1 : 0);
                        copyBean.setSeatIndex(bean.getSeatIndex());
                        seatBeans.set(index - 1, copyBean);
                        seatAdapter.notifyItemChanged(index - 1);
                        break;
                    }
                });
            }
        };
    }

    /**
     * Hands fan-group handling to the contract view, hides the input container and reports the
     * click.
     */
    @OnClick(2131427654)
    public void groupLevel() {
        contractView.handleClickFunGroup();
        ViewUtil.setGone(true, mFlInput);
        OnLayUtils.onLayTabRoomDetail(contractView.getProductCode(), contractView.getRoomId(), 53, contractView.getRoomType());
    }

    @Override
    public void initBackGround(int id) {
        super.initBackGround(id);
        contractView.initBackGround(mIvBackGround, id);
    }

    @Override
    protected void initViewAndData() {
        // The base setup runs first so the inherited views exist. Then the seat grid and owner
        // area are prepared, the room info and notice are styled, and the owner's headwear is
        // shown.
        super.initViewAndData();
        attachFansAnim();
        reportLiveStats();
        attachGiftAnim();
    }

    @Override
    protected void onSoundReturned(int position) {
        super.onSoundReturned(position);
        VoiceView voiceView = findSeatView(position - 1, R.id.voice_view);
        if (voiceView != null) {
            voiceView.startVoiceAnim();
        }
    }

    @Override
    public void onAgoraInitFinish() {
        // The flag must be set before the call, because renewToken checks it to decide whether to
        // join or renew.
        agoraReady = true;
        onEnvelopeClick();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Someone else's occupied seat opens their info dialog. Otherwise the seat menu opens, but
     * only after the lock, seat-list and microphone-permission checks.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        SeatBean seatBean = seatAdapter.getItem(position);
        if (seatBean == null) return;
        if (!TextUtils.isEmpty(seatBean.getUserId()) && !isCurrentUser(seatBean.getUserId())) {
            contractView.showUserInfoDialog(seatBean, position);
            return;
        }
        //不能点击锁位
        if (!isOwner() && seatBean.getLock() == 1 && !SocialBridge.getInstance().isSuperManager())

            return;
        if (contractView.getRoomSeats() == null) {
            return;
        }
        if (seatMenu == null) {
            seatMenu = new SeatMenuDialog(mContext);
            seatMenu.setSeatMenuListener(this);
        }
        if (!isOwner()) {
            if (!PermissionKit.checkUpMicPermission(mContext)) {
                return;
            }
        }
        // The owner always counts as seated; other users count as seated only when their uid is
        // found among the seats.
        boolean hasSeat = isOwner() ? true : findSeatByUserId(App.getUid()) != null;
        // The menu gets manager rights when the user is the owner or a super manager.
        seatMenu.setSeatInfo(position, contractView.getRoomSeats().get(position), isOwner() || SocialBridge.getInstance().isSuperManager(), hasSeat);
        seatMenu.show();
    }

    @Override
    public void onSeatUpdate(List<SeatBean> data) {
        if (seatAdapter != null) {
            seatAdapter.getData().clear();
            seatAdapter.getData().addAll(data);
            seatAdapter.notifyItemRangeChanged(0, 8);
        }
    }

    @Override
    public void onUserExitEngine() {
        //用户服务退出之前 通知下麦
        SeatBean bean = currentSeat;
        if (bean != null) {
            if (!TextUtils.isEmpty(bean.getUserId())) {
                LogUtil.d("seatlog", "退出直播间");
                VoiceService.handleSeat(currentSeat.getSeatIndex(), 2, currentSeat);
            }
        }
        RtcLiveManager.getInstance().leaveChannel();
    }

    /**
     * 座位上用户数据刷新 更新mic 静音
     */
    @Override
    public void refreshMineSeat(SeatBean bean) {
        currentSeat = bean;
        LogUtil.d("seatlog", "麦位信息 = %s", currentSeat == null ? "空啊" : currentSeat.toString());
        if (currentSeat == null && !isOwner()) {
            RtcLiveManager.getInstance().setBroadcaster(false);
        } else {
            if (currentSeat != null) {
                if (!RtcLiveManager.getInstance().isBroadcaster()) {
                    RtcLiveManager.getInstance().setBroadcaster(true);
                }
                // 设置静音模式
                boolean muteAudio = RtcLiveManager.getInstance().isLocalAudioMuted();
                if (muteAudio && (currentSeat.getMute() == 0)) {
                    RtcLiveManager.getInstance().muteLocalAudio(false);
                } else if (currentSeat.getMute() == 1 && !muteAudio) {
                    RtcLiveManager.getInstance().muteLocalAudio(true);
                }
                LogUtil.d(TAG, "设置 防抖--");
            }
        }
        updateForbiddenHint();
    }

    @Override
    protected void joinMic(int source, int rid) {
        micStatus = 1;
        int seatIndex = currentSeat == null ? -1 : currentSeat.getSeatIndex();
        if (RtcLiveManager.getInstance().isInChannel() && seatIndex == 0 && contractView.getOwner().getMute() == 0) {
            VoiceService.handleSeat(currentSeat.getSeatIndex(), 5, currentSeat);
        } else {
            if (currentSeat != null) {
                boolean limit = currentSeat.getMute() == 1;
                if (contractView.getSeatStatus() == 1 || contractView.getSeatStatus() == 2) {
                    VoiceService.handleSeat(currentSeat.getSeatIndex(), 5, currentSeat);
                    contractView.setSeatStatus(limit ? 2 : 1);
                } else {
                    micStatus = 2;
                    ToastUtil.show("您已被禁麦");
                }
            }
        }

    }

    @Override
    public void renewToken(String token) {
        // The base handling runs first; the channel join or renewal follows only once Agora has
        // finished initializing.
        super.renewToken(token);
        if (agoraReady) {
            onEnvelopeClick();
        }
    }

    @Override
    public void setOwnerLeaveState(boolean state) {
        // The label is shown when state is true and hidden when it is false.
        ViewUtil.setGone(!state, mTvOwnerLeave);
    }

    @Override
    public void setTransRegion(List data) {
        super.setTransRegion(data);
        buildPendants(data);
    }

    @Override
    public void updateOwnerSeat(SeatBean ownerSeat) {
        //主播位置信息更新
        this.ownerSeat = ownerSeat;
        if (mView != null) {
            if (this.ownerSeat != null) {
                boolean isMute = ownerSeat.getMute() == 1;
                ViewUtil.setGone(!isMute, iv_mute);
            }
        }
    }

    /**
     * Without a seat, the text join button shows. With a seat, the icon button shows, styled by
     * the mute flag.
     */
    private void updateForbiddenHint() {
        if (mView != null) {
            if (currentSeat == null) {
                //没有座位信息 显示上麦
                ViewUtil.setGone(false, tv_join_voice);
                ViewUtil.setGone(true, iv_join_voice);
            } else {
                ViewUtil.setGone(true, tv_join_voice);
                ViewUtil.setGone(false, iv_join_voice);
                if (currentSeat.getMute() == 1) {
                    iv_join_voice.setBackgroundResource(R.drawable.solid_mute_r20);
                    iv_join_voice.setImageResource(R.mipmap.room_btn_voice_pre);
                    // When muted, micStatus 1 becomes 0 and any other value becomes 2. For
                    // example, right after joinMic set 1, a muted seat yields 0. An unmuted seat
                    // always gives 0.
                    micStatus = micStatus == 1 ? 0 : 2;
                } else {
                    iv_join_voice.setImageResource(R.mipmap.room_btn_voice_nor);
                    iv_join_voice.setBackgroundResource(R.drawable.solid_00_circle_icon);
                    micStatus = 0;
                }
            }
        }
    }

    /**
     * Order of setup: owner or visitor widgets first, then the seat grid, then measurement of the
     * owner area.
     */
    private void attachFansAnim() {
        loadAnimators();
        setCameraDistances();
        showEnvelopeOldDialog();
    }

    private void attachGiftAnim() {
        String headWear = contractView.getOwnerHeadWear();
        Utils.showHeadWear(mIvHeadWear, headWear, 72);
    }

    @Override
    public void startSeatService(int index, int role, SeatBean bean) {
        if (role == 3) {
            OnLayUtils.onLayTabRoomDetail(contractView.getProductCode(), ImKit.getInstance().getRoomId(), 8, contractView.getRoomType());
        }
        VoiceService.handleSeat(index, role, bean);
    }

    private void reportLiveStats() {
        //房间信息
        tv_room_info.setBackgroundResource(R.drawable.solid_00_circle);
        // An alpha of 153 out of 255 draws the background at 60% opacity.
        tv_room_info.getBackground().setAlpha(153);

        //通告
        mTvRoomNotice.setBackgroundResource(R.drawable.solid_00_circle);
        Drawable drawable = mContext.getResources().getDrawable(R.mipmap.room_icon_notice);
        mTvRoomNotice.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        mTvRoomNotice.setCompoundDrawablePadding(ScreenUtil.dp2px(4));
        mTvRoomNotice.setPadding(ScreenUtil.dp2px(4), ScreenUtil.dp2px(6), ScreenUtil.dp2px(8), ScreenUtil.dp2px(6));
    }

    private void loadAnimators() {
        // The owner sees the music button and two new-markers, each hidden once its preference
        // flag is true. Visitors see the fan-group button, and the notice shifts left by 10dp.
        if (isOwner()) {
            rl_music_play.setVisibility(View.VISIBLE);
            mTvFanGroup.setVisibility(View.GONE);
            ViewUtil.setGone((boolean) SPUtils.get("notice", false), mIvNoticeFlag);
            ViewUtil.setGone((boolean) SPUtils.get("room_music", false), mIvRoomMusicFlag);
        } else {
            mTvRoomNotice.setTranslationX(ScreenUtil.dp2px(-10));
            mTvFanGroup.setVisibility(View.VISIBLE);
            rl_music_play.setVisibility(View.GONE);
        }
    }

    private void setCameraDistances() {
        // Four columns over eight seats give two rows. Disabling the item animator makes the
        // notifyItemChanged calls elsewhere redraw without change animations.
        seatAdapter = new SeatAdapter();
        rc_voice_view.setLayoutManager(new GridLayoutManager(mContext, 4));
        rc_voice_view.setAdapter(seatAdapter);
        rc_voice_view.setItemAnimator(null);
        List<SeatBean> beans = new ArrayList<>(8);
        // Placeholder seats carry indices 1 to 8 and no user until the first onSeatUpdate.
        for (int i = 1; i <= 8; i++) {
            SeatBean bean = new SeatBean();
            bean.setSeatIndex(i);
            beans.add(bean);
        }
        seatAdapter.setNewData(beans);
        seatAdapter.setOnItemClickListener(this);
    }

    private void showEnvelopeOldDialog() {
        mFlOwnerContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                fansAnimLayoutDistance = mFlOwnerContainer.getTop();
                // The listener removes itself after the first layout pass, so the owner
                // container's top is captured only once.
                mFlOwnerContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }
}
