/*
 * Fills the all-games dialog's list, title, right-hand text and back icon from its view tree. On
 * unbind it nulls them, so the dialog no longer holds the views.
 */
package com.lanvivia.voicemodel.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvivia.voicemodel.R;

/**
 * Binds rc_game_list, tv_right_click, tv_title, iv_back.
 */
public class AllGameDialog_ViewBinding implements Unbinder {
  private AllGameDialog target;

  @UiThread
  public AllGameDialog_ViewBinding(AllGameDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AllGameDialog_ViewBinding(AllGameDialog target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type stops the binding with an
    // exception that names the field.
    target.rc_game_list = Utils.findRequiredViewAsType(source, R.id.rc_game_list, "field 'rc_game_list'", RecyclerView.class);
    target.tv_right_click = Utils.findRequiredViewAsType(source, R.id.tv_right_click, "field 'tv_right_click'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllGameDialog target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rc_game_list = null;
    target.tv_right_click = null;
    target.tv_title = null;
    target.iv_back = null;
  }
}
