/*
 * Wires six views of a NoBalanceDialog to its clicked(View) method and removes that wiring in
 * unbind. Each view is found by resource id under the source view and given a debouncing click
 * listener that forwards to target.clicked. The view is also kept in a field so unbind can clear
 * it. Because all six call the same method, NoBalanceDialog has to tell them apart by the view
 * passed in. Binding happens once, in the constructor, and unbind may be called only once.
 */
package com.lornelia.cloud.wiget.dialog.recharge;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class NoBalanceDialog_ViewBinding implements Unbinder {
  private NoBalanceDialog target;

  private View viewClick1;

  private View viewClick2;

  private View viewClick3;

  private View viewClick4;

  private View viewClick5;

  private View viewClick6;

  @UiThread
  public NoBalanceDialog_ViewBinding(NoBalanceDialog target) {
    // Searches from the dialog window's decor view, so the dialog's content must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NoBalanceDialog_ViewBinding(final NoBalanceDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not found under source, naming the bound method in its
    // message; a layout missing any of these views fails here.
    view = Utils.findRequiredView(source, 2131297237, "method 'clicked'");
    viewClick1 = view;
    // DebouncingOnClickListener ignores clicks that come right after an accepted one, so a fast
    // double tap reaches clicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131299389, "method 'clicked'");
    viewClick2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131298111, "method 'clicked'");
    viewClick3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131298141, "method 'clicked'");
    viewClick4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131298110, "method 'clicked'");
    viewClick5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131297117, "method 'clicked'");
    viewClick6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NoBalanceDialog target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Removing the listeners drops the anonymous classes' hold on target, and nulling the fields
    // releases the views.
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
