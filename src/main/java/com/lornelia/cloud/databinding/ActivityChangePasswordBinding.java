/*
 * Holds typed references to the views of the change-password layout, so callers need no repeated
 * ID lookups. Both inflate overloads end in bind, and callers can also pass an already inflated
 * root to bind directly. bind looks up eight child views by ID in a fixed order and builds an
 * instance only when every lookup succeeds. Otherwise it throws an exception that names the first
 * missing ID. Every field is final and points into the one view tree whose root getRoot returns.
 */
package com.lornelia.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelia.cloud.R;
import com.lornelia.cloud.core.common.component.titlebar.DLTitleBar;
import com.lornelia.cloud.wiget.view.PwdToggle;

public final class ActivityChangePasswordBinding implements ViewBinding {
  /**
   * This is the same object bind received, cast to LinearLayout, and it is exposed only through
   * getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView getVerifyCodeText;

  @NonNull
  public final PwdToggle newPswToggle;

  @NonNull
  public final PwdToggle newPswRepeatToggle;

  @NonNull
  public final Button okButton;

  @NonNull
  public final EditText phoneNumEdit;

  @NonNull
  public final LinearLayout targetView;

  @NonNull
  public final EditText verifyCodeEdit;

  @NonNull
  public final DLTitleBar titleBar;

  /**
   * The constructor is private, so bind is the only path to an instance, and each argument has
   * already passed its null check there.
   */
  private ActivityChangePasswordBinding(@NonNull LinearLayout rootView,
      @NonNull TextView getVerifyCodeText, @NonNull PwdToggle newPswToggle,
      @NonNull PwdToggle newPswRepeatToggle, @NonNull Button okButton,
      @NonNull EditText phoneNumEdit, @NonNull LinearLayout targetView,
      @NonNull EditText verifyCodeEdit, @NonNull DLTitleBar titleBar) {
    this.rootView = rootView;
    this.getVerifyCodeText = getVerifyCodeText;
    this.newPswToggle = newPswToggle;
    this.newPswRepeatToggle = newPswRepeatToggle;
    this.okButton = okButton;
    this.phoneNumEdit = phoneNumEdit;
    this.targetView = targetView;
    this.verifyCodeEdit = verifyCodeEdit;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent means the layout parameters on the XML root are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attachToParent is true, so that inflate returns the layout's own
    // root and not parent, which is what bind needs. When attachToParent is true, parent must be
    // non-null because addView is called on it.
    View root = inflater.inflate(R.layout.activity_change_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChangePasswordBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      id = R.id.changePwdAct_getVerifyCode;
      TextView getVerifyCodeText = ViewBindings.findChildViewById(rootView, id);
      if (getVerifyCodeText == null) {
        break missingId;
      }

      id = R.id.changePwdAct_newPsw;
      PwdToggle newPswToggle = ViewBindings.findChildViewById(rootView, id);
      if (newPswToggle == null) {
        break missingId;
      }

      id = R.id.changePwdAct_newPsw_repeat;
      PwdToggle newPswRepeatToggle = ViewBindings.findChildViewById(rootView, id);
      if (newPswRepeatToggle == null) {
        break missingId;
      }

      id = R.id.changePwdAct_OkBtn;
      Button okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.changePwdAct_phoneNum;
      EditText phoneNumEdit = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumEdit == null) {
        break missingId;
      }

      id = R.id.changePwdAct_target_view;
      LinearLayout targetView = ViewBindings.findChildViewById(rootView, id);
      if (targetView == null) {
        break missingId;
      }

      id = R.id.changePwdAct_verifyCode;
      EditText verifyCodeEdit = ViewBindings.findChildViewById(rootView, id);
      if (verifyCodeEdit == null) {
        break missingId;
      }

      id = R.id.title_bar;
      DLTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type makes this throw
      // ClassCastException.
      return new ActivityChangePasswordBinding((LinearLayout) rootView, getVerifyCodeText,
          newPswToggle, newPswRepeatToggle, okButton, phoneNumEdit, targetView, verifyCodeEdit,
          titleBar);
    }
    // id still holds the ID whose lookup returned null, because each step assigns it before
    // searching. For example, if the first three views are found but changePwdAct_OkBtn is not,
    // the break leaves id at that ID. The message then ends with its full package:type/entry
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
