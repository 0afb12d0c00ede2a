/*
 * Declares the view and presenter halves of the account-binding screen's MVP contract. The view
 * shows server-loaded user info, the results of binding and unbinding QQ or WeChat, and the status
 * records for phone replacement and account cancellation. The presenter takes the matching
 * requests, and each request's outcome comes back through one of the view callbacks.
 */
package com.lornelia.cloud.app.accountbinding;

import com.lornelia.cloud.app.bindphone.bean.ReplacePhoneRecord;
import com.lornelia.cloud.app.cancellationaccount.bean.CancellationApplicationBean;
import com.lornelia.cloud.bean.UserInfo;
import com.lornelia.cloud.data.io.login.QQOrWechatBindReq;
import com.lornelia.cloud.data.io.login.WechatUserInfoRes;
import com.lornelia.cloud.mvp.view.BaseView;
public interface AccountBindingContract {

    interface AccountBindingView extends BaseView {

        void onBindResult(String platform, boolean success, String message);

        void onUnbindResult(String platform, boolean success, String message);

        void showMessage(String message, int style, int duration);

        /**
         * Called after the presenter exchanges a WeChat auth code. On success the view sends its
         * own bind request through bindThirdParty.
         */
        void onWechatBindResult(boolean success, WechatUserInfoRes res, String message);

        void showUserInfo(UserInfo userInfo);

        void showReplacePhoneStatus(ReplacePhoneRecord bean);

        void showCancellationStatus(CancellationApplicationBean bean);
    }

    interface AccountBindingPresenter {

        /**
         * The platform argument is a string code; the activity in this document passes "3" for QQ
         * and "4" for WeChat.
         */
        void bindThirdParty(String platform, String phone, String password, QQOrWechatBindReq req);

        void unbindThirdParty(String platform, String phone, String password);

        void loginWithWechatCode(String wechatCode);

        /**
         * The activity calls this with forceRefresh set to true, both on setup and when it comes
         * back from the phone-replacement screen.
         */
        void loadBindingInfo(String phone, String password, String loginToken, boolean forceRefresh);

        void getReplacementRecord();

        void getCancellationRecord();
    }
}
