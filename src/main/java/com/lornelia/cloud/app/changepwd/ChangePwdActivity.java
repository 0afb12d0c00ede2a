/*
 * Lets the user set a new password for the bound phone number, which the caller passes to start
 * together with a screen title. initData shows that number masked and read-only, while each
 * request here sends the unmasked value. Asking for a code first goes through a sliding captcha
 * dialog, and only a passed captcha reaches the presenter. startTimeCountDown and
 * cancelTimeCountDown are view callbacks that lock and restore the code button for 60 seconds. The
 * OK button sends the phone, the code and both password entries to the presenter in one map, and
 * onDestroy stops the timer and releases the presenter.
 */
package com.lornelia.cloud.app.changepwd;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lornelia.base.widget.dlsnakbar.DLSnackbar;
import com.lornelia.cloud.R;
import com.lornelia.cloud.core.base.BaseAcitivity;
import com.lornelia.cloud.util.ActionThrottle;
import com.lornelia.cloud.wiget.dialog.SlidingVerifyDialog;
import com.lornelia.cloud.wiget.view.PwdToggle;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 修改密码：向已绑定手机号发送验证码，输入两次新密码后提交
 */
public class ChangePwdActivity extends BaseAcitivity implements ChangePwdContract.View {

    private static final String EXTRA_TITLE = "com.lornelia.cloud.app.changepwd.ChangePwdActivity.TITLE";
    private static final String EXTRA_PHONE = "com.lornelia.cloud.app.changepwd.ChangePwdActivity.PHONE";
    /**
     * The label counts from 60 down to 1, and the next tick restores the button text.
     */
    private static final int COUNTDOWN_SECONDS = 60;

    @BindView(R.id.changePwdAct_target_view)
    LinearLayout mTargetView;
    @BindView(R.id.changePwdAct_phoneNum)
    EditText mEditPhoneNum;
    @BindView(R.id.changePwdAct_getVerifyCode)
    TextView mGetVerifyCode;
    @BindView(R.id.changePwdAct_verifyCode)
    EditText mEditVerifyCode;
    @BindView(R.id.changePwdAct_newPsw)
    PwdToggle mToggleNewPwd;
    @BindView(R.id.changePwdAct_newPsw_repeat)
    PwdToggle mToggleNewPwdRepeat;

    private ChangePwdContract.Presenter mPresenter;
    private String phone;
    private SlidingVerifyDialog captchaDialog;
    private Timer countdownTimer;
    /**
     * Only touched on the UI thread, because each timer tick is posted through runOnUiThread.
     */
    private int secondsLeft;

    /**
     * The result (code 21 with the new "password" extra) comes back to the caller's
     * onActivityResult under requestCode.
     */
    public static void start(Activity activity, String title, String phone, int requestCode) {
        Intent intent = new Intent(activity, ChangePwdActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_PHONE, phone);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_password;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // mPresenter is assigned only in setPresenter, so the click handlers depend on that
        // callback having run first.
        new ChangePwdPresenter(this).start();
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        // If the title is empty or there is no navigation bar, the default title stays.
        if (!TextUtils.isEmpty(title) && initNavigationBar() != null) {
            initNavigationBar().setTitle(title);
        }
        phone = getIntent().getStringExtra(EXTRA_PHONE);
        // 已绑定的手机号只显示掩码，请求使用原号码
        if (!TextUtils.isEmpty(phone) && phone.length() == 11) {
            // An 11-character number keeps its first 3 and last 4 characters, with four stars
            // between them.
            mEditPhoneNum.setText(phone.substring(0, 3) + "****" + phone.substring(7));
        } else if (phone != null) {
            mEditPhoneNum.setText(phone);
        }
        // The field can't be edited, and requests never read it; they use the phone field instead.
        mEditPhoneNum.setEnabled(false);
        // This text also marks the idle state that getVerifyCodeClicked compares against.
        mGetVerifyCode.setText(getString(R.string.getVerifyCode));
        mGetVerifyCode.setClickable(true);
    }

    @OnClick(R.id.changePwdAct_getVerifyCode)
    public void getVerifyCodeClicked() {
        // 倒计时中不处理
        if (ActionThrottle.isRapidClick() || !mGetVerifyCode.getText().toString().equals(getString(R.string.getVerifyCode))) {
            return;
        }
        // The dialog and its listener are created on the first tap and reused after that.
        if (captchaDialog == null) {
            captchaDialog = new SlidingVerifyDialog(this);
            captchaDialog.setListener(new SlidingVerifyDialog.VerifyResultListener() {
                @Override
                public void onVerifyResult(boolean success, String code) {
                    // A failed captcha sends nothing, so the user can tap again.
                    if (success) {
                        mPresenter.getVerifyCode(phone, code);
                    }
                }
            });
        }
        // Each tap asks for a fresh image code for the stored phone.
        captchaDialog.fetchImageCode(phone);
    }

    @OnClick(R.id.changePwdAct_OkBtn)
    public void okBtnClicked() {
        if (ActionThrottle.isRapidClick()) {
            return;
        }
        // Nothing is validated here: the code is trimmed, the passwords go as PwdToggle returns
        // them, and a null phone is sent as an empty string.
        Map<String, String> params = new HashMap<>();
        params.put("mobile", phone == null ? "" : phone);
        params.put("yzm", mEditVerifyCode.getText().toString().trim());
        params.put("pwd", mToggleNewPwd.getInputPsw());
        params.put("pwd2", mToggleNewPwdRepeat.getInputPsw());
        mPresenter.setNewPwd(params);
    }

    @Override
    public void startTimeCountDown() {
        // Cancelling first means repeated calls never leave two timers that both decrement
        // secondsLeft.
        cancelTimeCountDown();
        secondsLeft = COUNTDOWN_SECONDS;
        mGetVerifyCode.setClickable(false);
        countdownTimer = new Timer();
        // With a delay of 0 the first tick shows 60 at once, and later ticks follow every 1000 ms.
        countdownTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Tracing from 60: the ticks show 60, 59, ... 1, and the tick after 1
                        // finds 0 and resets, which is 61 ticks in all.
                        if (secondsLeft <= 0) {
                            cancelTimeCountDown();
                        } else {
                            mGetVerifyCode.setText(secondsLeft + getString(R.string.second));
                            secondsLeft--;
                        }
                    }
                });
            }
        }, 0, 1000);
    }

    @Override
    public void cancelTimeCountDown() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        // Restoring the idle text is what lets getVerifyCodeClicked accept taps again.
        mGetVerifyCode.setText(getString(R.string.getVerifyCode));
        mGetVerifyCode.setClickable(true);
    }

    @Override
    public void showTipMsg(String msg, int style, int duration) {
        DLSnackbar.make(getWindow().getDecorView(), msg, duration).setPreDefinedStyle(style).show();
    }

    @Override
    public void setPresenter(ChangePwdContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    protected void onDestroy() {
        // The timer is stopped directly, not through cancelTimeCountDown, so no label is updated
        // while the screen is being destroyed.
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        super.onDestroy();
    }
}
