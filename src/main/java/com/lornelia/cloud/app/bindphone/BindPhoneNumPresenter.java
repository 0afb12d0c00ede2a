/*
 * Drives binding a first phone number or changing an existing one in two steps: requesting a
 * verification code, then sending the number with that code. Each step has its own listener and
 * Call for the bind path and the change path, picked by isFirstBindPhoneNum, and onDestroy cancels
 * all four Calls. start must run first: it creates both APIs, the loading dialog and the
 * listeners, and it reads the view's context, so the view must still exist then. Each callback
 * dismisses the loading dialog and reaches the view only through the weak reference after checking
 * it.
 */
package com.lornelia.cloud.app.bindphone;

import android.app.Activity;
import android.text.TextUtils;

import com.lornelia.cloud.R;
import com.lornelia.cloud.api.listener.OnBindPhoneNumListener;
import com.lornelia.cloud.api.listener.OnGetVerificationCodeListener;
import com.lornelia.cloud.api.userinfo.UserInfoApi;
import com.lornelia.cloud.api.verificationcode.VerificationApi;
import com.lornelia.cloud.core.mvp.BaseView;
import com.lornelia.cloud.util.SpUtils;
import com.lornelia.cloud.wiget.dialog.LoadingDialog;
import com.fennevia.util.AppLog;
import com.fennevia.util.NetworkUtil;
import java.lang.ref.WeakReference;

import retrofit2.Call;

public class BindPhoneNumPresenter implements BindPhoneNumContract.Presenter {

    private LoadingDialog mLoadingDlg;

    private WeakReference<BindPhoneNumContract.View> mView;

    private VerificationApi mVerifycationApi;   //手机验证码API
    private UserInfoApi mUserInfoApi;   //用户信息API

    private OnGetVerificationCodeListener mGetChangePhoneNumVerifycationCodeListener;//变更时获取验证码
    private OnGetVerificationCodeListener mGetBindPhoneNumVerifycationCodeListener;//绑定时获取验证码
    /**
     * Each Call field keeps only the latest request for its path; a repeated request replaces the
     * reference, so onDestroy can cancel only the last one.
     */
    private Call mGetBindPhoneVerifyCodeCall; //绑定时获取验证码请求
    private Call mGetChangePhoneVerifyCodeCall; //变更时获取验证码请求

    private OnBindPhoneNumListener mBindPhoneNumListener; //绑定时接口回调
    private OnBindPhoneNumListener mChangePhoneNumListener; //变更时接口回调
    private Call mBindPhoneCall;    //绑定时请求
    private Call mChangePhoneCall;  //变更时请求

    private BindPhoneNumContract.View view;

    public BindPhoneNumPresenter(BindPhoneNumContract.View view) {
        this.view = view;
        mView = new WeakReference<>(view);
        view.setPresenter(this);
    }

    @Override
    public BaseView getView() {
        return mView.get();
    }

    @Override
    public void start() {
        mVerifycationApi = new VerificationApi();
        mUserInfoApi = new UserInfoApi();
        // The dialog is built only here, and okActionBtnClicked shows it without a null check, so
        // that method depends on start having run.
        mLoadingDlg = new LoadingDialog(mView.get().getContext());
        initListener();
    }

    private void initListener() {

        // Bind path: after success the countdown keeps running, which holds back another request
        // until it ends.
        mGetBindPhoneNumVerifycationCodeListener = new OnGetVerificationCodeListener(){
            @Override
            public void onGetVerificationSuccess(String phone) {
                dismissLoading();
                if(isViewNotNull()) {
                    mView.get().verifyCodeRequestFocus();
                    mView.get().showTipMsg(mView.get().getContext().getString(R.string.verifyCode_send_success), 1, -1);
                }
            }

            @Override
            public void onGetVerificationFailed(int requestCode, String errorMsg) {
                dismissLoading();
                if(isViewNotNull()) {
                    mView.get().cancelTimeCountDown();  //取消倒计时
                    mView.get().showTipMsg(errorMsg, 2, -1);
                }
            }
        };
        // Change path: the same as the bind listener, except that success also cancels the
        // countdown.
        mGetChangePhoneNumVerifycationCodeListener = new OnGetVerificationCodeListener(){
            @Override
            public void onGetVerificationSuccess(String phone) {
                dismissLoading();
                if(isViewNotNull()) {
                    mView.get().verifyCodeRequestFocus();
                    mView.get().cancelTimeCountDown();
                    mView.get().showTipMsg(mView.get().getContext().getString(R.string.verifyCode_send_success), 1, -1);
                }
            }

            @Override
            public void onGetVerificationFailed(int requestCode, String errorMsg) {
                dismissLoading();
                if(isViewNotNull()) {
                    mView.get().cancelTimeCountDown();  //取消倒计时
                    mView.get().showTipMsg(errorMsg, 2, -1);
                }
            }
        };

        mBindPhoneNumListener = new OnBindPhoneNumListener() {
            @Override
            public void onSuccess(String phoneNum, String msg) {
                AppLog.d("BY000", "BIND PHONE : " + phoneNum + " , " + msg);
                dismissLoading();
                if(isViewNotNull()) {
                    mView.get().showTipMsg(msg, 1, -1);
                    // After a bind, a saved login name of exactly 11 digits is reset to empty. A
                    // 10-digit name, or one with letters, is kept.
                    String inputUserName = SpUtils.get(mView.get().getContext(), "UserInputName", "");
                    if(inputUserName.length() == 11 && TextUtils.isDigitsOnly(inputUserName)) { //说明输入的是手机号码
                        SpUtils.put(mView.get().getContext(), "UserInputName", "");
                    }
                    ((Activity) mView.get().getContext()).finish();
                }
            }

            @Override
            public void onFaile(String phone, boolean isShow, String msg) {
                AppLog.d("BY000", "BIND PHONE : " + phone + " , " + msg);
                dismissLoading();
                if(isViewNotNull()) {
                    if(isShow) mView.get().showTipMsg(msg, 2, -1);
                }
            }
        };
        mChangePhoneNumListener = new OnBindPhoneNumListener() {
            @Override
            public void onSuccess(String phoneNum, String msg) {
                AppLog.d("BY000", "CHANGE PHONE : " + phoneNum + " , " + msg);
                dismissLoading();
                // A change does not close the screen; the view is refreshed with the new number
                // instead.
                if(isViewNotNull()) mView.get().refresh(true, phoneNum);
            }

            @Override
            public void onFaile(String phone, boolean isShow, String msg) {
                AppLog.d("BY000", "CHANGE PHONE : " + phone + " , " + msg);
                dismissLoading();
                if(isViewNotNull()) {
                    // On failure the view is refreshed with false only when the server returned a
                    // phone number.
                    if(!TextUtils.isEmpty(phone)) mView.get().refresh(false, phone);
                    if(isShow) mView.get().showTipMsg(msg, 2, -1);
                }
            }
        };
    }

