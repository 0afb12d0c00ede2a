/*
 * Wraps the single view inflated from line_f4f6f8_w1_mgl24 and returns it from getRoot. No
 * children are bound. bind checks only that the root is non-null, and both inflate overloads end
 * in bind.
 */
package com.lornelia.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lornelia.cloud.R;

public final class LineF4f6f8W1Mgl24Binding implements ViewBinding {
  @NonNull
  private final View root;

  private LineF4f6f8W1Mgl24Binding(@NonNull View root) {
    this.root = root;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static LineF4f6f8W1Mgl24Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LineF4f6f8W1Mgl24Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflated view itself, not the parent, reaches bind.
    View root = inflater.inflate(R.layout.line_f4f6f8_w1_mgl24, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LineF4f6f8W1Mgl24Binding bind(@NonNull View rootView) {
    // Guards at run time against null, since @NonNull is not enforced. The root is stored as a
    // plain View without any cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LineF4f6f8W1Mgl24Binding(rootView);
  }
}
