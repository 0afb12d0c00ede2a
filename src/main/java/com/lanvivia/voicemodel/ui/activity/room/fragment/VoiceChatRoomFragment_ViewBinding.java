/*
 * Extends the base room binding for VoiceChatRoomFragment. The base constructor first binds the
 * shared views and their clicked(View) listeners. This constructor then binds the voice-room views
 * and routes their clicks to click(View), clickNamingSeat(View) or groupLevel(). Every lookup here
 * is required, so a layout missing any of these ids makes construction throw. unbind releases this
 * class's fields and listeners first, then calls the base unbind for the shared ones.
 */
package com.lanvivia.voicemodel.ui.activity.room.fragment;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.widget.BannerViewPager;
import com.lanvivia.voicemodel.widget.FixSvgaImageView;
import com.lanvivia.voicemodel.widget.VoiceView;

public class VoiceChatRoomFragment_ViewBinding extends BaseVoiceFragment_ViewBinding {
  /**
   * Own typed reference to the fragment, since the base keeps its target private; it also serves
   * as this class's already-unbound marker.
   */
  private VoiceChatRoomFragment voiceChatRoomFragment;

  /**
   * Views given listeners by this class, kept so unbind can detach them; all are non-null after
   * construction because their lookups are required.
   */
  private View musicPlayView;

  private View namingSeatView;

  private View joinVoiceTextView;

  private View scratchView;

  private View fanLevelInputView;

  private View rankEnterView;

