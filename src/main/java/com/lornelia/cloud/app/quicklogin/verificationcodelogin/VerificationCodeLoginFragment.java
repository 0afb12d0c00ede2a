/*
 * Screen where the user enters a phone number to get an SMS verification code, in login mode or
 * reset-password mode chosen by the isLogin argument. onViewCreated reads the arguments, sets
 * which widgets show for the mode and creates the presenter, which registers itself through
 * setPresenter. A tap on the send button must pass a privacy-read check and a 60-second resend
 * check before it reaches the presenter. Login mode goes through requestImageCode and reset mode
 * through sendSmsCode. The presenter answers through onCodeSent or onSendCodeResult, and a success
 * is handed to the host through Listener.onNextStep.
 */
package com.lornelia.cloud.app.quicklogin.verificationcodelogin;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lornelia.base.widget.dlsnakbar.DLSnackbar;
import com.lornelia.cloud.R;
import com.lornelia.cloud.animation.binder.ButtonStateBinder;
import com.lornelia.dlbaselib.util.DisplayUtil;
import com.lornelia.cloud.app.webview.WebViewActivity;
import com.lornelia.cloud.core.base.BaseFragment;
import com.lornelia.cloud.util.ActionThrottle;
import com.lornelia.cloud.util.ResourceUtils;
import com.lornelia.cloud.util.SpUtils;
import com.lornelia.dlbaselib.util.ToastUtils;
import com.lornelia.cloud.wiget.view.QuickLoginView;

/**
 * @Description: 验证码登录界面
 */
public class VerificationCodeLoginFragment extends BaseFragment implements VerificationCodeLoginContract.View, View.OnClickListener {

    /**
     * Keys written by newInstance and read back in onViewCreated, so both sides must use the same
     * constants.
     */
    private static final String ARG_IS_LOGIN = "KEY_VERIFICATION_IS_LOGIN";
    private static final String ARG_PHONE_NUMBER = "KEY_VERIFICATION_PHONE_NUMBER";

    @BindView(R.id.quick_login_verification_code)
    QuickLoginView mQuickLoginView;
    @BindView(R.id.iv_fragment_verification_code_logo)
    ImageView mIvLogo;
    @BindView(R.id.ll_fragment_verification_code_back)
    LinearLayout mLlBack;
    @BindView(R.id.et_frag_verification_code_input_phone_number)
    EditText mEtInputPhoneNumber;
    @BindView(R.id.tv_frag_verification_code_send_verification_code)
    TextView mTvSendVerification;
    @BindView(R.id.frame_fragment_verification_code_loading)
    View mLoadingView;
    @BindView(R.id.tv_reset_password)
    TextView mTvResetPassword;
    @BindView(R.id.tv_kf)
    TextView mTvKf;
    @BindView(R.id.rl_kf)
    RelativeLayout mRlKf;
    private Listener listener;
    private VerificationCodeLoginContract.Presenter presenter;

    /**
     * Set from the arguments in onViewCreated; it stays false when no arguments were supplied,
     * which selects the reset-password layout.
     */
    private boolean isLogin;
    private String phoneNumber;

    public interface Listener {
        // 返回
        void onBack();

        // 下一步
        void onNextStep(String phoneNumber, boolean imageType);
    }

