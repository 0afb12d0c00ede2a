/*
 * Carries out the code requests for the verification screen and reports the results to its view.
 * The direct path hands the number to AccountApi.login with a status callback that hides loading
 * and calls onSendCodeResult. The login path first requests an image code and takes that
 * response's message as the md5 value. It then requests the SMS code with that value, and on
 * success calls onCodeSent and stores the send time that the fragment's 60-second check reads.
 * Pending work is kept in call and disposables so that onDestroy can cancel it.
 */
package com.lornelia.cloud.app.quicklogin.verificationcodelogin;

import com.lornelia.cloud.R;
import com.lornelia.cloud.core.mvp.BaseView;
import com.lornelia.cloud.components.CommonSubscriber;
import com.lornelia.cloud.account.AccountApi;
import com.lornelia.cloud.callback.StatusMessageCallback;
import com.lornelia.cloud.mode.ApiFactory;
import com.lornelia.cloud.net.api.YunApi;
import com.lornelia.cloud.net.response.ApiResult;
import com.lornelia.cloud.error.ApiException;
import com.lornelia.cloud.util.EventTracker;
import com.lornelia.cloud.util.ResourceUtils;
import com.lornelia.cloud.util.RxResponseUtil;
import com.lornelia.cloud.util.SpUtils;
import com.lornelia.dlbaselib.util.ToastUtils;
import com.lornelia.gamestream.core.computers.IdentityManager;

import retrofit2.Call;

/**
 * @Description: 验证码登录或者重置密码
 */
public class VerificationCodePresenter implements VerificationCodeLoginContract.Presenter {

    private final VerificationCodeLoginContract.View view;

    /**
     * Handle for the direct-path request, kept so that onDestroy can cancel it.
     */
    private Call call;

    private StatusMessageCallback callback;

    /**
     * Holds both the image-code and the SMS-code subscriptions; onDestroy clears them together.
     */
    private final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    private final AccountApi smsHelper;

    private final YunApi api;

    public VerificationCodePresenter(VerificationCodeLoginContract.View view) {
        this.view = view;
        // Registers with the view at once, so the fragment's presenter field is set as soon as it
        // is constructed.
        view.setPresenter(this);
        api = ApiFactory.createApi(YunApi.baseUrl, YunApi.class);
        smsHelper = new AccountApi();
        callback = new StatusMessageCallback() {
            @Override
            public void onStatusMessage(boolean success, String message) {
                // Results that arrive after the fragment is detached, or after its activity starts
                // finishing, are dropped without touching the UI.
                if (!view.isActive()) {
                    return;
                }
                view.hideloading();
                view.onSendCodeResult(success, message);
            }
        };
    }


    @Override
    public void sendSmsCode(String phoneNumber) {
        // Only this path shows loading; the image-code path shows none, and its errors reach a
        // snackbar through handleError.
        view.showloading("");
        call = smsHelper.login(phoneNumber, callback);
    }

    @Override
    public void requestImageCode(String phoneNumber) {
        // The current time in milliseconds is sent as a string, together with the number, the
        // fixed scene values and the unique id from IdentityManager.
        disposables.add(RxResponseUtil.subscribeResponse(api.getImgCode("reg", String.valueOf(System.currentTimeMillis()),
                phoneNumber, "yzm_login", IdentityManager.getUniqueId()),
                new CommonSubscriber<ApiResult<Object>>() {
                    @Override public void onNext(final ApiResult<Object> response) {
                        // The response's message, not its data, is passed on as md5 to the SMS
                        // request.
                        String md5 = response.getMessage();
                        verifySmsCode(phoneNumber, md5);
                    }

                    @Override
                    public void onError(Throwable e) {
                        handleError(e);
                        EventTracker.trackApplicationError(ResourceUtils.getStringRes(R.string.login),"",e.getMessage());
                    }
                }));
    }

    @Override
    public void start() {

    }

    @Override
    public BaseView getView() {
        return view;
    }

    /**
     * Cancels any direct-path request, drops the status callback reference and clears all
     * subscriptions, so that pending work stops with the screen.
     */
    @Override
    public void onDestroy() {
        if (call != null) {
            call.cancel();
        }
        if(callback != null){
            callback = null;
        }
        disposables.clear();
    }


    private void verifySmsCode(String phoneNumber, String md5) {
        // 得到验证码信息
        disposables.add(RxResponseUtil.subscribeResponse(api.getVerifyCode(phoneNumber, "yzm_login", md5, IdentityManager.getUniqueId(),
                AccountApi.getTimeToken()),
                new CommonSubscriber<ApiResult<Object>>() {
                    @Override public void onNext(final ApiResult<Object> response) {
                        view.onCodeSent(phoneNumber);
                        // The timestamp is written after onCodeSent returns, and the fragment
                        // reads this key to refuse a resend within 60 seconds.
                        SpUtils.putValue("key_send_sms_code_time", System.currentTimeMillis());
                    }

                    @Override
                    public void onError(Throwable e) {
                        handleError(e);
                        EventTracker.trackApplicationError(ResourceUtils.getStringRes(R.string.login),"",e.getMessage());
                    }
                }));
    }

    /**
     * An ApiException's message and code are shown and tracked as they are; any other error shows
     * the generic server-error text and is tracked with an empty code.
     */
    private void handleError(Throwable throwable) {
        if (throwable instanceof ApiException) {
            ToastUtils.showAlertSnackbar(throwable.getMessage());
            EventTracker.trackApplicationError(ResourceUtils.getStringRes(R.string.login),String.valueOf(((ApiException) throwable).getCode()),throwable.getMessage());
        } else {
            ToastUtils.showAlertSnackbar(ResourceUtils.getStringRes(R.string.server_err));
            EventTracker.trackApplicationError(ResourceUtils.getStringRes(R.string.login),"",ResourceUtils.getStringRes(R.string.server_err));
        }
    }
}
