/*
 * Binds the activity_replace_phone layout, exposing two frame containers and a title bar under a
 * LinearLayout root. inflate builds the tree and hands it to bind. bind resolves the three ids in
 * order and builds the binding only when every lookup succeeds; otherwise it throws a
 * NullPointerException naming the missing id.
 */
package com.lornelia.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelia.cloud.R;
import com.lornelia.cloud.core.common.component.titlebar.DLTitleBar;

public final class ActivityReplacePhoneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flNoVerificationCode;

  @NonNull
  public final FrameLayout flVerificationCode;

  @NonNull
  public final DLTitleBar titleBar;

  private ActivityReplacePhoneBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flNoVerificationCode, @NonNull FrameLayout flVerificationCode,
      @NonNull DLTitleBar titleBar) {
    this.rootView = rootView;
    this.flNoVerificationCode = flNoVerificationCode;
    this.flVerificationCode = flVerificationCode;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReplacePhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReplacePhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the binding's root is the inflated layout rather than parent;
    // addView below attaches it when requested.
    View root = inflater.inflate(R.layout.activity_replace_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReplacePhoneBinding bind(@NonNull View rootView) {
    // The first view that is not found breaks out with its id for the error message.
    int id;
    missingId: {
      // Both frame containers are required, so a layout lacking either one makes bind throw rather
      // than return a partial binding.
      id = R.id.fl_no_verification_code;
      FrameLayout flNoVerificationCode = ViewBindings.findChildViewById(rootView, id);
      if (flNoVerificationCode == null) {
        break missingId;
      }

      id = R.id.fl_verification_code;
      FrameLayout flVerificationCode = ViewBindings.findChildViewById(rootView, id);
      if (flVerificationCode == null) {
        break missingId;
      }

      id = R.id.title_bar;
      DLTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      return new ActivityReplacePhoneBinding((LinearLayout) rootView, flNoVerificationCode,
          flVerificationCode, titleBar);
    }
    // Reached only through a break, with id still holding the lookup that failed, for example
    // R.id.title_bar when only the title bar is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
