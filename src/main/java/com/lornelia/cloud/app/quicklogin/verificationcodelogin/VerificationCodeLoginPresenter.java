/*
 * Runs the phone-number verification step of quick login. doVerificationPhoneNumber shows a
 * loading indicator and passes the number to a VerificationApi request. The result comes back
 * through the listener built once in the constructor, which hides the loading indicator and hands
 * success and message to the view. The returned Retrofit call is kept so onDestroy can cancel it.
 */
package com.lornelia.cloud.app.quicklogin.verificationcodelogin;

import com.lornelia.cloud.api.listener.OnVerificationPasswordListener;
import com.lornelia.cloud.api.verificationcode.VerificationApi;
import com.lornelia.cloud.core.mvp.BaseView;

import retrofit2.Call;

public class VerificationCodeLoginPresenter implements VerificationCodeLoginContract.Presenter {
    private VerificationCodeLoginContract.View mView;
    private OnVerificationPasswordListener mOnVerificationPasswordListener;
    private VerificationApi mVerificationApi;
    /**
     * Holds only the latest request; a second doVerificationPhoneNumber call overwrites it, so
     * onDestroy cancels just the newest one.
     */
    private Call mVerificationPasswordCall;

    public VerificationCodeLoginPresenter(VerificationCodeLoginContract.View view) {
        mVerificationApi = new VerificationApi();
        mView = view;
        mView.setPresenter(this);
        mOnVerificationPasswordListener = new OnVerificationPasswordListener() {

            @Override
            public void onVerificationPasswordSuccess(boolean isSuccess, String message) {
                // A result that arrives after the view is no longer active is dropped, so it
                // neither hides the loading indicator nor reports to a finished screen.
                if (!mView.isActive()) {
                    return;
                }

                mView.hideloading();

                mView.onVerificationSuccess(isSuccess, message);
            }
        };
    }

    @Override
    public void doVerificationPhoneNumber(String strPhoneNumber) {
        mView.showloading("");

        mVerificationPasswordCall = mVerificationApi.doVerificationPassword(strPhoneNumber,mOnVerificationPasswordListener);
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
        if (mVerificationPasswordCall != null) {
            // Stops the pending verification request when the presenter is torn down.
            mVerificationPasswordCall.cancel();
        }
        if (mOnVerificationPasswordListener != null) {
            // Only this presenter's reference is cleared; the listener instance already handed to
            // doVerificationPassword is not touched here.
            mOnVerificationPasswordListener = null;
        }
    }
}
