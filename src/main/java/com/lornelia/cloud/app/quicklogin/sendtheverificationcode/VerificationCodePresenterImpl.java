/*
 * Requests verification codes and runs the logins for the code-entry view. requestCode saves its
 * arguments in fields and asks for an image code. codeCallback then shows an image verification
 * dialog before sending the SMS or voice code, sends it at once, or reports failure. SMS results
 * go through loginCallback to onSendCodeResult, and voice results go through voiceCallback to
 * onCodeSent. login sends the code to smsLogin, whose response reaches onOneKeyLoginResult; the
 * view may then call loginWithCode with the returned account.
 */
package com.lornelia.cloud.app.quicklogin.sendtheverificationcode;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.lornelia.base.components.AppInfo;
import com.lornelia.base.widget.dlsnakbar.DLSnackbar;
import com.lornelia.cloud.R;
import com.lornelia.cloud.api.login.LoginApi;
import com.lornelia.cloud.data.io.login.OneKeyLoginRes;
import com.lornelia.cloud.dialog.VerificationCodeDialog;
import com.lornelia.cloud.core.mvp.BaseView;
import com.lornelia.cloud.mode.LoginMode;
import com.lornelia.cloud.callback.CodeMessageCallback;
import com.lornelia.cloud.callback.OneKeyLoginDataCallback;
import com.lornelia.cloud.callback.StringActionCallback;
import com.lornelia.cloud.account.AccountApi;
import com.lornelia.cloud.util.EventTracker;
import com.lornelia.cloud.util.ResourceUtils;
import com.lornelia.cloud.wiget.dialog.OneButtonDialog;

import retrofit2.Call;

public class VerificationCodePresenterImpl implements VerificationCodeContract.VerificationCodePresenter {
    private final VerificationCodeContract.VerificationCodeView view;
    private final AccountApi codeRepository;
    private final LoginApi loginRepository;
    /**
     * Copied from the latest requestCode call and read later, when the image code returns. A newer
     * request therefore overrides what an older pending one will send.
     */
    private String phoneNumber;
    private boolean isLogin;
    private boolean isVoice;
    private String qqOrWechat;
    /**
     * Pending requests, kept only so onDestroy can cancel them. Each field holds the latest call
     * of its kind.
     */
    private Call imgCodeCall;
    private Call codeCall;
    private Call voiceCodeCall;
    private Call oneKeyCall;
    private StringActionCallback codeCallback;
    private CodeMessageCallback loginCallback;
    private final CodeMessageCallback voiceCallback;
    private OneKeyLoginDataCallback oneKeyCallback;

    public VerificationCodePresenterImpl(@NonNull VerificationCodeContract.VerificationCodeView view) {
        this.view = view;
        // Registers with the view. The fragment depends on this, because it keeps no other
        // reference to the new presenter.
        this.view.setPresenter(this);
        codeRepository = new AccountApi();
        loginRepository = new LoginApi();

        // Handles the three image-code outcomes: the first shows a dialog before sending, the
        // second reports failure, and the third sends at once.
        codeCallback = new StringActionCallback() {
            @Override
            public void onFirstAction(String imgCode) {
                // Shows the dialog only while the view is active, so a screen that has gone away
                // gets no dialog.
                if (!view.isActive()) {
                    return;
                }
                // Precondition: the view's context must be an Activity, or this cast throws.
                VerificationCodeDialog dialog = new VerificationCodeDialog((Activity) view.getContext());
                dialog.setOnOpenLockedListener(new VerificationCodeDialog.OnOpenLockedListener() {
                    @Override
                    public void onOpenLocked(boolean isOpen) {
                        // Sends only when the dialog reports open. The request uses the imgCode
                        // from getImgCode and the fields saved by requestCode.
                        if (isOpen) {
                            dialog.dismiss();
                            // Purpose sent with each request: yzm_login in login mode,
                            // yzm_mobile_check otherwise.
                            String sms = isLogin ? "yzm_login" : "yzm_mobile_check";
                            // SMS uses getVerifyCode in login mode and getVerifyCodeWithToken,
                            // which also takes qqOrWechat, otherwise. Voice always uses
                            // getVoiceVerifyCode.
                            if (isLogin) {
                                if (isVoice) {
                                    voiceCodeCall = codeRepository.getVoiceVerifyCode(phoneNumber, sms, imgCode, qqOrWechat, voiceCallback);
                                } else {
                                    codeCall = codeRepository.getVerifyCode(phoneNumber, sms, imgCode, loginCallback);
                                }
                            } else {
                                if (isVoice) {
                                    voiceCodeCall = codeRepository.getVoiceVerifyCode(phoneNumber, sms, imgCode, qqOrWechat, voiceCallback);
                                } else {
                                    codeCall = codeRepository.getVerifyCodeWithToken(phoneNumber, sms, imgCode, qqOrWechat, loginCallback);
                                }
                            }
                        }
                    }
                });
                dialog.show();
            }

            @Override
            public void onSecondAction(String msg) {
                // Reported as a failed SMS send even when a voice code was requested, so the view
                // hides its loading frame and shows msg.
                view.onSendCodeResult(false, msg);
            }

            // Sends without a dialog. In login mode the voice request here passes an empty string
            // where onFirstAction passes qqOrWechat.
            @Override
            public void onThirdAction(String imgCode) {
                String sms = isLogin ? "yzm_login" : "yzm_mobile_check";
                if (isLogin) {
                    if (isVoice) {
                        voiceCodeCall = codeRepository.getVoiceVerifyCode(phoneNumber, sms, imgCode, "", voiceCallback);
                    } else {
                        codeCall = codeRepository.getVerifyCode(phoneNumber, sms, imgCode, loginCallback);
                    }
                } else {
                    if (isVoice) {
                        voiceCodeCall = codeRepository.getVoiceVerifyCode(phoneNumber, sms, imgCode, qqOrWechat, voiceCallback);
                    } else {
                        codeCall = codeRepository.getVerifyCodeWithToken(phoneNumber, sms, imgCode, qqOrWechat, loginCallback);
                    }
                }
            }
        };

        // SMS send result: onMessage means success and onCodeMessage means failure. The status is
        // not passed on.
        loginCallback = new CodeMessageCallback() {
            @Override
            public void onMessage(String tipMsg) {
                view.onSendCodeResult(true, tipMsg);
            }

            @Override
            public void onCodeMessage(int status, String tipMsg) {
                view.onSendCodeResult(false, tipMsg);
            }
        };

        // Forwards the SMS login response. On failure the response is null, and
        // onOneKeyLoginResult reads it only on success.
        oneKeyCallback = new OneKeyLoginDataCallback() {
            @Override
            public void onOneKeyLoginSuccess(OneKeyLoginRes res) {
                view.onOneKeyLoginResult(true, res, "");
            }

            @Override
            public void onOneKeyLoginFail(String errMsg) {
                view.onOneKeyLoginResult(false, null, errMsg);
            }
        };

        // Same mapping as loginCallback, but routed to onCodeSent for voice requests. It is final,
        // so onDestroy does not clear it.
        voiceCallback = new CodeMessageCallback() {
            @Override
            public void onMessage(String tipMsg) {
                view.onCodeSent(true, tipMsg);
            }

            @Override
            public void onCodeMessage(int status, String tipMsg) {
                view.onCodeSent(false, tipMsg);
            }
        };
    }

