/*
 * Looks up each view BaseMusicPlayerActivity needs inside a given source view and stores it in the
 * activity's fields, then attaches debounced click handlers to the play-mode and right-click
 * views. unbind reverses this. The target field doubles as the "still bound" flag, so unbind may
 * run only once and only after the constructor has finished. A subclass binding calls this
 * constructor first and calls this unbind from its own, so both sets of views share one lifetime.
 */
package com.lanvivia.voicemodel.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvivia.voicemodel.R;

/**
 * Binds BaseMusicPlayerActivity's views and its two click handlers (scan, play mode); subclasses' bindings extend it.
 */
public class BaseMusicPlayerActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. Null afterwards marks the bindings as cleared.
   */
  private BaseMusicPlayerActivity target;

  /**
   * Kept only so unbind can detach the click listener, which holds the activity.
   */
  private View viewRightClick;

  private View viewMusicMode;

  @UiThread
  public BaseMusicPlayerActivity_ViewBinding(final BaseMusicPlayerActivity target, View source) {
    this.target = target;

    // Reused for the two views that need both a field and a listener, so one lookup serves both.
    View view;
    // Each required lookup throws if the id is absent from source or the view is not of the named
    // class. The quoted text only labels that error.
    target.tv_music_name = Utils.findRequiredViewAsType(source, R.id.tv_music_name, "field 'tv_music_name'", TextView.class);
    target.iv_music_previous = Utils.findRequiredViewAsType(source, R.id.iv_music_previous, "field 'iv_music_previous'", ImageView.class);
    target.iv_play = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'iv_play'", ImageView.class);
    target.iv_music_next = Utils.findRequiredViewAsType(source, R.id.iv_music_next, "field 'iv_music_next'", ImageView.class);
    target.iv_music_sound = Utils.findRequiredViewAsType(source, R.id.iv_music_sound, "field 'iv_music_sound'", ImageView.class);
    target.pb_volume = Utils.findRequiredViewAsType(source, R.id.pb_volume, "field 'pb_volume'", SeekBar.class);
    // Found untyped first so the same view can be cast for the field and also kept for its
    // listener.
    view = Utils.findRequiredView(source, R.id.iv_music_mode, "field 'iv_music_mode' and method 'switchMode'");
    target.iv_music_mode = Utils.castView(view, R.id.iv_music_mode, "field 'iv_music_mode'", ImageView.class);
    viewMusicMode = view;
    // The anonymous handler captures the final target, which keeps the activity reachable until
    // unbind removes the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.switchMode();
      }
    });
    target.tv_music_title = Utils.findRequiredViewAsType(source, R.id.tv_music_title, "field 'tv_music_title'", TextView.class);
    target.rc_music_list = Utils.findRequiredViewAsType(source, R.id.rc_music_list, "field 'rc_music_list'", RecyclerView.class);
    target.rl_empty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rl_empty'", RelativeLayout.class);
    target.btn_empty = Utils.findRequiredViewAsType(source, R.id.btn_empty, "field 'btn_empty'", Button.class);
    view = Utils.findRequiredView(source, R.id.tv_right_click, "field 'tv_right_click' and method 'rightClick'");
    target.tv_right_click = Utils.castView(view, R.id.tv_right_click, "field 'tv_right_click'", TextView.class);
    viewRightClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rightClick();
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseMusicPlayerActivity target = this.target;
    // A second unbind throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_music_name = null;
    target.iv_music_previous = null;
    target.iv_play = null;
    target.iv_music_next = null;
    target.iv_music_sound = null;
    target.pb_volume = null;
    target.iv_music_mode = null;
    target.tv_music_title = null;
    target.rc_music_list = null;
    target.rl_empty = null;
    target.btn_empty = null;
    target.tv_right_click = null;
    target.tv_title = null;
    target.iv_back = null;

    // Listeners are removed after the fields are nulled. This still works because the clickable
    // views are held in this binding's own fields, not the activity's.
    viewMusicMode.setOnClickListener(null);
    viewMusicMode = null;
    viewRightClick.setOnClickListener(null);
    viewRightClick = null;
  }
}
