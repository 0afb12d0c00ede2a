/*
 * Binds the views of a live voice room layout to fields of a VoiceLiveRoomFragment and sends their
 * clicks to its methods, using ButterKnife's lookup helpers. The constructor runs once for an
 * inflated view. It lets the parent binding work first, then looks up each id in source. Required
 * views fail the lookup when missing, and optional ones are left null when absent. Views that take
 * clicks are also kept in private fields, so unbind can clear every fragment field, detach each
 * listener, and finally hand off to the parent's unbind.
 */
package com.lanvivia.voicemodel.ui.activity.room.fragment;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.widget.FixSvgaImageView;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Extends the base fragment binding, so both parts are created and unbound together; the parent
 * part binds and clears whatever BaseVoiceFragment_ViewBinding covers.
 */
public class VoiceLiveRoomFragment_ViewBinding extends BaseVoiceFragment_ViewBinding {
  /**
   * Non-null between construction and unbind; unbind reads null here to detect a second call.
   */
  private VoiceLiveRoomFragment target;

  /**
   * These View fields keep each view that got a click listener here, so unbind can remove it; the
   * three relay fields stay null when their optional view is missing.
   */
  private View followView;

  private View fullScreenView;

  private View liveStateView;

  private View backLandView;

  private View followLandView;

  private View landFanView;

  private View landInputView;

  private View gameServiceView;

  private View gameReturnView;

  private View gameCancelView;

  private View landGiftView;

  private View relayStateView;

  private View relayMicView;

  private View landRelayStateView;

  private View fanLevelInputView;

  private View fanLevelInputContainerView;

