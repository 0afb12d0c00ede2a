/*
 * Connects GameCategoryFragmentNew to its layout. The constructor looks up three required views by
 * id and stores them in the fragment's fields. unbind clears those fields and its own reference to
 * the fragment.
 */
package com.lornelia.cloud.app.home.gametab.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lornelia.cloud.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class GameCategoryFragmentNew_ViewBinding implements Unbinder {
  private GameCategoryFragmentNew target;

  @UiThread
  public GameCategoryFragmentNew_ViewBinding(GameCategoryFragmentNew target, View source) {
    this.target = target;

    target.rvGame = Utils.findRequiredViewAsType(source, R.id.rv_game, "field 'rvGame'", RecyclerView.class);
    target.srlGame = Utils.findRequiredViewAsType(source, R.id.srl_game, "field 'srlGame'", SmartRefreshLayout.class);
    target.nsvGame = Utils.findRequiredViewAsType(source, R.id.nsv_game, "field 'nsvGame'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameCategoryFragmentNew target = this.target;
    // Clearing target first makes a second unbind throw IllegalStateException instead of silently
    // nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvGame = null;
    target.srlGame = null;
    target.nsvGame = null;
  }
}
