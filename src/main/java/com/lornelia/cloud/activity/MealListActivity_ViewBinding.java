/*
 * Connects MealListActivity to its layout. The constructors look up the refresh layout and the
 * recycler view by id in a source view, which defaults to the window's decor view, and store them
 * in the activity's fields. unbind clears those fields and the stored target, so a second call
 * throws.
 */
package com.lornelia.cloud.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lornelia.cloud.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

/**
 * @描述: 套餐列表
 */


public class MealListActivity_ViewBinding implements Unbinder {
  private MealListActivity target;

  @UiThread
  public MealListActivity_ViewBinding(MealListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MealListActivity_ViewBinding(MealListActivity target, View source) {
    this.target = target;

    // Each lookup fails when the view is absent or has another type; the quoted text names the
    // field in that error.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.meallistAct_refreshLayout, "field 'mRefreshLayout'", TwinklingRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.meallistAct_RecyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MealListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
