/*
 * Connects VerifyPhoneActivity's annotated fields and click method to its layout: the constructor
 * looks up each view by id, stores it in the activity and wires the finish button to verifyfinish.
 * unbind reverses this once, clearing the fields and the listener.
 */
package com.lornelia.cloud.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornelia.cloud.R;
import com.lornelia.cloud.wiget.view.EdittextView;

public class VerifyPhoneActivity_ViewBinding implements Unbinder {
  private VerifyPhoneActivity target;

  private View verifyfinishView;

  @UiThread
  public VerifyPhoneActivity_ViewBinding(VerifyPhoneActivity target) {
    // With no explicit root, views are searched for under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VerifyPhoneActivity_ViewBinding(final VerifyPhoneActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with the quoted field or method name if the id is missing or of the wrong
    // type.
    target.tvPhoneNum = Utils.findRequiredViewAsType(source, R.id.verifyPhoneAct_phone, "field 'tvPhoneNum'", TextView.class);
    target.mVerifycationCode = Utils.findRequiredViewAsType(source, R.id.verifyPhoneAct_verifycation, "field 'mVerifycationCode'", EdittextView.class);
    view = Utils.findRequiredView(source, R.id.verifyPhoneAct_finish, "method 'verifyfinish'");
    verifyfinishView = view;
    // The debouncing listener suppresses rapid repeat clicks before verifyfinish runs, in addition
    // to the activity's own fast-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.verifyfinish();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VerifyPhoneActivity target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPhoneNum = null;
    target.mVerifycationCode = null;

    verifyfinishView.setOnClickListener(null);
    verifyfinishView = null;
  }
}