    @Override
    public void onDestroy() {
        dismissLoading();
        if(mGetBindPhoneVerifyCodeCall != null) mGetBindPhoneVerifyCodeCall.cancel();
        if(mGetChangePhoneVerifyCodeCall != null) mGetChangePhoneVerifyCodeCall.cancel();
        if(mBindPhoneCall != null) mBindPhoneCall.cancel();
        if(mChangePhoneCall != null) mChangePhoneCall.cancel();
    }

    @Override
    public boolean isViewNotNull() {
        return mView != null && mView.get() != null;
    }

    @Override
    public void okActionBtnClicked(String number, String verifyCode, boolean isFirstBindPhoneNum) {
        if(!isViewNotNull()) return;
        if(!NetworkUtil.isNetAvailable(mView.get().getContext())) {
            mView.get().showTipMsg(mView.get().getContext().getString(R.string.no_net), 2, -1);
            return;
        }
        // Only the length is checked: exactly 11 characters, with no digit check. For example,
        // "1234567890" (10 characters) is rejected.
        if(number == null || "".equals(number) || (number.length() != 11)) {
            mView.get().showTipMsg(mView.get().getContext().getString(R.string.input_phoneNum), 2, -1);
            return;
        }
        if((verifyCode == null) || "".equals(verifyCode)) {
            mView.get().showTipMsg(mView.get().getContext().getString(R.string.input_verifyCode), 2, -1);
            return;
        }
        // The dialog is shown before either request is sent, and whichever listener fires
        // dismisses it.
        mLoadingDlg.show();
        if(isFirstBindPhoneNum) { //首次绑定手机号
            bindPhoneNum(number, verifyCode);
        } else {
            changePhoneNum(number, verifyCode);
        }
    }

    public void bindPhoneNum(String number, String verifyCode) {
        // Binding and changing both call doBindPhoneNum; they differ only in the action string and
        // the listener.
        mBindPhoneCall = mUserInfoApi.doBindPhoneNum(number, verifyCode, "resetMobile", mBindPhoneNumListener);
    }

    public void changePhoneNum(String number, String verifyCode) {
        mChangePhoneCall = mUserInfoApi.doBindPhoneNum(number, verifyCode, "validModifyMobileYzm", mChangePhoneNumListener);
    }

    @Override
    public void getVerifyCode(String number, String verifycationTopicNum, boolean isFirstBindPhoneNum) {
        if(!isViewNotNull()) return;
        if(!NetworkUtil.isNetAvailable(mView.get().getContext())) {
            mView.get().showTipMsg(mView.get().getContext().getString(R.string.no_net), 2, -1);
            return;
        }
        if(number == null || "".equals(number) || (number.length() != 11)) {
            mView.get().showTipMsg(mView.get().getContext().getString(R.string.input_phoneNum), 2, -1);
            return;
        }
        // The countdown starts before the request is sent; both failure listeners cancel it.
        mView.get().startTimeCountDown(); //开始时间倒计时
        // A false flag picks the modify code type and the change listener; true picks the bind
        // ones.
        if(!isFirstBindPhoneNum) {  //变更
            mGetChangePhoneVerifyCodeCall = mVerifycationApi.doGetVerificationCode(number, "yzm_mobile_modify", verifycationTopicNum, mGetChangePhoneNumVerifycationCodeListener);
        } else {    //首次绑定
            mGetBindPhoneVerifyCodeCall = mVerifycationApi.doGetVerificationCode(number, "yzm_mobile", verifycationTopicNum, mGetBindPhoneNumVerifycationCodeListener);
        }
    }

    /**
     * Checking for null and isShowing lets every callback and onDestroy call this even when no
     * dialog was created or shown.
     */
    private void dismissLoading() {
        if(mLoadingDlg != null && mLoadingDlg.isShowing()) {
            mLoadingDlg.dismiss();
        }
    }
}
