/*
 * Defines the password-reset screen's two sides: the view receives send-code and reset outcomes
 * plus messages, and the presenter takes the phone number, new password and verification code.
 */
package com.lornelia.cloud.app.quicklogin.resetpassword;

import com.lornelia.cloud.core.mvp.BasePresenter;
import com.lornelia.cloud.core.mvp.BaseView;
public interface ResetPasswordContract {

    interface ResetPasswordView extends BaseView<ResetPasswordContract.ResetPasswordPresenter> {

        void showShortSnackbar(String msg, int style, int gravity);

        void onSendCodeResult(boolean isSuccess, String message);

        void onResetFinished(boolean isSuccess);

        /**
         * The presenter's callbacks check this before touching the view, so late network results
         * are dropped.
         */
        boolean isActive();

    }

    interface ResetPasswordPresenter extends BasePresenter {
        void sendVerifyCode(String phoneNumber);
        void resetPassword(String phoneNumber, String password, String code);

    }
}
