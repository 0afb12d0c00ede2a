/*
 * Binds a ForgetPswActivity's title bar, text inputs and verify-code button to its fields, and
 * sends clicks on the verify-code and OK views to its getVerifyCode and ok methods. The
 * constructor looks up each required view under a source root and keeps the two clickable views so
 * unbind can detach their listeners. unbind may run only once and clears every bound field.
 */
package com.lornelia.cloud.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornelia.cloud.R;
import com.fennevia.view.TitleBar;

public class ForgetPswActivity_ViewBinding implements Unbinder {
  private ForgetPswActivity target;

  private View viewGetVerifyCode;

  private View viewOk;

  @UiThread
  public ForgetPswActivity_ViewBinding(ForgetPswActivity target) {
    // The one-argument form searches the activity's window decor view, so every id must be present
    // in the activity's own layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPswActivity_ViewBinding(final ForgetPswActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.forgetPswAct_TitleBar, "field 'mTitleBar'", TitleBar.class);
    target.mPhoneNumEdit = Utils.findRequiredViewAsType(source, R.id.forgetPswAct_phoneNum, "field 'mPhoneNumEdit'", EditText.class);
    target.mVerifyCodeEdit = Utils.findRequiredViewAsType(source, R.id.forgetPswAct_verifyCode, "field 'mVerifyCodeEdit'", EditText.class);
    target.mNewPswEdit = Utils.findRequiredViewAsType(source, R.id.forgetPswAct_newPsw, "field 'mNewPswEdit'", EditText.class);
    target.mNewPsw1Edit = Utils.findRequiredViewAsType(source, R.id.forgetPswAct_newPsw1, "field 'mNewPsw1Edit'", EditText.class);
    // This view is both a field and a click target, so it is looked up once, cast to TextView, and
    // also kept for unbind.
    view = Utils.findRequiredView(source, R.id.forgetPswAct_getVerifyCode, "field 'mVerifyCodeBtn' and method 'getVerifyCode'");
    target.mVerifyCodeBtn = Utils.castView(view, R.id.forgetPswAct_getVerifyCode, "field 'mVerifyCodeBtn'", TextView.class);
    viewGetVerifyCode = view;
    // The debouncing listener drops a repeat click arriving before the first is handled, so a
    // double tap does not call getVerifyCode twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.getVerifyCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.forgetPswAct_OkBtn, "method 'ok'");
    viewOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ok();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetPswActivity target = this.target;
    // A second unbind call fails here instead of silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mPhoneNumEdit = null;
    target.mVerifyCodeEdit = null;
    target.mNewPswEdit = null;
    target.mNewPsw1Edit = null;
    target.mVerifyCodeBtn = null;

    // Removing the listeners breaks their hold on the activity through the captured target.
    viewGetVerifyCode.setOnClickListener(null);
    viewGetVerifyCode = null;
    viewOk.setOnClickListener(null);
    viewOk = null;
  }
}
