/*
 * Sends SMS or voice verification codes for either login or mobile-number checking, and logs in by
 * verification code or by password. sendVerificationCode saves its four arguments in fields and
 * first requests an image code. The image-code listener reads those fields to choose between SMS
 * and voice and to pick the request overload, either at once or after a VerificationCodeDialog is
 * passed. Results come back through separate SMS and voice listeners, each forwarding to its
 * matching view callback. login and doLogin stand apart from this chain and report through
 * onVerificationCodeLogin and the LoginMode status codes.
 */
package com.lornelia.cloud.app.quicklogin.sendtheverificationcode;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.lornelia.base.components.AppInfo;
import com.lornelia.cloud.api.listener.OnGetImgCodeListener;
import com.lornelia.cloud.api.listener.OnGetVerificationCodeListener;
import com.lornelia.cloud.api.listener.OnOneKeyLoginListener;
import com.lornelia.cloud.api.login.LoginApi;
import com.lornelia.cloud.api.verificationcode.VerificationApi;
import com.lornelia.cloud.core.dialog.VerificationCodeDialog;
import com.lornelia.cloud.core.mvp.BaseView;
import com.lornelia.cloud.data.io.login.OneKeyLoginRes;
import com.lornelia.cloud.mode.LoginMode;
import com.lornelia.cloud.wiget.dialog.OneBtnDialog;

import retrofit2.Call;

public class SendTheVerificationPresenter implements SendTheVerificationContract.Presenter {

    private SendTheVerificationContract.View mView;
    /**
     * isLogin, isVoiceVerifyCode, mPhoneNumber and mMsg are written only by sendVerificationCode
     * and read by the image-code callbacks; a second call before the first responds overwrites
     * them, so the callback uses the newer values.
     */
    private boolean isLogin;
    private boolean isVoiceVerifyCode;
    private String mPhoneNumber;
    private String mMsg;

    private LoginApi mLoginApi;
    private VerificationApi mVerificationApi;

    /**
     * Each field keeps the latest call of its kind so onDestroy can cancel it.
     */
    private Call mGetImgCodeCall;
    private Call mVerificationCodeLoginCall;
    private Call mGetVerifyCodeCall;
    private Call mGetVoiceVerifyCodeCall;


    public SendTheVerificationPresenter(@NonNull SendTheVerificationContract.View view) {
        this.mView = view;
        mView.setPresenter(this);

        mVerificationApi = new VerificationApi();
        mLoginApi = new LoginApi();
        // The listeners reach each other through fields read at callback time, so the order of
        // assignment in this constructor does not matter.
        mOnGetImgCodeListener = new OnGetImgCodeListener() {
            @Override
            public void onGetImgCode(String verificationCode) {
                // Login uses yzm_login and anything else uses yzm_mobile_check, the same choice
                // that sendVerificationCode and the dialog callback make.
                String type;
                if (isLogin) {
                    type = "yzm_login";
                } else {
                    type = "yzm_mobile_check";
                }

                // Login requests drop mMsg: the SMS branch uses the overload without a message and
                // the voice branch passes an empty one. For example, isLogin=true with
                // isVoiceVerifyCode=true calls doGetVoiceVerificationCode(phone, yzm_login, code,
                // empty message, voice listener).
                if( isLogin ){
                    if( !isVoiceVerifyCode ){
                        mGetVerifyCodeCall = mVerificationApi.doGetVerificationCode(mPhoneNumber, type, verificationCode,  mOnGetVerificationCodeListener);
                    } else {
                        mGetVoiceVerifyCodeCall = mVerificationApi.doGetVoiceVerificationCode(mPhoneNumber, type, verificationCode, "", mOnGetVoiceVerificationCodeListener);
                    }
                    return;
                }

                // Non-login requests carry the user's message. For example, isLogin=false,
                // isVoiceVerifyCode=false and msg=hello call doGetVerificationCode(phone,
                // yzm_mobile_check, code, hello, SMS listener).
                if( !isVoiceVerifyCode ){
                    mGetVerifyCodeCall = mVerificationApi.doGetVerificationCode(mPhoneNumber, type, verificationCode, mMsg, mOnGetVerificationCodeListener);
                } else {
                    mGetVoiceVerifyCodeCall = mVerificationApi.doGetVoiceVerificationCode(mPhoneNumber, type, verificationCode, mMsg, mOnGetVoiceVerificationCodeListener);
                }
            }
            @Override
            public void onShowVerificationDialog(final String verificationCode) {
                if( !mView.isActive() ){
                    return;
                }
                // Needs the view's context to be an Activity, or the cast throws
                // ClassCastException.
                final VerificationCodeDialog dialog = new VerificationCodeDialog((Activity) mView.getContext());
                dialog.setOnVerificationListener(new VerificationCodeDialog.OnVerificationListener() {
                    @Override
                    public void onVerificationSuccess(boolean success) {
                        // Only a passed challenge dismisses the dialog and sends the request; a
                        // failed one leaves it showing.
                        if (success) {
                            dialog.dismiss();
                            String type;
                            if (isLogin) {
                                type = "yzm_login";
                            } else {
                                type = "yzm_mobile_check";
                            }
                            // Branches the same way as onGetImgCode, except that the login voice
                            // branch here passes mMsg.
                            if( isLogin ){
                                if( !isVoiceVerifyCode ){
                                    mGetVerifyCodeCall = mVerificationApi.doGetVerificationCode(mPhoneNumber, type, verificationCode, mOnGetVerificationCodeListener);
                                } else {
                                    mGetVoiceVerifyCodeCall = mVerificationApi.doGetVoiceVerificationCode(mPhoneNumber, type, verificationCode, mMsg, mOnGetVoiceVerificationCodeListener);
                                }
                                return;
                            }

                            if( !isVoiceVerifyCode ){
                                mGetVerifyCodeCall = mVerificationApi.doGetVerificationCode(mPhoneNumber, type, verificationCode, mMsg, mOnGetVerificationCodeListener);
                            } else {
                                mGetVoiceVerifyCodeCall = mVerificationApi.doGetVoiceVerificationCode(mPhoneNumber, type, verificationCode, mMsg, mOnGetVoiceVerificationCodeListener);
                            }
                        }
                    }

                });
                dialog.show();
            }

            @Override
            public void onFaild(String errorMsg) {
                // An image-code failure goes to whichever callback matches the requested kind,
                // voice or SMS.
                if (isVoiceVerifyCode) {
                    mView.onSendVoiceVerificationCode(false, errorMsg);
                } else {
                    mView.onSendVerificationCode(false, errorMsg);
                }
            }
        };

        // Handles SMS results. Voice results go to mOnGetVoiceVerificationCodeListener, which has
        // the same type but forwards to onSendVoiceVerificationCode.
        mOnGetVerificationCodeListener = new OnGetVerificationCodeListener() {
            @Override
            public void onGetVerificationSuccess(String msg) {
                mView.onSendVerificationCode(true, msg);
            }

            @Override
            public void onGetVerificationFailed(int errorCode, String errorMsg) {
                mView.onSendVerificationCode(false, errorMsg);
            }
        };

        // Forwards the verification-code login result; a failure passes a null response and a
        // success passes an empty reason.
        mVerificationCodeLoginListener = new OnOneKeyLoginListener() {
            @Override
            public void onOneKeyLoginSuccess(OneKeyLoginRes res) {
                mView.onVerificationCodeLogin(true, res, "");
            }

            @Override
            public void onOneKeyLoginFailed(String failReason) {
                mView.onVerificationCodeLogin(false, null, failReason);
            }

        };

        mOnGetVoiceVerificationCodeListener = new OnGetVerificationCodeListener() {

            @Override
            public void onGetVerificationSuccess(String msg) {
                mView.onSendVoiceVerificationCode(true, msg);
            }

            @Override
            public void onGetVerificationFailed(int errorCode, String errorMsg) {
                mView.onSendVoiceVerificationCode(false, errorMsg);
            }
        };
    }

