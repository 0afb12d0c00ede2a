package com.lornelia.cloud.app.quicklogin.sendtheverificationcode;

import com.lornelia.cloud.core.mvp.BasePresenter;
import com.lornelia.cloud.core.mvp.BaseView;
import com.lornelia.cloud.data.io.login.OneKeyLoginRes;

public interface SendTheVerificationContract {

     interface View extends BaseView<Presenter> {
        /**
         * 发送验证码结果回调
         */
        void onSendVerificationCode(boolean isSuccess, String failReason);

        void onSendVoiceVerificationCode(boolean isSuccess, String failReason);

        /**
         * 登陆成功回调
         */
        void onLoginSuccess(boolean success);

        /**
         * 吐司消息
         */
        void showTipMsg(String message, int style, int duration);

        /**
         * 验证码登陆结果回调
         */
        void onVerificationCodeLogin(boolean isSuccess, OneKeyLoginRes loginItem, String failReason);

        /**
         * 检查Fragment是否isActive
         * @return return true Fragment已激活
         */
        boolean isActive();
    }

     interface Presenter extends BasePresenter {

        /**
         * 发送验证码发送到电话
         *
         * @param isLogin 是否为登录
         * @param isVoiceVerifyCode 是否获取语音验证码
         * @param phoneNumber 手机号
         * @param msg 用户发送验证码时附带的消息
         */
         void sendVerificationCode(boolean isLogin, boolean isVoiceVerifyCode, String phoneNumber, String msg);

        /**
         * 登陆
         *
         * @param phoneNumber 手机号
         * @param verificationCode 验证码
         */
        void login(final String phoneNumber, final String verificationCode);

        /**
         * 登陆
         *
         * @param userName
         * @param password
         */
        void doLogin(String userName, String password);
    }

}
