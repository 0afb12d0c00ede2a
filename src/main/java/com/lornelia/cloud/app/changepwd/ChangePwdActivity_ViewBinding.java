/*
 * Binds the change-password screen. The constructor finds six views under a root view and assigns
 * them to the activity's fields. It also attaches tap handlers to the verify-code view and the OK
 * button, which call getVerifyCodeClicked and okBtnClicked. unbind reverses all of this, clearing
 * the activity's fields and detaching both handlers, and it may run only once per binding.
 */
package com.lornelia.cloud.app.changepwd;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornelia.cloud.R;
import com.lornelia.cloud.wiget.view.PwdToggle;

public class ChangePwdActivity_ViewBinding implements Unbinder {
    private ChangePwdActivity activity;
    private View getVerifyCodeView;
    private View okBtnView;

    @UiThread
    public ChangePwdActivity_ViewBinding(ChangePwdActivity target) {
        // Defaults the root to the window's decor view, so the layout must already be set; any
        // missing id makes the lookup throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChangePwdActivity_ViewBinding(final ChangePwdActivity target, View source) {
        this.activity = target;
        target.mTargetView = Utils.findRequiredViewAsType(source, R.id.changePwdAct_target_view, "field 'mTargetView'", LinearLayout.class);
        target.mEditPhoneNum = Utils.findRequiredViewAsType(source, R.id.changePwdAct_phoneNum, "field 'mEditPhoneNum'", EditText.class);
        // One lookup serves both the field and the click handler. The description names both uses,
        // so a missing view reports both, and castView then checks that it is a TextView before
        // assigning it.
        View getVerifyCodeView = Utils.findRequiredView(source, R.id.changePwdAct_getVerifyCode, "field 'mGetVerifyCode' and method 'getVerifyCodeClicked'");
        target.mGetVerifyCode = Utils.castView(getVerifyCodeView, R.id.changePwdAct_getVerifyCode, "field 'mGetVerifyCode'", TextView.class);
        // Kept in a field only so unbind can detach its listener later.
        this.getVerifyCodeView = getVerifyCodeView;
        getVerifyCodeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.getVerifyCodeClicked();
            }
        });
        target.mEditVerifyCode = Utils.findRequiredViewAsType(source, R.id.changePwdAct_verifyCode, "field 'mEditVerifyCode'", EditText.class);
        target.mToggleNewPwd = Utils.findRequiredViewAsType(source, R.id.changePwdAct_newPsw, "field 'mToggleNewPwd'", PwdToggle.class);
        target.mToggleNewPwdRepeat = Utils.findRequiredViewAsType(source, R.id.changePwdAct_newPsw_repeat, "field 'mToggleNewPwdRepeat'", PwdToggle.class);
        // The OK button has no field on the activity; it is looked up only to receive the
        // debounced click.
        View okBtnView = Utils.findRequiredView(source, R.id.changePwdAct_OkBtn, "method 'okBtnClicked'");
        this.okBtnView = okBtnView;
        okBtnView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.okBtnClicked();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        ChangePwdActivity target = this.activity;
        // A null activity means the bindings were already cleared, so a second unbind throws.
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.activity = null;
            target.mTargetView = null;
            target.mEditPhoneNum = null;
            target.mGetVerifyCode = null;
            target.mEditVerifyCode = null;
            target.mToggleNewPwd = null;
            target.mToggleNewPwdRepeat = null;
            // Listeners are detached so the views no longer reference the anonymous handlers,
            // which capture the activity.
            this.getVerifyCodeView.setOnClickListener(null);
            this.getVerifyCodeView = null;
            this.okBtnView.setOnClickListener(null);
            this.okBtnView = null;
        }
    }
}
