/*
 * Shows the screen where the user enters a five-character SMS or voice verification code for a
 * phone number, then either logs in with it or hands it to a listener. Each time the fragment
 * becomes visible it reads its arguments and builds a new presenter, which registers itself
 * through setPresenter. Clicks lead to code requests, submission, the back dialog or customer
 * service. The presenter answers through the view callbacks, which hide the loading frame and then
 * start the 60-second resend countdown or show a snackbar. The countdown runs on a java.util.Timer
 * thread, and onDestroy stops it along with the presenter's calls.
 */
package com.lornelia.cloud.app.quicklogin.sendtheverificationcode;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.analysys.AnalysysAgent;
import com.lornelia.base.components.AppInfo;
import com.lornelia.base.widget.dlsnakbar.DLSnackbar;
import com.lornelia.cloud.R;
import com.lornelia.cloud.app.home.newhomepage.HomePageActivityNew;
import com.lornelia.cloud.app.webview.WebViewActivity;
import com.lornelia.cloud.core.base.BaseFragment;
import com.lornelia.cloud.core.common.component.verificationcode.VerificationView;
import com.lornelia.cloud.data.io.login.OneKeyLoginRes;
import com.lornelia.cloud.util.ActionThrottle;
import com.lornelia.cloud.util.ResourceUtils;
import com.lornelia.cloud.wiget.dialog.HintDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class SendTheVerificationCodeFragment extends BaseFragment implements VerificationCodeContract.VerificationCodeView, View.OnClickListener {
    /**
     * Bundle keys that newInstance writes and setUserVisibleCompat reads back, so both places must
     * use the same keys.
     */
    private static final String KEY_PHONE_NUMBER = "KEY_PHONE_NUMBER";
    private static final String KEY_IS_LOGIN = "KEY_IS_LOGIN";
    private static final String KEY_QQ_OR_WECHAT = "KEY_QQ_OR_WECHAT";
    @BindView(R.id.ll_fragment_send_the_verification_code_back)
    LinearLayout mLlSendTheVerificationCodeBack;
    @BindView(R.id.verification_view_fragment_send_the_verification)
    VerificationView mVerificationView;
    @BindView(R.id.tv_fragment_send_the_verification_countdown)
    TextView mTvCountdown;
    @BindView(R.id.tv_has_send_verification_code)
    TextView mTvSendVerificationCodeTip;
    @BindView(R.id.tv_frag_verification_code_finish)
    TextView mTvFinish;
    @BindView(R.id.tv_resend_verification_code)
    TextView mTvSendVerificationCode;
    @BindView(R.id.tv_resend_voice_verification_code)
    TextView mTvSendVoiceVerificationCode;
    @BindView(R.id.frame_fragment_send_the_verification_loading)
    FrameLayout mFrameLoading;
    @BindView(R.id.tv_contact_customer_service)
    TextView mTvContactCustomerService;

    /**
     * Copied from the arguments each time the fragment becomes visible. isLogin decides whether
     * submitting calls presenter.login or hands the code to verifyListener.
     */
    private String phoneNumber;
    private boolean isLogin;
    /**
     * Seconds left before resend is offered again. The timer thread decrements it, and the
     * runnables that thread posts to the main thread read it.
     */
    private int countdownSeconds = 60;
    private Timer countdownTimer;
    private TimerTask countdownTask;
    /**
     * The last value reported by the verification view: the full code on completion, an empty
     * string after a delete, and null before any input.
     */
    private String verifyCode;
    /**
     * Receives the code outside login mode and receives the back confirmation. It may stay null,
     * and then those paths do nothing.
     */
    private OnVerifyListener verifyListener;
    private String qqOrWechat;

    /**
     * Assigned by setPresenter, which the presenter's constructor calls.
     */
    private VerificationCodeContract.VerificationCodePresenter presenter;

    /**
     * Stops the timer and its task and clears both fields, so a second call does nothing. When the
     * count runs out, the task cancels only its own timer and leaves the fields alone.
     */
    private void cancelCountdown() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        if (countdownTask != null) {
            countdownTask.cancel();
            countdownTask = null;
        }
    }

    /**
     * 打开客服
     */
    private void openCustomerService() {
        // Leaves quietly when there is no context or the host is finishing, because the web view
        // needs a live context.
        if (getContext() == null) {
            return;
        }
        if (!isActive()) {
            return;
        }
        hideKeyboard();
        // Records the tap in both analytics services, with position "1", before the chat page
        // opens in a web view.
        MobclickAgent.onEvent(getContext(), "KF_yzm");
        Map<String, Object> map = new HashMap<>(1);
        map.put("customer_service_event_position", "1");
        AnalysysAgent.track(AppInfo.getContext(), "tab_customer_service", map);
        WebViewActivity.launch(getContext(), getString(R.string.service_center), "https://service-chat.example/kchat/");
    }

    /**
     * Hides the resend link, shows the countdown and restarts it from 60. Ticks start at once and
     * repeat every second, and each tick tests the value before decrementing it, so the label
     * reads 59, 58, … 0. On the 61st tick, at value 0 and about 60 s in, the timer stops and the
     * resend link comes back.
     */
    private void startCountdown() {
        mTvSendVerificationCode.setVisibility(View.GONE);
        mTvCountdown.setVisibility(View.VISIBLE);
        countdownSeconds = 60; // 从 60 秒开始倒计时
        // Stops any countdown left from an earlier send, so two timers never tick the same
        // counter.
        cancelCountdown();
        // Kept in a final local so the task cancels the timer it was scheduled on, even after a
        // restart has replaced countdownTimer.
        final Timer timer = new Timer();
        countdownTimer = timer;
        countdownTask = new TimerTask() {
            @Override
            public void run() {
                if (countdownSeconds-- <= 0) {
                    // 倒计时结束
                    timer.cancel();
                    // Timer callbacks run off the main thread, so the view changes are posted to
                    // it.
                    mTvCountdown.post(new Runnable() {
                        @Override
                        public void run() {
                            mTvSendVerificationCode.setVisibility(View.VISIBLE);
                            mTvCountdown.setVisibility(View.GONE);
                        }
                    });
                } else {
                    // The posted text reads countdownSeconds when it runs, not when it was posted.
                    mTvCountdown.post(new Runnable() {
                        @Override
                        public void run() {
                            // 更新倒计时显示
                            mTvCountdown.setText(countdownSeconds + mTvCountdown.getResources().getString(R.string.second));
                        }
                    });
                }
            }
        };
        countdownTimer.schedule(countdownTask, 0, 1000);
    }

    private void submitVerifyCode() {
        // Requires exactly 5 characters. Both null (nothing entered) and the empty string set by a
        // delete fail this check and only show a warning.
        if (verifyCode == null || verifyCode.length() != 5) {
            showShortSnackbar(mVerificationView.getResources().getString(R.string.input_verifyCode), DLSnackbar.STYLE_WARNING, -1);
            return;
        }

        // In login mode the loading frame stays up until onOneKeyLoginResult hides it. Outside
        // login mode the code goes to verifyListener, and without a listener nothing happens.
        if (isLogin) {
            mFrameLoading.setVisibility(View.VISIBLE);
            presenter.login(phoneNumber, verifyCode);
        } else if (verifyListener != null) {
            hideKeyboard();
            verifyListener.onVerify(phoneNumber, verifyCode);
        }
    }

    private void hideKeyboard() {
        // Takes the input method service from the loading frame's context and the window token
        // from the verification view to close the keyboard.
        InputMethodManager imm = (InputMethodManager) mFrameLoading.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(mVerificationView.getWindowToken(), 0);
        }
    }

    /**
     * The presenter fetches an image code first and may show an image verification dialog. The
     * loading frame stays up until onSendCodeResult (SMS) or onCodeSent (voice) hides it, and the
     * tip comes back only on success.
     */
    private void requestVerifyCode(boolean isVoice) {
        presenter.requestCode(isLogin, isVoice, phoneNumber, qqOrWechat);
        mTvSendVerificationCodeTip.setVisibility(View.INVISIBLE);
        mFrameLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean isActive() {
        return isAdded() && getActivity() != null && !getActivity().isFinishing();
    }

    @Override
    public void onClick(View v) {
        // Drops taps that ActionThrottle reports as too rapid, so a quick double tap cannot send
        // two requests or submit twice.
        if (ActionThrottle.isRapidClick()) {
            return;
        }

        if (v.equals(mLlSendTheVerificationCodeBack)) {
            // Passes no extra listener, so only verifyListener hears the confirmation.
            showBackDialog(null);
        } else if (v.equals(mTvFinish)) {
            submitVerifyCode();
        } else if (v.equals(mTvSendVerificationCode)) {
            requestVerifyCode(false);
        } else if (v.equals(mTvSendVoiceVerificationCode)) {
            requestVerifyCode(true);
        } else if (v.equals(mTvContactCustomerService)) {
            openCustomerService();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_send_the_verification_code, container, false);

        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the presenter's pending calls, then stops the countdown so its thread stops
        // posting to views that are going away.
        presenter.onDestroy();
        cancelCountdown();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mLlSendTheVerificationCodeBack.setOnClickListener(this);
        mTvContactCustomerService.setOnClickListener(this);
        mTvFinish.setOnClickListener(this);
        mTvSendVerificationCode.setOnClickListener(this);
        mTvSendVoiceVerificationCode.setOnClickListener(this);

        // Keeps verifyCode in step with the input, because submitting reads this field instead of
        // asking the view.
        mVerificationView.setOnVerificationListener(new VerificationView.VerificationListener() {
            @Override
            public void onComplete(String code) {
                verifyCode = code;
            }

            @Override
            public void onDelete() {
                verifyCode = "";
            }
        });

        setUserVisibleHint(true);
    }

    @Override
    protected void setUserVisibleCompat(boolean isVisibleToUser) {
        super.setUserVisibleCompat(isVisibleToUser);
        // Only becoming visible matters here; being hidden keeps the current state.
        if (!isVisibleToUser) {
            return;
        }

        // The constructor calls setPresenter(this), so each time the fragment becomes visible the
        // new presenter replaces the one in the field.
        new VerificationCodePresenterImpl(this);

        if (getArguments() != null) {
            phoneNumber = getArguments().getString(KEY_PHONE_NUMBER);
            isLogin = getArguments().getBoolean(KEY_IS_LOGIN);
            qqOrWechat = getArguments().getString(KEY_QQ_OR_WECHAT);
            // When arguments exist, a missing or empty value becomes "", so the presenter is never
            // handed null for it.
            if (TextUtils.isEmpty(qqOrWechat)) {
                qqOrWechat = "";
            }
        }

        // In login mode the code counts as already sent: running the success path focuses the
        // input, starts the countdown and shows the tip. Otherwise only the tip text is set.
        if (isLogin) {
            onSendCodeResult(true, null);
        } else {
            mTvSendVerificationCodeTip.setText(String.format(mVerificationView.getResources().getString(R.string.has_send_verification_code_tip), phoneNumber));
        }
    }

    private void showBackDialog(OnBackListener listener) {
        HintDialog hintDialog = new HintDialog(getContext());
        hintDialog.setButtonTexts(ResourceUtils.getStringRes(R.string.back), ResourceUtils.getStringRes(R.string.wait_a_second));
        hintDialog.setContentText(ResourceUtils.getStringRes(R.string.sms_hint));
        hintDialog.setRightTextColor(ResourceUtils.getColorRes(R.color.cl_3781FF));
        hintDialog.setOnResultListener(new HintDialog.ResultListener() {
            @Override
            public void onResult(int which) {
                // Only result 1 acts. It closes the keyboard and tells verifyListener (if one is
                // set) the current mode, then calls the one-off listener. Any other result does
                // nothing here.
                if (which == 1) {
                    if (verifyListener != null) {
                        hideKeyboard();
                        verifyListener.onBackConfirmed(isLogin);
                    }

                    if (listener != null) {
                        listener.onBack();
                    }
                }
            }
        });
        hintDialog.show();
    }

    /**
     * Packs the arguments that setUserVisibleCompat reads back. A null qqOrWechat is accepted and
     * becomes an empty string when read.
     */
    public static SendTheVerificationCodeFragment newInstance(String phoneNumber, boolean isLogin, String qqOrWechat) {
        SendTheVerificationCodeFragment fragment = new SendTheVerificationCodeFragment();
        Bundle bundle = new Bundle();

        bundle.putString(KEY_PHONE_NUMBER, phoneNumber);
        bundle.putBoolean(KEY_IS_LOGIN, isLogin);
        bundle.putString(KEY_QQ_OR_WECHAT, qqOrWechat);

        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCodeSent(boolean isSuccessful, String msg) {
        // Voice-code result from the presenter, handled exactly like onSendCodeResult.
        mFrameLoading.setVisibility(View.GONE);
        if (isSuccessful) {
            mVerificationView.focusInputDelayed();
            this.startCountdown();
            mTvSendVerificationCodeTip.setText(String.format(mVerificationView.getResources().getString(R.string.has_send_verification_code_tip), phoneNumber));
            showShortSnackbar(getString(R.string.verifyCode_send_success), DLSnackbar.STYLE_SUCCESS, -1);
            mTvSendVerificationCodeTip.setVisibility(View.VISIBLE);
        } else {
            showShortSnackbar(msg, DLSnackbar.STYLE_WARNING, -1);
        }
    }

    public void setVerifyListener(OnVerifyListener verifyListener) {
        this.verifyListener = verifyListener;
    }

    @Override
    public void setPresenter(VerificationCodeContract.VerificationCodePresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * SMS-code result. setUserVisibleCompat also calls it directly in login mode, with a null
     * message. On failure msg is shown as a warning.
     */
    @Override
    public void onSendCodeResult(boolean isSuccessful, String msg) {
        mFrameLoading.setVisibility(View.GONE);
        if (isSuccessful) {
            mVerificationView.focusInputDelayed();
            this.startCountdown();
            mTvSendVerificationCodeTip.setText(String.format(mVerificationView.getResources().getString(R.string.has_send_verification_code_tip), phoneNumber));
            showShortSnackbar(getString(R.string.verifyCode_send_success), DLSnackbar.STYLE_SUCCESS, -1);
            mTvSendVerificationCodeTip.setVisibility(View.VISIBLE);
        } else {
            showShortSnackbar(msg, DLSnackbar.STYLE_WARNING, -1);
        }
    }

    @Override
    public void onOneKeyLoginResult(boolean isSuccess, OneKeyLoginRes res, String msg) {
        // Checks three layers: the transport flag, the API's own success flag, then the code. Only
        // code 10000 with a non-empty mobile and password goes on to presenter.loginWithCode. For
        // example, code 10000 with an empty password shows server_err. Other API failures show the
        // server message, or server_err when that is empty, and a transport failure shows msg.
        mFrameLoading.setVisibility(View.GONE);
        if (isSuccess) {
            if (res.isSuccess()) { //接口返回成功
                if (res.getCode() == 10000) { //返回登录帐户和密码
                    if (res.getData() != null && !TextUtils.isEmpty(res.getData().getMobile()) && !TextUtils.isEmpty(res.getData().getPwd())) {
                        presenter.loginWithCode(res.getData().getMobile(), res.getData().getPwd());
                    } else {
                        showShortSnackbar(mFrameLoading.getResources().getString(R.string.server_err), DLSnackbar.STYLE_WARNING, -1);
                    }
                } else {
                    if (!TextUtils.isEmpty(res.getMsg())) {
                        showShortSnackbar(res.getMsg(), DLSnackbar.STYLE_WARNING, -1);
                    } else {
                        showShortSnackbar(mFrameLoading.getResources().getString(R.string.server_err), DLSnackbar.STYLE_WARNING, -1);
                    }
                }
            } else {
                if (!TextUtils.isEmpty(res.getMsg())) {
                    showShortSnackbar(res.getMsg(), DLSnackbar.STYLE_WARNING, -1);
                } else {
                    showShortSnackbar(mFrameLoading.getResources().getString(R.string.server_err), DLSnackbar.STYLE_WARNING, -1);
                }
            }
        } else {
            showShortSnackbar(msg, DLSnackbar.STYLE_WARNING, -1);
        }
    }

    @Override
    public void onLoginResult(boolean isSuccessful) {
        // Only success is handled here: the home page opens with clear-top and the host activity
        // finishes.
        if (isSuccessful) {
            // 隐藏软键盘
            hideKeyboard();
            // 打开首页
            HomePageActivityNew.startClearTop(getContext());
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
    }

    /**
     * Stores nothing: it shows the back dialog at once, and the listener serves only that dialog's
     * confirmation.
     */
    public void setBackListener(OnBackListener listener) {
        showBackDialog(listener);
    }

    /**
     * One-off callback that runs after verifyListener once the back dialog is confirmed.
     */
    public interface OnBackListener {
        void onBack();
    }

    /**
     * Host callback: onVerify receives the entered code outside login mode, and onBackConfirmed
     * receives the mode when the user confirms leaving.
     */
    public interface OnVerifyListener {
        void onVerify(String phoneNumber, String verifyCode);

        void onBackConfirmed(boolean isLogin);
    }
}
