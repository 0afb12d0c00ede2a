/*
 * Declares the view and presenter pair for requesting an SMS code to log in or to reset a
 * password, where the presenter reports back through one of two view callbacks.
 */
package com.lornelia.cloud.app.quicklogin.verificationcodelogin;

import com.lornelia.cloud.core.mvp.BasePresenter;
import com.lornelia.cloud.core.mvp.BaseView;
/**
 * @Description: 验证码登录或者重置密码MVP
 */
public interface VerificationCodeLoginContract {

    interface View extends BaseView<Presenter> {
        // 验证码发送完成后。告诉view发送的结果判断 alert或者跳转
        void onSendCodeResult(boolean isCodeSuc, String appendMsg);

        // 短信验证码发送成功后回调
        void onCodeSent(String phoneNumber);

        /**
         * Presenter callbacks check this and skip the view once the screen is gone.
         */
        boolean isActive();
    }

    interface Presenter extends BasePresenter {
        // 发送短信验证码
        void sendSmsCode(String phoneNumber);

        // 获取图形验证码后发送短信验证码
        void requestImageCode(String phoneNumber);
    }
}
