/*
 * Sends taps on the fan name dialog's cancel and bind views to its cancel and bind methods; no
 * view fields are bound. It keeps both views so unbind can remove their listeners. Unbind clears
 * the target, so a second call throws IllegalStateException.
 */
package com.lanvivia.voicemodel.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvivia.voicemodel.R;

public class FanNameDialog_ViewBinding implements Unbinder {
  private FanNameDialog target;

  private View cancelView;
  private View bindView;

  @UiThread
  public FanNameDialog_ViewBinding(FanNameDialog target) {
    // Searches the dialog window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FanNameDialog_ViewBinding(final FanNameDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.cancel, "method 'cancel'");
    cancelView = view;
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            // The clicked view is not passed on because both handlers take no arguments.
            target.cancel();
          }
        });
    view = Utils.findRequiredView(source, R.id.bind_id, "method 'bind'");
    bindView = view;
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.bind();
          }
        });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    bindView.setOnClickListener(null);
    bindView = null;
  }
}