    @Override
    public BaseView getView() {
        return view;
    }

    @Override
    public void start() {

    }

    @Override
    public void login(String phoneNumber, String verifyCode) {
        // The result reaches the view through oneKeyCallback. The call is kept so onDestroy can
        // cancel it.
        oneKeyCall = loginRepository.smsLogin(phoneNumber, verifyCode, oneKeyCallback);
    }

    @Override
    public void onDestroy() {
        // Cancels each request still referenced. A kind of request that never started is null and
        // is skipped.
        if (imgCodeCall != null) {
            imgCodeCall.cancel();
        }
        if (codeCall != null) {
            codeCall.cancel();
        }
        if (oneKeyCall != null) {
            oneKeyCall.cancel();
        }
        if (voiceCodeCall != null) {
            voiceCodeCall.cancel();
        }

        if (oneKeyCallback != null) {
            oneKeyCallback = null;
        }
        if (codeCallback != null) {
            codeCallback = null;
        }
        if (loginCallback != null) {
            loginCallback = null;
        }
    }

    @Override
    public void requestCode(boolean isLogin, boolean isVoice, String phoneNumber, String qqOrWechat) {
        this.isLogin = isLogin;
        this.isVoice = isVoice;
        this.phoneNumber = phoneNumber;
        this.qqOrWechat = qqOrWechat;
        String sms = isLogin ? "yzm_login" : "yzm_mobile_check";
        imgCodeCall = codeRepository.getImgCode(phoneNumber, sms, codeCallback);
    }

    @Override
    public void loginWithCode(String phoneNumber, String password) {
        // Logs in with the mobile and password from the SMS login response, passing the
        // application context instead of the view's.
        LoginMode.loginWithPassword(AppInfo.getContext(), phoneNumber, password, new LoginMode.LoginListener() {
            @Override
            public void onLoginResult(int loginStatus, String resultMessage) {
                // Ignores results that arrive after the view is gone. Otherwise loading is hidden
                // first, whatever the status.
                if (!view.isActive()) {
                    return;
                }
                view.hideloading();

                // Status 1 shows the message and records an application error. Status 2 reports
                // success, so the view opens the home page. Status 3 shows the message in a
                // one-button dialog. Any other status only hides loading.
                switch (loginStatus) {
                    case 1: // 登录失败
                        view.showShortSnackbar(resultMessage, DLSnackbar.STYLE_WARNING, -1);
                        // 上报登录失败的埋点
                        EventTracker.trackApplicationError(ResourceUtils.getStringRes(R.string.login), "", resultMessage);
                        break;

                    case 2: // 登录成功
                        // 展示登录成功的视图
                        view.onLoginResult(true);
                        break;

                    case 3: // 弹窗提示
                        OneButtonDialog.showMessage(view.getContext(), resultMessage);
                        break;
                }
            }
        });
    }
}
