package com.lornelia.cloud.app.quicklogin.dispatchlogin;

import com.lornelia.cloud.mvp.view.BaseView;

/**
 * The dispatch login screen and its presenter.
 */
public interface DispatchLoginContract {

    interface View extends BaseView {
        void onStateChanged(int state);

        /** true: the user is logged in and goes on to the home screen. */
        void onLoginResult(boolean result);

        void showSnackbar(String msg, int style, int duration);

        void setPresenter(Presenter presenter);
    }

    interface Presenter {
        void start();
    }
}
