/*
 * Drives the screen that binds or changes a phone number. It checks the network and the input,
 * sends verification code and binding requests through AccountApi and UserInfoApi, and routes each
 * reply to the view through one of four callbacks. The view is held weakly, and the callbacks test
 * isInProgress before they touch it, so replies that arrive after the view is gone change nothing.
 * start must run before any request because it builds the APIs, the loading dialog and the
 * callbacks. onDestroy hides the dialog and cancels each call that was started.
 */
package com.lornelia.cloud.app.bindphone;

import android.app.Activity;
import android.text.TextUtils;

import com.dalong.matisse.util.LogUtil;
import com.dalong.matisse.util.NetUtil;
import com.lornelia.base.widget.dlsnakbar.DLSnackbar;
import com.lornelia.cloud.R;
import com.lornelia.cloud.core.mvp.BaseView;
import com.lornelia.cloud.api.userinfo.UserInfoApi;
import com.lornelia.cloud.account.AccountApi;
import com.lornelia.cloud.callback.CodeMessageCallback;
import com.lornelia.cloud.callback.StringPairCallback;
import com.lornelia.cloud.util.PrefsUtil;
import com.lornelia.cloud.wiget.dialog.LoadingDialog;

import java.lang.ref.WeakReference;

import retrofit2.Call;

public class BindPhonePresenterImpl implements BindPhoneContract.Presenter {
    /**
     * Weak so this presenter does not keep the view alive; get() returns null once the view is
     * collected, and isInProgress reports that.
     */
    private final WeakReference<BindPhoneContract.BindPhoneView> viewRef;

    private AccountApi verifyCodeApi;
    private UserInfoApi userInfoApi;
    private LoadingDialog loadingDialog;

    private CodeMessageCallback bindCodeCallback;
    private CodeMessageCallback changeCodeCallback;

    private StringPairCallback bindPhoneCallback;
    private StringPairCallback changePhoneCallback;

    /**
     * Holds the latest call of each kind so onDestroy can cancel it; a new request of the same
     * kind replaces the reference.
     */
    private Call bindCodeCall;
    private Call changeCodeCall;
    private Call bindPhoneCall;
    private Call validateModifyCall;

    /**
     * Registers itself with the view at once, but nothing can be requested until start runs.
     */
    public BindPhonePresenterImpl(BindPhoneContract.BindPhoneView view) {
        viewRef=new WeakReference<>(view);
        view.setPresenter(this);
    }

    /**
     * Builds the four reply handlers; each one hides the loading dialog first and then touches the
     * view only if it is still present.
     */
    private void initCallbacks() {
        bindCodeCallback = new CodeMessageCallback() {
            @Override
            public void onMessage(String message) {
                dismissLoading();
                if (isInProgress()) {
                    viewRef.get().focusVerifyCode();
                    //success
                    viewRef.get().showSnackbar(viewRef.get().getContext().getString(R.string.verifyCode_send_success),DLSnackbar.STYLE_SUCCESS,DLSnackbar.LENGTH_SHORT);
                }
            }
            @Override
            public void onCodeMessage(int statusCode, String message) {
                dismissLoading();
                if (isInProgress()) {
                    viewRef.get().resetVerifyButton();
                    //fail
                    viewRef.get().showSnackbar(message,DLSnackbar.STYLE_WARNING,DLSnackbar.LENGTH_SHORT);
                }
            }
        };

        changeCodeCallback = new CodeMessageCallback() {
            @Override
            public void onMessage(String message) {
                dismissLoading();
                if (isInProgress()) {
                    viewRef.get().focusVerifyCode();
                    // Unlike the binding code handler, success here also resets the verify button.
                    viewRef.get().resetVerifyButton();
                    //success
                    viewRef.get().showSnackbar(viewRef.get().getContext().getString(R.string.verifyCode_send_success),DLSnackbar.STYLE_SUCCESS,DLSnackbar.LENGTH_SHORT);
                }
            }
            @Override
            public void onCodeMessage(int statusCode, String message) {
                dismissLoading();
                if (isInProgress()) {
                    viewRef.get().resetVerifyButton();
                    //fail
                    viewRef.get().showSnackbar(message,DLSnackbar.STYLE_WARNING,DLSnackbar.LENGTH_SHORT);
                }
            }
        };

        bindPhoneCallback = new StringPairCallback() {
            @Override
            public void onStringPair(String phone, String msg) {
                LogUtil.d("BY000", "BIND PHONE : " + phone + " , " + msg);
                dismissLoading();
                // On success the message is shown, the saved input may be cleared, and the hosting
                // screen is finished, which requires the view's context to be an Activity.
                if (isInProgress()) {
                    viewRef.get().showSnackbar(msg,DLSnackbar.STYLE_SUCCESS,DLSnackbar.LENGTH_SHORT);
                    // The saved input is cleared only when it is exactly 11 digits; a value of 10
                    // digits, or one with any letter, is kept.
                    String phoneNumber = (String) PrefsUtil.getValue(viewRef.get().getContext(), "UserInputName", "");
                    if (phoneNumber.length() == 11 && TextUtils.isDigitsOnly(phoneNumber)) {
                        PrefsUtil.putValue(viewRef.get().getContext(), "UserInputName","");
                    }
                    ((Activity)viewRef.get().getContext()).finish();
                }
            }
            @Override
            public void onStringBoolResult(String phone, boolean isShowError, String msg) {
                LogUtil.d("BY000", "BIND PHONE : " + phone + " , " + msg);
                dismissLoading();
                // A failure shows a snackbar only when isShowError is true.
                if (isInProgress() && isShowError) {
                    viewRef.get().showSnackbar(msg,DLSnackbar.STYLE_WARNING,DLSnackbar.LENGTH_SHORT);
                }
            }
        };

        changePhoneCallback = new StringPairCallback() {
            @Override
            public void onStringPair(String phone, String msg) {
                LogUtil.d("BY000", "CHANGE PHONE : " + phone + " , " + msg);
                dismissLoading();
                if (isInProgress()) {
                    // phone is passed to the view together with a true result.
                    viewRef.get().onPhoneChecked(true, phone);
                }
            }
            @Override
            public void onStringBoolResult(String phone, boolean isShowError, String msg) {
                LogUtil.d("BY000", "CHANGE PHONE : " + phone + " , " + msg);
                dismissLoading();
                if (isInProgress()) {
                    // An empty phone skips the view update. The snackbar is shown only when isShowError
                    // is true.
                    if (!TextUtils.isEmpty(phone)) {
                        viewRef.get().onPhoneChecked(false, phone);
                    }
                    if (isShowError) {
                        viewRef.get().showSnackbar(msg,DLSnackbar.STYLE_WARNING,DLSnackbar.LENGTH_SHORT);
                    }
                }
            }
        };
    }

