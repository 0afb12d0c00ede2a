/*
 * Screen that either binds a new phone number or starts changing the bound one, collecting an SMS
 * code after a sliding-captcha check. initData picks the mode from the number passed in the
 * intent. The verify-code button opens the captcha dialog, whose success callback asks the
 * presenter to send the SMS; the presenter then drives the view through startCountdown,
 * resetVerifyButton, focusVerifyCode and onPhoneChecked. bindingNew, originalPhone and
 * currentPhone decide which number each request uses and which checks apply.
 */
package com.lornelia.cloud.app.bindphone;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fennevia.util.NetworkUtil;
import com.lornelia.base.widget.dlsnakbar.DLSnackbar;
import com.lornelia.cloud.R;
import com.lornelia.cloud.core.base.BaseAcitivity;
import com.lornelia.cloud.core.common.component.titlebar.DLTitleBar;
import com.lornelia.cloud.util.ActionThrottle;
import com.lornelia.cloud.wiget.dialog.SlidingVerifyDialog;

import java.util.Timer;
import java.util.TimerTask;

public class BindPhoneNumActivity extends BaseAcitivity implements BindPhoneContract.BindPhoneView {
    /**
     * Intent key for the currently bound number. ReplacePhoneActivity fills it from stored
     * preferences, and a missing value or one that is not 11 characters puts this screen in
     * bind-new mode.
     */
    public static final String PHONE_NUMBER_EXTRA = "ccom.lornelia.cloud.app.bindphone.BindphoneNumActivity.PHONE_NUMBER_KEY";

    @BindView(R.id.bindPhoneAct_phoneNum)
    EditText mEditPhoneNum;
    @BindView(R.id.bindPhoneAct_verifyCode)
    EditText mEditVerifyCode;
    @BindView(R.id.bindPhoneAct_getVerifyCode)
    TextView mGetVerifyCode;
    @BindView(R.id.bindPhoneAct_OkBtn)
    Button mBtnOk;
    @BindView(R.id.title_bar)
    DLTitleBar mTitleBar;
    @BindView(R.id.bindphoneact_targetview)
    ViewGroup mTargetView;

    /**
     * Resend lockout in seconds: the label counts from 60 down to 1 and is restored on the tick
     * after that.
     */
    private static final int COUNTDOWN_SECONDS = 60;
    /**
     * Assigned only through setPresenter; the click handlers and the captcha callback call it
     * directly, so it must be set before user input arrives.
     */
    private BindPhoneContract.Presenter presenter;

    /**
     * originalPhone is the number from the intent and is the one sent in modify mode. currentPhone
     * is the number reported by onPhoneChecked and is used to reject rebinding that same number.
     */
    private String originalPhone, currentPhone;
    private boolean bindingNew;
    /**
     * Created on the first verify-code click and reused afterwards. Its listener reads bindingNew
     * when the result arrives, so a later mode change is honoured.
     */
    private SlidingVerifyDialog captchaDialog;
    private Timer countdownTimer;
    private TimerTask countdownTask;
    private int secondsLeft;


    @Override
    public void setPresenter(BindPhoneContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showSnackbar(String msg, int style, int duration) {
        DLSnackbar.make(getWindow().getDecorView(), msg, duration).setPreDefinedStyle(style).show();
    }

    @Override
    public void onRequestFinished(int reqCode) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_phonenum;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        new BindPhonePresenterImpl(this).start();
        originalPhone = getIntent().getStringExtra(PHONE_NUMBER_EXTRA);
        // A missing number, or any length other than 11, means nothing is bound yet, so the field
        // stays editable and the screen is in bind-new mode.
        if (TextUtils.isEmpty(originalPhone) || originalPhone.length() != 11) {
            mEditPhoneNum.setEnabled(true);
            mBtnOk.setText(getString(R.string.ok));
            mTitleBar.setTitle(getString(R.string.bindPhone));
            bindingNew = true;
        } else {
            // show the number masked, keep the original for requests
            String maskedPhone = originalPhone.substring(0, 3) + "****" + originalPhone.substring(8);
            mEditPhoneNum.setText(maskedPhone);
            // Disabled because modify mode always sends originalPhone; the masked text in this
            // field is only for display.
            mEditPhoneNum.setEnabled(false);
            mBtnOk.setText(getString(R.string.next_step));
            mTitleBar.setTitle(getString(R.string.modifyPhone));
            bindingNew = false;
        }
        mGetVerifyCode.setClickable(true);
        mGetVerifyCode.setTextColor(getResources().getColor(R.color.black));
    }


    @OnClick(R.id.bindPhoneAct_getVerifyCode)
    public void getVerifyCodeClicked() {
        // The click goes through only when it is not throttled and the label shows its idle text.
        // During a countdown the label holds the seconds left, so repeat requests are ignored.
        if (!ActionThrottle.isRapidClick()
                && mGetVerifyCode.getText().equals(getString(R.string.getVerifyCode))) {
            if (!checkNetworkAndPhone()) {
                return;
            }
            if (captchaDialog == null) {
                captchaDialog = new SlidingVerifyDialog(this);
                captchaDialog.setListener(new SlidingVerifyDialog.VerifyResultListener() {
                    @Override
                    public void onVerifyResult(boolean success, String code) {
                        // An unsuccessful captcha sends nothing; on success the captcha code goes
                        // to the presenter with the number chosen for the current mode.
                        if (success) {
                            String num;
                            if (!bindingNew) {
                                num = originalPhone;
                            } else {
                                num = mEditPhoneNum.getText().toString();
                            }
                            presenter.requestVerifyCode(num, code, bindingNew);
                        }
                    }
                });
            }
            if (!bindingNew) {
                captchaDialog.fetchImageCode(originalPhone);
            } else {
                captchaDialog.fetchImageCode(mEditPhoneNum.getText().toString());
            }

        }
    }

