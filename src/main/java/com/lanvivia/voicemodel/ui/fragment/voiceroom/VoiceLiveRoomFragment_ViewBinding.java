/*
 * Binds the voice live room fragment's layout, covering the live video container, the portrait and
 * landscape owner and follow controls, the game-service panel and the pendant and status areas.
 * The constructor runs the base binding first, then resolves each required id, storing views in
 * fragment fields and attaching debounced click listeners that call fragment methods. Several
 * views share one handler: both follow buttons call clickLandFollow(v); the landscape fan icon and
 * the two fan-level inputs call groupLevel(); and the landscape input, the step-room icon and the
 * landscape gift call onclickView(v). unbind clears the fields, detaches all fourteen listeners
 * and then calls the base unbind, and it may run only once.
 */
package com.lanvivia.voicemodel.ui.fragment.voiceroom;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvivia.voicemodel.R;

public class VoiceLiveRoomFragment_ViewBinding extends BaseVoiceFragment_ViewBinding {
  /**
   * Typed fragment reference for unbind; null means the bindings have been cleared, and a second
   * unbind then throws.
   */
  private VoiceLiveRoomFragment target3;

  /**
   * Each of these view fields holds a view that has a click listener, so unbind can detach it
   * later, including the three views that are never stored on the fragment.
   */
  private View followView;

  private View fullScreenView;

  private View liveStateView;

  private View backView;

  private View followLandView;

  private View fanLevelLandView;

  private View landInputView;

  private View gameServiceView;

  private View gameReturnView;

  private View gameCancelView;

  private View stepRoomView;

  private View fanLevelInputView;

  private View fanLevelInputFlView;

  private View landGiftView;

