/*
 * Logs a user in by encrypting the password with CryptoUtil and passing it to LoginMode, then
 * routes the result state to the view.
 */
package com.lornelia.cloud.app.quicklogin.passwordlogin;

import com.lornelia.base.components.AppInfo;
import com.lornelia.base.widget.dlsnakbar.DLSnackbar;
import com.lornelia.cloud.core.mvp.BaseView;
import com.lornelia.cloud.mode.LoginMode;
import com.lornelia.cloud.wiget.dialog.OneBtnDialog;
import com.lornelia.dlbaselib.util.CryptoUtil;
public class PasswordLoginPresenter implements PasswordLoginContract.Presenter {
    private PasswordLoginContract.View mView;

    public PasswordLoginPresenter(PasswordLoginContract.View view) {
        this.mView = view;
        mView.setPresenter(this);
    }

    @Override
    public void doLogin(final String username, String password) {
        String psw = CryptoUtil.encrypt(password);
        LoginMode.loginWithPassword(AppInfo.getContext(), username, psw, new LoginMode.LoginListener() {
            @Override
            public void onLoginResult(int state, String msg) {
                // Results arriving after the view is inactive are dropped. Loading is hidden for
                // every state, but only state 1 (warning snackbar), 3 (one-button dialog) and 2
                // (success) do anything more; any other state shows nothing.
                if (mView.isActive()) {
                    mView.hideloading();
                    if (state == 1) {
                        mView.showTipMsg(msg, DLSnackbar.STYLE_WARNING, DLSnackbar.LENGTH_SHORT);
                    } else if (state == 3) {
                        OneBtnDialog.show(mView.getContext(), msg);
                    } else if (state == 2) {
                        mView.onLoginSuccess(true);
                    }
                }
            }
        });
    }

    @Override
    public BaseView getView() {
        return this.mView;
    }

    @Override
    public void start() {

    }

    @Override
    public void onDestroy() {

    }

}
