/*
 * Wraps the view tree inflated from layout_verification_view. It keeps typed references to a
 * RelativeLayout root, an EditText, a VerificationInputView and a plain View. The inflate
 * overloads pass the root to bind, which looks up the three ids in order. bind returns the binding
 * once all three resolve and otherwise throws naming the first missing one.
 */
package com.lornelia.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelia.cloud.R;
import com.lornelia.cloud.core.common.component.verificationcode.VerificationInputView;

public final class LayoutVerificationViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final EditText etInputReal;

  @NonNull
  public final VerificationInputView verificationInputView;

  /**
   * Declared as a plain View, so any view class under this id satisfies bind.
   */
  @NonNull
  public final View viewInputViewOnFocus;

  private LayoutVerificationViewBinding(@NonNull RelativeLayout root,
      @NonNull EditText etInputReal, @NonNull VerificationInputView verificationInputView,
      @NonNull View viewInputViewOnFocus) {
    this.root = root;
    this.etInputReal = etInputReal;
    this.verificationInputView = verificationInputView;
    this.viewInputViewOnFocus = viewInputViewOnFocus;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static LayoutVerificationViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVerificationViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Kept detached here so that bind gets the layout's own RelativeLayout root. An optional
    // parent only lends layout params.
    View root = inflater.inflate(R.layout.layout_verification_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVerificationViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.et_input_real;
      EditText etInputReal = ViewBindings.findChildViewById(rootView, id);
      if (etInputReal == null) {
        break missingId;
      }

      id = R.id.verification_input_view;
      VerificationInputView verificationInputView = ViewBindings.findChildViewById(rootView, id);
      if (verificationInputView == null) {
        break missingId;
      }

      id = R.id.view_input_view_on_focus;
      View viewInputViewOnFocus = ViewBindings.findChildViewById(rootView, id);
      if (viewInputViewOnFocus == null) {
        break missingId;
      }

      // Reached after all three children resolve. The top element must be a RelativeLayout for the
      // cast.
      return new LayoutVerificationViewBinding((RelativeLayout) rootView, etInputReal,
          verificationInputView, viewInputViewOnFocus);
    }
    // For example, if et_input_real is found but verification_input_view is not, the focus view is
    // never looked up and the message names verification_input_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
