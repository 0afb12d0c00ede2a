/*
 * Wires eight views of a password-login fragment into its fields and clears them on teardown:
 * phone and password inputs, a password toggle, forgotten-password and login texts, a loading
 * frame, an agreement checkbox and a QuickLoginView. The constructor resolves every view under the
 * supplied root. unbind() nulls the same eight fields and the target reference, so the fragment no
 * longer holds views of the old layout.
 */
package com.lornelia.cloud.app.quicklogin.passwordlogin;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lornelia.cloud.R;
import com.lornelia.cloud.wiget.view.QuickLoginView;

public class PasswordLoginFragment_ViewBinding implements Unbinder {
    private PasswordLoginFragment target;

    @UiThread
    public PasswordLoginFragment_ViewBinding(PasswordLoginFragment passwordLoginFragment, View view) {
        this.target = passwordLoginFragment;
        // QuickLoginView is a project view, yet the lookup still checks that the found view is an
        // instance of that class before assigning it.
        passwordLoginFragment.mQuickLoginView = Utils.findRequiredViewAsType(view, R.id.quick_login_password, "field 'mQuickLoginView'", QuickLoginView.class);
        passwordLoginFragment.mToggleButtonSwitchPassword = Utils.findRequiredViewAsType(view, R.id.toggle_btn_password, "field 'mToggleButtonSwitchPassword'", ToggleButton.class);
        passwordLoginFragment.mEtPhoneNumber = Utils.findRequiredViewAsType(view, R.id.et_input_phone_number, "field 'mEtPhoneNumber'", EditText.class);
        passwordLoginFragment.mEtPassword = Utils.findRequiredViewAsType(view, R.id.et_input_password, "field 'mEtPassword'", EditText.class);
        passwordLoginFragment.mTvForgetPassword = Utils.findRequiredViewAsType(view, R.id.tv_forget_password, "field 'mTvForgetPassword'", TextView.class);
        passwordLoginFragment.mTvLogin = Utils.findRequiredViewAsType(view, R.id.tv_fragment_password_login, "field 'mTvLogin'", TextView.class);
        passwordLoginFragment.mLoadingView = Utils.findRequiredViewAsType(view, R.id.frame_password_login_loading, "field 'mLoadingView'", FrameLayout.class);
        passwordLoginFragment.mArgeementCb = Utils.findRequiredViewAsType(view, R.id.login_argeement_cb, "field 'mArgeementCb'", CheckBox.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PasswordLoginFragment passwordLoginFragment = this.target;
        if (passwordLoginFragment != null) {
            // Cleared before the fields so that the target field alone records that unbinding has
            // happened.
            this.target = null;
            passwordLoginFragment.mQuickLoginView = null;
            passwordLoginFragment.mToggleButtonSwitchPassword = null;
            passwordLoginFragment.mEtPhoneNumber = null;
            passwordLoginFragment.mEtPassword = null;
            passwordLoginFragment.mTvForgetPassword = null;
            passwordLoginFragment.mTvLogin = null;
            passwordLoginFragment.mLoadingView = null;
            passwordLoginFragment.mArgeementCb = null;
            return;
        }
        // Reached only on a second call, when target is already null; no field is touched in that
        // case.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
