/*
 * Defines the phone binding screen. The presenter checks a number and a verification code, then
 * either binds a first number or changes an existing one. The view runs a code countdown, moves
 * focus to the code field, refreshes the shown number and shows tips.
 */
package com.lornelia.cloud.app.bindphone;

import com.lornelia.cloud.core.mvp.BasePresenter;
import com.lornelia.cloud.core.mvp.BaseView;

public interface BindPhoneNumContract {

    interface Presenter extends BasePresenter {

        void okActionBtnClicked(String number, String verifyCode, boolean isFirstBindPhoneNum); //确认按钮点击

        void getVerifyCode(String phoneNum, String verifycationTopicNum, boolean isFirstBindPhoneNum); //获取验证码

        boolean isViewNotNull(); //View是否不为空

    }

    interface View extends BaseView<Presenter> {

        void startTimeCountDown(); //获取验证码 -- 开始倒计时

        void cancelTimeCountDown(); //获取验证码获取失败取消倒计时

        void refresh(boolean isSuccess, String phoneNum); //刷新数据

        void verifyCodeRequestFocus(); //验证码获取焦点

        void showTipMsg(String msg, int style, int duration); //提示信息
    }
}
