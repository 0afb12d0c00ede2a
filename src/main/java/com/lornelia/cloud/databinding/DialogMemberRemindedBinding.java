/*
 * Wraps the LinearLayout root of R.layout.dialog_member_reminded with the two ImageViews it must
 * contain. Both inflate overloads create the tree and return bind's result; bind returns a full
 * binding or throws NullPointerException naming the first id it could not find.
 */
package com.lornelia.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelia.cloud.R;

public final class DialogMemberRemindedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBecomeMember;

  @NonNull
  public final ImageView ivCloseDialog;

  /**
   * Private, so instances exist only after bind has found both image views.
   */
  private DialogMemberRemindedBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivBecomeMember, @NonNull ImageView ivCloseDialog) {
    this.rootView = rootView;
    this.ivBecomeMember = ivBecomeMember;
    this.ivCloseDialog = ivCloseDialog;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMemberRemindedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMemberRemindedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the call returns the new root, which is what bind must
    // cast; attaching, if requested, happens in the next step.
    View root = inflater.inflate(R.layout.dialog_member_reminded, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMemberRemindedBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be reported by name.
    int id;
    // iv_become_member is checked before iv_close_dialog, so when both are absent only the first
    // is named.
    missingId: {
      id = R.id.iv_become_member;
      ImageView ivBecomeMember = ViewBindings.findChildViewById(rootView, id);
      if (ivBecomeMember == null) {
        break missingId;
      }

      id = R.id.iv_close_dialog;
      ImageView ivCloseDialog = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseDialog == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayout.
      return new DialogMemberRemindedBinding((LinearLayout) rootView, ivBecomeMember, ivCloseDialog);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
