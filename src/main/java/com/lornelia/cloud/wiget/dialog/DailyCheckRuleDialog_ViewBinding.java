/*
 * Binds the rule text view of DailyCheckRuleDialog and connects its close button, through a
 * debounced listener, to closeDialog; unbind clears both bindings and may be called only once.
 */
package com.lornelia.cloud.wiget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornelia.cloud.R;

public class DailyCheckRuleDialog_ViewBinding implements Unbinder {
  private DailyCheckRuleDialog target;

  private View viewClose;

  @UiThread
  public DailyCheckRuleDialog_ViewBinding(DailyCheckRuleDialog target) {
    // Searches the decor view, so it must run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DailyCheckRuleDialog_ViewBinding(final DailyCheckRuleDialog target, View source) {
    this.target = target;

    View view;
    target.mTvRule = Utils.findRequiredViewAsType(source, R.id.tv_rule, "field 'mTvRule'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'closeDialog'");
    // Kept only so unbind can remove the listener.
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.closeDialog();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DailyCheckRuleDialog target = this.target;
    // A second call throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvRule = null;

    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
