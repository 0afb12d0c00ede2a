/*
 * Binds ChestDialog's RecyclerView field to the rv_chest view and clears it again on unbind.
 */
package com.lanvivia.voicemodel.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvivia.voicemodel.R;

public class ChestDialog_ViewBinding implements Unbinder {
  private ChestDialog target;

  @UiThread
  public ChestDialog_ViewBinding(ChestDialog target) {
    // Without an explicit source, the dialog window's decor view is searched, so the content view
    // must already be set, as ChestDialog's constructor does before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChestDialog_ViewBinding(ChestDialog target, View source) {
    this.target = target;

    target.mRvChest = Utils.findRequiredViewAsType(source, R.id.rv_chest, "field 'mRvChest'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChestDialog target = this.target;
    // A second unbind throws, because the first one dropped the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvChest = null;
  }
}
