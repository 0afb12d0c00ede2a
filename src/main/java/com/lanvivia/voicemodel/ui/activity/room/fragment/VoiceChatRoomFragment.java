/*
 * Runs the chat-room screen of a voice room. It covers the seat grid, the owner and naming seats,
 * the Agora RTC callbacks that turn speaker volumes into per-seat sound animations, and a PK
 * battle overlay with countdown, score bar, result dialogs and a punishment stage. Presenter and
 * voiceView callbacks (onSeatUpdate, updateOwnerSeat, refreshMineSeat, getRoomPkInfo, onPkEnd)
 * write shared fields such as ownSeat, namingSeat, battleInfo, pkStatus and seatCrystalMap, and
 * the drawing methods read those fields. A battle runs as follows: the countdown ends in
 * endPkBattle, onPkEnd(2) shows the results, delayRunnable moves to onPkEnd(3) and the punishment
 * animation, and a second countdown ends in startPunishment. The RTC channel is joined only once
 * both the engine is ready and a token is present.
 */
package com.lanvivia.voicemodel.ui.activity.room.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.base.App;
import com.lanvivia.voicemodel.callback.NamingQueueListener;
import com.lanvivia.voicemodel.callback.agora.AgoraEventImpl;
import com.lanvivia.voicemodel.component.CommonSubscriber;
import com.lanvivia.voicemodel.component.lifecycle.ActivityMgr;
import com.lanvivia.voicemodel.contract.MusicPlayerContract;
import com.lanvivia.voicemodel.contract.VoiceContract;
import com.lanvivia.voicemodel.message.CustomMessage;
import com.lanvivia.voicemodel.model.ApplySeatModel;
import com.lanvivia.voicemodel.model.BannerModel;
import com.lanvivia.voicemodel.model.BattleInfo;
import com.lanvivia.voicemodel.model.BlackListModel;
import com.lanvivia.voicemodel.model.NamingInfo;
import com.lanvivia.voicemodel.model.NamingQueueInfo;
import com.lanvivia.voicemodel.model.PKRankingModel;
import com.lanvivia.voicemodel.model.PkEndBattleModel;
import com.lanvivia.voicemodel.model.PkRoomModel;
import com.lanvivia.voicemodel.model.SeatBean;
import com.lanvivia.voicemodel.net.response.RespResult;
import com.lanvivia.voicemodel.service.VoiceService;
import com.lanvivia.voicemodel.ui.activity.MusicPlayerActivity;
import com.lanvivia.voicemodel.ui.activity.agoraroom.SeatAdapter;
import com.lanvivia.voicemodel.ui.activity.room.listener.LiveRoomListenerAdapter;
import com.lanvivia.voicemodel.ui.activity.room.presenter.VoiceChatPresenter;
import com.lanvivia.voicemodel.ui.adapter.PkDetailUserAdapter;
import com.lanvivia.voicemodel.ui.room.screenshare.impl.RtcLiveManager;
import com.lanvivia.voicemodel.utils.ActUtils;
import com.lanvivia.voicemodel.utils.BigDecimalTools;
import com.lanvivia.voicemodel.utils.DialogUtils;
import com.lanvivia.voicemodel.utils.DoubleHitManager;
import com.lanvivia.voicemodel.utils.GlideUtil;
import com.lanvivia.voicemodel.utils.ImKit;
import com.lanvivia.voicemodel.utils.JsonUtil;
import com.lanvivia.voicemodel.utils.LiveStatsProxy;
import com.lanvivia.voicemodel.utils.LogUtil;
import com.lanvivia.voicemodel.utils.OnLayUtils;
import com.lanvivia.voicemodel.utils.PermissionKit;
import com.lanvivia.voicemodel.utils.SPUtils;
import com.lanvivia.voicemodel.utils.ScreenUtil;
import com.lanvivia.voicemodel.utils.SocialBridge;
import com.lanvivia.voicemodel.utils.SvgaKit;
import com.lanvivia.voicemodel.utils.TimeUtils;
import com.lanvivia.voicemodel.utils.ToastUtil;
import com.lanvivia.voicemodel.utils.Utils;
import com.lanvivia.voicemodel.utils.ViewUtil;
import com.lanvivia.voicemodel.widget.BannerViewPager;
import com.lanvivia.voicemodel.widget.FixSvgaImageView;
import com.lanvivia.voicemodel.widget.RoundImageView;
import com.lanvivia.voicemodel.widget.SpacingItemDecoration;
import com.lanvivia.voicemodel.widget.VoiceView;
import com.lanvivia.voicemodel.widget.dialog.NamingQueueDialog;
import com.lanvivia.voicemodel.widget.dialog.NamingSeatDialog;
import com.lanvivia.voicemodel.widget.dialog.PkContributeRankDialog;
import com.lanvivia.voicemodel.widget.dialog.PkDrawDialog;
import com.lanvivia.voicemodel.widget.dialog.PkOptionDialog;
import com.lanvivia.voicemodel.widget.dialog.PkPatternDialog;
import com.lanvivia.voicemodel.widget.dialog.PkVictoryDialog;
import com.lanvivia.voicemodel.widget.dialog.VictoryLoadingDialog;
import com.lanvivia.voicemodel.widget.dialog.SeatOperationDialog;
import com.lanvivia.voicemodel.widget.layoutmannage.FixGridLayoutManager;
import com.opensource.svgaplayer.SVGACallback;

import io.agora.rtc2.IRtcEngineEventHandler;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 闲聊房fragment.
 */
