/*
 * Binds the fragment_send_the_verification_code layout under a FrameLayout root, resolving nine
 * required child views, one of which is wrapped in its own nested LayoutLoadingBinding. inflate
 * creates the view tree and forwards its root to bind. bind resolves the ids in a fixed order,
 * throws a NullPointerException naming the first id that finds no view, and otherwise builds the
 * binding through the private constructor. Each field is assigned once there and never reassigned.
 */
package com.lornelia.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelia.cloud.R;
import com.lornelia.cloud.core.common.component.verificationcode.VerificationView;

public final class FragmentSendTheVerificationCodeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LayoutLoadingBinding loadingLayout;

  @NonNull
  public final LinearLayout llBack;

  @NonNull
  public final TextView tvContactCustomerService;

  @NonNull
  public final TextView tvFragVerificationCodeFinish;

  @NonNull
  public final TextView tvFragmentSendTheVerificationCountdown;

  @NonNull
  public final TextView tvHasSendVerificationCode;

  @NonNull
  public final TextView tvResendVerificationCode;

  @NonNull
  public final TextView tvResendVoiceVerificationCode;

  @NonNull
  public final VerificationView verificationViewFragmentSendTheVerification;

  private FragmentSendTheVerificationCodeBinding(@NonNull FrameLayout rootView,
      @NonNull LayoutLoadingBinding loadingLayout, @NonNull LinearLayout llBack,
      @NonNull TextView tvContactCustomerService, @NonNull TextView tvFragVerificationCodeFinish,
      @NonNull TextView tvFragmentSendTheVerificationCountdown,
      @NonNull TextView tvHasSendVerificationCode, @NonNull TextView tvResendVerificationCode,
      @NonNull TextView tvResendVoiceVerificationCode,
      @NonNull VerificationView verificationViewFragmentSendTheVerification) {
    this.rootView = rootView;
    this.loadingLayout = loadingLayout;
    this.llBack = llBack;
    this.tvContactCustomerService = tvContactCustomerService;
    this.tvFragVerificationCodeFinish = tvFragVerificationCodeFinish;
    this.tvFragmentSendTheVerificationCountdown = tvFragmentSendTheVerificationCountdown;
    this.tvHasSendVerificationCode = tvHasSendVerificationCode;
    this.tvResendVerificationCode = tvResendVerificationCode;
    this.tvResendVoiceVerificationCode = tvResendVoiceVerificationCode;
    this.verificationViewFragmentSendTheVerification = verificationViewFragmentSendTheVerification;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Narrows the ViewBinding return type from View to FrameLayout so callers need no cast.
    return rootView;
  }

  @NonNull
  public static FragmentSendTheVerificationCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params; prefer the three-argument form
    // when the target ViewGroup is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSendTheVerificationCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater derive layout params from parent, while
    // attachment is left to the explicit addView below.
    View root = inflater.inflate(R.layout.fragment_send_the_verification_code, parent, false);
    // attachToParent true requires a non-null parent, or addView throws a NullPointerException
    // before any lookup.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSendTheVerificationCodeBinding bind(@NonNull View rootView) {
    // Tracks the id being resolved, so when a break leaves the labeled block it still holds the id
    // of the missing view.
    int id;
    missingId: {
      id = R.id.frame_fragment_send_the_verification_loading;
      View frameFragmentSendTheVerificationloading = ViewBindings.findChildViewById(rootView, id);
      if (frameFragmentSendTheVerificationloading == null) {
        break missingId;
      }
      // The nested binding is created before the remaining ids are checked, so if a later lookup
      // fails, this object is dropped with the other locals and no binding is returned.
      LayoutLoadingBinding loadingLayout = LayoutLoadingBinding.bind(frameFragmentSendTheVerificationloading);

      id = R.id.ll_fragment_send_the_verification_code_back;
      LinearLayout llBack = ViewBindings.findChildViewById(rootView, id);
      if (llBack == null) {
        break missingId;
      }

      id = R.id.tv_contact_customer_service;
      TextView tvContactCustomerService = ViewBindings.findChildViewById(rootView, id);
      if (tvContactCustomerService == null) {
        break missingId;
      }

      id = R.id.tv_frag_verification_code_finish;
      TextView tvFragVerificationCodeFinish = ViewBindings.findChildViewById(rootView, id);
      if (tvFragVerificationCodeFinish == null) {
        break missingId;
      }

      id = R.id.tv_fragment_send_the_verification_countdown;
      TextView tvFragmentSendTheVerificationCountdown = ViewBindings.findChildViewById(rootView, id);
      if (tvFragmentSendTheVerificationCountdown == null) {
        break missingId;
      }

      id = R.id.tv_has_send_verification_code;
      TextView tvHasSendVerificationCode = ViewBindings.findChildViewById(rootView, id);
      if (tvHasSendVerificationCode == null) {
        break missingId;
      }

      id = R.id.tv_resend_verification_code;
      TextView tvResendVerificationCode = ViewBindings.findChildViewById(rootView, id);
      if (tvResendVerificationCode == null) {
        break missingId;
      }

      id = R.id.tv_resend_voice_verification_code;
      TextView tvResendVoiceVerificationCode = ViewBindings.findChildViewById(rootView, id);
      if (tvResendVoiceVerificationCode == null) {
        break missingId;
      }

      id = R.id.verification_view_fragment_send_the_verification;
      VerificationView verificationViewFragmentSendTheVerification = ViewBindings.findChildViewById(rootView, id);
      if (verificationViewFragmentSendTheVerification == null) {
        break missingId;
      }

      return new FragmentSendTheVerificationCodeBinding((FrameLayout) rootView, loadingLayout,
          llBack, tvContactCustomerService, tvFragVerificationCodeFinish,
          tvFragmentSendTheVerificationCountdown, tvHasSendVerificationCode,
          tvResendVerificationCode, tvResendVoiceVerificationCode,
          verificationViewFragmentSendTheVerification);
    }
    // Example: if tv_has_send_verification_code is absent, the first five lookups succeed, id was
    // last set to R.id.tv_has_send_verification_code, and getResourceName turns it into the
    // package-qualified name shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
