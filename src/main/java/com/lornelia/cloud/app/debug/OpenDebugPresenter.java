/*
 * Turns on a debug-logging mode with an activation code: openDebugMode shows a prompt dialog and
 * sends the code through UserInfoApi, and the listener built in the constructor hides the dialog
 * and handles the reply. On acceptance it enables debug logging, saves that choice in default
 * shared preferences and closes the screen; otherwise it shows a message.
 */
package com.lornelia.cloud.app.debug;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.lornelia.cloud.R;
import com.lornelia.cloud.api.listener.OnAppAuthCheckListener;
import com.lornelia.cloud.api.userinfo.UserInfoApi;
import com.lornelia.cloud.core.mvp.BaseView;
import com.lornelia.cloud.data.io.user.ActivationCodeRes;
import com.lornelia.cloud.log.LogUtil;

import retrofit2.Call;

public class OpenDebugPresenter implements OpenDebugContract.Presenter{


    private Call mAppAuthCheckCall;
    private OnAppAuthCheckListener mOnAppAuthCheckListener;
    private OpenDebugContract.View mView;
    private UserInfoApi mUserInfoApi;

    /**
     * Creates the API and listener here, so openDebugMode works without start, which does nothing.
     */
    OpenDebugPresenter(OpenDebugContract.View view){
        mView = view;
        view.setPresenter(this);
        mUserInfoApi = new UserInfoApi();
        initListener();
    }

    private void initListener() {
        mOnAppAuthCheckListener = new OnAppAuthCheckListener() {
            @Override
            public void onAppAuthCheck(boolean isSuccess, ActivationCodeRes activationCodeRes, String failMsg) {
                // isSuccess false means the request itself failed and failMsg is shown; true means
                // a reply arrived, whose own isSuccess decides activation, with the server message
                // preferred over the local fallback string.
                mView.hidePromptDialog();
                if(isSuccess){
                    if(activationCodeRes.isSuccess()){
                        mView.showToast(TextUtils.isEmpty(activationCodeRes.getMsg()) ?
                                getView().getContext().getString(R.string.successful_activation)
                                : activationCodeRes.getMsg());
                        // The "key_log_debug" flag is stored as true alongside switching LogUtil
                        // into debug mode, and the following cast requires the view's context to
                        // be an Activity.
                        PreferenceManager.getDefaultSharedPreferences(mView.getContext())
                                .edit().putBoolean("key_log_debug", true).apply();
                        LogUtil.setDebugMode(true);
                        // 激活成功，返回
                        ((Activity)mView.getContext()).finish();
                    }else{
                        mView.showToast(TextUtils.isEmpty(activationCodeRes.getMsg()) ?
                                getView().getContext().getString(R.string.activation_fails)
                                : activationCodeRes.getMsg());
                    }
                }else {
                    mView.showToast(failMsg);
                }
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
        // Only when a call was made does it drop the listener field, cancel the call and clear the
        // handle.
        if (mAppAuthCheckCall != null) {
            mOnAppAuthCheckListener = null;
            mAppAuthCheckCall.cancel();
            mAppAuthCheckCall = null;
        }
    }

    @Override
    public void openDebugMode(String activationCode) {
        mView.showPromptDialog("");
        mAppAuthCheckCall = mUserInfoApi.doAppAuthCheck(activationCode, mOnAppAuthCheckListener);
    }
}
