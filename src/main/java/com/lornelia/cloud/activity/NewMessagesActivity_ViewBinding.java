/*
 * Connects NewMessagesActivity to its layout. The constructors find the ViewPager and the
 * SlidingTabLayout by id in a source view, defaulting to the window's decor view, and assign them
 * to the activity's fields. unbind clears the target reference before the fields, so a repeated
 * call finds null and throws IllegalStateException.
 */
package com.lornelia.cloud.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lornelia.cloud.R;
import com.flyco.tablayout.SlidingTabLayout;

public class NewMessagesActivity_ViewBinding implements Unbinder {
  private NewMessagesActivity target;

  @UiThread
  public NewMessagesActivity_ViewBinding(NewMessagesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewMessagesActivity_ViewBinding(NewMessagesActivity target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.message_viewpager, "field 'mViewPager'", ViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.message_tab, "field 'mTabLayout'", SlidingTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewMessagesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mTabLayout = null;
  }
}
