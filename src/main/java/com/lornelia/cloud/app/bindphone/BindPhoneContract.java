package com.lornelia.cloud.app.bindphone;

import com.lornelia.cloud.core.mvp.BasePresenter;
import com.lornelia.cloud.core.mvp.BaseView;
/**
 * Contract for the bind or modify phone screen; bindNewPhone picks between binding a new number
 * and changing the existing one.
 */
public interface BindPhoneContract {
    interface Presenter extends BasePresenter {
        /**
         * request that the server to send a verify code to the phone number.
         *
         * @param newPhoneNumber  the phone number to send the verify code to
         * @param imageVerifyCode the code returned by the sliding verify dialog
         * @param bindNewPhone    is bind a new phone
         */
        void requestVerifyCode(String newPhoneNumber, String imageVerifyCode, boolean bindNewPhone);

        /**
         * submit the phone number to server
         *
         * @param phoneNumber bind new or modify exists phone
         * @param verifyCode  the sms security code
         * @param bindNewPhone is bind a new phone
         */
        void submitPhone(String phoneNumber, String verifyCode, boolean bindNewPhone);

        /**
         * whether the interface request is in progress
         *
         * @return whether the interface request is in progress
         */
        boolean isInProgress();

    }

    interface BindPhoneView extends BaseView<Presenter> {

        void showSnackbar(String msg, int style, int duration);

        /**
         * phone checked success, the view should change text and tip of views
         *
         * @param bindNewPhone    whether bind a new phone
         * @param phoneNumberText the current phone number
         */
        void onPhoneChecked(boolean bindNewPhone, String phoneNumberText);

        /**
         * Must run before startCountdown is called again, because the activity otherwise reuses a
         * task that is already scheduled.
         */
        void resetVerifyButton();

        void startCountdown();

        void focusVerifyCode();
    }
}