    @Override
    public void sendVerificationCode(boolean isLogin, boolean isVoiceVerifyCode, final String phoneNumber, String msg) {
        this.isLogin = isLogin;
        this.isVoiceVerifyCode = isVoiceVerifyCode;
        mPhoneNumber = phoneNumber;
        mMsg = msg;
        String type;
        if (isLogin) {
            type = "yzm_login";
        } else {
            type = "yzm_mobile_check";
        }
        // Starts the chain; the actual code request is made later by mOnGetImgCodeListener.
        mGetImgCodeCall = mVerificationApi.doGetImgCode(phoneNumber, type, mOnGetImgCodeListener);
    }

    @Override
    public void login(String phoneNumber, String verificationCode) {
        // Stands apart from the image-code chain; the result reaches the view through
        // mVerificationCodeLoginListener.
        mVerificationCodeLoginCall = mLoginApi.doVerificationCodeLogin(phoneNumber, verificationCode, mVerificationCodeLoginListener);
    }

    @Override
    public void doLogin(String userName, String password) {
        // Status 1 shows a tip, 3 shows a single-button dialog and 2 reports success; any other
        // code only hides the loading indicator.
        LoginMode.loginWithPassword(AppInfo.getContext(), userName, password, new LoginMode.LoginListener() {
            @Override
            public void onLoginResult(int loginStatusCode, String resultMessage) {
                if( !mView.isActive() ){
                    return;
                }
                mView.hideloading();
                if (loginStatusCode == 1) {
                    mView.showTipMsg(resultMessage, 2,-1);
                } else if( loginStatusCode == 3){
                    OneBtnDialog.show(mView.getContext(),resultMessage);
                } else if (loginStatusCode == 2) { // 登录成功
                    mView.onLoginSuccess(true);
                }
            }
        });
    }

    @Override
    public BaseView getView() {
        return mView;
    }

    @Override
    public void start() {

    }

    /**
     * Cancels the held calls and clears listener fields so late responses cannot reach the view
     * through them.
     */
    @Override
    public void onDestroy() {
        if (mGetImgCodeCall != null) {
            mGetImgCodeCall.cancel();
        }
        if (mGetVerifyCodeCall != null) {
            mGetVerifyCodeCall.cancel();
        }
        if (mVerificationCodeLoginCall != null) {
            mVerificationCodeLoginCall.cancel();
        }
        if (mGetVoiceVerifyCodeCall != null){
            mGetVoiceVerifyCodeCall.cancel();
        }
        if (mVerificationCodeLoginListener != null) {
            mVerificationCodeLoginListener = null;
        }
        if (mOnGetImgCodeListener != null) {
            mOnGetImgCodeListener = null;
        }
        if (mOnGetVerificationCodeListener != null) {
            mOnGetVerificationCodeListener = null;
        }
    }

    /**
     * Assigned in the constructor; onDestroy clears the first three.
     */
    private OnOneKeyLoginListener mVerificationCodeLoginListener;
    private OnGetImgCodeListener mOnGetImgCodeListener;
    private OnGetVerificationCodeListener mOnGetVerificationCodeListener;
    private OnGetVerificationCodeListener mOnGetVoiceVerificationCodeListener;

}
