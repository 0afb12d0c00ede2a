/*
 * Defines the calls between the password-free payment screen and its presenter: the presenter
 * checks, signs and terminates, and the view receives the sign state, sign start and termination
 * success.
 */
package com.lornelia.cloud.app.setting.avoidpasswordtopay;

import com.lornelia.cloud.mvp.view.BaseView;
public interface AvoidPasswordToPayContract {
    interface Presenter {
        void checkAliPayAvoidPassword();

        /**
         * 解约
         */
        void doAvoidPasswordTermination();

        /**
         * Fetches signing parameters and starts Alipay authorisation, calling onSignStarted on the
         * view first.
         */
        void requestSign();
    }

    interface View extends BaseView {
        /**
         * Called only when the termination response has status 200.
         */
        void onTerminationSuccess();

        /**
         * 通知当前签约状态
         * @param isSigned true-已签约，false-未签约
         */
        void showSignState(boolean isSigned);

        /**
         * 通知即将发起签约
         */
        void onSignStarted();
    }
}
