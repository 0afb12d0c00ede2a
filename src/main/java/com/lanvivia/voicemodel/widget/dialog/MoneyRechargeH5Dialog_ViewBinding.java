/*
 * Looks up and clears the two views that MoneyRechargeH5Dialog declares with @BindView. The
 * one-argument constructor searches the window's decor view. findRequiredViewAsType throws if an
 * id is missing or has the wrong type. unbind() nulls both fields and the target, so a second call
 * throws IllegalStateException.
 */
package com.lanvivia.voicemodel.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvivia.voicemodel.R;

public class MoneyRechargeH5Dialog_ViewBinding implements Unbinder {
  private MoneyRechargeH5Dialog target;

  @UiThread
  public MoneyRechargeH5Dialog_ViewBinding(MoneyRechargeH5Dialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MoneyRechargeH5Dialog_ViewBinding(MoneyRechargeH5Dialog target, View source) {
    this.target = target;

    target.mFlContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'mFlContainer'", FrameLayout.class);
    target.mIvTitle = Utils.findRequiredViewAsType(source, R.id.iv_title, "field 'mIvTitle'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoneyRechargeH5Dialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFlContainer = null;
    target.mIvTitle = null;
  }
}