    @Override
    public BaseView getView() {
        return viewRef.get();
    }

    @Override
    public void onDestroy() {
        // Hides the dialog first so it does not outlive the screen, then cancels each started
        // call; a null field is a call that was never made.
        dismissLoading();
        if (bindCodeCall != null) {
            bindCodeCall.cancel();
        }
        if (changeCodeCall != null) {
            changeCodeCall.cancel();
        }
        if (bindPhoneCall != null) {
            bindPhoneCall.cancel();
        }
        if (validateModifyCall != null) {
            validateModifyCall.cancel();
        }
    }

    @Override
    public void start() {
        verifyCodeApi = new AccountApi();
        userInfoApi = new UserInfoApi();
        // Uses the view's context, so the view must still be present when start is called.
        loadingDialog = new LoadingDialog(viewRef.get().getContext());
        initCallbacks();
    }

    @Override
    public boolean isInProgress() {
        return viewRef != null && viewRef.get() != null;
    }

    @Override
    public void submitPhone(String phone, String verifyCode, boolean isUnBind) {

        if (!isInProgress()) {
            return;
        }
        // Checks run in order: view present, network, phone length, code present. The first check
        // that fails shows a warning and stops, so a 10-character phone never reaches the server
        // and shows the enter-phone message.
        if (NetUtil.isConnected(viewRef.get().getContext())) {
            // Only the length is tested, so an 11-character value with letters passes; a null or
            // empty value fails this test as well.
            if (phone == null || "".equals(phone) || phone.length() != 11) {
                viewRef.get().showSnackbar(viewRef.get().getContext().getString(R.string.input_phoneNum),DLSnackbar.STYLE_WARNING,DLSnackbar.LENGTH_SHORT);
                return;
            }

            if (verifyCode == null || "".equals(verifyCode)) {
                viewRef.get().showSnackbar(viewRef.get().getContext().getString(R.string.input_verifyCode),DLSnackbar.STYLE_WARNING,DLSnackbar.LENGTH_SHORT);
                return;
            }
            // The dialog is shown only after validation passes, and whichever callback replies
            // dismisses it.
            loadingDialog.show();
            // isUnBind true sends the bind request with type "resetMobile"; false validates the
            // code for a phone change instead.
            if (isUnBind) {
                requestBindPhone(phone, verifyCode);
            } else {
                requestValidateModifyCode(phone, verifyCode);
            }

        } else {
            viewRef.get().showSnackbar(viewRef.get().getContext().getString(R.string.no_net),DLSnackbar.STYLE_WARNING,DLSnackbar.LENGTH_SHORT);
        }
    }

    public void requestBindPhone(String phone, String code) {
        // Stores the call so onDestroy can cancel it; the reply goes to bindPhoneCallback.
        bindPhoneCall = userInfoApi.bindPhone(phone,code,"resetMobile", bindPhoneCallback);
    }

    @Override
    public void requestVerifyCode(String phoneNumber, String type, boolean isBinding) {
        if (!isInProgress()) {
            return;
        }

        if (NetUtil.isConnected(viewRef.get().getContext())) {
            if (phoneNumber == null || "".equals(phoneNumber) || phoneNumber.length() != 11) {
                viewRef.get().showSnackbar(viewRef.get().getContext().getString(R.string.input_phoneNum),DLSnackbar.STYLE_WARNING,DLSnackbar.LENGTH_SHORT);
                return;
            }
            // The countdown starts before the request is sent. No loading dialog is shown for code
            // requests, though the handlers still call dismissLoading.
            viewRef.get().startCountdown();
            // isBinding selects both the purpose string and the handler: false uses
            // "yzm_mobile_modify" with changeCodeCallback, and true uses "yzm_mobile" with
            // bindCodeCallback.
            if (!isBinding) {
                changeCodeCall = verifyCodeApi.getVerifyCode(phoneNumber, "yzm_mobile_modify", type, changeCodeCallback);
            } else {
                bindCodeCall = verifyCodeApi.getVerifyCode(phoneNumber, "yzm_mobile", type, bindCodeCallback);
            }
        } else {
            viewRef.get().showSnackbar(viewRef.get().getContext().getString(R.string.no_net),DLSnackbar.STYLE_WARNING,DLSnackbar.LENGTH_SHORT);
        }
    }

    public void requestValidateModifyCode(String phoneNumber, String code) {
        // Uses the same bindPhone endpoint as binding but with type "validModifyMobileYzm";
        // changePhoneCallback passes the phone on to onPhoneChecked.
        validateModifyCall = userInfoApi.bindPhone(phoneNumber, code, "validModifyMobileYzm", changePhoneCallback);
    }

    private void dismissLoading() {
        // loadingDialog stays null until start runs, so this call does nothing before then.
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }
}
