package com.lornelia.cloud.app.accountassistant.safetycode;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.Nullable;

import com.lornelia.cloud.R;
import com.lornelia.cloud.app.accountassistant.util.AccountAssistantStore;
import com.lornelia.cloud.core.base.BaseAcitivity;
import com.lornelia.cloud.util.SpUtils;
import com.lornelia.dlbaselib.util.AesCipher;
import com.lornelia.dlbaselib.util.CryptoUtil;
import com.lornelia.gamestream.core.widget.tip.ToastHelper;

/**
 * 安全码: sets, changes and resets the code that protects the account assistant, and switches the
 * assistant on and off. States: 1 no code yet (set one), 2 change the code (old code first),
 * 3 code set (protect layout with the switch and the reset, whose progress the server reports).
 */
public class SafetyCodeActivity extends BaseAcitivity implements SafetyCodeContract.View {

    public static final int STATE_NO_CODE = 1;
    public static final int STATE_MODIFY = 2;
    public static final int STATE_PROTECTED = 3;

    /** State shown by this screen, written by its presenter. */
    public static int SAFETY_CODE_STATE = STATE_NO_CODE;
    /** Whether a reset of the code is running on the server. */
    public static boolean IS_SAFETY_CODE_RESETING = false;
    /** The stored state as other screens read it (key_safety_code_state). */
    public static int safetyCodeState = STATE_NO_CODE;

    private static final String EXTRA_TOAST_MSG = "key_toast_msg";
    private static final String EXTRA_APPOINT_GAME_CODE = "key_appoint_game_code";

    View mGreenBg;
    View mWhiteBg;
    View mInputLayout;
    View mProtectLayout;
    EditText mOldSecrect;
    EditText mSecrect;
    EditText mConfirmSecrect;
    TextView mSetbtn;
    CheckBox mSwitchState;
    TextView mResetText;
    TextView mSurplusTime;
    ToggleButton mPwdToggle;

    private SafetyCodeContract.Presenter mPresenter;

    public static void start(Context context, String toastMsg, int appointGameCode) {
        Intent intent = new Intent(context, SafetyCodeActivity.class);
        intent.putExtra(EXTRA_TOAST_MSG, toastMsg);
        intent.putExtra(EXTRA_APPOINT_GAME_CODE, appointGameCode);
        context.startActivity(intent);
    }

