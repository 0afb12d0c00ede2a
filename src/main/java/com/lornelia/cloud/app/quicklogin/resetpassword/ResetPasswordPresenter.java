/*
 * Drives a two-step password reset for a phone number, then logs in with the new password.
 * doSendVerification asks VerificationApi for an image code. Its listener either requests the SMS
 * code at once, or first shows a VerificationCodeDialog and requests the code after the user
 * passes it. setPassword submits the new password with the code; on success the returned map goes
 * to doResetPwd, whose success stores the password and calls doAutoLogin. mPhoneNumber is shared
 * state that callbacks read when they fire, so they use the number from the latest
 * doSendVerification or setPassword call.
 */
package com.lornelia.cloud.app.quicklogin.resetpassword;

import android.app.Activity;

import com.lornelia.base.components.AppInfo;
import com.lornelia.cloud.api.listener.OnGetImgCodeListener;
import com.lornelia.cloud.api.listener.OnGetVerificationCodeListener;
import com.lornelia.cloud.api.listener.OnResetPwdListener;
import com.lornelia.cloud.api.listener.OnSetNewPwdListener;
import com.lornelia.cloud.api.verificationcode.VerificationApi;
import com.lornelia.cloud.core.dialog.VerificationCodeDialog;
import com.lornelia.cloud.core.mvp.BaseView;
import com.lornelia.cloud.mode.LoginMode;
import com.lornelia.cloud.util.SpUtils;
import com.lornelia.cloud.wiget.dialog.OneBtnDialog;

import java.util.HashMap;

import retrofit2.Call;

public class ResetPasswordPresenter implements ResetPasswordContract.Presenter {

    private ResetPasswordContract.View mView;
    /**
     * Written by doSendVerification and setPassword, and read later by the listeners when the
     * asynchronous results arrive.
     */
    private String mPhoneNumber;
    private String mVerificationCode;

    private VerificationApi mVerificationApi;

    /**
     * Each field holds only the latest Retrofit call of its kind, because a new request overwrites
     * it; onDestroy cancels whatever is held.
     */
    private Call mGetImgCodeCall;
    private Call mGetVerifyCodeCall;
    private Call mVerificationPasswordCall;
    private Call mResetPwdCall;


    /**
     * The listeners refer to one another through fields that are read when a callback runs, not
     * when the listener is built, so the assignment order below does not matter as long as no
     * callback fires during construction.
     */
    public ResetPasswordPresenter(ResetPasswordContract.View view) {
        mView = view;
        mView.setPresenter(this);
        mVerificationApi = new VerificationApi();

        mOnGetImgCodeListener = new OnGetImgCodeListener() {
            @Override
            public void onGetImgCode(String verificationCode) {
                // The image code was accepted without a challenge, so request the SMS code at once
                // for the phone number saved in mPhoneNumber.
                mGetVerifyCodeCall = mVerificationApi.doGetVerificationCode(mPhoneNumber, "yzm_pwd", verificationCode, mOnGetVerificationCodeListener);
            }

            @Override
            public void onShowVerificationDialog(final String verificationCode) {
                // The view may be gone by the time the response arrives, so all UI work is skipped
                // then; the other callbacks repeat this guard.
                if( !mView.isActive() ){
                    return;
                }
                // The cast requires the view's context to be an Activity; any other Context throws
                // ClassCastException.
                final VerificationCodeDialog dialog = new VerificationCodeDialog((Activity) mView.getContext());
                dialog.setOnVerificationListener(new VerificationCodeDialog.OnVerificationListener() {
                    @Override
                    public void onVerificationSuccess(boolean success) {
                        // Only a passed challenge dismisses the dialog and requests the SMS code;
                        // a failed one leaves the dialog showing.
                        if (success) {
                            dialog.dismiss();
                            mGetVerifyCodeCall = mVerificationApi.doGetVerificationCode(mPhoneNumber, "yzm_pwd", verificationCode, mOnGetVerificationCodeListener);
                        }
                    }

                });
                dialog.show();
            }

            @Override
            public void onFaild(String errorMsg) {
                if( !mView.isActive() ){
                    return;
                }
                mView.hideloading();
                mView.onSendVerificationCode(false,errorMsg);
            }
        };

        mOnGetVerificationCodeListener = new OnGetVerificationCodeListener() {
            @Override
            public void onGetVerificationSuccess(String msg) {
                if( !mView.isActive() ){
                    return;
                }
                mView.onSendVerificationCode(true,msg);
            }

            @Override
            public void onGetVerificationFailed(int errorCode, String errorMsg) {
                if( !mView.isActive() ){
                    return;
                }
                mView.hideloading();
                mView.onSendVerificationCode(false,errorMsg);
            }
        };

        mOnSetNewPwdListener = new OnSetNewPwdListener() {
            @Override
            public void onSetNewPwdSuccess(HashMap<String, String> map) {
                // The parameter map from the first server call is handed straight to doResetPwd,
                // so setting the password takes two server calls, and the loading indicator stays
                // shown until a failure or the login result.
                mResetPwdCall = mVerificationApi.doResetPwd(map, mOnResetPwdListener);
            }

            @Override
            public void onSetNewPwdFaild(String msg) {
                if( !mView.isActive() ){
                    return;
                }
                mView.hideloading();
                mView.showTipMsg(msg,2,-1);
            }
        };

        mOnResetPwdListener = new OnResetPwdListener() {
            @Override
            public void onSetNewPwdSuccess(String phoneNumber, String password) {
                if( !mView.isActive() ){
                    return;
                }
                // Saves the new password locally under the key UserPsw before logging in with it.
                SpUtils.put(mView.getContext(), "UserPsw", password);
                doAutoLogin(phoneNumber, password);
            }

            @Override
            public void onSetNewPwdFaild(String msg) {
                if( !mView.isActive() ){
                    return;
                }
                mView.hideloading();
                mView.showTipMsg(msg,2,-1);
            }
        };
    }

