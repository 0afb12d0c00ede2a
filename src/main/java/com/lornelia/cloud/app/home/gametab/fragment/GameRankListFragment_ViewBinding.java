/*
 * Looks up the RecyclerView of a GameRankListFragment by its id in the inflated view and assigns
 * it to the fragment's field, then nulls the field again on unbind. Calling unbind a second time
 * throws, because the first call nulls the target reference.
 */
package com.lornelia.cloud.app.home.gametab.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lornelia.cloud.R;

public class GameRankListFragment_ViewBinding implements Unbinder {
  private GameRankListFragment target;

  @UiThread
  public GameRankListFragment_ViewBinding(GameRankListFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameRankListFragment target = this.target;
    // A null target here means the bindings were already cleared by an earlier call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
