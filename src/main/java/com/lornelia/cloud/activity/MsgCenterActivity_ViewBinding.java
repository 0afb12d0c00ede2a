/*
 * Connects MsgCenterActivity to its layout. The constructors find the MagicIndicator and the
 * ViewPager by id in a source view, the activity window's decor view when none is given, and store
 * them on the activity. unbind drops the target first, then nulls both view fields, and throws
 * IllegalStateException if the bindings were already cleared.
 */
package com.lornelia.cloud.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.lucode.hackware.magicindicator.MagicIndicator;
import com.lornelia.cloud.R;

public class MsgCenterActivity_ViewBinding implements Unbinder {
  private MsgCenterActivity target;

  @UiThread
  public MsgCenterActivity_ViewBinding(MsgCenterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MsgCenterActivity_ViewBinding(MsgCenterActivity target, View source) {
    this.target = target;

    target.mMagicIndicator = Utils.findRequiredViewAsType(source, R.id.msgCenterAct_MagicIndicator, "field 'mMagicIndicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.msgCenterAct_ViewPager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MsgCenterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMagicIndicator = null;
    target.mViewPager = null;
  }
}
