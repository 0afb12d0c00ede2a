/*
 * Binds the fragment_verification_code_login layout, rooted at a FrameLayout, to typed fields for
 * its ten children, one of which is itself a binding. bind looks the children up in a fixed order
 * and throws with the resource name of the first absent ID; otherwise it passes them all to the
 * private constructor. The included loading layout is found as a plain View and handed to
 * LayoutLoadingBinding.bind, so this class exposes that layout's own binding object rather than
 * the view.
 */
package com.lornelia.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelia.cloud.R;
import com.lornelia.cloud.wiget.view.QuickLoginView;

public final class FragmentVerificationCodeLoginBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootLayout;

  @NonNull
  public final EditText phoneNumberInput;

  /**
   * A nested binding rather than a view; its root is the view found under
   * frame_fragment_verification_code_loading, and that layout's children are reached through it.
   */
  @NonNull
  public final LayoutLoadingBinding loadingLayout;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final LinearLayout backLayout;

  @NonNull
  public final CheckBox agreementCheckBox;

  @NonNull
  public final QuickLoginView quickLoginView;

  @NonNull
  public final RelativeLayout serviceLayout;

  @NonNull
  public final TextView sendCodeText;

  @NonNull
  public final TextView serviceText;

  @NonNull
  public final TextView resetPasswordText;

  /**
   * Parameter order must match the argument list at the end of bind, where every value has already
   * been checked against null.
   */
  private FragmentVerificationCodeLoginBinding(@NonNull FrameLayout rootLayout,
      @NonNull EditText phoneNumberInput, @NonNull LayoutLoadingBinding loadingLayout,
      @NonNull ImageView logoImage, @NonNull LinearLayout backLayout,
      @NonNull CheckBox agreementCheckBox, @NonNull QuickLoginView quickLoginView,
      @NonNull RelativeLayout serviceLayout, @NonNull TextView sendCodeText,
      @NonNull TextView serviceText, @NonNull TextView resetPasswordText) {
    this.rootLayout = rootLayout;
    this.phoneNumberInput = phoneNumberInput;
    this.loadingLayout = loadingLayout;
    this.logoImage = logoImage;
    this.backLayout = backLayout;
    this.agreementCheckBox = agreementCheckBox;
    this.quickLoginView = quickLoginView;
    this.serviceLayout = serviceLayout;
    this.sendCodeText = sendCodeText;
    this.serviceText = serviceText;
    this.resetPasswordText = resetPasswordText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FragmentVerificationCodeLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When given, the parent only supplies layout parameters during inflation; attaching happens
   * through addView and only when attachToParent is true, which needs a non-null parent.
   */
  @NonNull
  public static FragmentVerificationCodeLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_verification_code_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Can also be called on a root inflated by other means, as long as it is a FrameLayout that
   * contains every ID looked up below.
   */
  @NonNull
  public static FragmentVerificationCodeLoginBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.et_frag_verification_code_input_phone_number;
      EditText phoneNumberInput = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberInput == null) {
        break missingId;
      }

      id = R.id.frame_fragment_verification_code_loading;
      // Looked up as a plain View because only its presence is checked here; typed access to its
      // contents comes from the nested binding built from it next.
      View loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }
      // Built before the later lookups run, so if one of them is missing, this nested binding is
      // created and then discarded when the exception is thrown.
      LayoutLoadingBinding loadingLayout = LayoutLoadingBinding.bind(loadingView);

      id = R.id.iv_fragment_verification_code_logo;
      ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.ll_fragment_verification_code_back;
      LinearLayout backLayout = ViewBindings.findChildViewById(rootView, id);
      if (backLayout == null) {
        break missingId;
      }

      id = R.id.login_argeement_cb;
      CheckBox agreementCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (agreementCheckBox == null) {
        break missingId;
      }

      id = R.id.quick_login_verification_code;
      QuickLoginView quickLoginView = ViewBindings.findChildViewById(rootView, id);
      if (quickLoginView == null) {
        break missingId;
      }

      id = R.id.rl_kf;
      RelativeLayout serviceLayout = ViewBindings.findChildViewById(rootView, id);
      if (serviceLayout == null) {
        break missingId;
      }

      id = R.id.tv_frag_verification_code_send_verification_code;
      TextView sendCodeText = ViewBindings.findChildViewById(rootView, id);
      if (sendCodeText == null) {
        break missingId;
      }

      id = R.id.tv_kf;
      TextView serviceText = ViewBindings.findChildViewById(rootView, id);
      if (serviceText == null) {
        break missingId;
      }

      id = R.id.tv_reset_password;
      TextView resetPasswordText = ViewBindings.findChildViewById(rootView, id);
      if (resetPasswordText == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed; the FrameLayout cast happens here, after the
      // lookups, so a wrong root type shows up as ClassCastException.
      return new FragmentVerificationCodeLoginBinding((FrameLayout) rootView, phoneNumberInput,
          loadingLayout, logoImage, backLayout, agreementCheckBox, quickLoginView, serviceLayout,
          sendCodeText, serviceText, resetPasswordText);
    }
    // id still holds the value set just before the failing lookup; for example, if rl_kf is absent
    // after the six earlier lookups succeed, the message names rl_kf.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
