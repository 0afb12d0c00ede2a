/*
 * Wraps the view tree inflated from layout_quick_login and keeps typed references to its five
 * required children: four LinearLayouts and one TextView. Both inflate overloads hand the new root
 * to bind. bind looks up each child by id in a fixed order and builds the binding only when every
 * lookup succeeds. Otherwise it throws, naming the first id it could not find, so a caller never
 * holds a binding with a null field.
 */
package com.lornelia.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelia.cloud.R;

public final class LayoutQuickLoginBinding implements ViewBinding {
  /**
   * Holds the same object that was passed to bind, cast to LinearLayout, so the layout's top-level
   * element must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final LinearLayout llPasswordLogin;

  @NonNull
  public final LinearLayout llQqLogin;

  @NonNull
  public final LinearLayout llVerificationCodeLogin;

  @NonNull
  public final LinearLayout llWechatLogin;

  @NonNull
  public final TextView tvJustLookingAround;

  private LayoutQuickLoginBinding(@NonNull LinearLayout root,
      @NonNull LinearLayout llPasswordLogin, @NonNull LinearLayout llQqLogin,
      @NonNull LinearLayout llVerificationCodeLogin, @NonNull LinearLayout llWechatLogin,
      @NonNull TextView tvJustLookingAround) {
    this.root = root;
    this.llPasswordLogin = llPasswordLogin;
    this.llQqLogin = llQqLogin;
    this.llVerificationCodeLogin = llVerificationCodeLogin;
    this.llWechatLogin = llWechatLogin;
    this.tvJustLookingAround = tvJustLookingAround;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static LayoutQuickLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutQuickLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes attachToRoot as false, so the parent only supplies layout params. Attaching is
    // done by hand below so that bind receives the layout's own root rather than the parent, which
    // is what inflate returns when attaching.
    View root = inflater.inflate(R.layout.layout_quick_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutQuickLoginBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.ll_password_login;
      LinearLayout llPasswordLogin = ViewBindings.findChildViewById(rootView, id);
      if (llPasswordLogin == null) {
        break missingId;
      }

      id = R.id.ll_qq_login;
      LinearLayout llQqLogin = ViewBindings.findChildViewById(rootView, id);
      if (llQqLogin == null) {
        break missingId;
      }

      id = R.id.ll_verification_code_login;
      LinearLayout llVerificationCodeLogin = ViewBindings.findChildViewById(rootView, id);
      if (llVerificationCodeLogin == null) {
        break missingId;
      }

      id = R.id.ll_wechat_login;
      LinearLayout llWechatLogin = ViewBindings.findChildViewById(rootView, id);
      if (llWechatLogin == null) {
        break missingId;
      }

      id = R.id.tv_just_looking_around;
      TextView tvJustLookingAround = ViewBindings.findChildViewById(rootView, id);
      if (tvJustLookingAround == null) {
        break missingId;
      }

      // Reached only after all five lookups return non-null. The cast throws ClassCastException if
      // rootView is not a LinearLayout.
      return new LayoutQuickLoginBinding((LinearLayout) rootView, llPasswordLogin, llQqLogin,
          llVerificationCodeLogin, llWechatLogin, tvJustLookingAround);
    }
    // id still holds the lookup that failed. For example, if ll_qq_login is absent, the block
    // exits after the second lookup, the last three are never searched, and getResourceName gives
    // the qualified name ending in id/ll_qq_login for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
