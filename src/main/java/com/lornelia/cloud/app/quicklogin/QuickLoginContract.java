/*
 * Defines how the quick-login screen and its presenter talk to each other. The presenter's methods
 * start tourist, account, one-key and QQ/WeChat logins. Results come back through the view's
 * callbacks, which move to phone binding or SMS login, or show success, errors and user info.
 */
package com.lornelia.cloud.app.quicklogin;

import com.lornelia.cloud.core.mvp.BasePresenter;
import com.lornelia.cloud.core.mvp.BaseView;
import com.lornelia.cloud.data.io.login.DlLoginReq;
import com.lornelia.cloud.data.io.login.QQUserInfoRes;
import com.lornelia.cloud.data.io.login.WechatUserInfoRes;

public interface QuickLoginContract {

    interface QuickLoginViewApi extends BaseView<QuickLoginPresenterApi>{
        void showMessage(String msg, int style, int duration); // 显示消息
        void showBindPhone(String loginType,String city,String isBreakReg,String uniqueId); // 跳转到手机绑定界面
        void onQQUserInfo(boolean is_success, QQUserInfoRes qqUserInfoRes,String msg);
        void onWechatUserInfo(boolean is_success, WechatUserInfoRes wechatUserInfoRes,String msg);
        void showLoginResult(boolean result, String msg);
        void showLoginError(int code,String msg);
        void navigateToSmsLogin(String loginType);
        void showErrorMessage(String msg);
        /**
         * The presenter checks this in several asynchronous callbacks and drops the result when it
         * is false, so it should turn false once the screen is closing.
         */
        boolean isActive();
    }

    interface QuickLoginPresenterApi extends BasePresenter{

        void requestTouristsAccount(); // 请求游客账号
        void login(String type, String code); // 检查是否绑定过
        /**
         * Obtains a mobile and password from the server, then signs in with them through
         * loginWithAccount.
         */
        void oneKeyLogin(String type, String code);
        void loginWithAccount(String account, String pwd);
        void doQQOrWechatLogin(String uniqueId); // QQ微信登录
        void requestWechatAccessCode(String code); // 请求微信access token
        /**
         * Picks the QQ, WeChat or SMS endpoint from the request's login type.
         */
        void dlLogin(DlLoginReq req);
    }
}
