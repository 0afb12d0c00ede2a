package com.lornelia.cloud.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.lornelia.base.widget.dlsnakbar.DLSnackbar;
import com.lornelia.cloud.R;
import com.lornelia.cloud.contract.HomeContract;
import com.lornelia.cloud.presenter.BindPhoneActivityP;
import com.lornelia.cloud.util.CountDownTimer;
import com.lornelia.cloud.util.FastClickUtil;
import com.lornelia.cloud.util.SpUtils;

/**
 * 绑定手机号/更换手机号. An account whose name is a phone number (UserPhoneNum, 11 digits) changes
 * its phone in two steps: first the code sent to the bound phone is checked, then the new phone
 * is bound with its own code. Any other account binds a new phone directly.
 */
public class BindPhoneActivity extends BActivity<HomeContract.BindPhoneContractView, BindPhoneActivityP>
        implements HomeContract.BindPhoneContractView, CountDownTimer.CountdownDisplay {

    EditText mPhoneNumEt;
    EditText mVerifyCodeEt;
    TextView mGetVerifyCodeTv;

    /** false while the bound phone is being verified, true once a new phone is being bound. */
    private boolean isNewBind;
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bindphone);
        String boundPhone = SpUtils.get(this, "UserPhoneNum", "");
        isNewBind = boundPhone == null || boundPhone.length() != 11;
        if (!isNewBind) {
            mPhoneNumEt.setText(boundPhone);
            mPhoneNumEt.setEnabled(false);
        }
    }

    public void getVerifyCode() {
        if (!FastClickUtil.isFastClick()) {
            presenter.sendVerifyCode(mPhoneNumEt.getText().toString().trim(), "", isNewBind);
        }
    }

    public void ok() {
        if (!FastClickUtil.isFastClick()) {
            presenter.bindPhone(mPhoneNumEt.getText().toString().trim(),
                    mVerifyCodeEt.getText().toString().trim(), isNewBind);
        }
    }

    @Override
    public void showMessage(String message, int style, int duration) {
        DLSnackbar.make(getWindow().getDecorView(), message, duration)
                .setPreDefinedStyle(style).show();
    }

    @Override
    public CountDownTimer createCountdownTimer() {
        if (countDownTimer == null) {
            countDownTimer = new CountDownTimer(BindPhoneActivityP.countdownMillis, this);
        }
        return countDownTimer;
    }

    @Override
    public void onCodeSent() {
        mVerifyCodeEt.requestFocus();
    }

    /**
     * Result of checking the bound phone's code: on success the screen switches to binding a new
     * phone, with empty fields and the countdown reset.
     */
    @Override
    public void onBindResult(boolean success, String mobile) {
        if (success && !isNewBind) {
            isNewBind = true;
            presenter.stopCountdown();
            resetCountdown();
            mPhoneNumEt.setEnabled(true);
            mPhoneNumEt.setText("");
            mVerifyCodeEt.setText("");
            mPhoneNumEt.setHint(R.string.input_phoneNum);
            mPhoneNumEt.requestFocus();
        }
    }

    @Override
    public void updateCountdown(long millisUntilFinished) {
        mGetVerifyCodeTv.setText((millisUntilFinished / 1000) + getResString(R.string.second));
        mGetVerifyCodeTv.setClickable(false);
    }

    @Override
    public void resetCountdown() {
        mGetVerifyCodeTv.setText(getResString(R.string.sendVerifyCode));
        mGetVerifyCodeTv.setClickable(true);
    }
}