    /**
     * 登陆
     *
     * @param phoneNumber
     * @param password
     */
    private void doAutoLogin(final String phoneNumber, final String password) {
        // Logs in with the application context, so the login itself does not depend on the view,
        // but the callback still checks isActive before touching the UI.
        LoginMode.loginWithPassword(AppInfo.getContext(), phoneNumber, password, new LoginMode.LoginListener() {
            @Override
            public void onLoginResult(int loginStatusCode, String resultMessage) {
                if( !mView.isActive() ){
                    return;
                }
                mView.hideloading();
                // Status 1 shows a tip, 3 shows a single-button dialog and 2 reports success; any
                // other code only hides the loading indicator.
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


    /**
     * 设置新的密码
     *
     * @param phoneNumber
     * @param password
     * @param verification
     */
    @Override
    public void setPassword(String phoneNumber, String password, String verification) {
        // mVerificationCode is stored, but only this call uses it.
        mPhoneNumber = phoneNumber;
        mVerificationCode = verification;
        mView.showloading("");
        mVerificationPasswordCall = mVerificationApi.doSetNewPwd(mPhoneNumber, password, mVerificationCode, mOnSetNewPwdListener);
    }


    /**
     * 发送验证码
     */
    @Override
    public void doSendVerification(final String phoneNumber) {
        mPhoneNumber = phoneNumber;
        mView.showloading("");
        // Starts the chain: the image-code check comes first, and the SMS request is made only
        // from mOnGetImgCodeListener.
        mGetImgCodeCall = mVerificationApi.doGetImgCode(mPhoneNumber, "pwd", mOnGetImgCodeListener);
    }

    @Override
    public BaseView getView() {
        return mView;
    }

    @Override
    public void start() {

    }

    /**
     * Cancels the held calls and drops the listener references so late responses cannot reach this
     * presenter through them; requests made after this would be given null listeners.
     */
    @Override
    public void onDestroy() {
        if (mGetImgCodeCall != null) {
            mGetImgCodeCall.cancel();
        }
        if (mGetVerifyCodeCall != null) {
            mGetVerifyCodeCall.cancel();
        }
        if (mVerificationPasswordCall != null) {
            mVerificationPasswordCall.cancel();
        }
        if (mResetPwdCall != null) {
            mResetPwdCall.cancel();
        }
        if (mOnResetPwdListener != null) {
            mOnResetPwdListener = null;
        }
        if( mOnGetImgCodeListener != null ){
            mOnGetImgCodeListener = null;
        }
        if( mOnGetVerificationCodeListener != null ){
            mOnGetVerificationCodeListener = null;
        }
        if( mOnSetNewPwdListener != null ){
            mOnSetNewPwdListener = null;
        }
    }

    /**
     * Assigned in the constructor and cleared in onDestroy.
     */
    private OnGetImgCodeListener mOnGetImgCodeListener;
    private OnGetVerificationCodeListener mOnGetVerificationCodeListener;
    private OnSetNewPwdListener mOnSetNewPwdListener;
    private OnResetPwdListener mOnResetPwdListener;

}
