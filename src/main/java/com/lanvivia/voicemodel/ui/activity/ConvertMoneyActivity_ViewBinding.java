/*
 * Binds ConvertMoneyActivity's six view fields and forwards clicks on the convert button to
 * convert() through a debouncing listener. Every lookup is required, so a layout missing any of
 * the ids makes the constructor throw. unbind nulls all six fields, detaches the button listener,
 * and throws if it is called a second time.
 */
package com.lanvivia.voicemodel.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvivia.voicemodel.R;

public class ConvertMoneyActivity_ViewBinding implements Unbinder {
  private ConvertMoneyActivity target;

  private View viewConvertMoney;

  @UiThread
  public ConvertMoneyActivity_ViewBinding(ConvertMoneyActivity target) {
    // Lookups start at the decor view, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConvertMoneyActivity_ViewBinding(final ConvertMoneyActivity target, View source) {
    this.target = target;

    View view;
    target.tv_balance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tv_balance'", TextView.class);
    // Bound as a TextView; the activity only calls getText, setText and addTextChangedListener on
    // it, and TextView provides all three.
    target.et_money = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'et_money'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_convert_money, "field 'btn_convert_money' and method 'convert'");
    target.btn_convert_money = Utils.castView(view, R.id.btn_convert_money, "field 'btn_convert_money'", Button.class);
    viewConvertMoney = view;
    // Debouncing drops rapid repeated taps, which helps keep a double tap from sending two
    // conversion requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.convert();
      }
    });
    target.tv_balance_tip = Utils.findRequiredViewAsType(source, R.id.tv_balance_tip, "field 'tv_balance_tip'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConvertMoneyActivity target = this.target;
    // target also serves as the "still bound" flag.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_balance = null;
    target.et_money = null;
    target.btn_convert_money = null;
    target.tv_balance_tip = null;
    target.tv_title = null;
    target.iv_back = null;

    // Only the button was given a listener, so only it needs detaching.
    viewConvertMoney.setOnClickListener(null);
    viewConvertMoney = null;
  }
}
