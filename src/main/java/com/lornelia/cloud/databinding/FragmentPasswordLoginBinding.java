/*
 * Gives typed access to the views of the password login layout, R.layout.fragment_password_login,
 * whose root is a FrameLayout. Both inflate overloads end in bind, which looks up each required
 * child by id in a fixed order and either builds the binding or throws, naming the first id it
 * could not find. The loading area is wrapped in its own LayoutLoadingBinding instead of being
 * held as a plain view. All fields are final and set once by the private constructor, so a binding
 * can only come from bind.
 */
package com.lornelia.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelia.cloud.R;
import com.lornelia.cloud.core.common.component.filterspacesedittext.FilterSpaceEditText;
import com.lornelia.cloud.wiget.view.QuickLoginView;

/** 密码登录界面 */
public final class FragmentPasswordLoginBinding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot; bind casts it to FrameLayout, so a root of another
   * type fails there with ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FilterSpaceEditText etInputPassword;

  @NonNull
  public final EditText etInputPhoneNumber;

  /**
   * Nested binding for the included loading layout, built by LayoutLoadingBinding.bind from the
   * view found under frame_password_login_loading.
   */
  @NonNull
  public final LayoutLoadingBinding frameLoading;

  @NonNull
  public final CheckBox loginArgeementCb;

  @NonNull
  public final QuickLoginView quickLoginPassword;

  @NonNull
  public final ToggleButton toggleBtnPassword;

  @NonNull
  public final TextView tvForgetPassword;

  @NonNull
  public final TextView tvFragmentPasswordLogin;

  private FragmentPasswordLoginBinding(@NonNull FrameLayout rootView,
      @NonNull FilterSpaceEditText etInputPassword, @NonNull EditText etInputPhoneNumber,
      @NonNull LayoutLoadingBinding frameLoading, @NonNull CheckBox loginArgeementCb,
      @NonNull QuickLoginView quickLoginPassword, @NonNull ToggleButton toggleBtnPassword,
      @NonNull TextView tvForgetPassword, @NonNull TextView tvFragmentPasswordLogin) {
    this.rootView = rootView;
    this.etInputPassword = etInputPassword;
    this.etInputPhoneNumber = etInputPhoneNumber;
    this.frameLoading = frameLoading;
    this.loginArgeementCb = loginArgeementCb;
    this.quickLoginPassword = quickLoginPassword;
    this.toggleBtnPassword = toggleBtnPassword;
    this.tvForgetPassword = tvForgetPassword;
    this.tvFragmentPasswordLogin = tvFragmentPasswordLogin;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPasswordLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the root is inflated detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPasswordLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach off, even when the caller asks to attach, so the parent only
    // supplies layout params; the add is done by hand below and needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_password_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPasswordLoginBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path below, with id
    // still holding the id that was being looked up.
    missingId: {
      id = R.id.et_input_password;
      FilterSpaceEditText etInputPassword = ViewBindings.findChildViewById(rootView, id);
      if (etInputPassword == null) {
        break missingId;
      }

      id = R.id.et_input_phone_number;
      EditText etInputPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (etInputPhoneNumber == null) {
        break missingId;
      }

      id = R.id.frame_password_login_loading;
      View frameLoading = ViewBindings.findChildViewById(rootView, id);
      if (frameLoading == null) {
        break missingId;
      }
      // Only reached once the included view exists, so the nested binding is always built from a
      // non-null view.
      LayoutLoadingBinding binding_frameLoading = LayoutLoadingBinding.bind(frameLoading);

      id = R.id.login_argeement_cb;
      CheckBox loginArgeementCb = ViewBindings.findChildViewById(rootView, id);
      if (loginArgeementCb == null) {
        break missingId;
      }

      id = R.id.quick_login_password;
      QuickLoginView quickLoginPassword = ViewBindings.findChildViewById(rootView, id);
      if (quickLoginPassword == null) {
        break missingId;
      }

      id = R.id.toggle_btn_password;
      ToggleButton toggleBtnPassword = ViewBindings.findChildViewById(rootView, id);
      if (toggleBtnPassword == null) {
        break missingId;
      }

      id = R.id.tv_forget_password;
      TextView tvForgetPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvForgetPassword == null) {
        break missingId;
      }

      id = R.id.tv_fragment_password_login;
      TextView tvFragmentPasswordLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvFragmentPasswordLogin == null) {
        break missingId;
      }

      return new FragmentPasswordLoginBinding((FrameLayout) rootView, etInputPassword,
          etInputPhoneNumber, binding_frameLoading, loginArgeementCb, quickLoginPassword,
          toggleBtnPassword, tvForgetPassword, tvFragmentPasswordLogin);
    }
    // Turns the failing id into its full resource name in package:type/entry form, so the
    // exception names the view; for example, a layout lacking tv_forget_password reports that
    // entry, not a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
