/*
 * Wires five views of a ToBeVipRechargeDialog to its onClicked(View) method and removes the wiring
 * in unbind. Each view is found by id under a source view, given a debouncing listener that
 * forwards the clicked view to target.onClicked, and stored in a field. Because every click goes
 * to that one method, the dialog must branch on the view it receives. unbind clears all five
 * listeners and may run only once.
 */
package com.lornelia.cloud.wiget.dialog.recharge;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class ToBeVipRechargeDialog_ViewBinding implements Unbinder {
  private ToBeVipRechargeDialog target;

  private View viewClick1;

  private View viewClick2;

  private View viewClick3;

  private View viewClick4;

  private View viewClick5;

  @UiThread
  public ToBeVipRechargeDialog_ViewBinding(ToBeVipRechargeDialog target) {
    // Binds against the dialog window's decor view, which holds the dialog's content once it has
    // been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ToBeVipRechargeDialog_ViewBinding(final ToBeVipRechargeDialog target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent under source, so the recharge layout must contain all five views.
    view = Utils.findRequiredView(source, 2131297237, "method 'onClicked'");
    viewClick1 = view;
    // Rapid repeat taps are dropped by the debouncing listener before they reach onClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131298111, "method 'onClicked'");
    viewClick2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131298141, "method 'onClicked'");
    viewClick3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131298110, "method 'onClicked'");
    viewClick4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131298931, "method 'onClicked'");
    viewClick5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ToBeVipRechargeDialog target = this.target;
    // Calling unbind twice throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Detaching each listener and nulling each field lets the dialog and its views be released
    // after unbind.
    viewClick1.setOnClickListener(null);
    viewClick1 = null;
    viewClick2.setOnClickListener(null);
    viewClick2 = null;
    viewClick3.setOnClickListener(null);
    viewClick3 = null;
    viewClick4.setOnClickListener(null);
    viewClick4 = null;
    viewClick5.setOnClickListener(null);
    viewClick5 = null;
  }
}
