/*
 * Extends the base player binding with six more debounced taps, each routed by view id to one of
 * the activity's methods. The base constructor runs first, so its required views are bound and
 * checked before these lookups.
 */
package com.lanvivia.voicemodel.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvivia.voicemodel.R;

/**
 * Binds MusicPlayerActivity's click handlers (add, back, next, previous, volume, play) on top of the base player's views.
 */
public class MusicPlayerActivity_ViewBinding extends BaseMusicPlayerActivity_ViewBinding {
  /**
   * Held so unbind can detach the listener from each of the six views.
   */
  private View[] clickViews;

  @UiThread
  public MusicPlayerActivity_ViewBinding(MusicPlayerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MusicPlayerActivity_ViewBinding(final MusicPlayerActivity target, View source) {
    super(target, source);
    clickViews = new View[]{
        Utils.findRequiredView(source, R.id.iv_add_local, "method 'addLocalMusic'"),
        Utils.findRequiredView(source, R.id.iv_back, "method 'onBack'"),
        Utils.findRequiredView(source, R.id.iv_music_next, "method 'musicNext'"),
        Utils.findRequiredView(source, R.id.iv_music_before, "method 'musicPrevious'"),
        Utils.findRequiredView(source, R.id.tv_voice, "method 'volume'"),
        Utils.findRequiredView(source, R.id.iv_music_play, "method 'btnPlay'")};
    for (View view : clickViews) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // Each view gets its own listener instance, and every instance dispatches by the tapped
          // view's id.
          int id = p0.getId();
          if (id == R.id.iv_add_local) {
            target.addLocalMusic();
          } else if (id == R.id.iv_back) {
            target.onBack();
          } else if (id == R.id.iv_music_next) {
            target.musicNext();
          } else if (id == R.id.iv_music_before) {
            target.musicPrevious();
          } else if (id == R.id.tv_voice) {
            target.volume();
          } else {
            // Only the six views above get this listener, so the remaining case is the play view.
            target.btnPlay();
          }
        }
      });
    }
  }

  @Override
  public void unbind() {
    // The base unbind runs first and throws on a second call, so the loop below never meets a
    // cleared array.
    super.unbind();
    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    clickViews = null;
  }
}
