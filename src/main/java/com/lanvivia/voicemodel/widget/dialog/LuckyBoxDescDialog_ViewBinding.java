/*
 * Binds the fl_container view of LuckyBoxDescDialog to mFlContainer for ButterKnife and clears it
 * in unbind; no click listeners are set.
 */
package com.lanvivia.voicemodel.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvivia.voicemodel.R;

public class LuckyBoxDescDialog_ViewBinding implements Unbinder {
  private LuckyBoxDescDialog target;

  @UiThread
  public LuckyBoxDescDialog_ViewBinding(LuckyBoxDescDialog target) {
    // Uses the decor view as the root, so the content view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LuckyBoxDescDialog_ViewBinding(LuckyBoxDescDialog target, View source) {
    this.target = target;

    // Throws if fl_container is missing or is not a FrameLayout.
    target.mFlContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'mFlContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LuckyBoxDescDialog target = this.target;
    // A repeat unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFlContainer = null;
  }
}
