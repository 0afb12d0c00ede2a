/*
 * Binds the invite-mic dialog's root view to its field and clears it on unbind; unbind may run
 * once per binding.
 */
package com.lanvivia.voicemodel.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvivia.voicemodel.R;

/**
 * Binds root.
 */
public class InviteMicDialog_ViewBinding implements Unbinder {
  private InviteMicDialog target;

  @UiThread
  public InviteMicDialog_ViewBinding(InviteMicDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InviteMicDialog_ViewBinding(InviteMicDialog target, View source) {
    this.target = target;

    // Typed as a plain View, so any view class with the root id is accepted, but a missing id
    // still throws.
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", View.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteMicDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
  }
}
