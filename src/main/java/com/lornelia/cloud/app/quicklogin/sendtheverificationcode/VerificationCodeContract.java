package com.lornelia.cloud.app.quicklogin.sendtheverificationcode;

import com.lornelia.cloud.data.io.login.OneKeyLoginRes;
import com.lornelia.cloud.core.mvp.BasePresenter;
import com.lornelia.cloud.core.mvp.BaseView;
/**
 * Contract between the verification-code screen and its presenter.
 */
public interface VerificationCodeContract {
    /**
     * The screen passes toast type 1 for success and 2 for errors, always with gravity -1.
     */
    interface VerificationCodeView extends BaseView<VerificationCodePresenter> {
        /**
         * 登录结果
         *
         * @param isSuccessful true成功，false不成功
         */
        void onLoginResult(boolean isSuccessful);

        /**
         * 发送语音验证码结果
         *
         * @param isSuccessful  是否成功
         * @param tipMsg 可能的提示信息
         */
        void onCodeSent(boolean isSuccessful, String tipMsg);

        /**
         * 发送验证码结果
         *
         * @param isSuccessful 是否成功
         * @param tipMsg       可能的提示信息
         */
        void onSendCodeResult(boolean isSuccessful, String tipMsg);

        /**
         * 显示文本信息
         *
         * @param toastMsg     文本信息
         * @param style        提示类型
         */
        void showShortSnackbar(String toastMsg, int style, int toastGravity);

        /**
         * 返回当前 Fragment 是否活跃状态
         *
         * @return 当前 Fragment 是否活跃状态
         */
        boolean isActive();

        /**
         * 登录接口返回结果
         *
         * @param isSuccess 是否成功
         * @param tipMsg    可能的提示信息
         */
        void onOneKeyLoginResult(boolean isSuccess, OneKeyLoginRes res, String tipMsg);
    }

    /**
     * requestCode always fetches an image code first. loginWithCode is the second login step after
     * a code-10000 response.
     */
    interface VerificationCodePresenter extends BasePresenter {
        /**
         * 请求验证码，需要时先弹出图形验证码对话框
         */
        void requestCode(boolean isLogin, boolean voice, String phoneNumber, String qqOrWechat);

        /**
         * 用返回的帐户和密码登录
         */
        void loginWithCode(String phoneNumber, String password);

        /**
         * 用用户输入的的手机号和验证码登录
         */
        void login(String phoneNumber, String verifyCode);
    }
}
