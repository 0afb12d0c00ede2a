/*
 * Connects the fragment's four view fields to the views with matching ids in the inflated layout,
 * and sets them back to null on unbind.
 */
package com.lornelia.cloud.app.expandmall.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lornelia.cloud.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyExpandFragment_ViewBinding implements Unbinder {
  private MyExpandFragment target;

  @UiThread
  public MyExpandFragment_ViewBinding(MyExpandFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from the layout or the view has another
    // type, so mismatches fail during binding.
    target.rvExpand = Utils.findRequiredViewAsType(source, R.id.rv_expand, "field 'rvExpand'", RecyclerView.class);
    target.flEmpty = Utils.findRequiredViewAsType(source, R.id.fl_empty, "field 'flEmpty'", FrameLayout.class);
    target.mSmartRefresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'mSmartRefresh'", SmartRefreshLayout.class);
    target.tvEmptyContent = Utils.findRequiredViewAsType(source, R.id.tv_empty_content, "field 'tvEmptyContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyExpandFragment target = this.target;
    // Unbinding twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is released before its fields are nulled, so this binding keeps no reference to
    // the fragment.
    this.target = null;

    target.rvExpand = null;
    target.flEmpty = null;
    target.mSmartRefresh = null;
    target.tvEmptyContent = null;
  }
}
