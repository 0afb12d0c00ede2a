/*
 * Resets a forgotten password through phone verification. start stores the phone number in a
 * static field before launching. onCreate shows the number masked and immediately asks
 * SetNewPwdPresenter to send a verification code. The side label of the code field acts both as
 * the resend button and as the countdown display, and a resend tap is honoured only while the
 * label reads the send text. The CountDownTimer built with this activity as its CountdownDisplay
 * pairs with updateCountdown and resetCountdown. saveNewPwd collects the mobile number, code and
 * new password into a map for resetPassword.
 */
package com.lornelia.cloud.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lornelia.base.widget.dlsnakbar.DLSnackbar;
import com.lornelia.cloud.R;
import com.lornelia.cloud.contract.HomeContract;
import com.lornelia.cloud.presenter.SetNewPwdPresenter;
import com.lornelia.cloud.util.FastClickUtil;
import com.lornelia.cloud.util.CountDownTimer;
import com.lornelia.cloud.wiget.view.EdittextView;
import com.lornelia.cloud.wiget.view.PwdToggle;

import java.util.HashMap;
import java.util.Map;

/**
 * 忘记密码<br/>
 */
public class SetNewPwdActivity extends BActivity<HomeContract.SetNewPwdView, SetNewPwdPresenter>
        implements HomeContract.SetNewPwdView, CountDownTimer.CountdownDisplay {

    @BindView(R.id.SetNewPwdAct_phoneNum)
    TextView tvPhoneNum;
    @BindView(R.id.SetNewPwd_verifycation)
    EdittextView edtVerifycation;
    @BindView(R.id.SetNewPwd_inputPwd)
    PwdToggle mPwdToggle;

    private CountDownTimer countDownTimer;
    /**
     * Static so that start can hand the number over without an Intent extra; it keeps whatever
     * number was last passed to start.
     */
    private static String phoneNum;

    //60秒
    private static final int COUNTDOWN_MILLIS = 1000 * 60;

    public static void start(Context context, String phoneNum) {
        SetNewPwdActivity.phoneNum = phoneNum;
        context.startActivity(new Intent(context, SetNewPwdActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_newpwd);
        initViews();
    }

    private void initViews() {
        if (phoneNum != null) {
            // Masking keeps the first three characters and everything from index 8: '12345678901'
            // becomes '123*****901'. substring(8) requires the number to be at least eight
            // characters long.
            tvPhoneNum.setText(String.format(getResString(R.string.verify_phone_pre), phoneNum.substring(0, 3) + "*****" + phoneNum.substring(8)));
        }
        edtVerifycation.setTextVisible(View.VISIBLE);
        edtVerifycation.setTextText(getResString(R.string.sendVerifyCode));
        edtVerifycation.setTextTextColor(R.color.black);
        edtVerifycation.setOnTextClickListener(new EdittextView.OnTextClickListener() {
            @Override
            public void onTextClick() {
                if (!FastClickUtil.isFastClick()) {
                    // During a countdown the label shows seconds, so this comparison blocks
                    // resends until resetCountdown restores the send text.
                    if (edtVerifycation.getTextText().equals(getString(R.string.sendVerifyCode))) {
                        mPresenter.sendVerifyCode(phoneNum);
                    }
                }
            }
        });

        // A code is requested as soon as the screen opens, without waiting for a tap.
        mPresenter.sendVerifyCode(phoneNum);
    }

    @OnClick(R.id.SetNewPwd_savePwd)
    public void saveNewPwd() {
        if (!FastClickUtil.isFastClick()) {
            Map<String, String> params = new HashMap<>();
            params.put("type", "resetUserMobile");
            // The full, unmasked number is sent here; the code and password are read from the
            // widgets at tap time.
            params.put("mobile", phoneNum);
            params.put("yzm", edtVerifycation.getEditText());
            params.put("pwd", mPwdToggle.getInputPsw());
            mPresenter.resetPassword(params);
        }
    }

    @Override
    public CountDownTimer getCountDownTimer() {
        // Created lazily on first use and then reused, so every caller gets the same timer.
        if (countDownTimer == null) {
            countDownTimer = new CountDownTimer(COUNTDOWN_MILLIS, this);
        }
        return countDownTimer;
    }

    @Override
    public void showSnackbar(String msg, int style, int duration) {
        DLSnackbar.make(getWindow().getDecorView(), msg, duration)
                .setPreDefinedStyle(style).show();
    }

    @Override
    public void updateCountdown(long millisUntilFinished) {
        // Integer division truncates: 42 500 ms left shows as 42 followed by the seconds suffix,
        // and the label stays grey and unclickable until resetCountdown.
        edtVerifycation.setTextText((millisUntilFinished / 1000) + getResString(R.string.second));
        edtVerifycation.setTextTextColor(R.color.gray_text);
        edtVerifycation.setTextClickable(false);
    }

    @Override
    public void resetCountdown() {
        edtVerifycation.setTextText(getResString(R.string.sendVerifyCode));
        edtVerifycation.setTextTextColor(R.color.black);
        edtVerifycation.setTextClickable(true);
    }
}
