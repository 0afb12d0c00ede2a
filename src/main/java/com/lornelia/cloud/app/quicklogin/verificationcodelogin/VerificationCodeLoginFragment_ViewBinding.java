/*
 * Fills the fragment's annotated view fields by looking up each id in the inflated layout, and
 * clears them again on unbind. ButterKnife.bind in the fragment's onCreateView leads to this
 * constructor with the inflated root as source.
 */
package com.lornelia.cloud.app.quicklogin.verificationcodelogin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lornelia.cloud.R;
import com.lornelia.cloud.wiget.view.QuickLoginView;

public class VerificationCodeLoginFragment_ViewBinding implements Unbinder {
    private VerificationCodeLoginFragment target;

    @UiThread
    public VerificationCodeLoginFragment_ViewBinding(VerificationCodeLoginFragment target, View source) {
        this.target = target;

        // Each lookup is required: a missing id, or a view of the wrong class in the typed
        // lookups, fails here with the quoted field name in the error, so a layout change and its
        // field must change together.
        target.mLoadingView = Utils.findRequiredView(source, R.id.frame_fragment_verification_code_loading, "field 'mLoadingView'");
        target.mLlBack = Utils.findRequiredViewAsType(source, R.id.ll_fragment_verification_code_back, "field 'mLlBack'", LinearLayout.class);
        target.mTvResetPassword = Utils.findRequiredViewAsType(source, R.id.tv_reset_password, "field 'mTvResetPassword'", TextView.class);
        target.mIvLogo = Utils.findRequiredViewAsType(source, R.id.iv_fragment_verification_code_logo, "field 'mIvLogo'", ImageView.class);
        target.mEtInputPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_frag_verification_code_input_phone_number, "field 'mEtInputPhoneNumber'", EditText.class);
        target.mTvSendVerification = Utils.findRequiredViewAsType(source, R.id.tv_frag_verification_code_send_verification_code, "field 'mTvSendVerification'", TextView.class);
        target.mTvKf = Utils.findRequiredViewAsType(source, R.id.tv_kf, "field 'mTvKf'", TextView.class);
        target.mRlKf = Utils.findRequiredViewAsType(source, R.id.rl_kf, "field 'mRlKf'", RelativeLayout.class);
        target.mQuickLoginView = Utils.findRequiredViewAsType(source, R.id.quick_login_verification_code, "field 'mQuickLoginView'", QuickLoginView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VerificationCodeLoginFragment target = this.target;
        // A second unbind throws, because the first call already cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After unbinding the fragment no longer holds its views, and any later access to these
        // fields finds null.
        target.mLoadingView = null;
        target.mLlBack = null;
        target.mTvResetPassword = null;
        target.mIvLogo = null;
        target.mEtInputPhoneNumber = null;
        target.mTvSendVerification = null;
        target.mTvKf = null;
        target.mRlKf = null;
        target.mQuickLoginView = null;
    }
}
