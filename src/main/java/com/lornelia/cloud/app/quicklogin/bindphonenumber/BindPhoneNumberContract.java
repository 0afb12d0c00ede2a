/*
 * Pairs a presenter that requests a verification code for a phone number with a view that receives
 * the outcome as a success flag, state code and message.
 */
package com.lornelia.cloud.app.quicklogin.bindphonenumber;

import com.lornelia.cloud.core.mvp.BasePresenter;
import com.lornelia.cloud.core.mvp.BaseView;

public interface BindPhoneNumberContract {

    public interface Presenter extends BasePresenter {

        public void sendVerificationCode(String phoneNumber, String userId);
    }

    public interface View extends BaseView<Presenter> {
        public void onSendVerificationCode(boolean success, int state, String errorMsg);
        boolean isActive();
    }
}
