/*
 * Looks up the title, back, balance, number input and submit views of ExchangeCrystalActivity in
 * the given root and stores them in its fields, wiring a debounced submit click to onSub; unbind
 * reverses this. The submit view is found once, then serves both as the field value, through
 * castView, and as the click target.
 */
package com.lanvivia.voicemodel.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvivia.voicemodel.R;

public class ExchangeCrystalActivity_ViewBinding implements Unbinder {
  private ExchangeCrystalActivity target;

  /**
   * Held so unbind can remove the listener from the same view.
   */
  private View viewTvSubmit;

  @UiThread
  public ExchangeCrystalActivity_ViewBinding(ExchangeCrystalActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExchangeCrystalActivity_ViewBinding(final ExchangeCrystalActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    target.etNumber = Utils.findRequiredViewAsType(source, R.id.et_number, "field 'etNumber'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onSub'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    viewTvSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSub();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ExchangeCrystalActivity target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.tv_title = null;
    target.iv_back = null;
    target.tvBalance = null;
    target.etNumber = null;
    target.tvSubmit = null;

    viewTvSubmit.setOnClickListener(null);
    viewTvSubmit = null;
  }
}
