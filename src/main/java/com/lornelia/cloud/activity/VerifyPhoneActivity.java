/*
 * Shows the phone-verification step of registration: it masks the incoming phone number, opens a
 * captcha dialog whose success asks the presenter for an SMS code, and sends the registration form
 * when the finish button is tapped. The presenter drives the resend countdown through the lazily
 * made timer from getCountDownTimer, and this activity, as the timer's callback, greys out the
 * send text until the time runs out. A successful registration arrives through onRegistered, which
 * closes every other activity on the stack and hands over to the login screen.
 */
package com.lornelia.cloud.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lornelia.base.widget.dlsnakbar.DLSnackbar;
import com.lornelia.cloud.R;
import com.lornelia.cloud.contract.HomeContract;
import com.lornelia.cloud.presenter.VerifyPhonePresenter;
import com.lornelia.cloud.util.ActivityStack;
import com.lornelia.cloud.util.FastClickUtil;
import com.lornelia.cloud.util.CountDownTimer;
import com.lornelia.cloud.util.DeviceIdUtils;
import com.lornelia.cloud.wiget.dialog.PhoneCodeDialog;
import com.lornelia.cloud.wiget.view.EdittextView;
import com.fennevia.util.NetworkUtil;

import java.util.HashMap;
import java.util.Map;

public class VerifyPhoneActivity extends BActivity<HomeContract.VerifyPhoneView, VerifyPhonePresenter>
        implements HomeContract.VerifyPhoneView, CountDownTimer.Callback, EdittextView.OnTextClickListener {

    @BindView(R.id.verifyPhoneAct_phone)
    TextView tvPhoneNum;
    @BindView(R.id.verifyPhoneAct_verifycation)
    EdittextView mVerifycationCode;

    private PhoneCodeDialog phoneCodeDialog;
    private CountDownTimer countDownTimer;

    private String phoneNum;
    /**
     * One minute; the countdown reports ticks from here down to zero before the send text is
     * re-enabled.
     */
    private final int COUNTDOWN_MILLIS = 60 * 1000;
    private String extraData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verifyphone);

        initView();
    }

    private void initView() {
        phoneNum = getIntent().getStringExtra("phoneNum");
        extraData = getIntent().getStringExtra("");
        // Mask the middle digits of the phone number
        String hidePhone = phoneNum.substring(0, 3) + "*****" + phoneNum.substring(8);
        tvPhoneNum.setText(String.format(getResString(R.string.verify_phone_pre), hidePhone));
        mVerifycationCode.setTextVisible(View.VISIBLE);
        // Until a countdown starts, the field's trailing text acts as the clickable "send code"
        // action handled by onTextClick.
        mVerifycationCode.setTextText(getResString(R.string.sendVerifyCode));
        mVerifycationCode.setTextTextColor(R.color.black);
        mVerifycationCode.setOnTextClickListener(this);

        // The captcha dialog opens right away on entry, so the user does not have to tap send for
        // the first code.
        showVerifyDialog();

    }

    @OnClick(R.id.verifyPhoneAct_finish)
    public void verifyfinish() {
        // Both the fast-click guard and the network check return before any parameters are built,
        // so a rejected tap sends nothing.
        if (FastClickUtil.isFastClick()) {
            return;
        }
        if (!NetworkUtil.isNetworkConnected(this)) {
            showMessage(getString(R.string.no_net), DLSnackbar.STYLE_WARNING, DLSnackbar.LENGTH_SHORT);
            return;
        }

        // The form is posted as a flat string map; "type" marks it as a registration and the
        // device ids let the server tie the account to this device.
        Map<String, String> params = new HashMap<>();
        params.put("type", "regist");
        params.put("", extraData);
        params.put("mobile", phoneNum);
        params.put("", mVerifycationCode.getEditText());
        params.put("udid", DeviceIdUtils.getDeviceUuid(this));
        params.put("imei", DeviceIdUtils.getImei(this));
        params.put("invitecode", "");

        mPresenter.register(params);
    }

    @Override
    public void showVerifyDialog() {
        if (FastClickUtil.isFastClick()) {
            return;
        }
        if (!NetworkUtil.isNetworkConnected(this)) {
            showMessage(getString(R.string.no_net), DLSnackbar.STYLE_WARNING, DLSnackbar.LENGTH_SHORT);
            return;
        }
        if (phoneCodeDialog == null) {
            phoneCodeDialog = new PhoneCodeDialog(this);
            phoneCodeDialog.setOnCodeListener(new PhoneCodeDialog.OnCodeListener() {
                @Override
                public void onResult(boolean success, String captcha) {
                    // A failed or dismissed captcha sends no request and leaves the send text as
                    // it was.
                    if (success) {
                        mPresenter.requestVerifyCode(phoneNum, captcha);
                    }
                }
            });
        }
        // With an empty phone number the dialog is still created but never shown.
        if (!TextUtils.isEmpty(phoneNum)) {
            phoneCodeDialog.showWithPhone(phoneNum);
        }

    }

    /** The code field's send text asks again (the confirm dialog, then the code). */
    @Override
    public void onTextClick() {
        showVerifyDialog();
    }

    @Override
    public CountDownTimer getCountDownTimer() {
        if (countDownTimer == null) {
            countDownTimer = new CountDownTimer(COUNTDOWN_MILLIS, this);
        }
        return countDownTimer;
    }

    @Override
    public void showMessage(String message, int preDefinedStyle, int duration) {
        DLSnackbar.make(getWindow().getDecorView(), message, duration)
                .setPreDefinedStyle(preDefinedStyle).show();
    }

    @Override
    public void onCountDownTick(long millisUntilFinished) {
        // Integer division drops the remainder, so 45,900 ms left shows as "45" followed by the
        // seconds label.
        mVerifycationCode.setTextText((millisUntilFinished / 1000) + getResString(R.string.second));
        mVerifycationCode.setTextTextColor(R.color.gray_text);
        // While counting, the send text cannot be clicked, which blocks a second code request
        // until onCountDownFinish turns it back on.
        mVerifycationCode.setTextClickable(false);
    }

    @Override
    public void onCountDownFinish() {
        mVerifycationCode.setTextText(getResString(R.string.sendVerifyCode));
        mVerifycationCode.setTextTextColor(R.color.black);
        mVerifycationCode.setTextClickable(true);
    }

    @Override
    public void onRegistered() {
        // Every activity except this one is closed first, so the back stack holds nothing from
        // before registration once login opens.
        for (Activity act : ActivityStack.getInstance().getActivities()) {
            if (act != this)
                act.finish();
        }
        LoginActivity.launch(this, true);
        // This activity finishes last, after the login screen has been started from its context.
        finish();
    }

    @Override
    protected void onDestroy() {
        // The presenter is detached before the activity's own teardown runs.
        mPresenter.detachView();
        super.onDestroy();
    }
}
