/*
 * Wires six views of a NoBalanceLandDialog to its onClicked(View) method and clears that wiring in
 * unbind. Four views are found by numeric ids and two by the R.id constants tv_next_time and
 * llt_confirm. Each gets a debouncing click listener that forwards to target.onClicked, so the
 * dialog must tell them apart by the view it receives. The views are kept in fields so that
 * unbind, which may run only once, can detach every listener.
 */
package com.lornelia.cloud.wiget.dialog.recharge;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornelia.cloud.R;

public final class NoBalanceLandDialog_ViewBinding implements Unbinder {
  private NoBalanceLandDialog target;

  private View viewClick1;

  private View viewClick2;

  private View viewClick3;

  private View viewClick4;

  private View viewClick5;

  private View viewClick6;

  @UiThread
  public NoBalanceLandDialog_ViewBinding(NoBalanceLandDialog target) {
    // Uses the dialog window's decor view as the search root, so binding must follow the dialog's
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NoBalanceLandDialog_ViewBinding(final NoBalanceLandDialog target, View source) {
    this.target = target;

    View view;
    // If this id is not under source, findRequiredView throws with "method 'onClicked'" in its
    // message, so the landscape layout must contain all six views.
    view = Utils.findRequiredView(source, 2131298141, "method 'onClicked'");
    viewClick1 = view;
    // The debouncing listener drops a click that comes right after an accepted one, so repeated
    // taps do not call onClicked twice.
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
    view = Utils.findRequiredView(source, 2131298110, "method 'onClicked'");
    viewClick3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    // These two views are found by R.id constants; the lookup and the failure on a missing view
    // are the same as for the numeric ids.
    view = Utils.findRequiredView(source, R.id.tv_next_time, "method 'onClicked'");
    viewClick4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llt_confirm, "method 'onClicked'");
    viewClick5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131299389, "method 'onClicked'");
    viewClick6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NoBalanceLandDialog target = this.target;
    // Once target is null, any further unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each listener is set to null before its field is cleared, which leaves no references back to
    // target.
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
    viewClick6.setOnClickListener(null);
    viewClick6 = null;
  }
}
