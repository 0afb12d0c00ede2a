/*
 * Declares the password-reset screen's view and presenter pair: the view shows tips and runs a
 * countdown, and the presenter requests codes and submits new passwords.
 */
package com.lornelia.cloud.app.changepwd;

import com.lornelia.cloud.core.mvp.BasePresenter;
import com.lornelia.cloud.core.mvp.BaseView;

import java.util.Map;

public interface ChangePwdContract {

    interface View extends BaseView<Presenter> {

        void startTimeCountDown();

        void cancelTimeCountDown();

        void showTipMsg(String msg, int style, int duration);

    }

    interface Presenter extends BasePresenter {

        void getVerifyCode(String phoneNum, String verifyCodeType);

        void setNewPwd(Map<String, String> pathParameters);
    }
}
