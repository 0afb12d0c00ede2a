/*
 * Connects GameCategoryFragment to its layout. The constructor looks up the required game list by
 * id and stores it in mRvGame, and unbind sets that field back to null.
 */
package com.lornelia.cloud.app.home.gametab.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lornelia.cloud.R;

public class GameCategoryFragment_ViewBinding implements Unbinder {
  private GameCategoryFragment target;

  @UiThread
  public GameCategoryFragment_ViewBinding(GameCategoryFragment target, View source) {
    this.target = target;

    target.mRvGame = Utils.findRequiredViewAsType(source, R.id.rv_game, "field 'mRvGame'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameCategoryFragment target = this.target;
    // Once the target is cleared, any further unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvGame = null;
  }
}
