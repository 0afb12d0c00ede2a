/*
 * Pairs a presenter that logs in with a username and password with a view that reports success,
 * shows tip messages and tells whether it is still active.
 */
package com.lornelia.cloud.app.quicklogin.passwordlogin;

import com.lornelia.cloud.core.mvp.BasePresenter;
import com.lornelia.cloud.core.mvp.BaseView;

public interface PasswordLoginContract {

    public interface Presenter extends BasePresenter {
        void doLogin(final String username, String passwpord);
    }

    public interface View extends BaseView<Presenter> {
        public void onLoginSuccess(boolean success);

        public void showTipMsg(String msg, int style, int duration);

        boolean isActive();
    }
}
