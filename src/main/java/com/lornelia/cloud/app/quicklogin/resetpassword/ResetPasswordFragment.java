/*
 * Shows the password-reset screen for one phone number passed in the arguments and relays user
 * actions to the presenter. On view creation it reads and masks the number, wires the password
 * visibility toggle and text listeners, creates the presenter and immediately requests a
 * verification code. Results come back through onSendCodeResult, which starts a resend countdown
 * on success, and onResetFinished, which opens the home page. A java.util.Timer drives the
 * countdown off the main thread and posts label updates to the send button; both the timer and the
 * presenter's requests are stopped in onDestroy.
 */
package com.lornelia.cloud.app.quicklogin.resetpassword;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lornelia.base.widget.dlsnakbar.DLSnackbar;
import com.lornelia.cloud.R;
import com.lornelia.cloud.app.home.newhomepage.HomePageActivityNew;
import com.lornelia.cloud.core.base.BaseFragment;
import com.lornelia.dlbaselib.util.DisplayUtil;
import com.lornelia.cloud.animation.binder.ButtonStateBinder;
import com.lornelia.cloud.util.ViewUtils;

import java.util.Timer;
import java.util.TimerTask;

public class ResetPasswordFragment extends BaseFragment implements ResetPasswordContract.ResetPasswordView,
        View.OnClickListener {
    /**
     * Argument key under which newInstance stores the phone number and onViewCreated reads it
     * back.
     */
    private static final String phoneNumberKey = "KEY_PHONE_NUMBER";

    @BindView(R.id.tv_fragment_reset_password_phone_number)
    TextView mTvPhoneNumber;

    @BindView(R.id.et_fragment_reset_password)
    EditText mEtResetPassword;

    @BindView(R.id.tv_fragment_reset_finish)
    TextView mTvFinish;

    @BindView(R.id.tv_fragment_reset_password_send_verification)
    TextView mTvSendVerification;

    @BindView(R.id.et_fragment_reset_password_verification)
    EditText mEtVerificationCode;

    @BindView(R.id.ll_fragment_reset_password_back)
    LinearLayout mLlback;
    @BindView(R.id.toggle_btn_reset_password_ask)
    ToggleButton mTbResetPassword;
    @BindView(R.id.frame_password_reset_loading)
    FrameLayout mLoadingView;


    /**
     * Set by the presenter's constructor through setPresenter, not by this class directly.
     */
    private ResetPasswordContract.ResetPasswordPresenter presenter;
    private String phoneNumber;

    /**
     * The fragment does not handle its back button itself; the host supplies this, and without it
     * a tap on the back row does nothing.
     */
    public interface BackListener {
        void onBack();
    }

    private BackListener backListener;
    private Timer countdownTimer;
    private TimerTask countdownTask;
    /**
     * Remaining seconds, reset to 60 by each startCountdown and decremented on the timer thread.
     */
    private int countdownSeconds = 60;

    /**
     * Cancels both the timer and its task and clears the fields, so calling it again, or when
     * nothing is running, is harmless.
     */
    private void stopCountdown() {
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
     * Any earlier countdown is stopped before a new timer is created, so two timers never write
     * the label at once.
     */
    private void startCountdown() {
        mTvSendVerification.setClickable(false);
        countdownSeconds = 60;
        stopCountdown();
        final Timer timer = new Timer();
        countdownTimer = timer;
        countdownTask = new TimerTask() {

            @Override
            public void run() {
                // The first tick runs immediately: 60 becomes 59 and the label shows 59, and so on
                // down to 0 at the 60th tick; on the 61st tick the check sees 0, cancels the timer
                // and restores the clickable send label.
                if (countdownSeconds-- <= 0) {
                    timer.cancel();
                    mTvSendVerification.post(new Runnable() {
                        @Override
                        public void run() {
                            mTvSendVerification.setClickable(true);
                            mTvSendVerification.setText(mTvSendVerification.getResources().getString(R.string.sendVerifyCode));
                        }
                    });
                } else {
                    // Label updates must happen on the main thread, so they are posted to the
                    // button; the runnable reads the field when it runs.
                    mTvSendVerification.post(new Runnable() {

                        @Override
                        public void run() {
                            mTvSendVerification.setClickable(false);
                            mTvSendVerification.setText(countdownSeconds + mTvSendVerification.getResources().getString(R.string.second));
                        }
                    });

                }
            }
        };
        countdownTimer.schedule(countdownTask, 0, 1000);
    }

    /**
     * Only the password field is checked here; the code is sent as typed, while
     * updateFinishButtonState decides whether the finish button can be tapped at all.
     */
    private void submitReset() {
        if (ButtonStateBinder.isAllFilled(mEtResetPassword)) {
            presenter.resetPassword(phoneNumber, mEtResetPassword.getText().toString(), mEtVerificationCode.getText().toString());
        }
    }

    /**
     * Enabled only when ButtonStateBinder.isAllFilled accepts the code field and the password has
     * at least 7 characters; a 6-character password keeps it disabled. Called on every text change
     * of either field.
     */
    private void updateFinishButtonState() {
        mTvFinish.setEnabled(ButtonStateBinder.isAllFilled(new EditText[]{mEtVerificationCode}) && ViewUtils.getTextOrEmpty(mEtResetPassword).length() >= 7);
    }

    /**
     * Creates the fragment with the number in its arguments, so it is read back in onViewCreated
     * rather than passed to a constructor.
     */
    public static ResetPasswordFragment newInstance(String phoneNumber) {
        ResetPasswordFragment resetPasswordFragment = new ResetPasswordFragment();
        Bundle bundle = new Bundle();
        bundle.putString(phoneNumberKey, phoneNumber);
        resetPasswordFragment.setArguments(bundle);
        return resetPasswordFragment;
    }

    @Override
    public void hideloading() {
        super.hideloading();
        mLoadingView.setVisibility(View.GONE);
    }

    @Override
    public boolean isActive() {
        // False once the fragment is detached or its activity is finishing, which tells callbacks
        // to drop their results.
        return isAdded() && getActivity() != null && !getActivity().isFinishing();
    }

    @Override
    public void onClick(View v) {
        // One listener serves three views, told apart by identity.
        if (v.equals(mTvFinish)) {
            submitReset();
        } else if (v.equals(mLlback)) {
            if (backListener != null) {
                backListener.onBack();
            }
        } else if (v.equals(mTvSendVerification)) {
            presenter.sendVerifyCode(phoneNumber);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_reset_password, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the presenter's pending requests before the countdown timer is stopped; after
        // this the presenter must not be used again.
        presenter.onDestroy();
        stopCountdown();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            phoneNumber = bundle.getString(phoneNumberKey);
        }

        // Only an 11-character number is masked and shown, keeping the first 3 and last 3
        // characters: "12345678901" becomes "123*****901"; any other length leaves the label
        // untouched.
        if (!TextUtils.isEmpty(phoneNumber) && phoneNumber.length() == 11) {
            mTvPhoneNumber.setText(String.format(view.getContext().getString(R.string.verify_phone_pre),
                    (phoneNumber.substring(0, 3) + "*****" + phoneNumber.substring(8))));
        }
        mTbResetPassword.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    mEtResetPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
                } else {
                    mEtResetPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD + InputType.TYPE_CLASS_TEXT);
                }
                // Changing the input type moves the cursor, so it is put back at the end of the
                // text.
                mEtResetPassword.setSelection(mEtResetPassword.getText().length());
            }
        });

        ViewUtils.bindTextListeners(s -> updateFinishButtonState(), new EditText[]{mEtVerificationCode, mEtResetPassword});
        mTvFinish.setOnClickListener(this);
        mLlback.setOnClickListener(this);

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mLlback.getLayoutParams();
        int marinTop;
        // Top margin of the back row depends on screen size (px60 on large screens, else px30),
        // with a fixed px15 left margin.
        if (DisplayUtil.isLargeScreen()) {
            marinTop = mLlback.getResources().getDimensionPixelSize(R.dimen.px60);
        } else {
            marinTop = mLlback.getResources().getDimensionPixelSize(R.dimen.px30);
        }
        layoutParams.setMargins(mLlback.getResources().getDimensionPixelSize(R.dimen.px15), marinTop, 0, 0);

        mTvSendVerification.setOnClickListener(this);
        // The constructor calls setPresenter, so presenter is non-null by the next line, which
        // sends the first code as soon as the screen opens.
        new ResetPasswordPresenterImpl(this).start();
        presenter.sendVerifyCode(phoneNumber);
    }

    @Override
    public void showloading(String msg) {
        super.showloading(msg);
        mLoadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void setPresenter(ResetPasswordContract.ResetPasswordPresenter presenter) {
        this.presenter = presenter;
    }

    public void setBackListener(BackListener backListener) {
        this.backListener = backListener;
    }

    @Override
    public void onSendCodeResult(boolean isSuccess, String message) {
        // Results arriving after the fragment has left its activity are ignored.
        if (!isActive()) {
            return;
        }
        hideloading();
        if (isSuccess) {
            // Success disables the send button for the countdown; failure makes it clickable again
            // so the user can retry.
            startCountdown();
            showShortSnackbar(getString(R.string.verifyCode_send_success), DLSnackbar.STYLE_SUCCESS, -1);
        } else {
            mTvSendVerification.setClickable(true);
            showShortSnackbar(message, DLSnackbar.STYLE_WARNING, -1);
        }
    }

    @Override
    public void onResetFinished(boolean isSuccess) {
        hideloading();
        if (isSuccess) {
            if (getContext() != null) {
                // Opens the home page clearing the task above it, then finishes the host activity
                // so the user cannot return to this screen.
                HomePageActivityNew.startClearTop(getContext());
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        }
    }
}
