/*
 * Binds and releases the rl_root view of a BaseVoiceActivity. The one-argument constructor
 * searches the activity's decor view. The two-argument one looks up R.id.rl_root and fails if that
 * view is missing or is not a RelativeLayout. unbind clears the field and the target, and a second
 * call throws IllegalStateException.
 */
package com.lanvivia.voicemodel.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvivia.voicemodel.R;

public class BaseVoiceActivity_ViewBinding implements Unbinder {
  private BaseVoiceActivity target;

  @UiThread
  public BaseVoiceActivity_ViewBinding(BaseVoiceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseVoiceActivity_ViewBinding(BaseVoiceActivity target, View source) {
    this.target = target;

    target.rl_root = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rl_root'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseVoiceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_root = null;
  }
}
