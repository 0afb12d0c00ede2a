/*
 * Drives a password-reset screen: it checks input, requests a verification code, and runs a
 * two-step server exchange in which doSetNewPwd's success triggers doResetPwd, reporting each
 * outcome to the view. The API object and the three listeners are built in start, so start must
 * run before getVerifyCode or setNewPwd. Listener callbacks reach the view through a weak
 * reference and skip the UI work once it has been cleared. onDestroy dismisses the loading dialog
 * and cancels whichever of the three calls were made.
 */
package com.lornelia.cloud.app.changepwd;

import android.app.Activity;
import android.content.Intent;

import com.lornelia.base.widget.dlsnakbar.DLSnackbar;
import com.lornelia.cloud.R;
import com.lornelia.cloud.api.listener.OnGetVerificationCodeListener;
import com.lornelia.cloud.api.listener.OnResetPwdListener;
import com.lornelia.cloud.api.listener.OnSetNewPwdListener;
import com.lornelia.cloud.api.verificationcode.VerificationApi;
import com.lornelia.cloud.core.mvp.BaseView;
import com.lornelia.cloud.util.SpUtils;
import com.lornelia.cloud.wiget.dialog.LoadingDialog;
import com.fennevia.util.NetworkUtil;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public class ChangePwdPresenter implements ChangePwdContract.Presenter {

    private ChangePwdContract.View view;
    private WeakReference<ChangePwdContract.View> mView;
    private VerificationApi mVerifycationApi;
    private LoadingDialog mLoadingDlg;
    private OnGetVerificationCodeListener mGetVerifycationCodeListener;
    private OnResetPwdListener mResetPwdListener;
    private OnSetNewPwdListener mSetNewPwdListener;
    /**
     * Handles kept so onDestroy can cancel in-flight requests; each stays null until its request
     * is first made.
     */
    private Call mGetVerificationCodeCall, mResetPwdCall, mSetNewPwdCall;
    /**
     * Registers itself with the view, so the view's presenter is set as soon as this object is
     * constructed.
     */
    public ChangePwdPresenter(ChangePwdContract.View view) {
        this.view = view;
        view.setPresenter(this);
        mView = new WeakReference<>(view);
    }

    @Override
    public BaseView getView() {
        return mView.get();
    }

    @Override
    public void start() {
        mVerifycationApi = new VerificationApi();
        initListener();
    }

    /**
     * Builds the three callbacks; the set-new-password success callback chains into the reset
     * request, whose callback finishes the flow.
     */
    private void initListener() {
        mGetVerifycationCodeListener = new OnGetVerificationCodeListener() {

            @Override
            public void onGetVerificationSuccess(String result) {

                if(isViewNotNull()){
                    mView.get().showTipMsg(mView.get().getContext().getString(R.string.verifyCode_send_success),DLSnackbar.STYLE_SUCCESS,DLSnackbar.LENGTH_SHORT);
                }
            }

            @Override
            public void onGetVerificationFailed(int type, String errorResult) {
                // A failed code request cancels the countdown that getVerifyCode started before
                // sending, so it does not keep running after the failure.
                if(isViewNotNull()){
                    mView.get().showTipMsg(errorResult,DLSnackbar.STYLE_WARNING,DLSnackbar.LENGTH_SHORT);
                    //网络请求失败，取消倒计时
                    mView.get().cancelTimeCountDown();
                }
            }

        };

        mResetPwdListener = new OnResetPwdListener() {

            @Override
            public void onSetNewPwdSuccess(String phoneNumber, String password) {
                // The loading dialog shown in setNewPwd stays up through the first call and is
                // closed only here or in one of the two failure callbacks.
                if(mLoadingDlg!=null && mLoadingDlg.isShowing()){
                    mLoadingDlg.dismiss();
                }
                if(isViewNotNull()){
                    mView.get().showTipMsg(mView.get().getContext().getString(R.string.resetPsw_success),DLSnackbar.STYLE_SUCCESS,DLSnackbar.LENGTH_SHORT);
                    // The new password is saved under "UserPsw" and handed back with result code
                    // 21 in the "password" extra before the screen closes; the casts require the
                    // view's context to be an Activity.
                    SpUtils.put(mView.get().getContext(),"UserPsw",password);
                    Intent intent = new Intent();
                    intent.putExtra("password",password);
                    ((Activity)mView.get().getContext()).setResult(21,intent);
                    ((Activity)mView.get().getContext()).finish();
                }

            }

            @Override
            public void onSetNewPwdFaild(String result) {
                if(mLoadingDlg!=null && mLoadingDlg.isShowing()){
                    mLoadingDlg.dismiss();
                }
                if(isViewNotNull()){
                    mView.get().showTipMsg(result,DLSnackbar.STYLE_WARNING,DLSnackbar.LENGTH_SHORT);
                }
            }

        };

        mSetNewPwdListener = new OnSetNewPwdListener() {

            @Override
            public void onSetNewPwdSuccess(HashMap<String, String> pathParameters) {
                if(isViewNotNull()){
                    // Forwards the parameters returned by the first call to the reset request and
                    // stores its Call so onDestroy can cancel it; the loading dialog is left
                    // showing.
                    mResetPwdCall = mVerifycationApi.doResetPwd(pathParameters,mResetPwdListener);
                }
            }

            @Override
            public void onSetNewPwdFaild(String result) {
                if(mLoadingDlg!=null && mLoadingDlg.isShowing()){
                    mLoadingDlg.dismiss();
                }
                if(isViewNotNull()){
                    mView.get().showTipMsg(result,DLSnackbar.STYLE_WARNING,DLSnackbar.LENGTH_SHORT);
                }
            }
        };
    }
    private boolean isViewNotNull(){
        // True only while the weak reference still holds a view.
        return mView!=null && mView.get()!=null;
    }
    @Override
    public void onDestroy() {
        if(mLoadingDlg!=null && mLoadingDlg.isShowing()){
            mLoadingDlg.dismiss();
        }
        if (mSetNewPwdCall != null) {
            mSetNewPwdCall.cancel();
        }
        if (mResetPwdCall != null) {
            mResetPwdCall.cancel();
        }
        if (mGetVerificationCodeCall != null) {
            mGetVerificationCodeCall.cancel();
        }
    }

    @Override
    public void getVerifyCode(String phoneNum, String verifyCodeType) {

        if(!isViewNotNull()){
            return;
        }
        if(!NetworkUtil.isNetAvailable(mView.get().getContext())){
            mView.get().showTipMsg(mView.get().getContext().getString(R.string.no_net), DLSnackbar.STYLE_WARNING, DLSnackbar.LENGTH_SHORT);
            return;
        }
        // Only an 11-character entry passes; a 10-character number shows the input_phoneNum tip
        // and sends nothing.
        if(phoneNum==null
                || "".equals(phoneNum)
                || phoneNum.length()!=11
                ){
            mView.get().showTipMsg(mView.get().getContext().getString(R.string.input_phoneNum),DLSnackbar.STYLE_WARNING,DLSnackbar.LENGTH_SHORT);
            return;
        }
        //发送验证码请求
        mView.get().startTimeCountDown();
        // The countdown starts before the request is sent; the fixed "yzm_pwd" literal is passed
        // along with the caller's code type.
        mGetVerificationCodeCall = mVerifycationApi.doGetVerificationCode(phoneNum,"yzm_pwd",verifyCodeType, mGetVerifycationCodeListener);
    }

    @Override
    public void setNewPwd(Map<String, String> pathParameters) {
        if(!isViewNotNull()){
            return;
        }
        if(!NetworkUtil.isNetAvailable(mView.get().getContext())){
            mView.get().showTipMsg(mView.get().getContext().getString(R.string.no_net), DLSnackbar.STYLE_WARNING, DLSnackbar.LENGTH_SHORT);
            return;
        }
        // Fields are read from the map by key and checked in order: mobile, yzm, pwd, pwd2, then
        // equality; the first failing check shows its tip and returns.
        String phoneNum = pathParameters.get("mobile");
        if("".equals(phoneNum)
                || phoneNum.length()!=11
                ){
            mView.get().showTipMsg(mView.get().getContext().getString(R.string.input_phoneNum),DLSnackbar.STYLE_WARNING,DLSnackbar.LENGTH_SHORT);
            return;
        }
        String verifyCode = pathParameters.get("yzm");
        if("".equals(verifyCode)){
            mView.get().showTipMsg(mView.get().getContext().getString(R.string.input_verifyCode),DLSnackbar.STYLE_WARNING,DLSnackbar.LENGTH_SHORT);
            return;
        }
        String psw = pathParameters.get("pwd");
        if("".equals(psw)){
            mView.get().showTipMsg(mView.get().getContext().getString(R.string.input_userPsw),DLSnackbar.STYLE_WARNING,DLSnackbar.LENGTH_SHORT);
            return;
        }
        String psw2 = pathParameters.get("pwd2");
        if("".equals(psw2)){
            mView.get().showTipMsg(mView.get().getContext().getString(R.string.input_comform_userPsw),DLSnackbar.STYLE_WARNING,DLSnackbar.LENGTH_SHORT);
            return;
        }
        // Example: pwd "abc" with pwd2 "abd" passes the empty checks but stops here with the
        // userPsw_not_equl tip.
        if(!psw.equals(psw2)){
            mView.get().showTipMsg(mView.get().getContext().getString(R.string.userPsw_not_equl),DLSnackbar.STYLE_WARNING,DLSnackbar.LENGTH_SHORT);
            return;
        }
        // The dialog is created once on first use and reused on later submissions.
        if(mLoadingDlg==null){
            mLoadingDlg = new LoadingDialog(mView.get().getContext());
        }
        mLoadingDlg.show();
        // Only the mobile, pwd and yzm values are sent; pwd2 is used just for the match check.
        mSetNewPwdCall = mVerifycationApi.doSetNewPwd(phoneNum, psw, verifyCode, mSetNewPwdListener);
    }
}
