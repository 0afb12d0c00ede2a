/*
 * Connects WaitActivity's annotated fields, click method and string resource to its layout. The
 * constructor finds each view by id and stores it on the activity, hooks the charge button to the
 * activity's charge method, and loads the user-count template string from the source view's
 * resources. unbind clears the view fields and the click listener exactly once; the string field
 * is left as it was.
 */
package com.lornelia.cloud.activity;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornelia.cloud.R;
import com.fennevia.view.TitleBar;

public class WaitActivity_ViewBinding implements Unbinder {
  private WaitActivity target;

  private View chargeView;

  @UiThread
  public WaitActivity_ViewBinding(WaitActivity target) {
    // Without an explicit root, lookups run under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WaitActivity_ViewBinding(final WaitActivity target, View source) {
    this.target = target;

    View view;
    // The recommend section is bound as a plain View, since the activity only toggles its
    // visibility.
    target.mRecommendLayout = Utils.findRequiredView(source, R.id.gameWaitAct_recommendservice_layout, "field 'mRecommendLayout'");
    target.mRecycView = Utils.findRequiredViewAsType(source, R.id.gameWaitAct_RecyclerView, "field 'mRecycView'", RecyclerView.class);
    target.mProductNameTv = Utils.findRequiredViewAsType(source, R.id.gameWaitAct_waitHint_ProductName, "field 'mProductNameTv'", TextView.class);
    target.mUserNumTv = Utils.findRequiredViewAsType(source, R.id.gameWaitAct_waitHint_userNum, "field 'mUserNumTv'", TextView.class);
    target.mUserVIPTv = Utils.findRequiredViewAsType(source, R.id.gameWaitAct_waitHint_Vip, "field 'mUserVIPTv'", TextView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.gameWaitAct_scrollview, "field 'mScrollView'", ScrollView.class);
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.gameWaitAct_TitleBar, "field 'mTitleBar'", TitleBar.class);
    // A missing or mistyped id fails here with the quoted field or method name.
    view = Utils.findRequiredView(source, R.id.gameWaitAct_btn_charge, "method 'charge'");
    chargeView = view;
    // The debouncing listener suppresses rapid repeat taps, and charge also checks its own
    // fast-click guard before calling the presenter.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.charge();
      }
    });
    Context context = source.getContext();
    Resources res = context.getResources();
    // The template is read once at bind time from the source view's context, so later formatting
    // in the activity uses this copy.
    target.mUserNumStr = res.getString(R.string.product_wait_userNum);
  }

  @Override
  @CallSuper
  public void unbind() {
    WaitActivity target = this.target;
    // Calling unbind a second time throws, since the target reference was cleared by the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecommendLayout = null;
    target.mRecycView = null;
    target.mProductNameTv = null;
    target.mUserNumTv = null;
    target.mUserVIPTv = null;
    target.mScrollView = null;
    target.mTitleBar = null;

    // The button's listener is removed before the reference is dropped, so later clicks no longer
    // reach the activity.
    chargeView.setOnClickListener(null);
    chargeView = null;
  }
}
