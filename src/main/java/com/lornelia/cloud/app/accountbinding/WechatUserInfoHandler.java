/*
 * Completes the WeChat login started by AccountBindingPresenter: when the user-info request
 * finishes, it hides the presenter's loading indicator and passes the success flag, response and
 * message to the view.
 */
package com.lornelia.cloud.app.accountbinding;

import com.lornelia.cloud.data.io.login.WechatUserInfoRes;
import com.lornelia.cloud.callback.WechatUserInfoCallback;

class WechatUserInfoHandler implements WechatUserInfoCallback {
    final AccountBindingPresenter presenter;
    WechatUserInfoHandler(AccountBindingPresenter presenter){
        this.presenter = presenter;
    }

    @Override
    public void onWechatUserInfoResult(boolean success, WechatUserInfoRes response, String msg) {
        presenter.view.hideLoading();
        presenter.view.onWechatBindResult(success, response, msg);
    }
}
