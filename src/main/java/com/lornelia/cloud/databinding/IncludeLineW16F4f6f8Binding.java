/*
 * Holds only the root View of a layout whose children are not bound by id; callers either inflate
 * it here or pass an already inflated view to bind.
 */
package com.lornelia.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lornelia.cloud.R;

public final class IncludeLineW16F4f6f8Binding implements ViewBinding {
  @NonNull
  private final View rootView;

  private IncludeLineW16F4f6f8Binding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeLineW16F4f6f8Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeLineW16F4f6f8Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false returns the new view itself while parent still provides its layout params; the
    // manual addView below needs a non-null parent.
    View root = inflater.inflate(R.layout.include_line_w16_f4f6f8, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeLineW16F4f6f8Binding bind(@NonNull View rootView) {
    // Rejects null with an NPE naming the argument rather than storing it.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new IncludeLineW16F4f6f8Binding(rootView);
  }
}