    /**
     * True while no safety code is stored, so one has to be set before the assistant is used.
     */
    public static boolean needsSafetyCode(Context context) {
        String encoded = SpUtils.getValueFrom(context, "key_safety_code", "");
        return TextUtils.isEmpty(encoded);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_safetycode;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        setTitle(getString(R.string.safety_code_title));
        mPwdToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mSecrect.setTransformationMethod(isChecked ? HideReturnsTransformationMethod.getInstance()
                        : PasswordTransformationMethod.getInstance());
                mSecrect.setSelection(mSecrect.getText().length());
            }
        });
        AccountAssistantStore.autoSyncEnabled = SpUtils.getValueFrom(this, "key_account_assistant_is_open", true);
        mSwitchState.setChecked(AccountAssistantStore.autoSyncEnabled);
        IS_SAFETY_CODE_RESETING = SpUtils.getValueFrom(this, "key_is_safety_code_reseting", false);

        new SafetyCodePresenter(this);
        mPresenter.start();
        if (needsSafetyCode(this)) {
            showCorrespondingLayout(STATE_NO_CODE, "");
        } else {
            showCorrespondingLayout(STATE_PROTECTED, "");
            // The reset state lives on the server; the layout follows its answer.
            mPresenter.getSafetyCodeResetData(false);
        }
        String toastMsg = getIntent().getStringExtra(EXTRA_TOAST_MSG);
        if (!TextUtils.isEmpty(toastMsg)) {
            ToastHelper.getInstance().show(this, toastMsg, 600);
        }
    }

    @Override
    public void setPresenter(SafetyCodeContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void setTitle(String title) {
        if (mTitleBar != null) {
            mTitleBar.setTitle(title);
        }
    }

    @Override
    public void showCorrespondingLayout(int state, String time) {
        SAFETY_CODE_STATE = state;
        safetyCodeState = state;
        boolean input = state == STATE_NO_CODE || state == STATE_MODIFY;
        mInputLayout.setVisibility(input ? View.VISIBLE : View.GONE);
        mProtectLayout.setVisibility(input ? View.GONE : View.VISIBLE);
        mGreenBg.setVisibility(input ? View.VISIBLE : View.GONE);
        mWhiteBg.setVisibility(input ? View.GONE : View.VISIBLE);
        mOldSecrect.setVisibility(state == STATE_MODIFY ? View.VISIBLE : View.GONE);
        mOldSecrect.setText("");
        mSecrect.setText("");
        mConfirmSecrect.setText("");
        mResetText.setText(getString(IS_SAFETY_CODE_RESETING ? R.string.safety_code_cancel_reset : R.string.safety_code_reset));
        mSurplusTime.setText(IS_SAFETY_CODE_RESETING ? time : "");
    }

    @Override
    public void showResetUi() {
        IS_SAFETY_CODE_RESETING = true;
        SpUtils.putValueTo(this, "key_is_safety_code_reseting", true);
        // The remaining time comes with the next reset data.
        mPresenter.getSafetyCodeResetData(false);
        mResetText.setText(getString(R.string.safety_code_cancel_reset));
    }

    @Override
    public void showCancelResetUi() {
        IS_SAFETY_CODE_RESETING = false;
        SpUtils.putValueTo(this, "key_is_safety_code_reseting", false);
        mResetText.setText(getString(R.string.safety_code_reset));
        mSurplusTime.setText("");
    }

    public void setBtnClicked() {
        String code = mSecrect.getText().toString().trim();
        String confirm = mConfirmSecrect.getText().toString().trim();
        if (SAFETY_CODE_STATE == STATE_MODIFY) {
            String saved = CryptoUtil.decrypt(SpUtils.getValueFrom(this, "key_safety_code", ""));
            if (!mOldSecrect.getText().toString().trim().equals(saved)) {
                showToast(getString(R.string.safety_code_old_wrong));
                return;
            }
        }
        if (TextUtils.isEmpty(code)) {
            showToast(getString(R.string.safety_code_input_hint));
            return;
        }
        if (!code.equals(confirm)) {
            showToast(getString(R.string.safety_code_not_same));
            return;
        }
        SpUtils.putValueTo(this, "key_safety_code", AesCipher.encrypt(code));
        SpUtils.putValueTo(this, "key_safety_code_state", STATE_PROTECTED);
        showToast(getString(R.string.safety_code_set_success));
        showCorrespondingLayout(STATE_PROTECTED, "");
    }

    /**
     * Switching the assistant on or off asks for the code, unless it was entered with "no need
     * to enter it again" within the hour.
     */
    public void switchStateClicked() {
        final boolean target = mSwitchState.isChecked();
        // The box shows the stored value until the change is confirmed.
        mSwitchState.setChecked(AccountAssistantStore.autoSyncEnabled);
        if (SafetyCodeVerifyDialog.isVerifyRequired(this)) {
            SafetyCodeVerifyDialog dialog = new SafetyCodeVerifyDialog(this);
            dialog.setVerifiedListener(new SafetyCodeVerifyDialog.OnVerifiedListener() {
                @Override
                public void onVerified() {
                    applySwitchState(target);
                }
            });
            dialog.show();
        } else {
            applySwitchState(target);
        }
    }

    private void applySwitchState(boolean open) {
        AccountAssistantStore.autoSyncEnabled = open;
        SpUtils.putValueTo(this, "key_account_assistant_is_open", open);
        mSwitchState.setChecked(open);
    }

    public void modifyCodeClicked() {
        showCorrespondingLayout(STATE_MODIFY, "");
    }

    /**
     * Starts a reset of a forgotten code on the server, or cancels the running one.
     */
    public void resetCodeClicked() {
        if (IS_SAFETY_CODE_RESETING) {
            mPresenter.setCancelResetState();
        } else {
            mPresenter.setResetState();
        }
    }

    @Override
    public void onBackPressed() {
        // Changing the code is left without changing it.
        if (SAFETY_CODE_STATE == STATE_MODIFY) {
            showCorrespondingLayout(STATE_PROTECTED, "");
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }
}
