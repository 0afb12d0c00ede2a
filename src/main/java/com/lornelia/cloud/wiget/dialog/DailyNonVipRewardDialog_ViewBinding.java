/*
 * Connects a DailyNonVipRewardDialog to its views. It looks up the two reward views and the close
 * and upgrade buttons in a source view, assigns the fields and routes both button clicks to
 * onOkClick. unbind reverses this once, clearing the fields and listeners so the views no longer
 * reach the dialog.
 */
package com.lornelia.cloud.wiget.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornelia.cloud.R;
import com.lornelia.cloud.wiget.view.DailyRewardView;

public class DailyNonVipRewardDialog_ViewBinding implements Unbinder {
  private DailyNonVipRewardDialog target;

  private View closeClickView;
  private View upgradeClickView;

  @UiThread
  public DailyNonVipRewardDialog_ViewBinding(DailyNonVipRewardDialog target) {
    // Uses the dialog window's decor view as the search root, so the content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DailyNonVipRewardDialog_ViewBinding(final DailyNonVipRewardDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an error naming the field if the id is missing or the view
    // has another type.
    target.mDrvOne = Utils.findRequiredViewAsType(source, R.id.drv_one, "field 'mDrvOne'", DailyRewardView.class);
    target.mDrvTwo = Utils.findRequiredViewAsType(source, R.id.drv_two, "field 'mDrvTwo'", DailyRewardView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_close_novip_sign, "method 'onOkClick'");
    closeClickView = view;
    // The debouncing listener drops further clicks until the first has been handled, so a quick
    // double tap calls onOkClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onOkClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_upgrade_vip, "method 'onOkClick'");
    upgradeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onOkClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DailyNonVipRewardDialog target = this.target;
    // target is cleared before anything else, so a second call throws here instead of touching
    // fields that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDrvOne = null;
    target.mDrvTwo = null;

    closeClickView.setOnClickListener(null);
    closeClickView = null;
    upgradeClickView.setOnClickListener(null);
    upgradeClickView = null;
  }
}
