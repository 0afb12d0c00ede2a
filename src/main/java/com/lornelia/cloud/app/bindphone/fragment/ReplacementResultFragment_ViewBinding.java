/*
 * Binds tv_result into the fragment and sends debounced taps on tv_i_know to onViewClicked.
 * tv_i_know has no field, so its view is kept here for unbind, which clears both and throws if
 * called again.
 */
package com.lornelia.cloud.app.bindphone.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornelia.cloud.R;

public class ReplacementResultFragment_ViewBinding implements Unbinder {
  private ReplacementResultFragment target;

  private View viewTvIKnow;

  @UiThread
  public ReplacementResultFragment_ViewBinding(final ReplacementResultFragment target,
      View source) {
    this.target = target;

    View view;
    target.tvResult = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tvResult'", TextView.class);
    // Only a click is bound here, since the fragment has no field for tv_i_know.
    view = Utils.findRequiredView(source, R.id.tv_i_know, "method 'onViewClicked'");
    viewTvIKnow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReplacementResultFragment target = this.target;
    // Clearing target first makes any repeat call fail at the check above.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvResult = null;

    // Removing the listener stops the view from holding the fragment after unbind.
    viewTvIKnow.setOnClickListener(null);
    viewTvIKnow = null;
  }
}
