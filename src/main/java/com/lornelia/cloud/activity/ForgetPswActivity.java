/*
 * Shows a password-reset screen that takes a phone number, a verification code and a new password
 * entered twice. start packs the title and phone number into the intent, and onCreate reads them
 * back, masking an 11-character number and locking its field. Clicks on the code and OK buttons
 * are filtered by ClickGuard and then passed to the presenter, which reports back through the
 * AuthView methods. The presenter also gets its countdown from createCountdownTimer, which drives
 * the code button's text and enabled state, and onDestroy cancels that countdown.
 */
package com.lornelia.cloud.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lornelia.base.widget.dlsnakbar.DLSnackbar;
import com.lornelia.cloud.R;
import com.lornelia.cloud.contract.AuthView;
import com.lornelia.cloud.presenter.ForgetPswActivityP;
import com.lornelia.cloud.util.ClickGuard;
import com.lornelia.cloud.util.CountDownTimer;
import com.fennevia.view.TitleBar;

import java.util.HashMap;
import java.util.Map;

public class ForgetPswActivity extends BActivity<AuthView, ForgetPswActivityP> implements AuthView {

    private static final String TITLE_KEY = "TitleKey";
    private static final String PHONE_NUM_KEY = "PhoneNumKey";

    @BindView(R.id.forgetPswAct_TitleBar) TitleBar mTitleBar;
    @BindView(R.id.forgetPswAct_phoneNum) EditText mPhoneNumEdit;
    @BindView(R.id.forgetPswAct_verifyCode) EditText mVerifyCodeEdit;
    @BindView(R.id.forgetPswAct_newPsw) EditText mNewPswEdit;
    @BindView(R.id.forgetPswAct_newPsw1) EditText mNewPsw1Edit;
    @BindView(R.id.forgetPswAct_getVerifyCode) TextView mVerifyCodeBtn;

    /**
     * Holds the full number behind the masked text, or null when the field is editable, so the
     * masked text itself is never sent.
     */
    private String phoneNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgetpsw);

        // titleBar
        String title = getIntent().getStringExtra(TITLE_KEY);
        mTitleBar.setTitle(title);

        // phone
        phoneNum = getIntent().getStringExtra(PHONE_NUM_KEY);
        // Only an 11-character number is masked, e.g. "12345678901" becomes "123*****901". Any
        // other value is shown as it is in the editable field, and getTestServers returns the
        // field's text.
        if (!TextUtils.isEmpty(phoneNum) && phoneNum.length() == 11) {
            String decryPhone = phoneNum.substring(0, 3) + "*****" + phoneNum.substring(8);
            mPhoneNumEdit.setText(decryPhone);
            mPhoneNumEdit.setEnabled(false);
            mPhoneNumEdit.setClickable(false);
        } else {
            mPhoneNumEdit.setText(phoneNum);
            // Clearing it makes getTestServers read the field, so any number the user types is the
            // one used.
            phoneNum = null;
        }
    }

    public static void start(Activity activity, String title, String phoneNum) {
        Intent intent = new Intent(activity, ForgetPswActivity.class);
        intent.putExtra(TITLE_KEY, title);
        intent.putExtra(PHONE_NUM_KEY, phoneNum);
        activity.startActivity(intent);
    }

    @Override
    public void showAuthError(String text) {
        // Error text appears on the code button itself, the same place the countdown writes its
        // seconds.
        mVerifyCodeBtn.setText(text);
    }

    @Override
    public void showMessage(String message, int style, int duration) {
        DLSnackbar.make(getWindow().getDecorView(), message, duration).setPreDefinedStyle(style).show();
    }

    /** The code button counts the seconds down, and takes its text back when the time is up. */
    @Override
    public CountDownTimer createCountdownTimer() {
        return new CountDownTimer(ForgetPswActivityP.countdownMillis, new CountDownTimer.Callback() {
            @Override
            public void onCountDownTick(long millisUntilFinished) {
                // Integer division truncates, so with 59,500 ms left the button shows 59 followed
                // by the seconds string.
                showAuthError(millisUntilFinished / 1000 + getString(R.string.second));
                // The button stays disabled on every tick, so no new code can be requested until
                // the countdown finishes.
                mVerifyCodeBtn.setEnabled(false);
            }

            @Override
            public void onCountDownFinish() {
                showAuthError(getString(R.string.sendVerifyCode));
                mVerifyCodeBtn.setEnabled(true);
            }
        });
    }

    @OnClick(R.id.forgetPswAct_getVerifyCode)
    public void getVerifyCode() {
        // Clicks that ClickGuard judges too fast are dropped without feedback.
        if (!ClickGuard.isFastClick())
            presenter.requestAuth(getTestServers());
    }

    @OnClick(R.id.forgetPswAct_OkBtn)
    public void ok() {
        if (!ClickGuard.isFastClick()) {
            // The fields go to the presenter as typed, with no checks here on empty values or on
            // whether the two passwords match.
            Map<String, String> map = new HashMap<>();
            map.put("type", "resetUserMobile");//重置
            map.put("mobile", getTestServers());//手机号
            map.put("yzm", mVerifyCodeEdit.getText().toString());//验证码
            map.put("pwd", mNewPswEdit.getText().toString());//新密码
            map.put("pwd2", mNewPsw1Edit.getText().toString());//确认密码
            presenter.submitAuth(map);
        }
    }

    private String getTestServers() {
        // Returns the unmasked number for a locked field, or otherwise the field's current text,
        // which may be empty.
        return TextUtils.isEmpty(phoneNum) ? mPhoneNumEdit.getText().toString() : phoneNum;
    }

    @Override
    protected void onDestroy() {
        // The countdown is stopped first so its ticks no longer update the button of a closing
        // screen.
        presenter.cancelCountdown();
        super.onDestroy();
    }
}
