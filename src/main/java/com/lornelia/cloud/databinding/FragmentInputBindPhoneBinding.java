/*
 * Binds the phone-entry fragment layout, rooted at a FrameLayout, and exposes its phone input,
 * send-code text, back row, a Space and a nested loading binding. inflate creates the view tree
 * and hands it to bind, which resolves the children in a fixed order and stops at the first one
 * that is missing. The loading field is not a raw view but a LayoutLoadingBinding built from the
 * included layout's root view.
 */
package com.lornelia.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.legacy.widget.Space;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelia.cloud.R;

public final class FragmentInputBindPhoneBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EditText phoneInput;

  /**
   * Held as a binding of its own, created during bind from the root view of the included loading
   * layout.
   */
  @NonNull
  public final LayoutLoadingBinding loading;

  @NonNull
  public final LinearLayout backLayout;

  @NonNull
  public final Space verificationCodeSpace;

  @NonNull
  public final TextView sendCodeButton;

  private FragmentInputBindPhoneBinding(@NonNull FrameLayout rootView,
      @NonNull EditText phoneInput, @NonNull LayoutLoadingBinding loading,
      @NonNull LinearLayout backLayout, @NonNull Space verificationCodeSpace,
      @NonNull TextView sendCodeButton) {
    this.rootView = rootView;
    this.phoneInput = phoneInput;
    this.loading = loading;
    this.backLayout = backLayout;
    this.verificationCodeSpace = verificationCodeSpace;
    this.sendCodeButton = sendCodeButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInputBindPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInputBindPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the explicit addView so that bind always receives the inflated root
    // rather than the parent; a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_input_bind_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInputBindPhoneBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.et_frag_input_bind_phone;
      EditText phoneInput = ViewBindings.findChildViewById(rootView, id);
      if (phoneInput == null) {
        break missingId;
      }

      id = R.id.frame_fragment_intput_phone_loading;
      // Looked up as a plain View because it is the root of an included layout, which is then
      // wrapped by LayoutLoadingBinding.bind.
      View loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }
      // Runs only after the null check above, so the nested bind never gets a null root; anything
      // it throws propagates uncaught and bypasses the missing-id message below.
      LayoutLoadingBinding binding_loading = LayoutLoadingBinding.bind(loading);

      id = R.id.ll_fragment_input_bind_phone_back;
      LinearLayout backLayout = ViewBindings.findChildViewById(rootView, id);
      if (backLayout == null) {
        break missingId;
      }

      id = R.id.quick_login_verification_code;
      Space verificationCodeSpace = ViewBindings.findChildViewById(rootView, id);
      if (verificationCodeSpace == null) {
        break missingId;
      }

      id = R.id.tv_frag_input_bind_phone_send_verification_code;
      TextView sendCodeButton = ViewBindings.findChildViewById(rootView, id);
      if (sendCodeButton == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout.
      return new FragmentInputBindPhoneBinding((FrameLayout) rootView, phoneInput, binding_loading,
          backLayout, verificationCodeSpace, sendCodeButton);
    }
    // Reached only through a break. id is the last one assigned, for example
    // R.id.ll_fragment_input_bind_phone_back when the back row is the first view not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
