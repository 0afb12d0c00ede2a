/*
 * ButterKnife binding for ManagerDialog. It fills the seven view fields from the inflated layout,
 * and unbind sets them back to null. It registers no listeners, since ManagerDialog wires its own
 * clicks in initViews.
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ManagerDialog_ViewBinding implements Unbinder {
  private ManagerDialog target;

  @UiThread
  public ManagerDialog_ViewBinding(ManagerDialog target) {
    // Without a source, views are looked up in the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ManagerDialog_ViewBinding(ManagerDialog target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or has another view type.
    target.mSmart = Utils.findRequiredViewAsType(source, R.id.sm_manager_smart, "field 'mSmart'", SmartRefreshLayout.class);
    target.rcManager = Utils.findRequiredViewAsType(source, R.id.rc_manager, "field 'rcManager'", RecyclerView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right_click, "field 'tvRight'", TextView.class);
    target.fansView = Utils.findRequiredViewAsType(source, R.id.rc_fans, "field 'fansView'", RecyclerView.class);
    target.tvAdd = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'tvAdd'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ManagerDialog target = this.target;
    // A second unbind throws, and ManagerDialog.dismiss catches this.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling mSmart is what lets the fan-list callback detect a dismissed dialog.
    target.mSmart = null;
    target.rcManager = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.fansView = null;
    target.tvAdd = null;
  }
}
