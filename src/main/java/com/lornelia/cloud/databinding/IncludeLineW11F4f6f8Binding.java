/*
 * Binds a layout that has no child views bound by id, so the binding holds only its root View;
 * inflate creates the view, and bind wraps one that already exists.
 */
package com.lornelia.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lornelia.cloud.R;

public final class IncludeLineW11F4f6f8Binding implements ViewBinding {
  @NonNull
  private final View rootView;

  private IncludeLineW11F4f6f8Binding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeLineW11F4f6f8Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeLineW11F4f6f8Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflate without attaching so the inflated view, not the parent, is returned; when
    // attachToParent is true the parent must be non-null for addView.
    View root = inflater.inflate(R.layout.include_line_w11_f4f6f8, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeLineW11F4f6f8Binding bind(@NonNull View rootView) {
    // A null rootView is rejected with a NullPointerException naming the argument.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new IncludeLineW11F4f6f8Binding(rootView);
  }
}
