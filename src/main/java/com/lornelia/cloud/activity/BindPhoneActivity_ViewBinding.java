/*
 * Binds BindPhoneActivity's phone-number and verify-code fields and its code and OK buttons from a
 * source view, which is the activity's window decor view when only the activity is given. It also
 * attaches debouncing click listeners that call the activity's getVerifyCode and ok methods.
 * unbind then clears those fields and listeners, and it may run only once per binding.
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

public class BindPhoneActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses null to mean the bindings are already
     * cleared.
     */
    private BindPhoneActivity target;
    private View getVerifyCodeView;
    private View okView;

    @UiThread
    public BindPhoneActivity_ViewBinding(BindPhoneActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BindPhoneActivity_ViewBinding(final BindPhoneActivity target, View source) {
        this.target = target;
        target.mPhoneNumEt = Utils.findRequiredViewAsType(source, R.id.bindPhoneAct_phoneNum, "field 'mPhoneNumEt'", EditText.class);
        target.mVerifyCodeEt = Utils.findRequiredViewAsType(source, R.id.bindPhoneAct_verifyCode, "field 'mVerifyCodeEt'", EditText.class);
        // A single lookup serves both the field and the click handler, so the error text names
        // both in case the view is missing.
        View view = Utils.findRequiredView(source, R.id.bindPhoneAct_getVerifyCode, "field 'mGetVerifyCodeTv' and method 'getVerifyCode'");
        target.mGetVerifyCodeTv = Utils.castView(view, R.id.bindPhoneAct_getVerifyCode, "field 'mGetVerifyCodeTv'", TextView.class);
        this.getVerifyCodeView = view;
        view.setOnClickListener((new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.getVerifyCode();
            }
        }));
        // The OK button is not kept on the activity; it is held here only so unbind can remove its
        // listener.
        view = Utils.findRequiredView(source, R.id.bindPhoneAct_OkBtn, "method 'ok'");
        this.okView = view;
        view.setOnClickListener((new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.ok();
            }
        }));
    }

    @Override
    @CallSuper
    public void unbind() {
        BindPhoneActivity target = this.target;
        // A second unbind call fails here instead of touching views that were already released.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mPhoneNumEt = null;
            target.mVerifyCodeEt = null;
            target.mGetVerifyCodeTv = null;
            this.getVerifyCodeView.setOnClickListener(null);
            this.getVerifyCodeView = null;
            this.okView.setOnClickListener(null);
            this.okView = null;
        }
    }
}