  /**
   * Must run on the UI thread, as the annotation states; source is the inflated root that every id
   * is looked up in, and a required id that is missing or of the wrong type makes the lookup
   * throw, so construction stops there.
   */
  @UiThread
  public VoiceLiveRoomFragment_ViewBinding(final VoiceLiveRoomFragment target, View source) {
    // The parent binds first, and the target field is set only after it returns.
    super(target, source);

    this.target = target;

    // The quoted text only labels the field in the error message a failed lookup produces.
    target.mFlLiveContainer = Utils.findRequiredViewAsType(source, R.id.fl_live, "field 'mFlLiveContainer'", FrameLayout.class);
    // view is reused for each clickable id: it is looked up once, cast to the field's type, stored
    // for unbind, then given its listener.
    View view;
    view = Utils.findRequiredView(source, R.id.tv_follow, "field 'mTvFollow' and method 'clickLandFollow'");
    target.mTvFollow = Utils.castView(view, R.id.tv_follow, "field 'mTvFollow'", TextView.class);
    followView = view;
    // DebouncingOnClickListener drops clicks that arrive before it re-enables itself, so quick
    // repeat taps don't run the handler twice; the anonymous class captures target, which is why
    // unbind must detach it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed on because tv_follow_land calls the same method, letting
        // clickLandFollow tell the two follow buttons apart.
        target.clickLandFollow(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.full_screen, "field 'fullView' and method 'fullScreen'");
    target.fullView = Utils.castView(view, R.id.full_screen, "field 'fullView'", ImageView.class);
    fullScreenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.fullScreen();
      }
    });
    // Bound as liveState, but its click calls the no-argument onClick, so the handler cannot see
    // which view was tapped.
    view = Utils.findRequiredView(source, R.id.tv_live_state, "field 'liveState' and method 'onClick'");
    target.liveState = Utils.castView(view, R.id.tv_live_state, "field 'liveState'", TextView.class);
    liveStateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back_lan, "field 'ivBack' and method 'closeLan'");
    target.ivBack = Utils.castView(view, R.id.iv_back_lan, "field 'ivBack'", ImageView.class);
    backLandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.closeLan();
      }
    });
    // Fields bound with findRequiredView keep the plain View type; no cast is made, so any view
    // class under these ids is accepted.
    target.mRlTopInfo = Utils.findRequiredView(source, R.id.rl_top_info, "field 'mRlTopInfo'");
    target.mLlOwnerLand = Utils.findRequiredView(source, R.id.ll_land_owner, "field 'mLlOwnerLand'");
    target.mIvOwnerLand = Utils.findRequiredViewAsType(source, R.id.iv_room_owner_land, "field 'mIvOwnerLand'", ImageView.class);
    target.mTvOwnerNameLand = Utils.findRequiredViewAsType(source, R.id.tv_room_ower_name_land, "field 'mTvOwnerNameLand'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_follow_land, "field 'mTvFollowLand' and method 'clickLandFollow'");
    target.mTvFollowLand = Utils.castView(view, R.id.tv_follow_land, "field 'mTvFollowLand'", TextView.class);
    followLandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickLandFollow(v);
      }
    });
    // groupLevel is reached from three views: this one and the two fan-level input views bound at
    // the end.
    view = Utils.findRequiredView(source, R.id.iv_land_fan, "field 'mIvLandFanLevel' and method 'groupLevel'");
    target.mIvLandFanLevel = Utils.castView(view, R.id.iv_land_fan, "field 'mIvLandFanLevel'", ImageView.class);
    landFanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.groupLevel();
      }
    });
    // onclickView is shared with iv_land_gift, so it receives the view to know which one was
    // tapped.
    view = Utils.findRequiredView(source, R.id.tv_land_input, "field 'mTvLandInput' and method 'onclickView'");
    target.mTvLandInput = Utils.castView(view, R.id.tv_land_input, "field 'mTvLandInput'", TextView.class);
    landInputView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclickView(v);
      }
    });
    target.mFlLandMenu = Utils.findRequiredView(source, R.id.fl_land_menu, "field 'mFlLandMenu'");
    target.mIvShadowTop = Utils.findRequiredView(source, R.id.iv_shadow_top, "field 'mIvShadowTop'");
    target.mIvShadowBottom = Utils.findRequiredView(source, R.id.iv_shadow_bottom, "field 'mIvShadowBottom'");
    target.tv_game_service = Utils.findRequiredViewAsType(source, R.id.tv_game_service, "field 'tv_game_service'", TextView.class);
    // The LinearLayout itself takes the click, while tv_game_service, bound just above, gets no
    // listener.
    view = Utils.findRequiredView(source, R.id.ll_game_service, "field 'mLlGameService' and method 'switchService'");
    target.mLlGameService = Utils.castView(view, R.id.ll_game_service, "field 'mLlGameService'", LinearLayout.class);
    gameServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.switchService();
      }
    });
    target.lvGameSet = Utils.findRequiredViewAsType(source, R.id.lv_game_set, "field 'lvGameSet'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_game_return, "field 'tvGameReturn' and method 'getGame'");
    target.tvGameReturn = Utils.castView(view, R.id.tv_game_return, "field 'tvGameReturn'", TextView.class);
    gameReturnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.getGame();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_game_cancel, "field 'tvGameCancel' and method 'loginOut'");
    target.tvGameCancel = Utils.castView(view, R.id.tv_game_cancel, "field 'tvGameCancel'", TextView.class);
    gameCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.loginOut();
      }
    });
    target.ivStartAnimation = Utils.findRequiredViewAsType(source, R.id.iv_start_animation, "field 'ivStartAnimation'", ImageView.class);
    target.mRecyclerWay = Utils.findRequiredViewAsType(source, R.id.recycler_way, "field 'mRecyclerWay'", RecyclerView.class);
    target.mLlOwnerContainer = Utils.findRequiredViewAsType(source, R.id.ll_owner_container, "field 'mLlOwnerContainer'", LinearLayout.class);
    // Optional lookups return null when the layout lacks the id, so the fragment has to null-check
    // llLiveStatus, tvLiveTxt and tvLiveLoad before use.
    target.llLiveStatus = Utils.findOptionalViewAsType(source, R.id.ll_live_status, "field 'llLiveStatus'", LinearLayout.class);
    target.tvLiveTxt = Utils.findOptionalViewAsType(source, R.id.tv_live_txt, "field 'tvLiveTxt'", TextView.class);
    target.tvLiveLoad = Utils.findOptionalViewAsType(source, R.id.tv_live_load, "field 'tvLiveLoad'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_land_gift, "field 'mIvLandGift' and method 'onclickView'");
    // Cast to FixSvgaImageView, so a view of another class under this id fails the cast.
    target.mIvLandGift = Utils.castView(view, R.id.iv_land_gift, "field 'mIvLandGift'", FixSvgaImageView.class);
    landGiftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclickView(v);
      }
    });
    // Looked up with findViewById instead of a required lookup, so a layout without tv_relay_state
    // yields null; the stored reference and listener are then skipped, which unbind's null check
    // mirrors.
    view = source.findViewById(R.id.tv_relay_state);
    target.mTvRelayState = Utils.castView(view, R.id.tv_relay_state, "field 'mTvRelayState'", TextView.class);
    if (view != null) {
      relayStateView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.clickRelay(v);
        }
      });
    }
    // Same optional pattern, but its click goes to clickView rather than clickRelay.
    view = source.findViewById(R.id.iv_relay_mic);
    target.mIvRelayMic = Utils.castView(view, R.id.iv_relay_mic, "field 'mIvRelayMic'", ImageView.class);
    if (view != null) {
      relayMicView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.clickView(v);
        }
      });
    }
    // This second relay label shares clickRelay with tv_relay_state and passes the view so the
    // handler can tell them apart.
    view = source.findViewById(R.id.tv_land_relay_state);
    target.mTvLandRelayState = Utils.castView(view, R.id.tv_land_relay_state, "field 'mTvLandRelayState'", TextView.class);
    if (view != null) {
      landRelayStateView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.clickRelay(v);
        }
      });
    }
    // Optional fields without a click handler need only the field reset in unbind, no listener
    // removal.
    target.mViewPager = Utils.findOptionalViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.iv_join_voice = Utils.findOptionalViewAsType(source, R.id.iv_join_voice, "field 'iv_join_voice'", ImageView.class);
    target.tv_join_voice = Utils.findOptionalViewAsType(source, R.id.tv_join_voice, "field 'tv_join_voice'", TextView.class);
    target.mFlEnvelope = Utils.findOptionalViewAsType(source, R.id.fl_envelope, "field 'mFlEnvelope'", FrameLayout.class);
    target.mIvHeadWear = Utils.findOptionalViewAsType(source, R.id.iv_head_wear, "field 'mIvHeadWear'", ImageView.class);
    target.mTvRoomNotice = Utils.findOptionalViewAsType(source, R.id.tv_room_notice, "field 'mTvRoomNotice'", TextView.class);
    target.mLlPendant = Utils.findOptionalViewAsType(source, R.id.ll_pendant, "field 'mLlPendant'", LinearLayout.class);
    target.mIvStepRoom = Utils.findOptionalViewAsType(source, R.id.iv_step_room, "field 'mIvStepRoom'", ImageView.class);
    target.bottomLayout = Utils.findOptionalViewAsType(source, R.id.rl_operation_layout, "field 'bottomLayout'", LinearLayout.class);
    // From here the lookups are required again, so tab_layout and both menu containers must exist
    // in every layout this binding is used with.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", MagicIndicator.class);
    target.mFlLiveMenuContainer = Utils.findRequiredView(source, R.id.fl_live_land_menu_container, "field 'mFlLiveMenuContainer'");
    target.mLlCenterMenuContainer = Utils.findRequiredView(source, R.id.ll_center_menu_container, "field 'mLlCenterMenuContainer'");
    // These two ids bind no fragment field; they exist only to route clicks to groupLevel, so each
    // View is kept solely for unbind.
    view = Utils.findRequiredView(source, R.id.iv_fan_level_input, "method 'groupLevel'");
    fanLevelInputView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.groupLevel();
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_fan_level_input, "method 'groupLevel'");
    fanLevelInputContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.groupLevel();
      }
    });
  }

  @Override
  public void unbind() {
    // Copies target to a local, then fails on a second call, since the first call left this.target
    // null.
    VoiceLiveRoomFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared up front; this is the marker the check above reads on the next call.
    this.target = null;

    // Every bound field, required or optional, is set to null so the fragment no longer refers to
    // this layout's views after unbinding.
    target.mFlLiveContainer = null;
    target.iv_join_voice = null;
    target.tv_join_voice = null;
    target.mFlEnvelope = null;
    target.mIvHeadWear = null;
    target.mTvRoomNotice = null;
    target.mLlPendant = null;
    target.mIvStepRoom = null;
    target.bottomLayout = null;
    target.mTvFollow = null;
    target.fullView = null;
    target.liveState = null;
    target.ivBack = null;
    target.mRlTopInfo = null;
    target.mLlOwnerLand = null;
    target.mIvOwnerLand = null;
    target.mTvOwnerNameLand = null;
    target.mTvFollowLand = null;
    target.mIvLandFanLevel = null;
    target.mTvLandInput = null;
    target.mFlLandMenu = null;
    target.mIvShadowTop = null;
    target.mIvShadowBottom = null;
    target.tv_game_service = null;
    target.mLlGameService = null;
    target.lvGameSet = null;
    target.tvGameReturn = null;
    target.tvGameCancel = null;
    target.ivStartAnimation = null;
    target.mRecyclerWay = null;
    target.mLlOwnerContainer = null;
    target.llLiveStatus = null;
    target.tvLiveTxt = null;
    target.tvLiveLoad = null;
    target.mIvLandGift = null;
    target.mTvRelayState = null;
    target.mIvRelayMic = null;
    target.mTvLandRelayState = null;
    target.mViewPager = null;
    target.mTabLayout = null;
    target.mFlLiveMenuContainer = null;
    target.mLlCenterMenuContainer = null;

    // Removing each listener drops the anonymous class, and the fragment it captured, from the
    // view; these required views were set if the constructor finished, so they are detached
    // without a check.
    followView.setOnClickListener(null);
    followView = null;
    fullScreenView.setOnClickListener(null);
    fullScreenView = null;
    liveStateView.setOnClickListener(null);
    liveStateView = null;
    backLandView.setOnClickListener(null);
    backLandView = null;
    followLandView.setOnClickListener(null);
    followLandView = null;
    landFanView.setOnClickListener(null);
    landFanView = null;
    landInputView.setOnClickListener(null);
    landInputView = null;
    gameServiceView.setOnClickListener(null);
    gameServiceView = null;
    gameReturnView.setOnClickListener(null);
    gameReturnView = null;
    gameCancelView.setOnClickListener(null);
    gameCancelView = null;
    landGiftView.setOnClickListener(null);
    landGiftView = null;
    // Only the three findViewById lookups can be null, so only they are guarded; calling
    // setOnClickListener on an unset one would throw a NullPointerException.
    if (relayStateView != null) {
      relayStateView.setOnClickListener(null);
      relayStateView = null;
    }
    if (relayMicView != null) {
      relayMicView.setOnClickListener(null);
      relayMicView = null;
    }
    if (landRelayStateView != null) {
      landRelayStateView.setOnClickListener(null);
      landRelayStateView = null;
    }
    // The listener-only fan-level views were required lookups, so both are set whenever
    // construction completed.
    fanLevelInputView.setOnClickListener(null);
    fanLevelInputView = null;
    fanLevelInputContainerView.setOnClickListener(null);
    fanLevelInputContainerView = null;

    // The parent unbinds last, after this class has released its own fields and listeners.
    super.unbind();
  }
}
