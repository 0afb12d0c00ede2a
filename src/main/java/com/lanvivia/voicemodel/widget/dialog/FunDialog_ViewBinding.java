/*
 * Binds the menu dialog's single RecyclerView field from its layout, searching under the window's
 * decor view by default, and nulls the field on unbind.
 */
package com.lanvivia.voicemodel.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvivia.voicemodel.R;

public class FunDialog_ViewBinding implements Unbinder {
  private FunDialog target;

  @UiThread
  public FunDialog_ViewBinding(FunDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FunDialog_ViewBinding(FunDialog target, View source) {
    this.target = target;

    // Fails with an exception if ll_recycler is missing or is not a RecyclerView.
    target.llRecycler = Utils.findRequiredViewAsType(source, R.id.ll_recycler, "field 'llRecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FunDialog target = this.target;
    // A second unbind throws here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llRecycler = null;
  }
}
