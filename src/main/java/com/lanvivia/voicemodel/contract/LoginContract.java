package com.lanvivia.voicemodel.contract;

import com.lanvivia.voicemodel.base.BaseView;

import java.util.Map;

/**
 * The module's own login (when it runs alone): login, then the check that returns the token.
 */
public interface LoginContract {
    interface View extends BaseView {
        void loginResult(String authToken);
    }

    interface Presenter {
        void login(String account, String password);

        void checkLogin(Map<String, String> data);
    }
}
