/*
 * Wires the money dialog to its layout: tv_charge calls the dialog's pay method through a
 * debouncing click listener, and the two lists, the advert image and the balance text go into
 * fields. tv_charge gets no field of its own; the binding keeps it so unbind can take its listener
 * off.
 */
package com.lanvivia.voicemodel.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvivia.voicemodel.R;

/**
 * Binds rc_pay, rc_recharge, iv_advert, tv_crystal_balance and sends clicks on tv_charge to pay.
 */
public class MoneyDialog_ViewBinding implements Unbinder {
  private MoneyDialog target;

  private View viewTvCharge;

  @UiThread
  public MoneyDialog_ViewBinding(MoneyDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MoneyDialog_ViewBinding(final MoneyDialog target, View source) {
    this.target = target;

    View view;
    // The lookup label names only the method, since this view is bound for its click alone.
    view = Utils.findRequiredView(source, R.id.tv_charge, "method 'pay'");
    viewTvCharge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.pay();
      }
    });
    target.rc_pay = Utils.findRequiredViewAsType(source, R.id.rc_pay, "field 'rc_pay'", RecyclerView.class);
    target.rc_recharge = Utils.findRequiredViewAsType(source, R.id.rc_recharge, "field 'rc_recharge'", RecyclerView.class);
    target.iv_advert = Utils.findRequiredViewAsType(source, R.id.iv_advert, "field 'iv_advert'", ImageView.class);
    target.tv_crystal_balance = Utils.findRequiredViewAsType(source, R.id.tv_crystal_balance, "field 'tv_crystal_balance'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoneyDialog target = this.target;
    // Fails on a second call. The fields are nulled before the listener is removed, and both steps
    // run only on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rc_pay = null;
    target.rc_recharge = null;
    target.iv_advert = null;
    target.tv_crystal_balance = null;

    viewTvCharge.setOnClickListener(null);
    viewTvCharge = null;
  }
}
