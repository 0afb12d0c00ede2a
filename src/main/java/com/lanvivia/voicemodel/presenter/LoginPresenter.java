/*
 * Signs a user in with two chained requests. login sends the account and password parameters, and
 * its answer, together with the encrypted password, becomes the parameters of checkLogin.
 * checkLogin decrypts the reply and hands its wss token to the view. Each step calls initApi with
 * its own argument (1, then 2) before it uses api.
 */
package com.lanvivia.voicemodel.presenter;

import com.lanvivia.voicemodel.base.RxPresenter;
import com.lanvivia.voicemodel.component.CommonSubscriber;
import com.lanvivia.voicemodel.contract.LoginContract;
import com.lanvivia.voicemodel.exception.ServiceException;
import com.lanvivia.voicemodel.net.response.RespResult;
import com.lanvivia.voicemodel.utils.EncryptUtil;
import com.lanvivia.voicemodel.utils.JsonUtil;
import com.lanvivia.voicemodel.utils.LoginUtil;
import com.lanvivia.voicemodel.utils.RxUtil;
import com.lanvivia.voicemodel.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

public class LoginPresenter extends RxPresenter<LoginContract.View> implements LoginContract.Presenter {

    @Override
    public void login(final String account, final String password) {
        initApi(1);
        Map<String, String> data = LoginUtil.getLoginParams(context, account, password);
        // Both login steps use subscribeActionWithMode with 0 and RxUtil.handleLoginHttpResult()
        // in place of plain subscribeAction.
        subscribeActionWithMode(api.logInRequest(data), new CommonSubscriber<RespResult<LoginUtil.LoginBean>>() {
            @Override
            public void onNext(RespResult<LoginUtil.LoginBean> data) {
                // The check parameters combine the login payload with the password, which is
                // captured from the outer call and encrypted at this point.
                Map<String, String> pars = LoginUtil.getCheckLoginParam(context,
                        data.get(), EncryptUtil.encrypt(password));
                checkLogin(pars);
            }

            @Override
            protected void handleApiException(ServiceException e) {
                super.handleApiException(e);
                ToastUtil.show(e.getDetail()); // the server's refusal, e.g. a wrong password
            }
        }, 0, RxUtil.handleLoginHttpResult());
    }

    @Override
    public void checkLogin(Map<String, String> data) {
        initApi(2);
        subscribeActionWithMode(api.checkLogin(data), new CommonSubscriber<RespResult<String>>() {
            @Override
            public void onNext(RespResult<String> stringRespResult) {
                String content = EncryptUtil.decryptAES(stringRespResult.get(), "YOUR_AES_SECRET");
                // The decrypted text is parsed twice: first into the raw ApiResponse only to test
                // isSuccess, then with a TypeToken so Gson can build the generic CheckLoginBean
                // data that erasure hides from a plain class. When isSuccess is false, the view
                // gets nothing.
                if (JsonUtil.fromJson(content, LoginUtil.ApiResponse.class).isSuccess()) {
                    LoginUtil.ApiResponse<LoginUtil.CheckLoginBean> response = new Gson().fromJson(content,
                            new TypeToken<LoginUtil.ApiResponse<LoginUtil.CheckLoginBean>>() {
                            }.getType());
                    view.loginResult(response.getData().getWss_token());
                }
            }
        }, 0, RxUtil.handleLoginHttpResult());
    }
}
