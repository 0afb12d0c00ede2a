/*
 * Shows a phone field prefilled from the argument, next to a quick login view. That view's other
 * login options report to the host activity when it implements QuickLoginView.QuickLoginListener.
 * The confirm button runs its checks in order: a rapid tap is dropped, an unread privacy notice is
 * only marked, and an empty field does nothing; otherwise the listener set through setListener
 * gets the trimmed number. The loading overlay follows showloading and hideloading once the
 * binding exists.
 */
package com.lornelia.cloud.app.quicklogin.onekeylogin;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.lornelia.cloud.animation.binder.ButtonStateBinder;
import com.lornelia.cloud.core.base.BaseFragment;
import com.lornelia.cloud.databinding.FragmentOneKeyLoginBinding;
import com.lornelia.cloud.util.ActionThrottle;
import com.lornelia.cloud.wiget.view.QuickLoginView;

/**
 * 一键登录界面：确认本机号码后由宿主页面向运营商取号登录
 */
public class OneKeyLoginFragment extends BaseFragment {

    private static final String ARG_PHONE_NUMBER = "KEY_ONE_KEY_LOGIN_PHONE_NUMBER";

    private FragmentOneKeyLoginBinding binding;
    private OnOneKeyLoginListener listener;

    public interface OnOneKeyLoginListener {
        /**
         * 用户确认号码后回调，宿主页面据此请求一键登录 token
         */
        void onOneKeyLoginToken(String phoneNumber);
    }

    public static OneKeyLoginFragment newInstance(String phoneNumber) {
        Bundle args = new Bundle();
        args.putString(ARG_PHONE_NUMBER, phoneNumber);
        OneKeyLoginFragment fragment = new OneKeyLoginFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentOneKeyLoginBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The argument is used only when it is non-empty and all digits: "12345" fills the field,
        // while "123-45" or null leaves it empty.
        String phoneNumber = getArguments() != null ? getArguments().getString(ARG_PHONE_NUMBER) : null;
        final EditText etPhone = binding.etFragOneKeyLoginInputPhoneNumber;
        if (!TextUtils.isEmpty(phoneNumber) && TextUtils.isDigitsOnly(phoneNumber)) {
            etPhone.setText(phoneNumber);
            // The cursor goes after the last digit, so editing continues from the end.
            etPhone.setSelection(etPhone.getText().length());
        }
        ButtonStateBinder.bind(etPhone, binding.tvFragOneKeyLoginSendVerificationCode);
        binding.quickLoginOneKey.updateLoginOptions(true, true, true, true);
        // A host that does not implement the listener leaves the view's callbacks unset.
        if (getActivity() instanceof QuickLoginView.QuickLoginListener) {
            binding.quickLoginOneKey.setOnQuickLoginListener((QuickLoginView.QuickLoginListener) getActivity());
        }
        binding.tvFragOneKeyLoginSendVerificationCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ActionThrottle.isRapidClick()) {
                    return;
                }
                // 未读隐私条款时只刷新已阅读状态
                if (!binding.quickLoginOneKey.isPrivacyRead()) {
                    binding.quickLoginOneKey.refreshHasReadState(true);
                    return;
                }
                if (!ButtonStateBinder.isAllFilled(etPhone)) {
                    return;
                }
                if (listener != null) {
                    // With no listener set, a confirmed number goes nowhere.
                    listener.onOneKeyLoginToken(etPhone.getText().toString().trim());
                }
            }
        });
    }

    @Override
    public void showloading(String msg) {
        super.showloading(msg);
        // The overlay exists only after onCreateView, so an earlier call changes just the base
        // loading state.
        if (binding != null) {
            binding.frameFragmentVerificationCodeLoading.getRoot().setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideloading() {
        super.hideloading();
        if (binding != null) {
            binding.frameFragmentVerificationCodeLoading.getRoot().setVisibility(View.GONE);
        }
    }

    public void setListener(OnOneKeyLoginListener listener) {
        this.listener = listener;
    }
}
