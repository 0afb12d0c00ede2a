/*
 * Holds typed references to the views of the fragment_one_key_login layout: an EditText, a
 * CheckBox, a QuickLoginView, a TextView, and a nested LayoutLoadingBinding. inflate delegates to
 * bind, which finds each child by id. bind turns the view under
 * frame_fragment_verification_code_loading into its own binding and throws NullPointerException
 * naming the first id that is absent.
 */
package com.lornelia.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelia.cloud.R;
import com.lornelia.cloud.wiget.view.QuickLoginView;

public final class FragmentOneKeyLoginBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EditText etFragOneKeyLoginInputPhoneNumber;

  /**
   * Holds a binding object, not a view; bind builds it with LayoutLoadingBinding.bind from the
   * view found under R.id.frame_fragment_verification_code_loading.
   */
  @NonNull
  public final LayoutLoadingBinding frameFragmentVerificationCodeLoading;

  @NonNull
  public final CheckBox loginArgeementCb;

  @NonNull
  public final QuickLoginView quickLoginOneKey;

  @NonNull
  public final TextView tvFragOneKeyLoginSendVerificationCode;

  /**
   * The loading argument is the nested binding object, not the view it was built from.
   */
  private FragmentOneKeyLoginBinding(@NonNull FrameLayout rootView,
      @NonNull EditText etFragOneKeyLoginInputPhoneNumber,
      @NonNull LayoutLoadingBinding frameFragmentVerificationCodeLoading,
      @NonNull CheckBox loginArgeementCb, @NonNull QuickLoginView quickLoginOneKey,
      @NonNull TextView tvFragOneKeyLoginSendVerificationCode) {
    this.rootView = rootView;
    this.etFragOneKeyLoginInputPhoneNumber = etFragOneKeyLoginInputPhoneNumber;
    this.frameFragmentVerificationCodeLoading = frameFragmentVerificationCodeLoading;
    this.loginArgeementCb = loginArgeementCb;
    this.quickLoginOneKey = quickLoginOneKey;
    this.tvFragOneKeyLoginSendVerificationCode = tvFragOneKeyLoginSendVerificationCode;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOneKeyLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOneKeyLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout root that bind needs. Attachment,
    // when requested, goes through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_one_key_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOneKeyLoginBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.et_frag_one_key_login_input_phone_number;
      EditText etFragOneKeyLoginInputPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (etFragOneKeyLoginInputPhoneNumber == null) {
        break missingId;
      }

      id = R.id.frame_fragment_verification_code_loading;
      // Looked up as plain View, because this view is handed to LayoutLoadingBinding.bind rather
      // than stored.
      View frameFragmentVerificationCodeLoading = ViewBindings.findChildViewById(rootView, id);
      if (frameFragmentVerificationCodeLoading == null) {
        break missingId;
      }
      // Runs before the checkbox lookup, so anything LayoutLoadingBinding.bind throws surfaces
      // before the later ids are checked.
      LayoutLoadingBinding binding_frameFragmentVerificationCodeLoading = LayoutLoadingBinding.bind(frameFragmentVerificationCodeLoading);

      id = R.id.login_argeement_cb;
      CheckBox loginArgeementCb = ViewBindings.findChildViewById(rootView, id);
      if (loginArgeementCb == null) {
        break missingId;
      }

      id = R.id.quick_login_one_key;
      QuickLoginView quickLoginOneKey = ViewBindings.findChildViewById(rootView, id);
      if (quickLoginOneKey == null) {
        break missingId;
      }

      id = R.id.tv_frag_one_key_login_send_verification_code;
      TextView tvFragOneKeyLoginSendVerificationCode = ViewBindings.findChildViewById(rootView, id);
      if (tvFragOneKeyLoginSendVerificationCode == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after every lookup succeeds; a root of another class
      // throws ClassCastException.
      return new FragmentOneKeyLoginBinding((FrameLayout) rootView, etFragOneKeyLoginInputPhoneNumber,
          binding_frameFragmentVerificationCodeLoading, loginArgeementCb, quickLoginOneKey,
          tvFragOneKeyLoginSendVerificationCode);
    }
    // Names the first id missing in lookup order. For example, if the checkbox is absent it gives
    // "com.lornelia.cloud:id/login_argeement_cb".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
