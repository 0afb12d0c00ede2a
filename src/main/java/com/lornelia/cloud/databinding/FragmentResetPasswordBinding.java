/*
 * Wraps the fragment_reset_password layout in an object holding typed references to its nine
 * required child views, so callers skip repeated findViewById lookups. inflate builds the view
 * tree and hands its root to bind, and bind can also be called on a tree that already exists. bind
 * looks up every id in a fixed order and either builds the instance or throws on the first id it
 * cannot find. The constructor is private, so bind is the only path to an instance, and each field
 * is set once there.
 */
package com.lornelia.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.legacy.widget.Space;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelia.cloud.R;
import com.lornelia.cloud.core.common.component.filterspacesedittext.FilterSpaceEditText;

public final class FragmentResetPasswordBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FilterSpaceEditText etResetPassword;

  @NonNull
  public final EditText etResetPasswordVerification;

  @NonNull
  public final LayoutLoadingBinding loadingLayout;

  @NonNull
  public final LinearLayout llBack;

  @NonNull
  public final Space quickLoginPassword;

  @NonNull
  public final ToggleButton toggleBtnAsk;

  @NonNull
  public final TextView tvFinish;

  @NonNull
  public final TextView tvPhoneNumber;

  @NonNull
  public final TextView tvSendVerification;

  private FragmentResetPasswordBinding(@NonNull FrameLayout rootView,
      @NonNull FilterSpaceEditText etResetPassword, @NonNull EditText etResetPasswordVerification,
      @NonNull LayoutLoadingBinding loadingLayout, @NonNull LinearLayout llBack,
      @NonNull Space quickLoginPassword, @NonNull ToggleButton toggleBtnAsk,
      @NonNull TextView tvFinish, @NonNull TextView tvPhoneNumber,
      @NonNull TextView tvSendVerification) {
    this.rootView = rootView;
    this.etResetPassword = etResetPassword;
    this.etResetPasswordVerification = etResetPasswordVerification;
    this.loadingLayout = loadingLayout;
    this.llBack = llBack;
    this.quickLoginPassword = quickLoginPassword;
    this.toggleBtnAsk = toggleBtnAsk;
    this.tvFinish = tvFinish;
    this.tvPhoneNumber = tvPhoneNumber;
    this.tvSendVerification = tvSendVerification;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentResetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container; use the
    // three-argument form when the view goes into a known ViewGroup.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentResetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater derive layout params from parent while leaving
    // attachment to the explicit addView below.
    View root = inflater.inflate(R.layout.fragment_reset_password, parent, false);
    // With attachToParent true, parent must be non-null, or addView throws a NullPointerException
    // before any binding exists.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentResetPasswordBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break it still names the view that was not found.
    int id;
    missingId: {
      id = R.id.et_fragment_reset_password;
      FilterSpaceEditText etResetPassword = ViewBindings.findChildViewById(rootView, id);
      if (etResetPassword == null) {
        break missingId;
      }

      id = R.id.et_fragment_reset_password_verification;
      EditText etResetPasswordVerification = ViewBindings.findChildViewById(rootView, id);
      if (etResetPasswordVerification == null) {
        break missingId;
      }

      id = R.id.frame_password_reset_loading;
      View frameReceDbuyloading = ViewBindings.findChildViewById(rootView, id);
      if (frameReceDbuyloading == null) {
        break missingId;
      }
      LayoutLoadingBinding loadingLayout = LayoutLoadingBinding.bind(frameReceDbuyloading);

      id = R.id.ll_fragment_reset_password_back;
      LinearLayout llBack = ViewBindings.findChildViewById(rootView, id);
      if (llBack == null) {
        break missingId;
      }

      id = R.id.quick_login_password;
      Space quickLoginPassword = ViewBindings.findChildViewById(rootView, id);
      if (quickLoginPassword == null) {
        break missingId;
      }

      id = R.id.toggle_btn_reset_password_ask;
      ToggleButton toggleBtnAsk = ViewBindings.findChildViewById(rootView, id);
      if (toggleBtnAsk == null) {
        break missingId;
      }

      id = R.id.tv_fragment_reset_finish;
      TextView tvFinish = ViewBindings.findChildViewById(rootView, id);
      if (tvFinish == null) {
        break missingId;
      }

      id = R.id.tv_fragment_reset_password_phone_number;
      TextView tvPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneNumber == null) {
        break missingId;
      }

      id = R.id.tv_fragment_reset_password_send_verification;
      TextView tvSendVerification = ViewBindings.findChildViewById(rootView, id);
      if (tvSendVerification == null) {
        break missingId;
      }

      return new FragmentResetPasswordBinding((FrameLayout) rootView, etResetPassword,
          etResetPasswordVerification, loadingLayout, llBack, quickLoginPassword, toggleBtnAsk,
          tvFinish, tvPhoneNumber, tvSendVerification);
    }
    // Example: if tv_fragment_reset_finish is absent, the six lookups before it succeed, id was
    // last set to R.id.tv_fragment_reset_finish, and getResourceName turns it into the
    // package-qualified entry name used in the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
