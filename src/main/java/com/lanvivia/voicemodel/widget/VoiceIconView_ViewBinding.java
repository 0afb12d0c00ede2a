/*
 * Butter Knife binding for VoiceIconView: the constructor looks up three image views by id under
 * the source view and stores them in the target's fields, and unbind() clears those fields again.
 */
package com.lanvivia.voicemodel.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvivia.voicemodel.R;

/**
 * Binds iv_icon, iv_seat_status, iv_voice_status.
 */
public class VoiceIconView_ViewBinding implements Unbinder {
  private VoiceIconView target;

  @UiThread
  public VoiceIconView_ViewBinding(VoiceIconView target) {
    // The view itself is used as the root that is searched for the ids.
    this(target, target);
  }

  @UiThread
  public VoiceIconView_ViewBinding(VoiceIconView target, View source) {
    this.target = target;

    target.iv_icon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'iv_icon'", ImageView.class);
    target.iv_seat_status = Utils.findRequiredViewAsType(source, R.id.iv_seat_status, "field 'iv_seat_status'", ImageView.class);
    target.iv_voice_status = Utils.findRequiredViewAsType(source, R.id.iv_voice_status, "field 'iv_voice_status'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VoiceIconView target = this.target;
    // A second unbind() throws, since target is set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_icon = null;
    target.iv_seat_status = null;
    target.iv_voice_status = null;
  }
}
