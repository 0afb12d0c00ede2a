/*
 * Looks up the dialog's RecyclerView by id in the window's decor view and stores it in the
 * dialog's field; unbind clears the field and the target again.
 */
package com.lanvivia.voicemodel.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvivia.voicemodel.R;

public class PkContributeRankDialog_ViewBinding implements Unbinder {
  private PkContributeRankDialog target;

  @UiThread
  public PkContributeRankDialog_ViewBinding(PkContributeRankDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PkContributeRankDialog_ViewBinding(PkContributeRankDialog target, View source) {
    this.target = target;

    target.mRvRank = Utils.findRequiredViewAsType(source, R.id.rv_rank, "field 'mRvRank'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PkContributeRankDialog target = this.target;
    // A second unbind throws IllegalStateException instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvRank = null;
  }
}
