/*
 * Connects ResetPwdActivity to its layout. The constructor finds the phone input and stores it in
 * edtPhone, then gives the next-step view a debounced click listener that calls nextStep. unbind
 * clears the field and the listener and nulls the stored target, so calling it a second time
 * throws IllegalStateException.
 */
package com.lornelia.cloud.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornelia.cloud.R;
import com.lornelia.cloud.wiget.view.EdittextView;

public class ResetPwdActivity_ViewBinding implements Unbinder {
  private ResetPwdActivity target;

  private View nextStepView;

  @UiThread
  public ResetPwdActivity_ViewBinding(ResetPwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResetPwdActivity_ViewBinding(final ResetPwdActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no view with this id or if that view is not an EdittextView.
    target.edtPhone = Utils.findRequiredViewAsType(source, R.id.ResetPwdAct_input_phone, "field 'edtPhone'", EdittextView.class);
    view = Utils.findRequiredView(source, R.id.ResetPwdAct_nextstep, "method 'nextStep'");
    nextStepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.nextStep();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ResetPwdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtPhone = null;

    // The listener is removed before the reference is dropped so the view no longer holds a
    // callback into the activity.
    nextStepView.setOnClickListener(null);
    nextStepView = null;
  }
}
