/*
 * Finds the fl_container view in the dialog, using its window's decor view by default, and assigns
 * it to mFlContainer. It throws if the view is absent or not a FrameLayout. unbind() clears the
 * field and the target, and a second call throws IllegalStateException.
 */
package com.lanvivia.voicemodel.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvivia.voicemodel.R;

public class MysteryBoxDescDialog_ViewBinding implements Unbinder {
  private MysteryBoxDescDialog target;

  @UiThread
  public MysteryBoxDescDialog_ViewBinding(MysteryBoxDescDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MysteryBoxDescDialog_ViewBinding(MysteryBoxDescDialog target, View source) {
    this.target = target;

    target.mFlContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'mFlContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MysteryBoxDescDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFlContainer = null;
  }
}
