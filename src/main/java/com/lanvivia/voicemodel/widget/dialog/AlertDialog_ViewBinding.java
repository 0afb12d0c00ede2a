/*
 * Looks up the alert dialog's two text views by id and stores them in its fields, then clears them
 * again on unbind. One binding instance serves one bind and one unbind.
 */
package com.lanvivia.voicemodel.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvivia.voicemodel.R;

/**
 * Binds tv_hint, tv_reminder.
 */
public class AlertDialog_ViewBinding implements Unbinder {
  private AlertDialog target;

  @UiThread
  public AlertDialog_ViewBinding(AlertDialog target) {
    // Searches the dialog's window decor view, so the dialog's content view must already be set or
    // the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AlertDialog_ViewBinding(AlertDialog target, View source) {
    this.target = target;

    target.tv_hint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tv_hint'", TextView.class);
    target.tv_reminder = Utils.findRequiredViewAsType(source, R.id.tv_reminder, "field 'tv_reminder'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlertDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_hint = null;
    target.tv_reminder = null;
  }
}