    /**
     * reset button text and state
     */
    @Override
    public void resetVerifyButton() {
        mGetVerifyCode.setText(getString(R.string.getVerifyCode));
        mGetVerifyCode.setTextColor(getResources().getColor(R.color.black));
        mGetVerifyCode.setClickable(true);
        // Cancelling and then nulling both objects lets the next startCountdown build a fresh
        // Timer and task, since a cancelled Timer or TimerTask cannot be scheduled again.
        if (countdownTask != null) {
            countdownTask.cancel();
        }
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        countdownTimer = null;
        countdownTask = null;
    }

    /**
     * start a timer to countdown
     */
    @Override
    public void startCountdown() {
        // start countdown
        secondsLeft = COUNTDOWN_SECONDS;
        if (countdownTimer == null) {
            countdownTimer = new Timer();
        }
        if (countdownTask == null) {
            countdownTask = new TimerTask() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Trace from secondsLeft 60: the tick at 0 s shows 60 and leaves 59,
                            // the tick at 59 s shows 1 and leaves 0, and the tick at 60 s calls
                            // resetVerifyButton, which stops the timer.
                            if (secondsLeft <= 0) {
                                resetVerifyButton();
                            } else {
                                mGetVerifyCode.setText(secondsLeft + getString(R.string.second));
                                mGetVerifyCode.setTextColor(getResources().getColor(R.color.gray_text));
                                mGetVerifyCode.setClickable(false);
                                secondsLeft--;
                            }
                        }
                    });
                }
            };
        }
        // Fires at once and then every 1000 ms on the timer thread; the view changes are posted to
        // the main thread through runOnUiThread.
        countdownTimer.schedule(countdownTask, 0, 1000);
    }

    @Override
    public void focusVerifyCode() {
        if (mEditVerifyCode != null) {
            mEditVerifyCode.requestFocus();
        }
    }

    @OnClick(R.id.bindPhoneAct_OkBtn)
    public void okBtnClicked() {
        if (ActionThrottle.isRapidClick()) {
            return;
        }
        if (!checkNetworkAndPhone()) {
            return;
        }
        String phoneNum;
        if (!bindingNew) {
            phoneNum = originalPhone;
        } else {
            phoneNum = mEditPhoneNum.getText().toString();
        }
        // The verify code is passed as typed, even when it is empty; only the network and the
        // phone number are checked here.
        presenter.submitPhone(phoneNum, mEditVerifyCode.getText().toString(), bindingNew);
    }


    /**
     * check the network and the phone number before a request
     * <p>
     * whether is mobile number and whether is same as the current bind phone
     *
     * @return true means pass.
     */
    private boolean checkNetworkAndPhone() {
        // Checks run in order: network, then a number of 11 characters, then, only in bind-new
        // mode, that the number differs from currentPhone. The first failure shows a warning
        // snackbar and blocks the request.
        if (!NetworkUtil.isNetworkConnected(BindPhoneNumActivity.this)) {
            showSnackbar(getString(R.string.no_net), DLSnackbar.STYLE_WARNING, DLSnackbar.LENGTH_SHORT);
            return false;
        }
        String phoneNum;
        if (!bindingNew) {
            phoneNum = originalPhone;
        } else {
            phoneNum = mEditPhoneNum.getText().toString();
        }
        if (TextUtils.isEmpty(phoneNum) || phoneNum.length() != 11) {
            showSnackbar(getString(R.string.input_phoneNum), DLSnackbar.STYLE_WARNING, DLSnackbar.LENGTH_SHORT);
            return false;
        }
        // currentPhone stays null until onPhoneChecked runs, and equals(null) is false, so before
        // that this check never rejects.
        if (bindingNew && phoneNum.equals(currentPhone)) {
            showSnackbar(getString(R.string.input_bind_phoneNum_same), DLSnackbar.STYLE_WARNING, DLSnackbar.LENGTH_SHORT);
            return false;
        }
        return true;
    }


    @Override
    protected void onDestroy() {
        // Stopped first so that no further tick posts view updates while the activity is being
        // destroyed.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        super.onDestroy();
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    @Override
    protected View getLoadingTargetView() {
        return mTargetView;
    }

    @Override
    public void onPhoneChecked(boolean bindNewPhone, String phoneNumberText) {
        currentPhone = phoneNumberText;
        resetVerifyButton();
        // Switching to bind-new mode clears both inputs and unlocks the phone field for the
        // replacement number. Otherwise the screen stays in modify mode and its button and title
        // texts are restored.
        if (bindNewPhone) {
            bindingNew = true;
            mEditPhoneNum.getText().clear();
            mEditPhoneNum.setHint(getString(R.string.hint_new_phone_number));
            mEditPhoneNum.setEnabled(true);
            mEditPhoneNum.requestFocus();
            mEditVerifyCode.getText().clear();
            mEditVerifyCode.setHint(getString(R.string.input_verifyCode));
            mBtnOk.setText(getString(R.string.ok));
            mTitleBar.setTitle(getString(R.string.bindPhone));
        } else {
            bindingNew = false;
            mBtnOk.setText(getString(R.string.next_step));
            mTitleBar.setTitle(getString(R.string.modifyPhone));
        }
    }
}
