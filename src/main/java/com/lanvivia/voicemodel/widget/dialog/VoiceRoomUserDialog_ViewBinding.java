/*
 * Binds the room-user dialog's RecyclerView into rvUser and nulls it on unbind; a second unbind
 * throws.
 */
package com.lanvivia.voicemodel.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvivia.voicemodel.R;

/**
 * Binds rv_user as rvUser.
 */
public class VoiceRoomUserDialog_ViewBinding implements Unbinder {
  private VoiceRoomUserDialog target;

  @UiThread
  public VoiceRoomUserDialog_ViewBinding(VoiceRoomUserDialog target) {
    // Uses the window's decor view, so the layout must be set on the dialog before this
    // constructor runs, or rv_user is not found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VoiceRoomUserDialog_ViewBinding(VoiceRoomUserDialog target, View source) {
    this.target = target;

    target.rvUser = Utils.findRequiredViewAsType(source, R.id.rv_user, "field 'rvUser'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VoiceRoomUserDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvUser = null;
  }
}
