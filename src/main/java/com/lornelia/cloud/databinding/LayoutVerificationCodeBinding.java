/*
 * Wraps the view tree inflated from layout_verification_code. It keeps the LinearLayout root and
 * one required SlidingLockView child. The inflate overloads create the tree and hand it to bind,
 * which returns the binding only if that child is present under the root.
 */
package com.lornelia.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelia.base.widget.SlidingLockView;
import com.lornelia.cloud.R;

public final class LayoutVerificationCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final SlidingLockView dialogSlidingLockView;

  private LayoutVerificationCodeBinding(@NonNull LinearLayout root,
      @NonNull SlidingLockView dialogSlidingLockView) {
    this.root = root;
    this.dialogSlidingLockView = dialogSlidingLockView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static LayoutVerificationCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVerificationCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_verification_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVerificationCodeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the required view if it is missing.
    int id;
    missingId: {
      id = R.id.dialog_sliding_lock_view;
      // The variable's type decides the return type of the generic lookup. A view with this id
      // that is not a SlidingLockView would fail with a ClassCastException.
      SlidingLockView dialogSlidingLockView = ViewBindings.findChildViewById(rootView, id);
      if (dialogSlidingLockView == null) {
        break missingId;
      }

      // Reached only when the lock view was found. The root must be a LinearLayout.
      return new LayoutVerificationCodeBinding((LinearLayout) rootView, dialogSlidingLockView);
    }
    // Only one id is checked, so this path always reports dialog_sliding_lock_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
