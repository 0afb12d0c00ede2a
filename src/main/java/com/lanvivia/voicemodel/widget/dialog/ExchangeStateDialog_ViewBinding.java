/*
 * Binds the content, description and bind text views of the exchange result dialog and sends taps
 * on the bind view to its onBind method. It keeps that view so unbind can remove the listener.
 * Unbind clears target first, so a second call throws IllegalStateException.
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

public class ExchangeStateDialog_ViewBinding implements Unbinder {
  private ExchangeStateDialog target;

  private View bindView;

  @UiThread
  public ExchangeStateDialog_ViewBinding(ExchangeStateDialog target) {
    // Uses the dialog window's decor view as the root, so the content view must be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExchangeStateDialog_ViewBinding(final ExchangeStateDialog target, View source) {
    this.target = target;

    target.tvExchangeCont = Utils.findRequiredViewAsType(source, R.id.tv_exchange_cont, "field 'tvExchangeCont'", TextView.class);
    target.tvExchangeDes = Utils.findRequiredViewAsType(source, R.id.tv_exchange_des, "field 'tvExchangeDes'", TextView.class);
    View view;
    // One lookup serves both the cast into tvBind and the click listener; a missing id fails with
    // the quoted message.
    view = Utils.findRequiredView(source, R.id.tv_bind, "field 'tvBind' and method 'onBind'");
    target.tvBind = Utils.castView(view, R.id.tv_bind, "field 'tvBind'", TextView.class);
    bindView = view;
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            // Debounced, so a rapid second tap does not call onBind again.
            target.onBind(p0);
          }
        });
  }

  @Override
  @CallSuper
  public void unbind() {
    ExchangeStateDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvExchangeCont = null;
    target.tvExchangeDes = null;
    target.tvBind = null;

    bindView.setOnClickListener(null);
    bindView = null;
  }
}
