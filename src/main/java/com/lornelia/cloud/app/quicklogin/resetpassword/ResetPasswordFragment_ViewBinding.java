/*
 * Binds a reset-password fragment to eight views in its layout: a loading frame, a back row, a
 * phone-number label, a send-verification text, inputs for the code and the new password, a toggle
 * and a finish text. Construction fills the fragment's fields from the given root view in one
 * pass. unbind() sets each of those fields back to null and drops the fragment reference.
 */
package com.lornelia.cloud.app.quicklogin.resetpassword;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lornelia.cloud.R;

public class ResetPasswordFragment_ViewBinding implements Unbinder {
    /**
     * Held only so unbind() can reach the fragment; null after unbinding.
     */
    private ResetPasswordFragment target;

    @UiThread
    public ResetPasswordFragment_ViewBinding(ResetPasswordFragment resetPasswordFragment, View view) {
        this.target = resetPasswordFragment;
        // The first missing id stops construction with an exception, and any fields assigned
        // before that point stay assigned.
        resetPasswordFragment.mLoadingView = Utils.findRequiredViewAsType(view, R.id.frame_password_reset_loading, "field 'mLoadingView'", FrameLayout.class);
        resetPasswordFragment.mLlback = Utils.findRequiredViewAsType(view, R.id.ll_fragment_reset_password_back, "field 'mLlback'", LinearLayout.class);
        resetPasswordFragment.mTvPhoneNumber = Utils.findRequiredViewAsType(view, R.id.tv_fragment_reset_password_phone_number, "field 'mTvPhoneNumber'", TextView.class);
        resetPasswordFragment.mTvSendVerification = Utils.findRequiredViewAsType(view, R.id.tv_fragment_reset_password_send_verification, "field 'mTvSendVerification'", TextView.class);
        resetPasswordFragment.mEtVerificationCode = Utils.findRequiredViewAsType(view, R.id.et_fragment_reset_password_verification, "field 'mEtVerificationCode'", EditText.class);
        resetPasswordFragment.mEtResetPassword = Utils.findRequiredViewAsType(view, R.id.et_fragment_reset_password, "field 'mEtResetPassword'", EditText.class);
        resetPasswordFragment.mTbResetPassword = Utils.findRequiredViewAsType(view, R.id.toggle_btn_reset_password_ask, "field 'mTbResetPassword'", ToggleButton.class);
        resetPasswordFragment.mTvFinish = Utils.findRequiredViewAsType(view, R.id.tv_fragment_reset_finish, "field 'mTvFinish'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ResetPasswordFragment resetPasswordFragment = this.target;
        if (resetPasswordFragment != null) {
            // Nulling the fragment's fields means the fragment no longer references views of the
            // old hierarchy.
            this.target = null;
            resetPasswordFragment.mLoadingView = null;
            resetPasswordFragment.mLlback = null;
            resetPasswordFragment.mTvPhoneNumber = null;
            resetPasswordFragment.mTvSendVerification = null;
            resetPasswordFragment.mEtVerificationCode = null;
            resetPasswordFragment.mEtResetPassword = null;
            resetPasswordFragment.mTbResetPassword = null;
            resetPasswordFragment.mTvFinish = null;
            return;
        }
        // A second unbind() is treated as a caller error rather than being ignored.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
