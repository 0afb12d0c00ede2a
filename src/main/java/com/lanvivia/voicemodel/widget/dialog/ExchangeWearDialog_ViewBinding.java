/*
 * Binds the exchange confirm dialog's content text view and sends taps on both its cancel and bind
 * views to the one openClick method, which tells them apart by id. Each clickable view is kept so
 * unbind can detach its listener. Unbind works once and throws on a repeat.
 */
package com.lanvivia.voicemodel.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvivia.voicemodel.R;

public class ExchangeWearDialog_ViewBinding implements Unbinder {
  private ExchangeWearDialog target;

  private View cancelView;
  private View bindView;

  @UiThread
  public ExchangeWearDialog_ViewBinding(ExchangeWearDialog target) {
    // Relies on the dialog window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExchangeWearDialog_ViewBinding(final ExchangeWearDialog target, View source) {
    this.target = target;

    target.tvExchange = Utils.findRequiredViewAsType(source, R.id.tv_exchange_cont, "field 'tvExchange'", TextView.class);
    View view;
    // Method-only binding: no dialog field receives the cancel view, so cancelView is the only
    // reference kept here.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'openClick'");
    cancelView = view;
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.openClick(p0);
          }
        });
    view = Utils.findRequiredView(source, R.id.tv_bind, "method 'openClick'");
    bindView = view;
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.openClick(p0);
          }
        });
  }

  @Override
  @CallSuper
  public void unbind() {
    ExchangeWearDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvExchange = null;

    // Both listeners are removed so neither view keeps the dialog reachable through its anonymous
    // listener.
    cancelView.setOnClickListener(null);
    cancelView = null;
    bindView.setOnClickListener(null);
    bindView = null;
  }
}
