/*
 * Runs the reset flow against AccountApi as a chain of callbacks. Requesting a code first calls
 * getImgCode; depending on which action its callback fires, the presenter shows a
 * VerificationCodeDialog and requests the SMS code once it is unlocked, requests the code
 * directly, or reports failure. Resetting checks the code with checkResetPwdCode, calls
 * resetPassword with the returned data, stores the new password and logs in with it. Each callback
 * that touches the view first checks isActive, and onDestroy cancels the held calls.
 */
package com.lornelia.cloud.app.quicklogin.resetpassword;

import android.app.Activity;

import com.lornelia.base.components.AppInfo;
import com.lornelia.base.widget.dlsnakbar.DLSnackbar;
import com.lornelia.cloud.mode.LoginMode;
import com.lornelia.cloud.account.AccountApi;
import com.lornelia.cloud.callback.CodeMessageCallback;
import com.lornelia.cloud.callback.MapCallback;
import com.lornelia.cloud.callback.StringActionCallback;
import com.lornelia.cloud.callback.StringValueCallback;
import com.lornelia.cloud.dialog.VerificationCodeDialog;
import com.lornelia.cloud.core.mvp.BaseView;
import com.lornelia.cloud.util.SpUtils;
import com.lornelia.cloud.wiget.dialog.OneButtonDialog;

import java.util.HashMap;

import retrofit2.Call;

public class ResetPasswordPresenterImpl implements ResetPasswordContract.ResetPasswordPresenter {
    /**
     * Holds the number from the latest sendVerifyCode or resetPassword call; the captcha callback
     * reads it later, when it asks for the SMS code.
     */
    private String phoneNumber;
    private final ResetPasswordContract.ResetPasswordView view;
    private final AccountApi repository;
    private StringActionCallback captchaCallback;
    private CodeMessageCallback sendCodeCallback;
    private MapCallback resetCallback;
    private StringValueCallback loginCallback;
    private Call sendCodeCall;
    private Call resetCall;
    private Call loginCall;
    private Call verifyCall;

    public ResetPasswordPresenterImpl(ResetPasswordContract.ResetPasswordView view) {
        this.view = view;
        // Registers itself with the view here, so creating this object is enough to wire the
        // fragment.
        this.view.setPresenter(this);
        repository = new AccountApi();
        captchaCallback = new StringActionCallback() {
            @Override
            public void onFirstAction(String msg) {
                if (!view.isActive()) {
                    return;
                }
                // Requires the view's context to be an Activity, because the dialog is built on
                // it.
                VerificationCodeDialog verificationCodeDialog = new VerificationCodeDialog((Activity) view.getContext());
                verificationCodeDialog.setOnOpenLockedListener(new VerificationCodeDialog.OnOpenLockedListener() {
                    @Override
                    public void onOpenLocked(boolean status) {
                        if (status){
                            verificationCodeDialog.dismiss();
                            // The message from the image-code step is passed as the third argument
                            // of getVerifyCode. The sendCodeCallback field is read when this runs,
                            // not when the callback was built.
                            sendCodeCall = repository.getVerifyCode(phoneNumber, "yzm_pwd", msg, sendCodeCallback);
                        }
                    }
                });
                verificationCodeDialog.show();
            }

            @Override
            public void onSecondAction(String msg) {
                if (!view.isActive()) {
                    return;
                }
                view.hideloading();
                // Failure re-enables the send button in the fragment.
                view.onSendCodeResult(false, msg);
            }

            @Override
            public void onThirdAction(String msg) {
                sendCodeCall = repository.getVerifyCode(phoneNumber, "yzm_pwd", msg, sendCodeCallback);
            }
        };

        sendCodeCallback = new CodeMessageCallback() {
            @Override
            public void onMessage(String msg) {
                if (!view.isActive()) {
                    return;
                }
                // The fragment hides the loading overlay itself in onSendCodeResult.
                view.onSendCodeResult(true, msg);
            }

            @Override
            public void onCodeMessage(int code, String msg) {
                if (!view.isActive()) {
                    return;
                }
                view.hideloading();
                view.onSendCodeResult(false, msg);
            }
        };

        resetCallback = new MapCallback() {
            @Override
            public void onMapData(HashMap<String, String> data) {
                // The code check passes its result map straight into the actual reset;
                // loginCallback is created below but is read from the field only when this runs.
                loginCall = repository.resetPassword(data, loginCallback);
            }

            @Override
            public void onMapMessage(String msg) {
                if (!view.isActive()) {
                    return;
                }
                view.hideloading();
                view.showShortSnackbar(msg, DLSnackbar.STYLE_WARNING, -1);
            }
        };

        loginCallback = new StringValueCallback() {
            @Override
            public void onStringPairValue(String name, String password) {
                if (!view.isActive()) {
                    return;
                }
                // The new password is saved under "UserPsw" before logging in, so it stays stored
                // even if the login fails.
                SpUtils.putValueTo(view.getContext(), "UserPsw", password);
                loginWithNewPassword(name, password);
            }

            @Override
            public void onStringValue(String msg) {
                if (!view.isActive()) {
                    return;
                }
                view.hideloading();
                view.showShortSnackbar(msg, DLSnackbar.STYLE_WARNING, -1);
            }
        };
    }

    @Override
    public void sendVerifyCode(String phone) {
        this.phoneNumber = phone;
        view.showloading("");
        verifyCall = repository.getImgCode(phoneNumber, "pwd", captchaCallback);
    }

    @Override
    public BaseView getView() {
        return view;
    }

    /**
     * After this runs every callback field is null, so it must be the last call made on this
     * presenter.
     */
    @Override
    public void onDestroy() {
        if (verifyCall != null){
            verifyCall.cancel();
        }
        if (sendCodeCall != null) {
            sendCodeCall.cancel();
        }
        if (resetCall != null) {
            resetCall.cancel();
        }
        if (loginCall != null) {
            loginCall.cancel();
        }
        if (loginCallback != null) {
            loginCallback = null;
        }
        if (captchaCallback != null) {
            captchaCallback = null;
        }
        if (sendCodeCallback != null) {
            sendCodeCallback = null;
        }
        if (resetCallback != null) {
            resetCallback = null;
        }
    }

    private void loginWithNewPassword(String phoneNumber, String password) {
        // Logs in with the application context, while any message dialog uses the view's context.
        LoginMode.loginWithPassword(AppInfo.getContext(), phoneNumber, password, new LoginMode.LoginListener() {
            @Override
            public void onLoginResult(int result, String msg) {
                if (!view.isActive()) {
                    return;
                }
                view.hideloading();
                // Result 1 shows a warning snackbar, 3 shows a one-button dialog, 2 finishes the
                // screen; any other value only hides the loading overlay.
                if (result == 1) {
                    view.showShortSnackbar(msg, DLSnackbar.STYLE_WARNING, -1);
                } else
                if (result == 3) {
                    OneButtonDialog.showMessage(view.getContext(), msg);
                } else if (result == 2) {
                    view.onResetFinished(true);
                }
            }
        });
    }

    @Override
    public void resetPassword(String phoneNumber, String password, String code) {
        // Stored so the captcha callbacks use the same number if a new code is requested later.
        this.phoneNumber = phoneNumber;
        view.showloading("");
        resetCall = repository.checkResetPwdCode(this.phoneNumber, password, code, resetCallback);
    }

    // Nothing to prepare; the first request is started by the view.
    @Override
    public void start() {}
}
