/*
 * Binds the voice chat room fragment's layout: each required view is looked up in the source view
 * and either stored in a fragment field, given a debounced click listener that calls a fragment
 * method, or both. The constructor first lets the base binding run through super(target, source),
 * then does its own lookups. unbind reverses the work: it clears the fragment fields, detaches
 * every listener it set, and only then hands off to the base unbind. A binding may be unbound once
 * only.
 */
package com.lanvivia.voicemodel.ui.fragment.voiceroom;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.widget.BannerViewPager;

public class VoiceChatRoomFragment_ViewBinding extends BaseVoiceFragment_ViewBinding {
  /**
   * Typed reference to the bound fragment, used only by unbind; once set to null it marks the
   * binding as already cleared.
   */
  private VoiceChatRoomFragment target2;

  /**
   * View references are kept here only so unbind can remove their click listeners, because some of
   * these views are never stored on the fragment.
   */
  private View rlMusicPlayView;

  private View fanLevelInputView;

  private View joinVoiceView;

  private View rankEnterView;

  @UiThread
  public VoiceChatRoomFragment_ViewBinding(final VoiceChatRoomFragment target, View source) {
    super(target, source);

    this.target2 = target;

    View view;
    // A required lookup throws if the id is missing from the layout or the view has a different
    // type, and the quoted text names the field in that error.
    target.rc_voice_view = Utils.findRequiredViewAsType(source, R.id.rc_voice_view, "field 'rc_voice_view'", RecyclerView.class);
    // A single lookup serves both the field cast and the listener, so the field and the clickable
    // view are always the same instance.
    view = Utils.findRequiredView(source, R.id.rl_music_play, "field 'rl_music_play' and method 'click'");
    target.rl_music_play = Utils.castView(view, R.id.rl_music_play, "field 'rl_music_play'", LinearLayout.class);
    rlMusicPlayView = view;
    // The debouncing listener drops extra clicks that arrive before the previous click has been
    // handled, so a fast double tap calls click once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.mTvFanGroup = Utils.findRequiredViewAsType(source, R.id.tv_fan_group, "field 'mTvFanGroup'", TextView.class);
    target.mIvRoomMusicFlag = Utils.findRequiredViewAsType(source, R.id.iv_room_music_flag, "field 'mIvRoomMusicFlag'", ImageView.class);
    target.mTvOwnerLeave = Utils.findRequiredViewAsType(source, R.id.tv_owner_leave, "field 'mTvOwnerLeave'", TextView.class);
    target.mVoicePendant = Utils.findRequiredViewAsType(source, R.id.voice_pendant, "field 'mVoicePendant'", BannerViewPager.class);
    target.mFlOwnerContainer = Utils.findRequiredView(source, R.id.fl_top_owner_container, "field 'mFlOwnerContainer'");
    // This view is bound only for its click and is held in no fragment field.
    view = Utils.findRequiredView(source, R.id.iv_fan_level_input, "method 'groupLevel'");
    fanLevelInputView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.groupLevel();
      }
    });
    // It shares click(v) with the music bar and the rank entry, so the handler tells these three
    // views apart by the view passed in.
    view = Utils.findRequiredView(source, R.id.tv_join_voice, "method 'click'");
    joinVoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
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
    VoiceChatRoomFragment target = this.target2;
    // A second unbind fails here instead of going on to dereference the view fields, which are
    // already null.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target2 = null;

    target.rc_voice_view = null;
    target.rl_music_play = null;
    target.mTvFanGroup = null;
    target.mIvRoomMusicFlag = null;
    target.mTvOwnerLeave = null;
    target.mVoicePendant = null;
    target.mFlOwnerContainer = null;

    // Setting each listener to null drops the anonymous listener, and with it the reference to the
    // fragment.
    rlMusicPlayView.setOnClickListener(null);
    rlMusicPlayView = null;
    fanLevelInputView.setOnClickListener(null);
    fanLevelInputView = null;
    joinVoiceView.setOnClickListener(null);
    joinVoiceView = null;
    rankEnterView.setOnClickListener(null);
    rankEnterView = null;

    // The base binding is cleared last, the reverse of the constructor, which ran it first.
    super.unbind();
  }
}
