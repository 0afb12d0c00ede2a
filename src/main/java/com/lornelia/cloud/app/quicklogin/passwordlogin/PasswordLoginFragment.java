/*
 * Shows the phone-and-password login screen and hands the actual login to the presenter.
 * newInstance stores an optional phone number in the arguments, onCreateView binds the views, and
 * onViewCreated prefills the number, wires the password visibility toggle, the button state and
 * the click handlers, then starts a presenter. A login click must pass the rapid-click throttle,
 * the privacy-read check and the filled-fields check before the loading overlay appears and
 * doLogin runs. A successful result opens the home page with clear-top and finishes the hosting
 * activity, while a forget-password click goes to the listener set through setListener.
 */
package com.lornelia.cloud.app.quicklogin.passwordlogin;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lornelia.cloud.R;
import com.lornelia.cloud.animation.binder.ButtonStateBinder;
import com.lornelia.cloud.app.home.newhomepage.HomePageActivityNew;
import com.lornelia.cloud.core.base.BaseFragment;
import com.lornelia.cloud.util.ActionThrottle;
import com.lornelia.cloud.wiget.view.QuickLoginView;

/**
 * 密码登录界面
 */
public class PasswordLoginFragment extends BaseFragment implements PasswordLoginContract.View, View.OnClickListener {

    /**
     * Bundle key written by newInstance and read back in onViewCreated, so both sides must use
     * this same constant.
     */
    private static final String ARG_PHONE_NUMBER = "KEY_PASSWORD_LOGIN_PHONE_NUMBER";

    @BindView(R.id.quick_login_password)
    QuickLoginView mQuickLoginView;
    @BindView(R.id.toggle_btn_password)
    ToggleButton mToggleButtonSwitchPassword;
    @BindView(R.id.et_input_phone_number)
    EditText mEtPhoneNumber;
    @BindView(R.id.et_input_password)
    EditText mEtPassword;
    @BindView(R.id.tv_forget_password)
    TextView mTvForgetPassword;
    @BindView(R.id.tv_fragment_password_login)
    TextView mTvLogin;
    @BindView(R.id.frame_password_login_loading)
    FrameLayout mLoadingView;
    @BindView(R.id.login_argeement_cb)
    CheckBox mArgeementCb;

    /**
     * Stays null until setPresenter is called, and onClick dereferences it without a check, so
     * setPresenter must run before the first login click.
     */
    private PasswordLoginContract.Presenter presenter;
    /**
     * Optional; while it is null a forget-password click does nothing.
     */
    private OnForgetPasswordListener listener;

    public interface OnForgetPasswordListener {
        void onForgetPassword();
    }

    /**
     * The number is stored as given, even null or non-numeric, because the filtering happens later
     * in onViewCreated.
     */
    public static PasswordLoginFragment newInstance(String phoneNumber) {
        Bundle args = new Bundle();
        args.putString(ARG_PHONE_NUMBER, phoneNumber);
        PasswordLoginFragment fragment = new PasswordLoginFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife.bind fills every @BindView field from this view, so those fields are null
        // until this runs and onViewCreated depends on it.
        View view = inflater.inflate(R.layout.fragment_password_login, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Missing arguments give a null number, which the empty check below then skips.
        String phoneNumber = getArguments() != null ? getArguments().getString(ARG_PHONE_NUMBER) : null;
        // 预填手机号（只填纯数字号码）
        if (!TextUtils.isEmpty(phoneNumber) && TextUtils.isDigitsOnly(phoneNumber)) {
            mEtPhoneNumber.setText(phoneNumber);
            // Places the caret after the last digit, so for example "13800000000" is shown with
            // the cursor ready at its end.
            mEtPhoneNumber.setSelection(mEtPhoneNumber.getText().length());
        }
        // 显示/隐藏密码
        mToggleButtonSwitchPassword.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                if (checked) {
                    mEtPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
                } else {
                    // Adding these two flags gives the same value as OR-ing them because they
                    // share no bits, so both branches build the input type the same way.
                    mEtPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD + InputType.TYPE_CLASS_TEXT);
                }
                // Puts the caret back at the end of the password after the input type change, so
                // editing continues where the user stopped.
                mEtPassword.setSelection(mEtPassword.getText().length());
            }
        });
        // 按钮状态的绑定：手机号和密码都填写后才可登录
        ButtonStateBinder.bind(new EditText[]{mEtPhoneNumber, mEtPassword}, mTvLogin);
        mTvLogin.setOnClickListener(this);
        mTvForgetPassword.setOnClickListener(this);
        // 密码登录页不再显示密码登录入口
        mQuickLoginView.updateLoginOptions(true, false, true, true);
        // The quick-login listener is attached only when the hosting activity implements the
        // interface; otherwise the view keeps no listener.
        if (getActivity() instanceof QuickLoginView.QuickLoginListener) {
            mQuickLoginView.setOnQuickLoginListener((QuickLoginView.QuickLoginListener) getActivity());
        }
        new PasswordLoginPresenter(this).start();
    }

    @Override
    public void onClick(View v) {
        // A second tap inside the throttle window is dropped before either button is examined.
        if (ActionThrottle.isRapidClick()) {
            return;
        }
        if (v.equals(mTvForgetPassword)) {
            if (listener != null) {
                listener.onForgetPassword();
            }
        } else if (v.equals(mTvLogin)) {
            // 未读隐私条款时只刷新已阅读状态，不登录
            if (!mQuickLoginView.isPrivacyRead()) {
                hideKeybaord();
                mQuickLoginView.refreshHasReadState(true);
                return;
            }
            // Repeats the binder's check at click time, so a login cannot start while either field
            // is still empty.
            if (!ButtonStateBinder.isAllFilled(new EditText[]{mEtPhoneNumber, mEtPassword})) {
                return;
            }
            hideKeybaord();
            showloading("");
            // The phone number is trimmed but the password is sent exactly as typed, spaces
            // included.
            presenter.doLogin(mEtPhoneNumber.getText().toString().trim(), mEtPassword.getText().toString());
        }
    }

    @Override
    public void onLoginSuccess(boolean success) {
        // A false result, or a fragment no longer attached to a context, leaves the screen as it
        // is, and the loading overlay is not hidden here.
        if (success && getContext() != null) {
            HomePageActivityNew.startClearTop(getContext());
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
    }

    @Override
    public void showTipMsg(String msg, int style, int duration) {
        showSnackbar(msg, style, duration);
    }

    @Override
    public void showloading(String msg) {
        super.showloading(msg);
        // Besides the base loading, the full-frame overlay is shown on top of the form;
        // hideloading reverses both steps.
        mLoadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideloading() {
        super.hideloading();
        mLoadingView.setVisibility(View.GONE);
    }

    @Override
    public boolean isActive() {
        // True only while the fragment is added and its activity exists and is not finishing,
        // which gives the presenter a way to tell whether the view may still be updated.
        return isAdded() && getActivity() != null && !getActivity().isFinishing();
    }

    @Override
    public void setPresenter(PasswordLoginContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is released with the fragment, and only if one was ever set.
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    public void setListener(OnForgetPasswordListener listener) {
        this.listener = listener;
    }
}
