/*
 * Wires RegisterActivity to its layout. The constructor finds the phone-number input and the
 * password toggle under the given root view and stores them in the activity's fields. It then
 * attaches debounced click listeners to three views, which call onNext, showPrivacyStatement and
 * showServiceTerms. Those three views are kept in fields only so that unbind can detach their
 * listeners later. The constructor must run after the activity's content view is set, and unbind
 * may be called only once, because a second call throws.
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
import com.lornelia.cloud.wiget.view.PwdToggle;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  private View nextView;

  private View privacyStatementView;

  private View serviceTermsView;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // The single-argument form searches the whole window decor view, so the layout must already be
    // inflated when it runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // A missing or wrongly typed view fails here with an exception that names the field given in
    // the description string.
    target.phoneNum = Utils.findRequiredViewAsType(source, R.id.registerAct_phoneNum, "field 'phoneNum'", EdittextView.class);
    target.pwdToggle = Utils.findRequiredViewAsType(source, R.id.registerAct_pwd, "field 'pwdToggle'", PwdToggle.class);
    view = Utils.findRequiredView(source, R.id.registerAct_next, "method 'onNext'");
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNext();
      }
    });
    view = Utils.findRequiredView(source, R.id.registerAct_privacy_statement, "method 'showPrivacyStatement'");
    privacyStatementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showPrivacyStatement();
      }
    });
    view = Utils.findRequiredView(source, R.id.registerAct_service_terms, "method 'showServiceTerms'");
    serviceTermsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showServiceTerms();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target before clearing anything else makes any later unbind call hit the
    // already-cleared check.
    this.target = null;

    target.phoneNum = null;
    target.pwdToggle = null;

    nextView.setOnClickListener(null);
    nextView = null;
    privacyStatementView.setOnClickListener(null);
    privacyStatementView = null;
    serviceTermsView.setOnClickListener(null);
    serviceTermsView = null;
  }
}
