/*
 * Looks up FoundFragment's views by id in the given root and stores them in its fields. It also
 * wires the register guide and error-page button to registerGuide and refresh through debouncing
 * click listeners. unbind clears the fields and detaches both listeners, and it may run only once.
 * Each required lookup throws if its id is missing or has the wrong type, and the message names
 * the field or method.
 */
package com.lornelia.cloud.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornelia.cloud.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class FoundFragment_ViewBinding implements Unbinder {
  private FoundFragment target;

  /**
   * The click views are kept so unbind can detach their listeners.
   */
  private View registerGuideView;

  private View errPageButton;

  @UiThread
  public FoundFragment_ViewBinding(final FoundFragment target, View source) {
    this.target = target;

    View view;
    target.mRecycView = Utils.findRequiredViewAsType(source, R.id.foundFrag_RecyclerView, "field 'mRecycView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.foundFrag_RefreshLayout, "field 'mRefreshLayout'", TwinklingRefreshLayout.class);
    target.mErrPageView = Utils.findRequiredView(source, R.id.foundFrag_errpage_layout, "field 'mErrPageView'");
    target.mImgSuspendView = Utils.findRequiredViewAsType(source, R.id.foundFrag_suspend_view, "field 'mImgSuspendView'", ImageView.class);
    // One lookup serves both the registerGuide field and the registerGuide click method.
    view = Utils.findRequiredView(source, R.id.home_register_guide, "field 'registerGuide' and method 'registerGuide'");
    target.registerGuide = Utils.castView(view, R.id.home_register_guide, "field 'registerGuide'", ImageView.class);
    registerGuideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.registerGuide();
      }
    });
    view = Utils.findRequiredView(source, R.id.foundFrag_errpage_btn, "method 'refresh'");
    errPageButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.refresh();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FoundFragment target = this.target;
    // target is cleared by the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycView = null;
    target.mRefreshLayout = null;
    target.mErrPageView = null;
    target.mImgSuspendView = null;
    target.registerGuide = null;

    registerGuideView.setOnClickListener(null);
    registerGuideView = null;
    errPageButton.setOnClickListener(null);
    errPageButton = null;
  }
}
