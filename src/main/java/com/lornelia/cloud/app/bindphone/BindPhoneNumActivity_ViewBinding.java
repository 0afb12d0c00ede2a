/*
 * Binds a BindPhoneNumActivity's title bar, inputs and buttons from a view tree, and later
 * releases them. The constructor looks up each view by id, assigns it to the target, and adds
 * debounced click listeners to the verify-code text and the OK button. These forward to
 * getVerifyCodeClicked and okBtnClicked. unbind nulls those fields, detaches both listeners and
 * throws if called a second time.
 */
package com.lornelia.cloud.app.bindphone;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornelia.cloud.R;
import com.lornelia.cloud.core.common.component.titlebar.DLTitleBar;

public class BindPhoneNumActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind.
   */
  private BindPhoneNumActivity target;

  /**
   * Saved so unbind can remove the verify-code listener even after the target's field is nulled.
   */
  private View getVerifyCodeView;

  private View okBtnView;

  @UiThread
  public BindPhoneNumActivity_ViewBinding(BindPhoneNumActivity target) {
    // Binds against the decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindPhoneNumActivity_ViewBinding(final BindPhoneNumActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", DLTitleBar.class);
    target.mTargetView = Utils.findRequiredViewAsType(source, R.id.bindphoneact_targetview, "field 'mTargetView'", ViewGroup.class);
    target.mEditPhoneNum = Utils.findRequiredViewAsType(source, R.id.bindPhoneAct_phoneNum, "field 'mEditPhoneNum'", EditText.class);
    // The same lookup supplies both the mGetVerifyCode field and the click target. castView throws
    // if the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.bindPhoneAct_getVerifyCode, "field 'mGetVerifyCode' and method 'getVerifyCodeClicked'");
    target.mGetVerifyCode = Utils.castView(view, R.id.bindPhoneAct_getVerifyCode, "field 'mGetVerifyCode'", TextView.class);
    getVerifyCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.getVerifyCodeClicked();
      }
    });
    // A missing id here throws after the first listener is already attached, leaving the binding
    // partly built.
    target.mEditVerifyCode = Utils.findRequiredViewAsType(source, R.id.bindPhoneAct_verifyCode, "field 'mEditVerifyCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bindPhoneAct_OkBtn, "field 'mBtnOk' and method 'okBtnClicked'");
    target.mBtnOk = Utils.castView(view, R.id.bindPhoneAct_OkBtn, "field 'mBtnOk'", Button.class);
    okBtnView = view;
    // Repeat taps within the debounce window reach okBtnClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.okBtnClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BindPhoneNumActivity target = this.target;
    // Guards against releasing twice. The first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mTargetView = null;
    target.mEditPhoneNum = null;
    target.mGetVerifyCode = null;
    target.mEditVerifyCode = null;
    target.mBtnOk = null;

    // Listeners are detached after the fields are nulled, and they use the saved views rather than
    // the target's fields.
    getVerifyCodeView.setOnClickListener(null);
    getVerifyCodeView = null;
    okBtnView.setOnClickListener(null);
    okBtnView = null;
  }
}