  /**
   * The annotation marks the constructor for the main thread, since it reads views and sets
   * listeners on them.
   */
  @UiThread
  public VoiceLiveRoomFragment_ViewBinding(final VoiceLiveRoomFragment target, View source) {
    super(target, source);

    this.target3 = target;

    View view;
    // Every lookup here is required, so a layout that lacks any of these ids, or has one with
    // another view type, makes binding throw and names the field in the message.
    target.mFlLiveContainer = Utils.findRequiredViewAsType(source, R.id.fl_live, "field 'mFlLiveContainer'", FrameLayout.class);
    // The portrait follow button passes its view into clickLandFollow, which lets that one handler
    // tell it apart from the landscape follow button bound further down.
    view = Utils.findRequiredView(source, R.id.tv_follow, "field 'mTvFollow' and method 'clickLandFollow'");
    target.mTvFollow = Utils.castView(view, R.id.tv_follow, "field 'mTvFollow'", TextView.class);
    followView = view;
    // The debounced listener ignores a click that arrives while an earlier click is still pending,
    // so one tap triggers one follow request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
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
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.rl_operation_layout, "field 'bottomLayout'", LinearLayout.class);
    // The live-state label is both stored and clickable, and its handler onClick takes no view
    // argument.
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
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.closeLan();
      }
    });
    // Fields looked up without a type are kept as plain View, so only View methods can be used on
    // them without a cast.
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
    // The landscape fan icon calls the same groupLevel as the two fan-level inputs bound near the
    // end, so all three open the same action.
    view = Utils.findRequiredView(source, R.id.iv_land_fan, "field 'mIvLandFanLevel' and method 'groupLevel'");
    target.mIvLandFanLevel = Utils.castView(view, R.id.iv_land_fan, "field 'mIvLandFanLevel'", ImageView.class);
    fanLevelLandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.groupLevel();
      }
    });
    // The landscape input, the step-room icon and the landscape gift all call onclickView(v), so
    // that handler must branch on the view it receives.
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
    target.mLlPendant = Utils.findRequiredViewAsType(source, R.id.ll_pendant, "field 'mLlPendant'", LinearLayout.class);
    target.tv_game_service = Utils.findRequiredViewAsType(source, R.id.tv_game_service, "field 'tv_game_service'", TextView.class);
    // The game-service row is clickable as a whole and calls switchService, while the text inside
    // it is bound on its own just above, with no listener.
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
    // Return and cancel in the game panel each go to their own handler: getGame for return and
    // loginOut for cancel.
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
    target.mLlOwnerContainer = Utils.findRequiredView(source, R.id.ll_owner_container, "field 'mLlOwnerContainer'");
    view = Utils.findRequiredView(source, R.id.iv_step_room, "field 'mIvStepRoom' and method 'onclickView'");
    target.mIvStepRoom = Utils.castView(view, R.id.iv_step_room, "field 'mIvStepRoom'", ImageView.class);
    stepRoomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclickView(v);
      }
    });
    target.llLiveStatus = Utils.findRequiredViewAsType(source, R.id.ll_live_status, "field 'llLiveStatus'", LinearLayout.class);
    target.tvLiveTxt = Utils.findRequiredViewAsType(source, R.id.tv_live_txt, "field 'tvLiveTxt'", TextView.class);
    target.tvLiveLoad = Utils.findRequiredViewAsType(source, R.id.tv_live_load, "field 'tvLiveLoad'", TextView.class);
    // These last three views exist here only for their listeners, so the fragment holds no field
    // for them, and only the view fields in this binding let unbind detach them.
    view = Utils.findRequiredView(source, R.id.iv_fan_level_input, "method 'groupLevel'");
    fanLevelInputView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.groupLevel();
      }
    });
    // The frame around the fan-level input also calls groupLevel, so a tap on the frame or on the
    // icon inside it gives the same result.
    view = Utils.findRequiredView(source, R.id.fl_fan_level_input, "method 'groupLevel'");
    fanLevelInputFlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.groupLevel();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_land_gift, "method 'onclickView'");
    landGiftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclickView(v);
      }
    });
  }

  @Override
  public void unbind() {
    VoiceLiveRoomFragment target = this.target3;
    // Running unbind a second time throws here, before any view field is used, because by then
    // those fields are already null.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target3 = null;

    // Every fragment field set in the constructor is cleared, so the fragment keeps no views once
    // it is unbound.
    target.mFlLiveContainer = null;
    target.mTvFollow = null;
    target.fullView = null;
    target.bottomLayout = null;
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
    target.mLlPendant = null;
    target.tv_game_service = null;
    target.mLlGameService = null;
    target.lvGameSet = null;
    target.tvGameReturn = null;
    target.tvGameCancel = null;
    target.ivStartAnimation = null;
    target.mRecyclerWay = null;
    target.mLlOwnerContainer = null;
    target.mIvStepRoom = null;
    target.llLiveStatus = null;
    target.tvLiveTxt = null;
    target.tvLiveLoad = null;

    // Removing each listener drops the anonymous listener and its captured fragment, and each
    // field is then nulled so the binding holds no views.
    followView.setOnClickListener(null);
    followView = null;
    fullScreenView.setOnClickListener(null);
    fullScreenView = null;
    liveStateView.setOnClickListener(null);
    liveStateView = null;
    backView.setOnClickListener(null);
    backView = null;
    followLandView.setOnClickListener(null);
    followLandView = null;
    fanLevelLandView.setOnClickListener(null);
    fanLevelLandView = null;
    landInputView.setOnClickListener(null);
    landInputView = null;
    gameServiceView.setOnClickListener(null);
    gameServiceView = null;
    gameReturnView.setOnClickListener(null);
    gameReturnView = null;
    gameCancelView.setOnClickListener(null);
    gameCancelView = null;
    stepRoomView.setOnClickListener(null);
    stepRoomView = null;
    fanLevelInputView.setOnClickListener(null);
    fanLevelInputView = null;
    fanLevelInputFlView.setOnClickListener(null);
    fanLevelInputFlView = null;
    landGiftView.setOnClickListener(null);
    landGiftView = null;

    // The base unbind runs last, after this subclass has released its own views, the reverse of
    // the constructor's order.
    super.unbind();
  }
}
