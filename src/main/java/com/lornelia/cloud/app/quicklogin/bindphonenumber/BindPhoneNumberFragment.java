/*
 * Takes the third-party login data from its arguments and ties the send button's state to the
 * phone field. On a throttled click it asks the presenter to send a code for the trimmed number,
 * together with that data. The presenter answers through onSendVerificationCode: on success the
 * host's listener gets the number and moves on, otherwise a warning snackbar shows. The host sets
 * the listener with setListener, and without one, back and success do nothing. The presenter
 * arrives through setPresenter and is released in onDestroy.
 */
package com.lornelia.cloud.app.quicklogin.bindphonenumber;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lornelia.base.widget.dlsnakbar.DLSnackbar;
import com.lornelia.cloud.R;
import com.lornelia.cloud.animation.binder.ButtonStateBinder;
import com.lornelia.cloud.core.base.BaseFragment;
import com.lornelia.cloud.util.ActionThrottle;

/**
 * 第三方登录后绑定手机号：输入手机号并发送短信验证码
 */
public class BindPhoneNumberFragment extends BaseFragment implements BindPhoneNumberContract.View, View.OnClickListener {

    /**
     * The third-party login data handed over by QuickLoginActivity; it goes with the code request.
     */
    private static final String ARG_BIND_DATA = "KEY_BIND_PHONE_DATA";

    /**
     * Covers the form while a request runs; showloading and hideloading toggle it along with the
     * base loading state.
     */
    @BindView(R.id.frame_fragment_intput_phone_loading)
    FrameLayout mLoadingView;
    @BindView(R.id.ll_fragment_input_bind_phone_back)
    LinearLayout mLlBack;
    @BindView(R.id.et_frag_input_bind_phone)
    EditText mEtInputPhoneNumber;
    @BindView(R.id.tv_frag_input_bind_phone_send_verification_code)
    TextView mTvSendVerification;

    private BindPhoneNumberContract.Presenter presenter;
    private OnBindPhoneListener listener;
    /**
     * Stays null when the fragment has no arguments, and is then sent as null.
     */
    private String bindData;

    public interface OnBindPhoneListener {
        void onBack();

        /**
         * 验证码发送成功，进入输入验证码界面
         */
        void onNext(String phone);
    }

    public static BindPhoneNumberFragment newInstance(String bindData) {
        Bundle args = new Bundle();
        args.putString(ARG_BIND_DATA, bindData);
        BindPhoneNumberFragment fragment = new BindPhoneNumberFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_input_bind_phone, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            bindData = getArguments().getString(ARG_BIND_DATA);
        }
        // The button shows whether the field is filled, and onClick checks the field again before
        // sending.
        ButtonStateBinder.bind(mEtInputPhoneNumber, mTvSendVerification);
        mTvSendVerification.setOnClickListener(this);
        mLlBack.setOnClickListener(this);
        // The presenter is created only after the views and the arguments are ready, and start
        // runs right away.
        new BindPhoneNumberPresenter(this).start();
    }

    @Override
    public void onClick(View v) {
        // Taps that come too close together are dropped before any other check.
        if (ActionThrottle.isRapidClick()) {
            return;
        }
        if (v.equals(mLlBack)) {
            if (listener != null) {
                listener.onBack();
            }
        } else if (v.equals(mTvSendVerification)) {
            if (!ButtonStateBinder.isAllFilled(mEtInputPhoneNumber)) {
                return;
            }
            // Surrounding spaces are trimmed, so " 138 " is sent as "138".
            presenter.sendVerificationCode(mEtInputPhoneNumber.getText().toString().trim(), bindData);
        }
    }

    @Override
    public void onSendVerificationCode(boolean success, int state, String errorMsg) {
        // A result that arrives after the fragment is detached, or while its activity is
        // finishing, is dropped before any view is touched.
        if (!isActive()) {
            return;
        }
        hideloading();
        if (success) {
            if (listener != null) {
                // The number passed on is read from the field again at the moment the result
                // arrives.
                listener.onNext(mEtInputPhoneNumber.getText().toString().trim());
            }
        } else {
            showSnackbar(errorMsg, DLSnackbar.STYLE_WARNING, DLSnackbar.LENGTH_SHORT);
        }
    }

    @Override
    public void showloading(String msg) {
        super.showloading(msg);
        mLoadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideloading() {
        super.hideloading();
        mLoadingView.setVisibility(View.GONE);
    }

    @Override
    public boolean isActive() {
        return isAdded() && getActivity() != null && !getActivity().isFinishing();
    }

    @Override
    public void setPresenter(BindPhoneNumberContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // Lets the presenter stop its work when the fragment goes away.
            presenter.onDestroy();
        }
    }

    public void setListener(OnBindPhoneListener listener) {
        this.listener = listener;
    }
}
