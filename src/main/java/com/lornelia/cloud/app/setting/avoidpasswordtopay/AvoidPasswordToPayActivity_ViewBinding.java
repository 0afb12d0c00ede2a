/*
 * Binds the checkbox and click view of AvoidPasswordToPayActivity by resource id and routes clicks
 * on the click view to onViewClicked through a debouncing listener. The constructor must run
 * before the activity uses those fields. unbind nulls them and detaches the listener, and it may
 * be called only once.
 */
package com.lornelia.cloud.app.setting.avoidpasswordtopay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornelia.cloud.R;

public class AvoidPasswordToPayActivity_ViewBinding implements Unbinder {
  private AvoidPasswordToPayActivity target;

  /**
   * Kept separately because unbind nulls the activity's field first but still needs this view to
   * remove the click listener.
   */
  private View viewVClick;

  @UiThread
  public AvoidPasswordToPayActivity_ViewBinding(AvoidPasswordToPayActivity target) {
    // Uses the window's decor view as the root in which all ids are searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AvoidPasswordToPayActivity_ViewBinding(AvoidPasswordToPayActivity target, View source) {
    this.target = target;

    View view;
    // A missing view fails binding at once; the quoted description is used in the resulting error
    // message.
    target.cbAliPay = Utils.findRequiredViewAsType(source, R.id.cb_ali_pay, "field 'cbAliPay'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.v_click, "field 'vClick' and method 'onViewClicked'");
    target.vClick = view;
    viewVClick = view;
    // Debounced on top of the activity's own throttle, so a burst of taps reaches onViewClicked at
    // most through both filters.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AvoidPasswordToPayActivity target = this.target;
    // A second unbind throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cbAliPay = null;
    target.vClick = null;

    // Detaching the listener drops the anonymous listener's reference to the activity.
    viewVClick.setOnClickListener(null);
    viewVClick = null;
  }
}