public class VoiceChatRoomFragment extends BaseVoiceFragment<VoiceChatPresenter> implements
    BaseQuickAdapter.OnItemClickListener, SeatOperationDialog.SeatOperationListener, VoiceContract.VoiceChat {

  // 座位数量
  private int seatCount = 8;
  // 房间麦类型
  private int roomSeatType = 1;
  // 上次点击时间
  private long lastClickTime = 0L;
  // pk彩虹条相关
  @BindView(2131427941)
  LinearLayout mLlPkBrace;
  /**
   * Red and blue totals from the last getRoomPkInfo reply; while null, refreshPkProgressBar leaves
   * the score texts alone and draws the bar as 0 against 0.
   */
  private PkRoomModel.Progress pkProgress;
  /**
   * This field and every view field down to pkTimerText are filled by initPkBraceView from an
   * inflated layout and stay null until it runs. reportLiveStats, refreshPkProgressBar,
   * collapsePkDetail and fetchEnvelopeInfo therefore depend on that method having run first.
   */
  private LinearLayout pkDownButton;
  private ImageView pkDownArrow;
  private TextView redScoreText;
  private TextView blueScoreText;
  private ProgressBar pkProgressBar;
  private RelativeLayout pkDetailBackground;
  private RecyclerView leftUserList;
  private RecyclerView rightUserList;
  private PkDetailUserAdapter leftUserAdapter;
  private PkDetailUserAdapter rightUserAdapter;
  /**
   * Rebuilt by updatePkSeats: the left list takes the first four room seats (red side) and the
   * right list takes the rest (blue side).
   */
  private ArrayList<SeatBean> leftPkSeats;
  private ArrayList<SeatBean> rightPkSeats;
  /**
   * Maps a user id to that user's PK crystal string. getRoomPkInfo replaces it, initPkUserLists
   * creates it empty with room for nine entries, and attachGiftAnim drops it.
   */
  private Map<String, String> seatCrystalMap;
  private LinearLayout punishLayout;
  private TextView punishContentText;
  private TextView punishTimeText;
  private TextView pkContributeText;
  private FixSvgaImageView pkProgressSvga;
  private TextView pkTimerText;
  // PK贡献榜弹窗
  private PkContributeRankDialog contributeRankDialog;

  // PK结果弹窗
  private PkVictoryDialog pkResultDialog;
  // PK结果平局弹窗
  private PkDrawDialog pkDrawDialog;
  // PK结果类型弹窗
  private VictoryLoadingDialog pkAwardDialog;
  // PK开启确认弹窗
  private PkPatternDialog pkStartConfirmDialog;
  // PK开始加载弹窗
  private Dialog pkStartLoadingDialog;

  // PK状态：无/pk中/结束/惩罚/重置（0/1/2/3/4）
  private int pkStatus = 0;
  /**
   * The running battle; null means no PK. It is set from room info at start-up or from onPkEnd(1),
   * and cleared by attachGiftAnim. Several requests skip silently while it is null.
   */
  private BattleInfo battleInfo;

  /**
   * Created in initSeatList with 8 or 4 placeholder seats; onSeatUpdate swaps its contents in
   * place.
   */
  private SeatAdapter seatAdapter;
  /**
   * The room owner's seat from updateOwnerSeat; the volume callback checks it with canSpeak before
   * animating seat 0.
   */
  private SeatBean ownerSeat;
  /**
   * Becomes true after the first joinLiveChannel call; from then on attachManagers only renews the
   * token.
   */
  private boolean tokenJoined;
  /**
   * Kept only while the dialog is open; its dismiss listener nulls it, so the next showNamingQueue
   * builds a fresh one.
   */
  private NamingQueueDialog namingQueueDialog;

  @BindView(2131427625)
  FixSvgaImageView imgPunishLoading;
  @BindView(R.id.iv_scratch)
  FixSvgaImageView ivScratch;
  @BindView(2131427719)
  ImageView iv_join_voice;
  @BindView(2131427558)
  FrameLayout mFlEnvelope;
  @BindView(2131427668)
  ImageView mIvEnvelopeCountBg;
  @BindView(2131427691)
  FixSvgaImageView mIvGift;
  @BindView(2131427740)
  ImageView mIvNamingMute;
  @BindView(2131427743)
  ImageView mIvNamingSeat;
  @BindView(2131427742)
  VoiceView mIvNamingSeatAnimation;
  @BindView(2131427756)
  ImageView mIvPwdLock;
  @BindView(2131427763)
  ImageView mIvRecharge;
  @BindView(2131427780)
  ImageView mIvRoomMusicFlag;
  @BindView(2131427931)
  View mLlNamingContainer;
  @BindView(2131428141)
  LinearLayout mLlOperation;
  @BindView(2131427960)
  LinearLayout mLlSeatCrystal;
  @BindView(2131428139)
  RelativeLayout mRlNaming;
  @BindView(2131428255)
  FixSvgaImageView mSvgWearOwner;
  @BindView(2131428256)
  FixSvgaImageView mSvgaNamingSeat;
  @BindView(2131428391)
  TextView mTvEnvelopeCount;
  @BindView(2131428393)
  TextView mTvEnvelopeTime;
  @BindView(2131428403)
  TextView mTvFanGroup;
  @BindView(2131428515)
  TextView mTvNamingIcon;
  @BindView(2131428516)
  TextView mTvNamingName;
  @BindView(2131428545)
  TextView mTvOwnerLeave;
  @BindView(2131428603)
  TextView mTvRoomNotice;
  @BindView(2131428731)
  BannerViewPager mVoicePendant;
  @BindView(2131428083)
  RecyclerView rc_voice_view;
  @BindView(R.id.rl_music_play)
  LinearLayout rl_music_play;
  @BindView(2131428313)
  TextView tvAddGame;
  @BindView(2131428542)
  TextView tvOwnerCrystal;
  @BindView(R.id.tv_join_voice)
  TextView tv_join_voice;


  /**
   * pk倒计时.
   */
  private int pkRemainSeconds;
  /**
   * Drives the one-second PK countdown.
   */
  Handler timerHandler = new Handler();
  /**
   * Each tick takes one second off and redraws. reportLiveStats removes any pending tick before
   * posting the next one, so at most one tick is queued at a time.
   */
  Runnable timerRunnable = () -> {
    pkRemainSeconds--;
    reportLiveStats();
  };
  /**
   * Holds the delayed move from the result dialogs to the punishment stage.
   */
  Handler delayHandler = new Handler();
  /**
   * Posted 18000 ms after the victory dialog appears.
   */
  Runnable delayRunnable = () -> {
    // Drops any other queued copy of itself before finishPkResult starts the punishment flow.
    delayHandler.removeCallbacks(this.delayRunnable);
    finishPkResult();
  };

  /**
   * 重置pk信息.
   */
  private void attachGiftAnim() {
    // Resets PK state to "none". Emptying the container makes the next initPkBraceView inflate a
    // fresh layout, because it inflates only when the container has no children.
    mLlPkBrace.setVisibility(View.GONE);
    mLlPkBrace.removeAllViews();
    battleInfo = null;
    leftPkSeats = null;
    rightPkSeats = null;
    seatCrystalMap = null;
    pkProgress = null;
    // Dropping the award dialog lets the next showPkResultDialog build one with the new result
    // type, since that method creates the dialog only when this field is null.
    pkAwardDialog = null;
    pkStatus = 0;
  }

  /**
   * 刷新pk倒计时.
   */
  private void reportLiveStats() {
    // Clears any pending tick so that a direct call, for example from updateMuteHint, does not
    // start a second timer.
    timerHandler.removeCallbacks(timerRunnable);
    int remainSeconds = pkRemainSeconds;
    DecimalFormat format = new DecimalFormat("##.##");
    // Integer division gives whole minutes, padded to two digits below 600 seconds. For example,
    // 125 s gives "02" and 605 s gives "10".
    String minutes = remainSeconds < 600 ? "0" + (int) Math.floor(remainSeconds / 60) : "" + (int) Math.floor(remainSeconds / 60);
    // The seconds part is the remainder of 60. With 125 s it is 5, which the next line pads to
    // "05", so the label reads 02:05.
    int remainder = Integer.parseInt(format.format(remainSeconds % 60));
    String seconds = remainder < 10 ? "0" + remainder : "" + remainder;
    pkTimerText.setText(minutes + ":" + seconds);
    // Colour and alpha are reset on every tick because the final-seconds branch below fades the
    // text out. The result is a one-second blink.
    pkTimerText.setTextColor(ContextCompat.getColor(mContext, R.color.white));
    pkTimerText.setAlpha(1f);
    // In the last ten seconds of a running battle (status 1), giftBusy is set and the label turns
    // the highlight colour and fades to transparent over 700 ms.
    if (remainSeconds < 11 && pkStatus == 1) {
      giftBusy = true;
      pkTimerText.setTextColor(ContextCompat.getColor(mContext, R.color.cl_ffdd6e));
      pkTimerText.animate().alpha(0F).setDuration(700).start();
    }
    // Re-arms the tick while time remains. At zero a battle goes to endPkBattle and a punishment
    // stage (status 3) goes to startPunishment; any other status simply stops.
    if (remainSeconds > 0) {
      timerHandler.postDelayed(timerRunnable, 1000L);
    } else {
      if (pkStatus == 1) {
        endPkBattle();
        giftBusy = false;
      } else if (pkStatus == 3) {
        startPunishment();
      }
    }
  }

  /**
   * 请求房间pk信息.
   */
  private void checkRechargeTip() {
    // Asks for fresh scores of the current battle. The reply comes back through getRoomPkInfo. The
    // call is skipped when there is no battle or the view is not attached.
    if (mPresenter != null && voiceView != null && battleInfo != null) {
      mPresenter.getRoomPkInfo(voiceView.getRoomId(), battleInfo.getId());
    }
  }

  /**
   * 刮刮卡状态.
   */
  private void updateBannerState(List<BannerModel> bannerModels) {
    // The scratch entry shows only for seat type 1, at 56 dp square, and the animation asset
    // depends on Utils.activityValid. Any other seat type hides the entry.
    int itemSize = ScreenUtil.dp2px(56);
    String svgaName = Utils.activityValid() ? "iv_prize_for_10_1.svga" : "iv_prize_wait.svga";
    if (roomSeatType == 1) {
      SvgaKit.getInstance().loadAssetSvga(svgaName, ivScratch, itemSize, itemSize);
      ivScratch.setVisibility(View.VISIBLE);
    } else {
      ivScratch.setVisibility(View.GONE);
    }
    // 隐藏挂件
    mVoicePendant.setVisibility(View.GONE);
    // Re-evaluates whether the game entry next to the room info should show.
    onRoomInfoChanged();
  }

  /**
   * 注册声网事件回调.
   */
  private void registerAgoraEvents() {
    // Registers RTC callbacks. Those that touch views hand their work to App.execute instead of
    // doing it inline in the callback.
    SocialBridge.getInstance().addAgoraEvent(new AgoraEventImpl() {

      @Override
      public void onAudioMixingStateChanged(int state, int errorCode) {
        super.onAudioMixingStateChanged(state, errorCode);
        // On this mixing state code the next track is started. If the top activity is a music
        // player view, it is given the new index so its list stays in step.
        if (state == 716) {
          // 播放下一首
          App.execute(() -> {
            RtcLiveManager.getInstance().playNextMusic();
            Activity activity = ActivityMgr.INST.getLastActivity();
            if (activity instanceof MusicPlayerContract.View) {
              ((MusicPlayerContract.View) activity).play(RtcLiveManager.getInstance().getMusicIndex());
            }
          });
        }
      }

      @Override
      public void onAudioVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] speakers, int totalVolume) {
        super.onAudioVolumeIndication(speakers, totalVolume);
        App.execute(() -> {
          // Maps each speaker to a sound index: uid 0 is the local user at their own seat index,
          // the owner is 0, the naming seat is 9, and any other user is their position in the room
          // seat list plus one. A speaker at list position 2 lights index 3. A seat sounds only
          // when the volume is above zero and the seat is occupied and unmuted.
          for (IRtcEngineEventHandler.AudioVolumeInfo speaker : speakers) {
            LogUtil.d("VoiceChatRoomFragment", "说话指示音量= %d,uid = %d", speaker.volume, speaker.uid);
            if (speaker.uid == 0 && ownSeat != null) { //自己的音频
              voiceView.returnSound(ownSeat.getSeatIndex(), speaker.volume > 0 && ownSeat.getMute() == 0);
            } else if (TextUtils.equals(String.valueOf(speaker.uid), voiceView.getOwnerUid())) {
              returnSound(0, speaker.volume > 0 && canSpeak(ownerSeat));
            } else if (TextUtils.equals(String.valueOf(speaker.uid), namingSeat == null ? "" : namingSeat.getUserId())) {
              voiceView.returnSound(9, speaker.volume > 0 && canSpeak(namingSeat));
            } else {
              ArrayList<SeatBean> seatBeans = voiceView.getRoomSeats();
              for (int i = 0; i < seatBeans.size(); i++) {
                SeatBean seatBean = seatBeans.get(i);
                if (TextUtils.equals(String.valueOf(speaker.uid), seatBean.getUserId())) {
                  voiceView.returnSound(i + 1, speaker.volume > 0 && canSpeak(seatBean));
                  break;
                }
              }
            }
          }
        });

      }

      @Override
      public void onClientRoleChanged(int oldRole, int newRole) {
        super.onClientRoleChanged(oldRole, newRole);
        // Nothing to refresh when the role did not actually change.
        if (oldRole == newRole) {
          return;
        }
        // Fetches a token that matches the new broadcaster or audience role.
        voiceView.refreshAgoraToken(newRole);
      }

      @Override
      public void onConnectionStateChanged(int state, int reason) {
        super.onConnectionStateChanged(state, reason);
        // token 过期时重新获取
        if (reason == 9) {
          // The role used for the new token is derived from the user's own seat.
          voiceView.refreshAgoraToken(voiceView.getUserAgoraRole(ownSeat));
        }
      }

      @Override
      public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
        super.onJoinChannelSuccess(channel, uid, elapsed);
        // 如果是房主
        if (isOwner()) {
          // Only the owner reports seat 0 to VoiceService, with action code 0, once the channel
          // join succeeds.
          VoiceService.seatAction(0, 0, ownerSeat);
        }
      }

      @Override
      public void onRequestToken() {
        super.onRequestToken();
        voiceView.refreshAgoraToken(voiceView.getUserAgoraRole(ownSeat));
      }

      @Override
      public void onTokenPrivilegeWillExpire(String token) {
        super.onTokenPrivilegeWillExpire(token);
        voiceView.refreshAgoraToken(voiceView.getUserAgoraRole(ownSeat));
      }

      @Override
      public void onUserOffline(int uid, int reason) {
        super.onUserOffline(uid, reason);
        // 用户离线后用空麦位替换其麦位
        App.execute(() -> {
          // When the owner goes offline, the leave label is shown and the owner's sound indicator
          // is turned off.
          if (TextUtils.equals(String.valueOf(uid), voiceView.getOwnerUid())) {
            setOwnerLeaveState(true);
            returnSound(0, false);
          }
          // pos counts from 1, so pos - 1 is the list slot. A blank seat keeps the old seat index
          // and is muted only if the previous mute_uid was the owner, so an owner-imposed mute
          // survives the user leaving. A user on the third seat leaving replaces slot 2 and
          // redraws item 2.
          int pos = 1;
          ArrayList<SeatBean> seatBeans = voiceView.getRoomSeats();
          for (SeatBean seatBean : seatBeans) {
            if (TextUtils.equals(String.valueOf(uid), seatBean.getUserId())) {
              SeatBean SeatBean = new SeatBean();
              String micUser = seatBean.getMute_uid();
              SeatBean.setMute(TextUtils.equals(micUser, voiceView.getOwnerUid()) ? 1 : 0);
              SeatBean.setSeatIndex(seatBean.getSeatIndex());
              seatBeans.set(pos - 1, SeatBean);
              seatAdapter.notifyItemChanged(pos - 1);
              break;
            }
            pos++;
          }
        });

      }
    });

  }

  /**
   * 初始化pk信息.
   */
  private void initFieldsAfterContent() {
    // A battle in the room info means a PK is already running, so the countdown logic treats the
    // status as 1. Without one, pkStatus keeps its value.
    battleInfo = voiceView.getRoomInfo().getBattle();
    if (battleInfo != null) {
      pkStatus = 1;
    }
  }

  /**
   * 初始化麦位相关视图.
   */
  private void adjustCameraDistance() {
    // initSeatList sets roomSeatType, which showEnvelopeOld and the scratch entry read later. That
    // is why initViewAndData calls this method before them.
    initMusicAndGift();
    initSeatList();
    listenSeatLayout();
  }

  @Override
  protected boolean supportsFansAnim() {
    return true;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Stops the countdown and the pending result-to-punishment step so neither runs against a
    // destroyed view.
    timerHandler.removeCallbacks(timerRunnable);
    delayHandler.removeCallbacks(delayRunnable);
  }

  /**
   * 粉丝团图标.
   */
  private void showMall() {
    // setCompoundDrawables uses the drawable's own bounds, so the bounds are set to 12 dp square
    // first; otherwise the icon would not show at a defined size.
    Drawable drawable = ContextCompat.getDrawable(mContext, R.mipmap.room_icon_fangroup);
    if (drawable != null) {
      int drawableSize = ScreenUtil.dp2px(12);
      drawable.setBounds(0, 0, drawableSize, drawableSize);
      mTvFanGroup.setCompoundDrawables(drawable, null, null, null);
    }
  }


  /**
   * 房主头像框.
   */
  @SuppressLint("WrongConstant")
  private void showEnvelopeOld() {
    // Seat type 1 draws the owner's head-wear from its URL at 40 dp. Other types show a bubble
    // animation that turns one full circle every 30 s at constant speed, repeating indefinitely.
    if (roomSeatType == 1) {
      String seatWearUrl = voiceView.getOwnerHeadWear();
      Utils.isCheckImgType(mContext, seatWearUrl, mSvgWearOwner, ScreenUtil.dp2px(40));
    } else {
      mSvgWearOwner.setVisibility(View.VISIBLE);
      SvgaKit.getInstance().loadAssetSvga("qipao_img.svga", mSvgWearOwner, 60, 60);
      AnimatorSet animatorSet = new AnimatorSet();//组合动画
      ObjectAnimator rotation = ObjectAnimator.ofFloat(mSvgWearOwner, "rotation", 0, 360);
      rotation.setRepeatMode(ObjectAnimator.INFINITE);
      rotation.setRepeatCount(ObjectAnimator.INFINITE);
      rotation.setInterpolator(new LinearInterpolator());
      animatorSet.play(rotation);
      animatorSet.setDuration(30000);
      animatorSet.start();
    }
  }


  /**
   * 初始化pk倒计时与进度.
   */
  private void updateMuteHint() {
    // Works out the current stage and its remaining time from the server's battle start, battle
    // length and punishment length, both given in minutes and converted to milliseconds.
    SvgaKit.getInstance().loadAssetSvga("img_pk_progress.svga", pkProgressSvga);
    BattleInfo battleInfo = this.battleInfo;
    if (battleInfo != null) {
      long battleStart = TimeUtils.dateToLongStamp(battleInfo.getBattle_start());
      long battleTime = Long.parseLong(BigDecimalTools.mul(battleInfo.getBattle_time(), "60000", 0));
      long punishTime = Long.parseLong(BigDecimalTools.mul(battleInfo.getPunishment_time(), "60000", 0));
      long now = TimeUtils.getOfficialTimeLong();
      // The battle stage ends 7000 ms after the nominal length. For a start T and a 5-minute
      // battle, end is T + 307000 ms. At now = T + 100000, the gap of 207000 ms goes to TimeUtils
      // for the seconds count.
      long end = battleStart + battleTime + 7000L;
      // 是否处于惩罚阶段
      if (BigDecimalTools.compareTo(now + "", end + "")) {
        pkStatus = 3;
        pkRemainSeconds = TimeUtils.getTimeToTimeForSecond(end + 22000L + punishTime, now);
      } else {
        pkRemainSeconds = TimeUtils.getTimeToTimeForSecond(end, now);
      }
      // A negative remainder means the stage is already over. The overlay is removed, and a
      // punishment window that has passed is closed at once through startPunishment.
      if (pkRemainSeconds < 0) {
        mLlPkBrace.setVisibility(View.GONE);
        mLlPkBrace.removeAllViews();
        if (pkStatus == 3) {
          startPunishment();
        }
        return;
      }

      punishContentText.setText(battleInfo.getPunishment_text());
      reportLiveStats();
      // The punishment timer text appears only during stage 3. INVISIBLE keeps its space in the
      // layout during a battle.
      if (pkStatus == 3) {
        punishTimeText.setVisibility(View.VISIBLE);
      } else {
        punishTimeText.setVisibility(View.INVISIBLE);
      }
      refreshPkProgressBar();
      mLlPkBrace.setVisibility(View.VISIBLE);
    }
  }

  /**
   * 初始化PK棒的view.
   */
  private void initPkBraceView() {
    // Guards against a call before view binding has run.
    if (mLlPkBrace == null) {
      return;
    }
    // Inflates once per empty container; attachGiftAnim and onPkEnd(1) empty it so that the next
    // call gets fresh view references.
    if (mLlPkBrace.getChildCount() < 1) {
      View layout = getLayoutInflater().inflate(R.layout.layout_detail_pk, null);
      pkDetailBackground = layout.findViewById(R.id.rl_bg_detail);
      pkDownButton = layout.findViewById(R.id.ll_img_down);
      pkDownArrow = layout.findViewById(R.id.img_down);
      punishContentText = layout.findViewById(R.id.tv_punish_content);
      punishLayout = layout.findViewById(R.id.ll_punish);
      pkContributeText = layout.findViewById(R.id.tv_pk_contribute);
      pkTimerText = layout.findViewById(R.id.tv_timer);
      pkProgressSvga = layout.findViewById(R.id.iv_pk_svg);
      punishTimeText = layout.findViewById(R.id.tv_punish_time);
      pkProgressBar = layout.findViewById(R.id.progress_view);
      redScoreText = layout.findViewById(R.id.tv_pk_red);
      blueScoreText = layout.findViewById(R.id.tv_pk_blue);
      leftUserList = layout.findViewById(R.id.rv_user_left);
      rightUserList = layout.findViewById(R.id.rv_user_right);
      pkDownButton.setOnClickListener(pkClickListener);
      pkContributeText.setOnClickListener(pkClickListener);
      mLlPkBrace.addView(layout);
      // Starts in the collapsed size.
      fetchEnvelopeInfo(false);
      Utils.starAnimation(mLlPkBrace);
      // Replaces the default progressWidth with the measured width after the first layout, then
      // unregisters itself. refreshPkProgressBar positions its marker from this width.
      pkProgressBar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
          pkProgressBar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
          progressWidth = pkProgressBar.getWidth();
        }
      });
      collapsePkDetail();
      initPkUserLists();
    }
    // Runs on every call, even when the layout already exists, so the countdown and bar match the
    // current battle times.
    updateMuteHint();
  }

  /**
   * Builds two 2-column user grids for the red and blue sides.
   */
  private void initPkUserLists() {
    leftUserAdapter = new PkDetailUserAdapter();
    leftUserList.setLayoutManager(new FixGridLayoutManager(mContext, 2));
    leftUserList.addItemDecoration(new SpacingItemDecoration(ScreenUtil.dp2px(14)));
    leftUserAdapter.bindToRecyclerView(leftUserList);
    rightUserAdapter = new PkDetailUserAdapter();
    rightUserList.setLayoutManager(new FixGridLayoutManager(mContext, 2));
    rightUserList.addItemDecoration(new SpacingItemDecoration(ScreenUtil.dp2px(14)));
    rightUserAdapter.bindToRecyclerView(rightUserList);
    if (seatCrystalMap == null) {
      seatCrystalMap = new HashMap<>(9);
    }
    leftUserAdapter.setOnItemClickListener((adapter, view, position) -> showSeatAction(leftUserAdapter.getItem(position), position));
    // The right-hand grid adds 4 so the index points into the full room seat list that
    // showSeatAction reads; its second cell maps to seat list index 5.
    rightUserAdapter.setOnItemClickListener((adapter, view, position) -> showSeatAction(rightUserAdapter.getItem(position), position + 4));
    updatePkSeats(seatCrystalMap);
  }

  /**
   * 房间公告样式.
   */
  private void initRoomNoticeStyle() {
    // An alpha of 153 out of 255 leaves the room info background about 60 percent opaque.
    tv_room_info.setBackgroundResource(R.drawable.solid_00_circle);
    tv_room_info.getBackground().setAlpha(153);
    mTvRoomNotice.setBackgroundResource(R.drawable.solid_00_circle);
  }

  private void initMusicAndGift() {
    // Owners get the music entry and its red-dot flags, each hidden once its preference is true
    // (the music flag is set by the click handler). The fan group entry is hidden for owners.
    // Other users see only the fan group entry.
    if (isOwner()) {
      rl_music_play.setVisibility(View.VISIBLE);
      mTvFanGroup.setVisibility(View.GONE);
      ViewUtil.setGone((boolean) SPUtils.get("notice", false), mIvNoticeFlag);
      ViewUtil.setGone((boolean) SPUtils.get("room_music", false), mIvRoomMusicFlag);
    } else {
      mTvFanGroup.setVisibility(View.VISIBLE);
      rl_music_play.setVisibility(View.GONE);
    }
    int size = ScreenUtil.dp2px(36);
    SvgaKit.getInstance().loadAssetSvga("img_room_gift.svga", mIvGift, size, size);
  }

  private void initSeatList() {
    // Seat type 2 hides the naming seat, enlarges the owner avatar to 120 dp and its frame to 140
    // dp, and pulls the crystal label up by 5 dp.
    roomSeatType = voiceView.getRoomInfo().getRoom_seat_type();
    if (roomSeatType == 2) {
      ViewUtil.setGone(true, mRlNaming);
      RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv_room_owner_icon.getLayoutParams();
      layoutParams.height = ScreenUtil.dp2px(120);
      layoutParams.width = ScreenUtil.dp2px(120);
      iv_room_owner_icon.setLayoutParams(layoutParams);
      RelativeLayout.LayoutParams wearLayoutParams = (RelativeLayout.LayoutParams) mSvgWearOwner.getLayoutParams();
      wearLayoutParams.height = ScreenUtil.dp2px(140);
      wearLayoutParams.width = ScreenUtil.dp2px(140);
      mSvgWearOwner.setLayoutParams(wearLayoutParams);
      RelativeLayout.LayoutParams crystalLputParams = (RelativeLayout.LayoutParams) mLlSeatCrystal.getLayoutParams();
      crystalLputParams.topMargin = -ScreenUtil.dp2px(5);
      mLlSeatCrystal.setLayoutParams(crystalLputParams);
    }
    seatAdapter = new SeatAdapter();
    rc_voice_view.setLayoutManager(new GridLayoutManager(mContext, 4));
    rc_voice_view.setAdapter(seatAdapter);
    // 取消更新动画，避免闪现
    rc_voice_view.setItemAnimator(null);
    // Type 1 rooms have 8 seats and all others 4. Placeholders with seat indices 1 to n give the
    // grid empty chairs before any server data arrives.
    seatCount = roomSeatType == 1 ? 8 : 4;
    List<SeatBean> seatBeans = new ArrayList<>(seatCount);
    for (int i = 1; i <= seatCount; i++) {
      SeatBean seatBean = new SeatBean();
      seatBean.setSeatIndex(i);
      seatBeans.add(seatBean);
    }
    seatAdapter.setNewData(seatBeans);
    seatAdapter.setOnItemClickListener(this);
    // Tells VoiceService which mic mode the room uses.
    VoiceService.setMicMode(roomSeatType);
  }

  private boolean isPkBraceShowing() {
    // While the PK overlay is visible, seat taps and the rank entry are ignored and outside
    // touches close it.
    return mLlPkBrace.getVisibility() == View.VISIBLE;
  }

  /**
   * 开始惩罚.
   */
  private void startPunishment() {
    // Hides the overlay and asks the presenter to start punishment; without a battle or view it
    // only hides.
    mLlPkBrace.setVisibility(View.GONE);
    if (voiceView != null && battleInfo != null) {
      mPresenter.punishPK(voiceView.getRoomId(), battleInfo.getId());
    }
  }


  /**
   * PK对局结束.
   */
  private void endPkBattle() {
    // Hides the overlay. The end-of-battle request is sent only by users holding a seat; others
    // just lose the overlay.
    mLlPkBrace.setVisibility(View.GONE);
    if (ownSeat != null && voiceView != null && battleInfo != null) {
      mPresenter.getPkEnd(voiceView.getRoomId(), battleInfo.getId());
    }
  }

  private void listenSeatLayout() {
    rc_voice_view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
      @Override
      public void onGlobalLayout() {
        // Records the grid's top after the first layout; getEnvelopePushShowY subtracts the status
        // bar height from it.
        seatIndex = rc_voice_view.getTop();
        rc_voice_view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
      }
    });
  }

  private void finishPkResult() {
    // Dropping both dialog references makes the next battle build new ones. A type 3 state message
    // is added, then onPkEnd(3) plays the punishment animation.
    pkResultDialog = null;
    pkDrawDialog = null;
    sendPkStateMessage(3);
    onPkEnd(3, null);
  }

  private void collapsePkDetail() {
    // Only updates the flag and the arrow; fetchEnvelopeInfo applies the matching panel size.
    pkDetailExpanded = false;
    pkDownArrow.setRotation(0F);
  }


  /**
   * 对局开始绑定.
   */
  private void bindPkStartDialog() {
    // The overlay is built only after the loading dialog closes, so it appears once loading ends.
    // The dialog reference is then released.
    if (pkStartLoadingDialog != null) {
      pkStartLoadingDialog.setOnDismissListener(dialog -> {
        initPkBraceView();
        pkStartLoadingDialog = null;
      });
    }
  }

  /**
   * 刷新上麦按钮.
   */
  private void refreshJoinVoiceButton() {
    // Does nothing once the root view is gone.
    if (mView == null) {
      return;
    }
    // Users without a seat see the text join button. Seated users see a mic icon that reflects
    // their mute state.
    if (ownSeat == null) {
      ViewUtil.setGone(false, tv_join_voice);
      ViewUtil.setGone(true, iv_join_voice);
    } else {
      ViewUtil.setGone(true, tv_join_voice);
      ViewUtil.setGone(false, iv_join_voice);
      if (ownSeat.getMute() == 1) {
        iv_join_voice.setBackgroundResource(R.drawable.solid_mute_r20);
        iv_join_voice.setImageResource(R.mipmap.room_btn_voice_pre);
        // For a muted seat, a roomMode of 1 (set by joinSeat) falls to 0 and any other value
        // becomes 2; an unmuted seat resets it to 0.
        roomMode = roomMode != 1 ? 2 : 0;
      } else {
        iv_join_voice.setImageResource(R.mipmap.room_btn_voice_nor);
        iv_join_voice.setBackgroundResource(R.drawable.solid_00_circle_icon);
        roomMode = 0;
      }
    }
  }

  /**
   * PK贡献榜.
   */
  private void requestContributeRank() {
    // Needs a battle. The list arrives in contributeRankDta, which shows the dialog.
    if (voiceView == null || battleInfo == null) {
      return;
    }
    showProgress();
    mPresenter.getPkContributeRankInfo(voiceView.getRoomId(), battleInfo.getId());
  }

  /**
   * 显示排麦弹出框.
   */
  private void showNamingQueue() {
    // roomId here holds the naming seat's user id, or an empty string when nobody holds that seat.
    String roomId = namingSeat == null ? "" : namingSeat.getUserId();
    if (namingQueueDialog == null) {
      // The boolean passed in tells the dialog whether the room is seat type 1.
      namingQueueDialog = new NamingQueueDialog(mContext, roomSeatType == 1);
      namingQueueDialog.setListener(new NamingQueueListener() {
        @Override
        public void namingData(NamingQueueInfo item) {
          // Only the owner, or seat 1 of a person room, can pick a queued user; the pick is
          // uploaded to the white list for seat 9.
          if (ownSeat != null && !TextUtils.isEmpty(ownSeat.getUserId())) {
            boolean isManager = TextUtils.equals(ownSeat.getUserId(), voiceView.getOwnerUid())
                || (LiveStatsProxy.getInstance().isPersonRoom() && ownSeat.getSeatIndex() == 1);
            if (isManager) {
              voiceView.uploadMicWhiteList(item.getUser().getRealName(), 9, String.valueOf(item.getUser_id()));
            }
          }
        }

        @Override
        public void applySeat(ApplySeatModel applySeat) {
          // A direct seat application is uploaded with the seat index carried in the application.
          if (voiceView != null) {
            voiceView.uploadMicWhiteList(applySeat.getRealName(), applySeat.getSeatIndex(), applySeat.getUser_id());
          }
        }
      });
      namingQueueDialog.setOnDismissListener(dialog -> namingQueueDialog = null);
    }
    // Type 1 rooms show the queue fetched from the presenter; other types show the locally
    // gathered applications and the ids of users on mic.
    if (roomSeatType == 1) {
      // 自由麦排麦data
      namingQueueDialog.setRoomId(roomId);
      namingQueueDialog.setQueueInfos(namingQueueList);
    } else {
      // 多人麦排麦data
      namingQueueDialog.setSeatData(applySeatList, seatUserIds);
    }
    namingQueueDialog.show();
  }


  /**
   * 惩罚开始动画.
   */
  private void playPunishAnimation() {
    // Plays once and clears itself afterwards. It slides in from two thirds of the screen width
    // over 500 ms; on a 1080-pixel screen it starts at x = 720.
    imgPunishLoading.setVisibility(View.VISIBLE);
    imgPunishLoading.setLoops(1);
    imgPunishLoading.setClearsAfterStop(true);
    imgPunishLoading.setX(ScreenUtil.getScreenW() / 3 * 2);
    imgPunishLoading.animate().translationX(0).setDuration(500L).start();
    SvgaKit.getInstance().loadAssetSvga("img_punish.svga", imgPunishLoading, new SVGACallback() {
      // When the animation ends, the overlay returns. An empty container is inflated; otherwise
      // updateMuteHint recomputes, which by now falls in the punishment window and switches the
      // countdown to status 3.
      @Override
      public void onFinished() {
        mLlPkBrace.setVisibility(View.VISIBLE);
        if (mLlPkBrace.getChildCount() < 1) {
          initPkBraceView();
        } else {
          updateMuteHint();
        }
        imgPunishLoading.setVisibility(View.GONE);
        imgPunishLoading.stopAnimation();
      }

      @Override
      public void onPause() {
      }

      @Override
      public void onRepeat() {
      }

      @Override
      public void onStep(int frame, double percentage) {
      }
    });

  }


  private void refreshPkProgressBar() {
    // Starts at zero so that a missing progress draws as an empty battle.
    int red = 0;
    int blue = 0;
    if (pkProgress != null) {
      red = pkProgress.getRed();
      blue = pkProgress.getBlue();
      redScoreText.setText(Utils.getString(R.string.voice_pk_progress_red, Utils.crystalConvert(red + "")));
      blueScoreText.setText(Utils.getString(R.string.voice_pk_progress_blue, Utils.crystalConvert(blue + "")));
    }
    // Red 300 and blue 100 give a total of 400, a scale of 0.75 and a percent of 75, so the bar
    // fills to 75.
    int total = red + blue;
    if (total > 0) {
      pkProgressSvga.setVisibility(View.VISIBLE);
      String scale = BigDecimalTools.divide(red + "", total + "", 2);
      String percent = BigDecimalTools.mul(scale, "100", 0);
      pkProgressBar.setProgress(Integer.parseInt(percent));
      // The marker moves from the centre by width times (scale - 0.5). With the default width of
      // 912 and scale 0.75 it moves 228 pixels right.
      float translation = progressWidth / 10.0F * (Float.parseFloat(scale) * 10.0F) - progressWidth / 2.0F;
      // Below 50 percent the marker is turned around to face the blue lead.
      if (Integer.parseInt(percent) < 50) {
        pkProgressSvga.setRotation(180);
      } else {
        pkProgressSvga.setRotation(0);
      }
      // Near either end the marker is pulled 40 pixels back inside the bar. At exactly 50 percent
      // it is hidden.
      if (Integer.parseInt(percent) > 95) {
        translation = translation - 40;
      } else if (Integer.parseInt(percent) < 5) {
        translation = translation + 40;
      } else if (Integer.parseInt(percent) == 50) {
        pkProgressSvga.setVisibility(View.GONE);
      }
      pkProgressSvga.setTranslationX(translation);
    } else {
      // With no scores at all the marker is centred and hidden.
      pkProgressSvga.setTranslationX(0);
      pkProgressSvga.setVisibility(View.GONE);
    }
  }


  private boolean pkDetailExpanded = false;
  /**
   * Default bar width in pixels (912) until the layout listener in initPkBraceView measures the
   * real one.
   */
  private int progressWidth = 228 * 4;
  /**
   * Captured once when the fragment is constructed and used for the detail panel's top margin.
   */
  private int screenHeight = ScreenUtil.getScreenH();
  /**
   * The arrow toggles the expanded flag and then resizes the panel to match; the contribution
   * label opens the contribution ranking.
   */
  private View.OnClickListener pkClickListener = view -> {
    int id = view.getId();
    if (id == R.id.ll_img_down) {
      if (pkDetailExpanded) {
        collapsePkDetail();
      } else {
        expandPkDetail();
      }
      fetchEnvelopeInfo(pkDetailExpanded);
    } else if (id == R.id.tv_pk_contribute) {
      requestContributeRank();
    }
  };


  /**
   * pk详情的展开与收起.
   *
   * @param wrapDetail 是否展开
   */
  private void fetchEnvelopeInfo(boolean wrapDetail) {
    // Returns early when the panel has no layout params.
    LinearLayout.LayoutParams libraryParam = (LinearLayout.LayoutParams) pkDetailBackground.getLayoutParams();
    if (libraryParam == null) {
      return;
    }
    // The panel is 336 dp wide. Expanded it is 461 dp tall and shows the punishment section;
    // collapsed it is 421 dp with that section gone.
    libraryParam.width = ScreenUtil.dp2px(336);
    if (wrapDetail) {
      libraryParam.height = ScreenUtil.dp2px(461);
      pkDetailBackground.setBackgroundResource(R.mipmap.img_pk_detail2);
      punishLayout.setVisibility(View.VISIBLE);
    } else {
      libraryParam.height = ScreenUtil.dp2px(421);
      pkDetailBackground.setBackgroundResource(R.mipmap.img_pk_detail);
      punishLayout.setVisibility(View.GONE);
    }
    // The top margin is the screen height divided by 6.7 with no decimals; a 2340-pixel screen
    // gets about 349.
    libraryParam.setMargins(0, Integer.parseInt(BigDecimalTools.divide(screenHeight + "", "6.7", 0)), 0, 0);
    pkDetailBackground.setLayoutParams(libraryParam);
  }


  private static final String TAG = "VoiceChatRoomFragment";
  /**
   * Created the first time the start confirmation is accepted, and released in onPkEnd(1).
   */
  PkOptionDialog pkRuleDialog;

  public void expandPkDetail() {
    // Only the flag and the arrow; the caller resizes the panel afterwards.
    pkDetailExpanded = true;
    pkDownArrow.setRotation(180F);
  }



  /**
   * 发送PK阶段消息.
   *
   * @param type 3：进入惩罚阶段，其他：PK结束
   */
  private void sendPkStateMessage(int type) {
    // The payload is a fixed JSON string whose type field is 3 for this case and 4 for any other
    // value. It is wrapped as a chat-room Message for the current room id before going to addData.
    CustomMessage customMessage = new CustomMessage(10002);
    if (type == 3) {
      customMessage.setObj("{\"type\":3,\"message\":\"\u8fdb\u5165\u201c\u60e9\u7f5a\u9636\u6bb5\u201d\uff01\"}");
    } else {
      customMessage.setObj("{\"type\":4,\"message\":\"\u672c\u573aPK\u7ed3\u675f\uff01\"}");
    }
    addData(Message.obtain(voiceView.getRoomId() + "", Conversation.ConversationType.CHATROOM, customMessage));
  }


  /**
   * @param type 1：红方赢，2：蓝方赢，3：己方失败，4：平局
   */
  private void showPkResultDialog(int type) {
    // The dialog is created once, and its type is fixed at that moment, so later calls reuse it
    // until attachGiftAnim releases it. Closing it starts the victory dialog's countdown if one
    // exists.
    if (pkAwardDialog == null) {
      pkAwardDialog = new VictoryLoadingDialog(mContext, type);
      pkAwardDialog.setOnDismissListener(dialog -> {
        if (pkResultDialog != null) {
          pkResultDialog.startCountdown();
        }
      });
    }
    if (!pkAwardDialog.isShowing()) {
      pkAwardDialog.show();
    }
  }

  @Override
  protected void joinSeat(int seatIndex, int confirmType) {
    // Marks a join attempt; refreshJoinVoiceButton and the branches below change this mode
    // afterwards.
    roomMode = 1;
    int ownSeatIndex = ownSeat == null ? -1 : ownSeat.getSeatIndex();
    // ownSeatIndex is -1 without a seat. If the user holds seat 0 while music plays and the owner
    // is unmuted, action 5 is sent directly.
    if (RtcLiveManager.getInstance().isMusicPlaying() && ownSeatIndex == 0 && voiceView.getOwner().getMute() == 0) {
      VoiceService.seatAction(ownSeat.getSeatIndex(), 5, ownSeat);
    } else if (ownSeat != null) {
      boolean isMute = ownSeat.getMute() == 1;
      // 是否有权上麦
      if (voiceView.getSeatStatus() == 1 || voiceView.getSeatStatus() == 2) {
        VoiceService.seatAction(ownSeat.getSeatIndex(), 5, ownSeat);
        voiceView.setSeatStatus(isMute ? 2 : 1);
      } else {
        roomMode = 2;
        ToastUtil.show(R.string.voice_you_has_locked_mic);
      }
    }
  }


  /**
   * 查找麦位View.
   *
   * @param position 下标
   * @param viewId   麦位View ID
   * @return 找到的View，没有时为null
   */
  public <T extends View> T buyMallItem(int position, @android.support.annotation.IdRes int viewId) {
    // Looks up by child index in the grid. It returns null when the grid is not bound or no child
    // exists at that index.
    if (rc_voice_view == null) {
      return null;
    } else {
      View child = rc_voice_view.getChildAt(position);
      if (child == null) {
        return null;
      } else {
        return child.findViewById(viewId);
      }
    }
  }

  @Override
  protected void onRoomInfoChanged() {
    // The game entry follows the room info label: shown with a click handler when that label is
    // visible, hidden otherwise.
    if (tv_room_info.getVisibility() == View.VISIBLE) {
      tvAddGame.setVisibility(View.VISIBLE);
      tvAddGame.setOnClickListener(view -> enterGame());
    } else {
      tvAddGame.setVisibility(View.GONE);
    }
  }

  @Override
  protected void onCrystalUpdated(String crystal) {
    // After the owner's crystal text changes, the seat grid is redrawn through onSeatUpdate so the
    // seat crystals refresh too.
    String result = Utils.crystalConvert(crystal);
    if (tvOwnerCrystal != null) {
      tvOwnerCrystal.setText(result);
    }
    if (voiceView != null) {
      onSeatUpdate(voiceView.getRoomSeats());
    }
  }

  @Override
  public void onExit() {
  }

  @Override
  public void onUserExitEngine() {
  }

  public void closeMall() {
    // Creates the seat operation dialog lazily, with this fragment as its listener. Every path
    // that uses seatOperationDialog calls this first.
    if (seatOperationDialog == null) {
      seatOperationDialog = new SeatOperationDialog(mContext);
      seatOperationDialog.setListener(this);
    }
  }

  /**
   * 显示PK开启弹窗.
   */
  public void loadExchangeRecords() {
    // Starting a PK takes two steps: a confirmation dialog, then an option dialog. Both are kept
    // for reuse until onPkEnd(1) releases them.
    if (pkStartConfirmDialog == null) {
      pkStartConfirmDialog = new PkPatternDialog(mContext, () -> {
        pkStartConfirmDialog.dismiss();
        if (pkRuleDialog == null) {
          pkRuleDialog = new PkOptionDialog(mContext);
          pkRuleDialog.setListener(new FragmentProgressListener(this));
        }
        if (!pkRuleDialog.isShowing()) {
          pkRuleDialog.show();
        }
      });
    }
    if (!pkStartConfirmDialog.isShowing()) {
      pkStartConfirmDialog.show();
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Releases the two animation views when the fragment is destroyed.
    imgPunishLoading = null;
    mSvgaNamingSeat = null;
  }

  @Override
  public void onSeatUpdate(List<SeatBean> seatBeans) {
    // During a battle, every seat change also asks for fresh PK scores.
    if (battleInfo != null) {
      checkRechargeTip();
    }
    seatUserIds.clear();
    List<SeatBean> list;
    // The boolean passed to applySeatCrystals is true only when no seat crystals are known yet.
    if (seatCrystals != null && seatCrystals.size() > 0) {
      list = applySeatCrystals(seatBeans, false);
    } else {
      list = applySeatCrystals(seatBeans, true);
    }
    // Four-seat rooms keep only the first four seats.
    if (seatCount < 8) {
      list = list.subList(0, 4);
    }
    if (seatAdapter != null) {
      // Replaces the adapter data in place and redraws the first seatCount items.
      seatAdapter.getData().clear();
      seatAdapter.getData().addAll(list);
      seatAdapter.notifyItemRangeChanged(0, seatCount);
    }
    // Rebuilds the screen position of each occupied avatar, keyed by user id. If a seat view is
    // not laid out yet, the method returns at once and skips the owner and later steps.
    audienceLocations.clear();
    int pos = 0;
    while (pos < list.size()) {
      View view = rc_voice_view.getLayoutManager().findViewByPosition(pos);
      if (view == null) {
        return;
      }
      RoundImageView headView = view.findViewById(R.id.iv_item_voice_man);
      String uid = list.get(pos).getUserId();
      if (headView != null && !TextUtils.isEmpty(uid)) {
        if (audienceLocations.get(uid) != null) {
          audienceLocations.remove(uid);
        }
        int[] locations = new int[2];
        headView.getLocationOnScreen(locations);
        locations[0] = locations[0];
        locations[1] = locations[1];
        audienceLocations.put(uid, locations);
      }
      pos++;
    }
    if (voiceView != null) {
      int[] ownerLocation = new int[2];
      iv_room_owner_icon.getLocationOnScreen(ownerLocation);
      // The owner avatar offset is 3 dp in type 1 and 35 dp otherwise, matching the larger avatar
      // that initSeatList sets for type 2.
      if (roomSeatType == 1) {
        ownerLocation[0] += ScreenUtil.dp2px(3);
        ownerLocation[1] += ScreenUtil.dp2px(3);
      } else {
        ownerLocation[0] += ScreenUtil.dp2px(35);
        ownerLocation[1] += ScreenUtil.dp2px(35);
      }
      String ownerUid = voiceView.getOwnerUid();
      audienceLocations.put(ownerUid, ownerLocation);
    }
    // Computed once, while the stored y is still 0: x is the screen centre minus 27 dp, y is the
    // grid top plus 55 dp.
    if (screenLocation[1] == 0) {
      int[] windowsLocation = new int[2];
      rc_voice_view.getLocationOnScreen(windowsLocation);
      int heartHeight = ScreenUtil.dp2px(55);
      screenLocation[0] = ScreenUtil.getScreenW() / 2 - ScreenUtil.dp2px(27);
      screenLocation[1] = windowsLocation[1] + heartHeight;
    }
    DoubleHitManager.INSTANCE().setLocationSeat(audienceLocations, screenLocation);
    // An open queue dialog in a multi-seat room is refreshed with the latest seat occupants.
    if (namingQueueDialog != null && roomSeatType == 2) {
      namingQueueDialog.setSeatDataReversed(applySeatList, seatUserIds);
    }
  }

  @Override
  public void getSeatCrystal() {
    refreshSeatCrystals();
  }

  @Override
  public void onAgoraInitFinish() {
    // Records that the engine is ready, then joins if a token already exists.
    agoraInitFinished = true;
    attachManagers();
  }

  @Override
  public int getEnvelopePushShowY() {
    // The grid top recorded by listenSeatLayout, measured from below the status bar.
    return seatIndex - ScreenUtil.getStatusBarHeight();
  }


  @Override
  public RelativeLayout getChildRootLayout() {
    // Assumes the inflated root of the layout is a RelativeLayout.
    return (RelativeLayout) mView;
  }

  @Override
  public int getLayoutById() {
    return R.layout.fragment_voice_chat_room;
  }

  /**
   * renewToken joins or renews only after this flag is set; before that, onAgoraInitFinish does
   * the work.
   */
  private boolean agoraInitFinished;

  @OnClick({R.id.tv_join_voice, R.id.rl_music_play, R.id.iv_rank_enter, R.id.iv_scratch})
  public void click(View view) {
    int id = view.getId();
    if (id == R.id.tv_join_voice) {
      // 被禁言上麦
      if (selfForbidden) {
        ToastUtil.show(R.string.voice_chat_room_you_has_muted);
        return;
      }
      OnLayUtils.onLayTabRoomDetail(voiceView.getProductCode(), ImKit.getInstance().getRoomId(), 2, voiceView.getRoomType());
      // Owners get no seat search from this button.
      if (!voiceView.isOwner()) {
        PermissionKit.checkUpMicPermission(mActivity, new PermissionKit.Result() {
          @Override
          public void result(boolean hasPermission, boolean shouldShowRequest, String permission) {
            if (hasPermission) {
              // The button stays disabled during the blacklist check so that repeated taps do not
              // send repeated requests; every outcome enables it again.
              ViewUtil.setEnabled(false, tv_join_voice);
              voiceView.inBlackList(new CommonSubscriber<RespResult<BlackListModel>>() {
                @Override
                public void onError(Throwable e) {
                  super.onError(e);
                  ToastUtil.show(R.string.voice_text_operate_fail);
                  ViewUtil.setEnabled(true, tv_join_voice);
                }

                @Override
                public void onNext(RespResult<BlackListModel> voiceBlackListRespResult) {
                  BlackListModel model = voiceBlackListRespResult.getIncludeNull();
                  // A user not on the blacklist gets the seat dialog for the first empty, unlocked
                  // seat; if every seat is taken or locked, nothing opens. A null result is
                  // treated like a blacklisted one.
                  if (model != null && !model.isIn_black_list()) {
                    ArrayList<SeatBean> seatBeans = voiceView.getRoomSeats();
                    if (seatBeans != null) {
                      for (int i = 0, len = seatBeans.size(); i < len; i++) {
                        SeatBean seatBean = seatBeans.get(i);
                        if (TextUtils.isEmpty(seatBean.getUserId()) && seatBean.getLock() == 0) {
                          showSeatAction(seatBean, i);
                          break;
                        }
                      }
                    }
                    ViewUtil.setEnabled(true, tv_join_voice);
                  } else {
                    ToastUtil.show(R.string.voice_chat_room_you_has_muted);
                    ViewUtil.setEnabled(true, tv_join_voice);
                  }
                }
              });

            }
          }
        });
      }

    } else if (id == R.id.rl_music_play) {
      // Storing this preference hides the music red dot permanently, as initMusicAndGift checks
      // it.
      SPUtils.put("room_music", true);
      ViewUtil.setGone(true, mIvRoomMusicFlag);
      MusicPlayerActivity.start(mContext);
      OnLayUtils.onLayTabRoomDetail(voiceView.getProductCode(), ImKit.getInstance().getRoomId(), 11, voiceView.getRoomType());

    } else if (id == R.id.iv_rank_enter) {
      // Ignored while the PK overlay is visible.
      if (isPkBraceShowing()) {
        return;
      }
      // 跳转排行榜
      ActUtils.startSocialRoomRank(voiceView.getRoomId(), 0, mContext);

    } else if (id == R.id.iv_scratch) {

      startScratch(ivScratch);

    }

  }

  @Override
  protected void onRoomRefresh() {
    super.onRoomRefresh();
    // Only the owner, or seat 1 of a person room, reloads the naming queue, without a progress
    // indicator.
    if (isOwner() || isPersonRoomSeatOne()) {
      showNamingQueueData(false);
    }
  }

  @OnClick({R.id.iv_naming_seat})
  public void clickNamingSeat(View view) {
    // The owner (seat 0) always gets the popup. Seat 1 gets it only in a person room. Every other
    // user, seated or not, takes the non-popup path.
    if (ownSeat != null) {
      if (ownSeat.getSeatIndex() == 0) {
        clickNamingSeat(true);
      } else if (ownSeat.getSeatIndex() == 1) {
        clickNamingSeat(LiveStatsProxy.getInstance().isPersonRoom());
      } else {
        clickNamingSeat(false);
      }
    } else {
      clickNamingSeat(false);
    }
  }

  @Override
  public void contributeRankDta(List<PKRankingModel> list) {
    // The dialog is created once and then refilled and re-shown for each new list.
    if (contributeRankDialog == null) {
      contributeRankDialog = DialogUtils.showPkContributeRank(mActivity, false);
    }
    contributeRankDialog.setRankList(list);
    if (!contributeRankDialog.isShowing()) {
      contributeRankDialog.show();
    }
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent event) {
    // On a finger-down while the overlay is visible, a touch outside both the operation bar and
    // the detail panel hides the overlay, unless the input box or the gift panel is open. The
    // event is always passed on afterwards.
    if (event.getAction() == MotionEvent.ACTION_DOWN && pkDetailBackground != null && isPkBraceShowing()) {
      boolean inOperation = isTouchInside(mLlOperation, event);
      boolean inPkDetail = isTouchInside(pkDetailBackground, event);
      // 点击pk详情以外的区域时收起
      if (!inOperation && !inPkDetail && mFlInput.getVisibility() == View.GONE && !voiceView.giftContainerShowState()) {
        mLlPkBrace.setVisibility(View.GONE);
      }
    }
    return super.dispatchTouchEvent(event);
  }

  @Override
  public SeatBean getExitEngine() {
    return ownSeat;
  }

  @OnClick({R.id.ll_group_level})
  public void groupLevel() {
    // Opens the fan group view and hides the input box.
    voiceView.handleClickFunGroup();
    ViewUtil.setGone(true, mFlInput);
    OnLayUtils.onLayTabRoomDetail(voiceView.getProductCode(), voiceView.getRoomId(), 53, voiceView.getRoomType());
  }

  /**
   * 红包入口状态回调.
   */
  @Override
  public LiveRoomListenerAdapter createEnvelopeHolder() {
    return new LiveRoomListenerAdapter() {
      @Override
      public void onSessionId(String text) {
        super.onSessionId(text);
        mTvEnvelopeTime.setText(text);
      }

      @Override
      public void onRoomNotice(String time) {
        super.onRoomNotice(time);
        mTvEnvelopeTime.setText(time);
      }

      @Override
      public void onSeatStatus(int count, boolean nextSuper, boolean currentSuper, boolean canOpen) {
        super.onSeatStatus(count, nextSuper, currentSuper, canOpen);
        // Flags a pending sign state on every update. With count > 0 the envelope shows, and the
        // badge shows the envelopes after the current one: a count of 3 gives "2", and a count of
        // 1 hides the badge.
        VoiceChatRoomFragment.this.signPending = true;
        if (count > 0) {
          ViewUtil.setGone(false, mFlEnvelope);
          VoiceChatRoomFragment.this.onSignChanged(false);
          ViewUtil.setGone(count <= 1, mTvEnvelopeCount, mIvEnvelopeCountBg);
          if (count > 1) {
            mTvEnvelopeCount.setText(String.valueOf(count - 1));
            // The badge icon depends on whether the next envelope is super; the entry background
            // depends on whether the current one is super.
            mIvEnvelopeCountBg.setImageResource(nextSuper ? R.mipmap.hongbao_icon_chao : R.mipmap.hongbao_icon_pu);
          }
          mFlEnvelope.setBackgroundResource(currentSuper ? R.mipmap.room_img_chaohong_gua : R.mipmap.room_img_hongbao_gua);
          // When the envelope can be opened, the open text replaces the timer.
          if (canOpen) {
            onSessionId(Utils.getString(R.string.voice_text_open));
          }
        } else {
          // With no envelope left, the sign entry's state is passed to onSignChanged as true only
          // when signStatus equals 2.
          ViewUtil.setGone(true, mFlEnvelope);
          if (VoiceChatRoomFragment.this.signStatus == 2) {
            VoiceChatRoomFragment.this.onSignChanged(true);
          } else {
            VoiceChatRoomFragment.this.onSignChanged(false);
          }
        }
        VoiceChatRoomFragment.this.hasEnvelope = count > 0;
      }
    };
  }

  @Override
  protected void initExtraViews() {
    super.initExtraViews();
  }

  @Override
  public void initBackGround(int backIndex) {
    // Lets voiceView draw the chosen background into the fragment's background view.
    super.initBackGround(backIndex);
    voiceView.initBackGround(mIvBackGround, backIndex);
  }

  @Override
  protected void initViewAndData() {
    // Order matters here. Seat views go first because they set roomSeatType, then the notice
    // style, owner frame, RTC callbacks and the battle from room info. The PK overlay is built
    // only when isPkPower allows it.
    super.initViewAndData();
    adjustCameraDistance();
    initRoomNoticeStyle();
    showEnvelopeOld();
    registerAgoraEvents();
    initFieldsAfterContent();
    showMall();
    if (isPkPower()) {
      initPkBraceView();
      checkRechargeTip();
    }
  }

  @Override
  public boolean isPersonRoomSeatOne() {
    // True only in a person room when the user holds seat 1 with a user id.
    boolean seatOne = LiveStatsProxy.getInstance().isPersonRoom() && ownSeat != null
        && !TextUtils.isEmpty(ownSeat.getUserId()) && ownSeat.getSeatIndex() == 1;
    LogUtil.d("VoiceChatRoomFragment", "\u662f\u4e0d\u662f\u591a\u4eba\u5385\u4e00\u53f7\u9ea6 = %b", seatOne);
    return seatOne;
  }

  @Override
  public boolean isPkPower() {
    // The owner, or any user while a battle exists, gets PK access. Otherwise only the holder of
    // seat 1 in a persons room does.
    if (voiceView == null) {
      return false;
    }
    boolean personsRoom = SocialBridge.getInstance().isPersonsRoom(voiceView.getRoomId());
    if (!isOwner() && battleInfo == null) {
      // 多人厅一号麦也可操作pk
      return personsRoom && ownSeat != null && ownSeat.getSeatIndex() == 1;
    }
    return true;
  }

  @Override
  protected void onPkEnd(int pkStatus, PkEndBattleModel battleModel) {
    // The new status is stored before branching, so the countdown and click checks read it.
    this.pkStatus = pkStatus;
    // Status 1 shows the loading dialog, takes the new battle, and empties the overlay so that it
    // is inflated again when loading ends. It also releases the start dialogs so a later PK builds
    // fresh ones.
    if (pkStatus == 1) {
      pkStartLoadingDialog = DialogUtils.showPkStartLoading(mActivity);
      if (battleModel != null) {
        battleInfo = battleModel.getBattle();
      }
      mLlPkBrace.removeAllViews();
      bindPkStartDialog();
      pkStartConfirmDialog = null;
      pkRuleDialog = null;
    } else if (pkStatus == 2) {
      // Status 2 is the result stage. Without a result model only the overlay is hidden.
      mLlPkBrace.setVisibility(View.GONE);
      if (battleModel == null) {
        return;
      }
      // Winner 2 is a draw. The state is reset, the draw and award dialogs appear, and closing the
      // draw dialog adds the type 4 message.
      if (battleModel.getWinner() == 2) {
        attachGiftAnim();
        pkDrawDialog = DialogUtils.showPkDrawDialog(mActivity, battleModel.getRedCrystal());
        showPkResultDialog(4);
        pkDrawDialog.setOnDismissListener(dialog -> {
          pkDrawDialog = null;
          sendPkStateMessage(4);
        });
      } else {
        // Winner 1 is red. Seats 1 to 4 are red and 5 to 8 are blue, and a user on the losing side
        // gets result 3. Seat 6 with winner 1 gives 3; users without a seat get 1 or 2.
        boolean isLeft = battleModel.getWinner() == 1;
        //1：红方赢，2：蓝方赢，3：己方失败
        int result = isLeft ? 1 : 2;
        if (ownSeat != null) {
          if (ownSeat.getSeatIndex() > 0 && ownSeat.getSeatIndex() < 5) {
            result = isLeft ? 1 : 3;
          } else if (ownSeat.getSeatIndex() > 4 && ownSeat.getSeatIndex() < 9) {
            result = isLeft ? 3 : 2;
          }
        }
        // The winner list is padded or cut to exactly four entries. Blank entries carry empty
        // strings, and seat indices run 1 to 4.
        List<PKRankingModel> winnerList = battleModel.getWinnerList();
        int size = winnerList.size();
        ArrayList<SeatBean> list = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
          SeatBean bean = new SeatBean();
          if (i < size) {
            bean.setPkCrystal(winnerList.get(i).getCrystal());
            bean.setUserName(winnerList.get(i).getRealname());
            bean.setUserAvatar(winnerList.get(i).getAvatar());
            bean.setUserId(winnerList.get(i).getUser_id());
          } else {
            bean.setPkCrystal("");
            bean.setUserName("");
            bean.setUserAvatar("");
            bean.setUserId("");
          }
          bean.setSeatIndex(i + 1);
          bean.setLock(0);
          list.add(bean);
        }
        if (pkResultDialog == null) {
          pkResultDialog = new PkVictoryDialog(mContext, list, battleModel.getAwardList(), isLeft);
        }
        // The switch to punishment is queued 18 s after the first showing only; a victory dialog
        // that is already open does not queue it again.
        if (!pkResultDialog.isShowing()) {
          pkResultDialog.show();
          delayHandler.postDelayed(delayRunnable, 18000L);
        }
        showPkResultDialog(result);
      }
    } else if (pkStatus == 3) {
      // 开始惩罚,展示惩罚内容
      playPunishAnimation();
    } else if (pkStatus == 4) {
      // Status 4 resets all PK state.
      attachGiftAnim();
    }

  }

  /**
   * 更新pk麦位棒子.
   */
  private void updatePkSeats(Map<String, String> map) {
    // Writes each seat's crystal onto the beans returned by getRoomSeats, looked up in the map by
    // user id; an id missing from the map gives null. It needs the adapters from initPkUserLists.
    if (voiceView != null) {
      if (leftPkSeats == null) {
        leftPkSeats = new ArrayList<>();
      }
      if (rightPkSeats == null) {
        rightPkSeats = new ArrayList<>();
      }
      leftPkSeats.clear();
      rightPkSeats.clear();
      ArrayList<SeatBean> beans = voiceView.getRoomSeats();
      int size = beans.size();
      for (int i = 0; i < size; i++) {
        beans.get(i).setPkCrystal("0");
        String crystal = map == null ? "0" : map.get(beans.get(i).getUserId());
        beans.get(i).setPkCrystal(crystal);
        // The first four seats fill the left (red) list and the rest fill the right (blue) list.
        if (i < 4) {
          leftPkSeats.add(beans.get(i));
        } else {
          rightPkSeats.add(beans.get(i));
        }
      }
      leftUserAdapter.setNewData(leftPkSeats);
      rightUserAdapter.setNewData(rightPkSeats);
      leftUserAdapter.notifyDataSetChanged();
      rightUserAdapter.notifyDataSetChanged();
    }
  }


  @Override
  protected void onApplySeat(ApplySeatModel applySeat) {
    // The list is created on first use.
    super.onApplySeat(applySeat);
    if (applySeatList == null) {
      applySeatList = new ArrayList<>();
    }
    // 已经存在需要清除
    if (applySeatList.size() > 0) {
      // Removes an earlier application from the same user, so each user appears once, with their
      // latest request.
      Iterator<ApplySeatModel> iterator = applySeatList.iterator();
      while (iterator.hasNext()) {
        if (iterator.next().getUser_id().equals(applySeat.getUser_id())) {
          iterator.remove();
        }
      }
    }
    // 是否在麦上
    if (seatUserIds.contains(applySeat.getUser_id())) {
      applySeat.setOnMic(true);
    }
    applySeatList.add(applySeat);
    showNamingQueue();
  }

  /**
   * 麦位有人且未静音.
   */
  private boolean canSpeak(SeatBean SeatBean) {
    return SeatBean != null && !TextUtils.isEmpty(SeatBean.getUserId()) && SeatBean.getMute() == 0;
  }

  private void noOp() {
  }

  @Override
  public void getRoomPkInfo(PkRoomModel pkRoomModel) {
    LogUtil.e("ase=" + "=info=" + JsonUtil.toJson(pkRoomModel));
    // The server's seat map replaces the local one, then the seat crystals and the score bar are
    // redrawn.
    if (seatCrystalMap != null && seatCrystalMap.size() > 0) {
      seatCrystalMap.clear();
    }
    seatCrystalMap = pkRoomModel.getSeatList();
    updatePkSeats(seatCrystalMap);
    pkProgress = pkRoomModel.getProgressList();
    refreshPkProgressBar();
  }

  /**
   * 触发点击pk.
   */
  @Override
  public void performClickPk() {
    // Without a battle this starts the PK start dialogs; with one it shows the overlay and
    // refreshes the scores.
    if (battleInfo == null) {
      loadExchangeRecords();
    } else {
      initPkBraceView();
      checkRechargeTip();
    }
  }

  @Override
  public void renewToken(String token) {
    // The base class stores the token first. The join or renew happens here only once the engine
    // is ready; otherwise onAgoraInitFinish does it later.
    super.renewToken(token);
    if (agoraInitFinished) {
      attachManagers();
    }
  }

  /**
   * 首次加入频道，之后只更新token.
   */
  private void attachManagers() {
    // After the first join, every later token only renews the session.
    if (tokenJoined) {
      RtcLiveManager.getInstance().renewToken(token);
      LogUtil.d("VoiceChatRoomFragment", "renewToken ");
      return;
    }
    // With no token yet, joining waits for a later renewToken or onAgoraInitFinish.
    if (!TextUtils.isEmpty(token)) {
      RtcLiveManager.getInstance().joinLiveChannel(voiceView.getRoomId(), token, false);
      tokenJoined = true;
    }
  }

  /**
   * 刷新自己的麦位.
   *
   * @param ownSeat 自己的麦位
   */
  @Override
  public void refreshMineSeat(SeatBean ownSeat) {
    // A non-owner who loses their seat drops to audience. A seated user becomes a broadcaster if
    // needed, and their audio mute follows the seat's mute. An owner with no seat changes neither.
    this.ownSeat = ownSeat;
    LogUtil.d("devlog", "麦位信息 = %s", this.ownSeat == null ? "空啊" : this.ownSeat.toString());
    if (this.ownSeat == null && !isOwner()) {
      // 下麦.
      RtcLiveManager.getInstance().setBroadcaster(false);
    } else if (this.ownSeat != null) {
      // 上麦
      if (!RtcLiveManager.getInstance().isBroadcaster()) {
        RtcLiveManager.getInstance().setBroadcaster(true);
      }
      boolean muted = this.ownSeat.getMute() == 1;
      if (muted) {
        RtcLiveManager.getInstance().muteAudio(true);
      } else {
        RtcLiveManager.getInstance().muteAudio(false);
      }
      LogUtil.d(TAG, "设置 refreshMineSeat 静音 = " + muted);
    }
    refreshJoinVoiceButton();
  }

  @Override
  public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    // Seat taps are ignored while the PK overlay is visible.
    SeatBean seat = seatAdapter.getItem(position);
    if (seat != null && !isPkBraceShowing()) {
      showSeatAction(seat, position);
    }
  }

  @Override
  public void onOperate(int seatIndex, int action, SeatBean seatBean) {
    // Action 3 also logs a tab event before the action is passed to VoiceService.
    if (action == 3) {
      OnLayUtils.onLayTabRoomDetail(voiceView.getProductCode(), ImKit.getInstance().getRoomId(), 8, voiceView.getRoomType());
    }
    VoiceService.seatAction(seatIndex, action, seatBean);
  }

  @Override
  public void muteState(boolean mute) {
    // Switches the mic icon and its background to match the mute state.
    if (mute) {
      iv_join_voice.setBackgroundResource(R.drawable.solid_mute_r20);
      iv_join_voice.setImageResource(R.mipmap.room_btn_voice_pre);
    } else {
      iv_join_voice.setImageResource(R.mipmap.room_btn_voice_nor);
      iv_join_voice.setBackgroundResource(R.drawable.solid_00_circle);
    }
  }

  @Override
  public void setOwnerLeaveState(boolean leave) {
    // The leave label shows only while leave is true; a call with false also turns off the owner's
    // sound indicator.
    ViewUtil.setGone(!leave, mTvOwnerLeave);
    if (!leave) {
      returnSound(0, false);
    }
  }

  @Override
  public void setPwdLockState(boolean locked) {
    super.setPwdLockState(locked);
    // The lock icon shows only when the room is password-locked.
    ViewUtil.setGone(!locked, mIvPwdLock);
  }

  @Override
  public void setTransRegion(List list) {
    super.setTransRegion(list);
    // Region updates also refresh the scratch entry.
    updateBannerState(list);
  }

  @Override
  protected void setRechargeTipVisible(boolean show) {
    super.setRechargeTipVisible(show);
    // The recharge tip view follows the show flag.
    ViewUtil.setGone(!show, ivRechargeTip);
  }

  @Override
  public void updateOwnerSeat(SeatBean ownerSeat, SeatBean namingSeat) {
    // Shows the owner's mute icon and, when muted, turns off the owner sound indicator, provided
    // the view exists. The naming seat is then stored and redrawn.
    this.ownerSeat = ownerSeat;
    if (mView != null && this.ownerSeat != null) {
      boolean muted = this.ownerSeat.getMute() == 1;
      ViewUtil.setGone(!muted, iv_mute);
      if (muted) {
        returnSound(0, false);
      }
    }
    this.namingSeat = namingSeat;
    bindNamingSeat(namingSeat);
  }


  /**
   * Created lazily by closeMall, which every caller runs before use.
   */
  private SeatOperationDialog seatOperationDialog;

  private void showSeatAction(SeatBean seat, int index) {
    // An occupied seat that belongs to someone else opens that user's profile.
    if (!TextUtils.isEmpty(seat.getUserId()) && !isSelfUser(seat.getUserId())) {
      // 用户详情
      voiceView.showUserInfoDialog(seat, index);
    } else if (isOwner() || seat.getLock() != 1 || SocialBridge.getInstance().isSuperManager() || isPersonRoomSeatOne()) {//允许操作麦位
      if (voiceView.getRoomSeats() == null) {
        return;
      }
      closeMall();
      // Non-owners need mic permission before the dialog opens.
      if (!isOwner() && !PermissionKit.checkUpMicPermission(mContext)) {//申请权限
        return;
      }
      // owner true为在座位上
      boolean owner = isOwner() || findSeatByUser(App.getUid()) != null;
      // canLeave 是否拥有下麦权力
      boolean canLeave = isOwner() || SocialBridge.getInstance().isSuperManager();
      // 房间管理员
      boolean isRoomManager = voiceView.isManager();
      // index must be a valid position in the room seat list; the right PK list adds 4 to its own
      // position for this reason.
      seatOperationDialog.updateSeatState(index, voiceView.getRoomSeats().get(index), canLeave, owner, isRoomManager, isPersonRoomSeatOne(), roomSeatType);
      seatOperationDialog.show();
    }
  }


  @Override
  public void dispatchFirstRechargeState(boolean firstRecharge, boolean flag) {
    super.dispatchFirstRechargeState(firstRecharge, flag);
    // Sets the recharge entry from the first-recharge flag.
    Utils.setFirstRechargeEnable(firstRecharge, mIvRecharge);
  }

  @Override
  public void showNamingQueueData(boolean isShowProgress) {
    // Type 1 fetches the queue, which returns through showNamingQueueDialog. Other types show the
    // local application list at once and end the progress indicator.
    if (isShowProgress) {
      showProgress();
    }
    if (roomSeatType == 1) {
      // 获取自由麦排麦数据
      mPresenter.getApplyNameSeatQueue(voiceView.getRoomId());
    } else {
      // 展示多人麦的排麦队列
      showNamingQueue();
      stopProgress();
    }
  }

  private List<NamingQueueInfo> namingQueueList;
  private List<ApplySeatModel> applySeatList;

  @Override
  public void showNamingQueueDialog(List<NamingQueueInfo> infos) {
    // Stores the fetched queue before showing it.
    this.namingQueueList = infos;
    showNamingQueue();
  }

  private SeatBean namingSeat;

  @Override
  public SeatBean getNamingSeat() {
    return namingSeat;
  }

  @Override
  public void clickNamingSeat(boolean showPopNaming) {
    // In popup mode an empty naming seat opens the queue and an occupied one opens the holder's
    // profile as seat 9.
    if (showPopNaming) {
      if (namingSeat == null || TextUtils.isEmpty(namingSeat.getUserId())) {
        showNamingQueueData(true);//显示排麦
      } else {
        voiceView.showUserInfoDialog(namingSeat, 9);//显示座位用户资料
      }
    } else {
      // Outside popup mode, a user who holds the naming seat gets the operation dialog for seat 9.
      // Anyone else triggers a request for their sent crystals, which returns in namingSeatResult.
      if (namingSeat != null && TextUtils.equals(namingSeat.getUserId(), App.getUid())) {//属于换麦操作
        closeMall();
        seatOperationDialog.updateSeatState(9, namingSeat, false, true, false, isPersonRoomSeatOne());
        seatOperationDialog.show();
      } else {
        showProgress();
        mPresenter.getUserSendCrystal(voiceView.getRoomId());
      }
    }
  }


  @Override
  public void namingSeatResult(NamingInfo namingInfo) {
    // Progress stops before the null check, so the spinner ends even when there is no result.
    stopProgress();
    if (namingInfo == null) {
      return;
    }
    NamingSeatDialog namingSeatDialog = DialogUtils.showNamingSeatDialog(mActivity, namingInfo);
    if (namingSeatDialog != null) {
      // Confirming closes the dialog and applies for the naming seat.
      namingSeatDialog.setCallback(() -> {
        namingSeatDialog.dismiss();
        mPresenter.applyNamingSeat(voiceView.getRoomId());
      });
    }
  }

  @Override
  protected void setSoundState(int index, boolean isSounding) {
    super.setSoundState(index, isSounding);
    // Indices 1 to 8 find the matching grid child at index - 1; index 9 drives the naming seat's
    // voice view.
    if (index != 9) {
      VoiceView voiceView = buyMallItem(index - 1, R.id.voice_view);
      if (voiceView != null) {
        voiceView.setVoiceVisible(isSounding);
      }
    } else {
      if (mIvNamingSeatAnimation == null) {
        return;
      }
      mIvNamingSeatAnimation.setVoiceVisible(isSounding);
    }
  }

  private boolean isClickIntervalPassed(long currClickTime) {
    // True only when more than 1500 ms have passed since lastClickTime; a last click at 10000 and
    // a new one at 11600 gives 1600, which passes.
    return (currClickTime - lastClickTime) > 1500L;
  }

  /**
   * 绑定冠名麦位信息.
   *
   * @param namingSeat 冠名麦位
   */
  private void bindNamingSeat(SeatBean namingSeat) {
    // A null seat draws as an empty, unmuted, unlocked chair.
    String headUrl = null;
    String name = null;
    String headerFrame = null;
    int mute = 0;
    int lock = 0;
    if (namingSeat != null) {
      headUrl = namingSeat.getUserAvatar();
      name = namingSeat.getUserName();
      mute = namingSeat.getMute();
      lock = namingSeat.getLock();
      headerFrame = namingSeat.getHeader_frame();
    }
    // With no avatar, a locked seat shows the lock icon and an unlocked one shows a chair.
    if (TextUtils.isEmpty(headUrl)) {
      int resId = lock == 1 ? R.mipmap.room_icon_lock : R.mipmap.room_icon_chair;
      mIvNamingSeat.setImageResource(resId);
    } else {
      GlideUtil.loadImageUrl(mContext, headUrl, mIvNamingSeat, mIvNamingSeat.getDrawable(), ScreenUtil.dp2px(55));
    }
    // No frame uses the bundled animation. A frame URL ending in .svga or .zz loads as an
    // animation after the current one is stopped and its callback cleared; any other URL shows as
    // a static head-wear.
    if (TextUtils.isEmpty(headerFrame)) {
      SvgaKit.getInstance().loadAssetSvga("img_naming_seat_animation.svga", mSvgaNamingSeat, 77, 77);
    } else {
      if (headerFrame.endsWith(".svga") || headerFrame.endsWith(".zz")) {
        mSvgaNamingSeat.stopAnimation();
        mSvgaNamingSeat.setCallback(null);
        SvgaKit.getInstance().loadSvga(headerFrame, mSvgaNamingSeat, ScreenUtil.dp2px(77));
      } else {
        mSvgaNamingSeat.stopAnimation();
        mSvgaNamingSeat.setCallback(null);
        Utils.showHeadWear(mSvgaNamingSeat, headerFrame, 77);
      }
    }
    // With no name, a placeholder icon replaces the name row and the voice animation is stopped.
    if (TextUtils.isEmpty(name)) {
      ViewUtil.setGone(false, mTvNamingIcon);
      ViewUtil.setGone(true, mLlNamingContainer);
      mIvNamingSeatAnimation.setVoiceVisible(false);
    } else {
      ViewUtil.setGone(true, mTvNamingIcon);
      ViewUtil.setGone(false, mLlNamingContainer);
      mTvNamingName.setText(name);
    }
    // The mute icon is hidden when mute is 0. A mute of 1 also stops the voice animation.
    ViewUtil.setGone(mute == 0, mIvNamingMute);
    if (mute == 1) {
      mIvNamingSeatAnimation.setVoiceVisible(false);
    }
  }


}