  @UiThread
  public VoiceChatRoomFragment_ViewBinding(VoiceChatRoomFragment target, View source) {
    // The base binding must run first: it assigns the shared fields and listeners that some
    // lookups below overlap with.
    super(target, source);

    this.voiceChatRoomFragment = target;

    View view;
    target.rc_voice_view = Utils.findRequiredViewAsType(source, R.id.rc_voice_view, "field 'rc_voice_view'", RecyclerView.class);
    // The description string names both the field and the handler method, and it appears in the
    // exception if the id is missing.
    view = Utils.findRequiredView(source, R.id.rl_music_play, "field 'rl_music_play' and method 'click'");
    target.rl_music_play = Utils.castView(view, R.id.rl_music_play, "field 'rl_music_play'", LinearLayout.class);
    musicPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // tv_fan_group is looked up again as a plain typed field; the clicked(View) listener the base
    // attached to it stays in place.
    target.mTvFanGroup = Utils.findRequiredViewAsType(source, R.id.tv_fan_group, "field 'mTvFanGroup'", TextView.class);
    target.mIvRoomMusicFlag = Utils.findRequiredViewAsType(source, R.id.iv_room_music_flag, "field 'mIvRoomMusicFlag'", ImageView.class);
    target.mTvOwnerLeave = Utils.findRequiredViewAsType(source, R.id.tv_owner_leave, "field 'mTvOwnerLeave'", TextView.class);
    target.mVoicePendant = Utils.findRequiredViewAsType(source, R.id.voice_pendant, "field 'mVoicePendant'", BannerViewPager.class);
    target.tvOwnerCrystal = Utils.findRequiredViewAsType(source, R.id.tv_owner_crystal, "field 'tvOwnerCrystal'", TextView.class);
    // The naming seat routes its clicks to clickNamingSeat(View) rather than to the shared click
    // handler.
    view = Utils.findRequiredView(source, R.id.iv_naming_seat, "field 'mIvNamingSeat' and method 'clickNamingSeat'");
    target.mIvNamingSeat = Utils.castView(view, R.id.iv_naming_seat, "field 'mIvNamingSeat'", ImageView.class);
    namingSeatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickNamingSeat(v);
      }
    });
    target.mTvNamingIcon = Utils.findRequiredViewAsType(source, R.id.tv_naming_icon, "field 'mTvNamingIcon'", TextView.class);
    // mLlNamingContainer is stored untyped, so only its presence is checked, not its class.
    target.mLlNamingContainer = Utils.findRequiredView(source, R.id.ll_naming_container, "field 'mLlNamingContainer'");
    target.mTvNamingName = Utils.findRequiredViewAsType(source, R.id.tv_naming_name, "field 'mTvNamingName'", TextView.class);
    target.mIvNamingMute = Utils.findRequiredViewAsType(source, R.id.iv_mute_naming, "field 'mIvNamingMute'", ImageView.class);
    target.mIvNamingSeatAnimation = Utils.findRequiredViewAsType(source, R.id.iv_naming_animation, "field 'mIvNamingSeatAnimation'", VoiceView.class);
    view = Utils.findRequiredView(source, R.id.tv_join_voice, "field 'tv_join_voice' and method 'click'");
    target.tv_join_voice = Utils.castView(view, R.id.tv_join_voice, "field 'tv_join_voice'", TextView.class);
    joinVoiceTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // The base attached a clicked(View) listener to iv_join_voice, iv_recharge and tv_room_notice
    // only if they were present; requiring them here means this layout must contain them, and
    // those base listeners remain.
    target.iv_join_voice = Utils.findRequiredViewAsType(source, R.id.iv_join_voice, "field 'iv_join_voice'", ImageView.class);
    target.mIvRecharge = Utils.findRequiredViewAsType(source, R.id.iv_recharge, "field 'mIvRecharge'", ImageView.class);
    target.mTvRoomNotice = Utils.findRequiredViewAsType(source, R.id.tv_room_notice, "field 'mTvRoomNotice'", TextView.class);
    target.mLlOperation = Utils.findRequiredViewAsType(source, R.id.rl_operation_layout, "field 'mLlOperation'", LinearLayout.class);
    target.mSvgWearOwner = Utils.findRequiredViewAsType(source, R.id.svg_wear_owner, "field 'mSvgWearOwner'", FixSvgaImageView.class);
    target.mRlNaming = Utils.findRequiredViewAsType(source, R.id.rl_naming, "field 'mRlNaming'", RelativeLayout.class);
    target.mLlPkBrace = Utils.findRequiredViewAsType(source, R.id.ll_pk_brace, "field 'mLlPkBrace'", LinearLayout.class);
    target.imgPunishLoading = Utils.findRequiredViewAsType(source, R.id.img_pk_punish_loading, "field 'imgPunishLoading'", FixSvgaImageView.class);
    target.mSvgaNamingSeat = Utils.findRequiredViewAsType(source, R.id.svga_naming_seat, "field 'mSvgaNamingSeat'", FixSvgaImageView.class);
    target.mTvEnvelopeTime = Utils.findRequiredViewAsType(source, R.id.tv_envelope_time, "field 'mTvEnvelopeTime'", TextView.class);
    target.mTvEnvelopeCount = Utils.findRequiredViewAsType(source, R.id.tv_envelope_count, "field 'mTvEnvelopeCount'", TextView.class);
    // fl_envelope already has the base clicked listener; this adds the typed field that the base
    // never assigns.
    target.mFlEnvelope = Utils.findRequiredViewAsType(source, R.id.fl_envelope, "field 'mFlEnvelope'", FrameLayout.class);
    target.mIvEnvelopeCountBg = Utils.findRequiredViewAsType(source, R.id.iv_count_bg, "field 'mIvEnvelopeCountBg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_scratch, "field 'ivScratch' and method 'click'");
    target.ivScratch = Utils.castView(view, R.id.iv_scratch, "field 'ivScratch'", FixSvgaImageView.class);
    scratchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.tvAddGame = Utils.findRequiredViewAsType(source, R.id.tv_add_game, "field 'tvAddGame'", TextView.class);
    // iv_gift also carries the base listener, and here it must be a FixSvgaImageView.
    target.mIvGift = Utils.findRequiredViewAsType(source, R.id.iv_gift, "field 'mIvGift'", FixSvgaImageView.class);
    target.mIvPwdLock = Utils.findRequiredViewAsType(source, R.id.iv_pwd_lock, "field 'mIvPwdLock'", ImageView.class);
    target.mLlSeatCrystal = Utils.findRequiredViewAsType(source, R.id.ll_seat_crystal, "field 'mLlSeatCrystal'", LinearLayout.class);
    // No field is assigned for this id here; the base binds mIvFanLevelInput, and this adds a
    // listener that calls groupLevel() without passing the view.
    view = Utils.findRequiredView(source, R.id.iv_fan_level_input, "method 'groupLevel'");
    fanLevelInputView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.groupLevel();
      }
    });
    // The rank entry has no fragment field; it exists here only to route clicks to click(View).
    view = Utils.findRequiredView(source, R.id.iv_rank_enter, "method 'click'");
    rankEnterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Checking this class's own reference makes a second unbind throw before any base state is
    // touched.
    VoiceChatRoomFragment target = this.voiceChatRoomFragment;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.voiceChatRoomFragment = null;

    target.rc_voice_view = null;
    target.rl_music_play = null;
    // The base unbind nulls mTvFanGroup again; clearing it twice has no further effect.
    target.mTvFanGroup = null;
    target.mIvRoomMusicFlag = null;
    target.mTvOwnerLeave = null;
    target.mVoicePendant = null;
    target.tvOwnerCrystal = null;
    target.mIvNamingSeat = null;
    target.mTvNamingIcon = null;
    target.mLlNamingContainer = null;
    target.mTvNamingName = null;
    target.mIvNamingMute = null;
    target.mIvNamingSeatAnimation = null;
    target.tv_join_voice = null;
    target.iv_join_voice = null;
    target.mIvRecharge = null;
    target.mTvRoomNotice = null;
    target.mLlOperation = null;
    target.mSvgWearOwner = null;
    target.mRlNaming = null;
    target.mLlPkBrace = null;
    target.imgPunishLoading = null;
    target.mSvgaNamingSeat = null;
    target.mTvEnvelopeTime = null;
    target.mTvEnvelopeCount = null;
    target.mFlEnvelope = null;
    target.mIvEnvelopeCountBg = null;
    target.ivScratch = null;
    target.tvAddGame = null;
    target.mIvGift = null;
    target.mIvPwdLock = null;
    target.mLlSeatCrystal = null;

    // All six listener views came from required lookups, so they are detached without null checks.
    musicPlayView.setOnClickListener(null);
    musicPlayView = null;
    namingSeatView.setOnClickListener(null);
    namingSeatView = null;
    joinVoiceTextView.setOnClickListener(null);
    joinVoiceTextView = null;
    scratchView.setOnClickListener(null);
    scratchView = null;
    fanLevelInputView.setOnClickListener(null);
    fanLevelInputView = null;
    rankEnterView.setOnClickListener(null);
    rankEnterView = null;

    // Called last, as @CallSuper on the base method requires, so the shared fields and listeners
    // are released after this class's own.
    super.unbind();
  }
}
