/*
 * Connects a DailyVipRewardDialog to its two reward views and its close button, and routes close
 * clicks to onOkClick. unbind clears the fields and the listener, once.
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

public class DailyVipRewardDialog_ViewBinding implements Unbinder {
  private DailyVipRewardDialog target;

  private View closeClickView;

  @UiThread
  public DailyVipRewardDialog_ViewBinding(DailyVipRewardDialog target) {
    // Searches from the dialog window's decor view, so the layout must be set before binding or
    // the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DailyVipRewardDialog_ViewBinding(final DailyVipRewardDialog target, View source) {
    this.target = target;

    target.mDrvOne = Utils.findRequiredViewAsType(source, R.id.drv_one, "field 'mDrvOne'", DailyRewardView.class);
    target.mDrvTwo = Utils.findRequiredViewAsType(source, R.id.drv_two, "field 'mDrvTwo'", DailyRewardView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_close_vipsign, "method 'onOkClick'");
    closeClickView = view;
    // Debounced, so a rapid second tap does not call onOkClick again before the first is handled.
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
    DailyVipRewardDialog target = this.target;
    // Nulling target first makes any second unbind throw. The dialog's dismiss avoids that by
    // dropping its Unbinder after one call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDrvOne = null;
    target.mDrvTwo = null;

    closeClickView.setOnClickListener(null);
    closeClickView = null;
  }
}
