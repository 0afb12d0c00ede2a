/*
 * Attaches nine views of a verification-code fragment's layout to its fields and detaches them
 * later. They are a back row, a customer-service text, a VerificationView for entering the code,
 * resend links for a text code and a voice code, a countdown text, a tip, a loading frame and a
 * finish text. The constructor resolves all nine from one root view. unbind() nulls the same nine
 * fields and the target, and may run only once after each construction.
 */
package com.lornelia.cloud.app.quicklogin.sendtheverificationcode;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lornelia.cloud.R;
import com.lornelia.cloud.core.common.component.verificationcode.VerificationView;

public class SendTheVerificationCodeFragment_ViewBinding implements Unbinder {
    private SendTheVerificationCodeFragment target;

    @UiThread
    public SendTheVerificationCodeFragment_ViewBinding(SendTheVerificationCodeFragment sendTheVerificationCodeFragment, View view) {
        this.target = sendTheVerificationCodeFragment;
        sendTheVerificationCodeFragment.mLlSendTheVerificationCodeBack = Utils.findRequiredViewAsType(view, R.id.ll_fragment_send_the_verification_code_back, "field 'mLlSendTheVerificationCodeBack'", LinearLayout.class);
        sendTheVerificationCodeFragment.mTvContactCustomerService = Utils.findRequiredViewAsType(view, R.id.tv_contact_customer_service, "field 'mTvContactCustomerService'", TextView.class);
        // The custom VerificationView is type-checked like the platform widgets, so a layout that
        // declares another view class under this id raises an exception here.
        sendTheVerificationCodeFragment.mVerificationView = Utils.findRequiredViewAsType(view, R.id.verification_view_fragment_send_the_verification, "field 'mVerificationView'", VerificationView.class);
        sendTheVerificationCodeFragment.mTvFinish = Utils.findRequiredViewAsType(view, R.id.tv_frag_verification_code_finish, "field 'mTvFinish'", TextView.class);
        sendTheVerificationCodeFragment.mTvSendVerificationCodeTip = Utils.findRequiredViewAsType(view, R.id.tv_has_send_verification_code, "field 'mTvSendVerificationCodeTip'", TextView.class);
        sendTheVerificationCodeFragment.mFrameLoading = Utils.findRequiredViewAsType(view, R.id.frame_fragment_send_the_verification_loading, "field 'mFrameLoading'", FrameLayout.class);
        // The text and voice resend links are separate views with separate ids, so each needs its
        // own field here and its own null-out in unbind().
        sendTheVerificationCodeFragment.mTvSendVerificationCode = Utils.findRequiredViewAsType(view, R.id.tv_resend_verification_code, "field 'mTvSendVerificationCode'", TextView.class);
        sendTheVerificationCodeFragment.mTvSendVoiceVerificationCode = Utils.findRequiredViewAsType(view, R.id.tv_resend_voice_verification_code, "field 'mTvSendVoiceVerificationCode'", TextView.class);
        // This is the last lookup; only after it succeeds are all nine fields non-null.
        sendTheVerificationCodeFragment.mTvCountdown = Utils.findRequiredViewAsType(view, R.id.tv_fragment_send_the_verification_countdown, "field 'mTvCountdown'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SendTheVerificationCodeFragment sendTheVerificationCodeFragment = this.target;
        if (sendTheVerificationCodeFragment != null) {
            // Clearing target first means a repeated call falls through to the exception below.
            this.target = null;
            sendTheVerificationCodeFragment.mLlSendTheVerificationCodeBack = null;
            sendTheVerificationCodeFragment.mTvContactCustomerService = null;
            sendTheVerificationCodeFragment.mVerificationView = null;
            sendTheVerificationCodeFragment.mTvFinish = null;
            sendTheVerificationCodeFragment.mTvSendVerificationCodeTip = null;
            sendTheVerificationCodeFragment.mFrameLoading = null;
            sendTheVerificationCodeFragment.mTvSendVerificationCode = null;
            sendTheVerificationCodeFragment.mTvSendVoiceVerificationCode = null;
            sendTheVerificationCodeFragment.mTvCountdown = null;
            return;
        }
        // Thrown on any call after the first; the fields are left untouched.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