    /**
     * The mode and the optional pre-filled number travel as fragment arguments, so they are still
     * there when the fragment is re-created.
     */
    public static VerificationCodeLoginFragment newInstance(boolean isLogin, String phoneNumber) {
        Bundle args = new Bundle();
        args.putBoolean(ARG_IS_LOGIN, isLogin);
        args.putString(ARG_PHONE_NUMBER, phoneNumber);
        VerificationCodeLoginFragment fragment = new VerificationCodeLoginFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @android.support.annotation.Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_verification_code_login, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @android.support.annotation.Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            isLogin = getArguments().getBoolean(ARG_IS_LOGIN);
            phoneNumber = getArguments().getString(ARG_PHONE_NUMBER);
        }
        // 按钮状态的绑定
        ButtonStateBinder.bind(mEtInputPhoneNumber, mTvSendVerification);
        String sendStr = isLogin ? view.getContext().getString(R.string.verification_code_login_str)
                : view.getContext().getString(R.string.sms_verification);
        mTvSendVerification.setText(sendStr);
        // Only a non-empty, all-digit number is pre-filled, and the cursor goes after its last
        // character; any other value leaves the field empty.
        if (!TextUtils.isEmpty(phoneNumber) && TextUtils.isDigitsOnly(phoneNumber)) {
            mEtInputPhoneNumber.setText(phoneNumber);
            mEtInputPhoneNumber.setSelection(mEtInputPhoneNumber.getText().length());
        }
        // Login mode hides the support link (GONE) and the reset link (INVISIBLE, so it keeps its
        // space) and shows the logo; reset mode does the reverse.
        mRlKf.setVisibility(isLogin ? View.GONE : View.VISIBLE);
        mTvKf.setOnClickListener(this);
        mTvKf.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        mTvResetPassword.setVisibility(isLogin ? View.INVISIBLE : View.VISIBLE);
        mIvLogo.setVisibility(isLogin ? View.VISIBLE : View.INVISIBLE);
        //发送验证码
        mTvSendVerification.setOnClickListener(this);
        // 返回按钮只有在重置密码中展示
        mLlBack.setVisibility(!isLogin ? View.VISIBLE : View.GONE);
        mLlBack.setOnClickListener(this);
        //设置返回按钮的margin
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mLlBack.getLayoutParams();
        // On a notch screen the back button is pushed down by px60 instead of px30; the left
        // margin is px15 in both cases.
        int topMargin = DisplayUtil.isNotchScreen() ?
                mLlBack.getResources().getDimensionPixelSize(R.dimen.px60) :
                mLlBack.getResources().getDimensionPixelSize(R.dimen.px30);
        params.setMargins(mLlBack.getResources().getDimensionPixelSize(R.dimen.px15), topMargin, 0, 0);
        // 快速登录区域显示隐藏
        mQuickLoginView.setVisibility(isLogin ? View.VISIBLE : View.INVISIBLE);
        mQuickLoginView.updateLoginOptions(false, true, true, true);
        // The host activity becomes the quick-login listener only in login mode and only if it
        // implements the interface; in reset mode the listener is set to null.
        if (isActive()) {
            if (getActivity() instanceof QuickLoginView.QuickLoginListener) {
                mQuickLoginView.setOnQuickLoginListener(isLogin ? (QuickLoginView.QuickLoginListener) getActivity() : null);
            }
        }

        // The constructor calls setPresenter, which is what fills the presenter field used by the
        // click handler and onDestroy.
        new VerificationCodePresenter(this).start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Taps that ActionThrottle reports as rapid are dropped before any branch runs.
        if (ActionThrottle.isRapidClick()) {
            return;
        }
        if (v.equals(mLlBack)) {
            if (listener != null) {
                listener.onBack();
            }
        } else if (v.equals(mTvSendVerification)) {
            // While the privacy terms are not marked read, the keyboard is hidden and the
            // quick-login view refreshes its read state instead of sending anything.
            if (!mQuickLoginView.isPrivacyRead()) {
                // 未读隐私条款
                hideSoftInput();
                mQuickLoginView.refreshHasReadState(true);
            } else {
                long time = SpUtils.getValue("key_send_sms_code_time", 0L);
                // A stored time of 0 means no send has been recorded. Otherwise the gap must
                // exceed 60000 ms: with a stored time t, a tap at t+45000 shows the wait alert and
                // a tap at t+61000 sends. The presenter writes this key after the image-code path
                // succeeds.
                if (time == 0 || (System.currentTimeMillis() - time) > 60 * 1000) {
                    sendVerificationCode(v);
                } else {
                    ToastUtils.showAlertSnackbar(getString(R.string.send_sms_code_error));
                }
            }
        } else if (v.equals(mTvKf)) {
            WebViewActivity.launch(getActivity(), ResourceUtils.getStringRes(R.string.contact_us), "https://support.example/kchat/");
        }
    }

    // 登录时获取图形验证码，否则直接发送短信验证码
    private void sendVerificationCode(View v) {
        // Login mode keeps the keyboard up and starts the two-step image-code then SMS flow; reset
        // mode hides the keyboard and sends the code directly.
        if (isLogin) {
            presenter.requestImageCode(mEtInputPhoneNumber.getText().toString());
        } else {
            hideSoftInput();
            presenter.sendSmsCode(mEtInputPhoneNumber.getText().toString());
        }
    }

    @Override
    public void onSendCodeResult(boolean codeSuc, String appendMsg) {
        if (codeSuc) {
            // The false flag tells the host that the code came from the direct sendSmsCode path;
            // onCodeSent passes true for the image-code path.
            listener.onNextStep(mEtInputPhoneNumber.getText().toString(), false);
        } else {
            showShortSnackbar(appendMsg, DLSnackbar.STYLE_WARNING, -1);
        }
    }

    @Override
    public void showloading(String showMsg) {
        super.showloading(showMsg);
        // Along with the base loading UI, the fragment shows its own overlay, and hideloading
        // removes it with GONE.
        mLoadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideloading() {
        super.hideloading();
        mLoadingView.setVisibility(View.GONE);
    }

    @Override
    public void onCodeSent(String phoneNumber) {
        listener.onNextStep(phoneNumber, true);
    }

    @Override
    public boolean isActive() {
        // True only while the fragment is attached to an activity that is not finishing; the
        // presenter's status callback drops results when this is false.
        return isAdded() && getActivity() != null && !getActivity().isFinishing();
    }

    @Override
    public void setPresenter(VerificationCodeLoginContract.Presenter presenter) {
        this.presenter = presenter;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

}
