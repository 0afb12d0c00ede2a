/*
 * Binds WearActivity's tab layout and view pager fields to the views with ids wear_tab and
 * view_pager, and clears those fields again on unbind. The one-argument constructor searches the
 * window's decor view. unbind works once; a second call throws because target is already null.
 */
package com.lornelia.cloud.app.wear.activity;

import android.support.annotation.UiThread;
import com.google.android.material.tabs.TabLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lornelia.cloud.R;
import androidx.viewpager.widget.ViewPager;

public final class WearActivity_ViewBinding implements Unbinder {
  private WearActivity target;

  @UiThread
  public WearActivity_ViewBinding(WearActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WearActivity_ViewBinding(WearActivity target, View source) {
    this.target = target;

    // Fails at once if the id is missing or the view has another type.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.wear_tab, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    WearActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
