/*
 * Requests a phone verification code in two steps. sendVerificationCode stores the number and
 * message and asks VerificationApi for an image code. The image-code listener then either requests
 * the verification code at once or first shows a VerificationCodeDialog and requests it after the
 * user passes. Both listeners report to the view through onSendVerificationCode, with state -1
 * when no server state is given, and the pending Retrofit calls are kept so onDestroy can cancel
 * them.
 */
package com.lornelia.cloud.app.quicklogin.bindphonenumber;

import android.app.Activity;

import com.lornelia.cloud.api.listener.OnGetImgCodeListener;
import com.lornelia.cloud.api.listener.OnGetVerificationCodeListener;
import com.lornelia.cloud.api.verificationcode.VerificationApi;
import com.lornelia.cloud.core.dialog.VerificationCodeDialog;
import com.lornelia.cloud.core.mvp.BaseView;

import retrofit2.Call;

public class BindPhoneNumberPresenter implements BindPhoneNumberContract.Presenter {

    private BindPhoneNumberContract.View mView;
    private Call mGetImgCodeCall;
    private Call mGetVerifyCodeCall;

    private VerificationApi mVerificationApi;

    private OnGetImgCodeListener mOnGetImgCodeListener;
    private OnGetVerificationCodeListener mOnGetVerificationCodeListener;

    private String mPhoneNumber;
    private String mMsg;

    BindPhoneNumberPresenter(BindPhoneNumberContract.View view) {
        this.mVerificationApi = new VerificationApi();
        this.mView = view;
        mView.setPresenter(this);
        // Requests use mPhoneNumber and mMsg as stored by the latest sendVerificationCode call, so
        // a new call before a callback fires changes what is sent.
        mOnGetImgCodeListener = new OnGetImgCodeListener() {

            @Override
            public void onGetImgCode(final String verificationCode) {
                mGetVerifyCodeCall = mVerificationApi.doGetVerificationCode(mPhoneNumber, "yzm_mobile_check", verificationCode, mMsg, mOnGetVerificationCodeListener);
            }

            @Override
            public void onShowVerificationDialog(final String verificationCode) {
                if (!mView.isActive()) {
                    return;
                }
                // The view's context is cast to Activity, so the view must be hosted in an
                // Activity.
                final VerificationCodeDialog dialog = new VerificationCodeDialog((Activity) mView.getContext());
                dialog.setOnVerificationListener(new VerificationCodeDialog.OnVerificationListener() {
                    @Override
                    public void onVerificationSuccess(boolean success) {
                        // A failed verification leaves the dialog open and sends nothing.
                        if (success) {
                            dialog.dismiss();
                            mGetVerifyCodeCall = mVerificationApi.doGetVerificationCode(mPhoneNumber, "yzm_mobile_check", verificationCode, mMsg, mOnGetVerificationCodeListener);
                        }
                    }
                });
                dialog.show();
            }

            @Override
            public void onFaild(String errorMsg) {
                BindPhoneNumberPresenter.this.mView.onSendVerificationCode(false, -1, errorMsg);
            }
        };

        mOnGetVerificationCodeListener = new OnGetVerificationCodeListener() {
            @Override
            public void onGetVerificationSuccess(String result) {
                mView.onSendVerificationCode(true, -1, result);
            }

            @Override
            public void onGetVerificationFailed(int state, String errorResult) {
                mView.onSendVerificationCode(false, state, errorResult);
            }
        };

    }

    @Override
    public BaseView getView() {
        return mView;
    }

    @Override
    public void start() {

    }

    @Override
    public void onDestroy() {
        // Only the latest call of each kind is held, so an earlier call replaced by a repeat send
        // is not cancelled here.
        if (mGetImgCodeCall != null) {
            mGetImgCodeCall.cancel();
        }
        if (mGetVerifyCodeCall != null) {
            mGetVerifyCodeCall.cancel();
        }
    }

    @Override
    public void sendVerificationCode(String phoneNumber, String msg) {
        this.mPhoneNumber = phoneNumber;
        this.mMsg = msg;
        mGetImgCodeCall = this.mVerificationApi.doGetImgCode(phoneNumber, "yzm_mobile_check", mOnGetImgCodeListener);
        mView.showloading("");
    }
}
