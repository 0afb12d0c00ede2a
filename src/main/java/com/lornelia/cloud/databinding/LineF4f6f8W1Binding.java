/*
 * Wraps the single view inflated from line_f4f6f8_w1 and exposes it through getRoot. There are no
 * child lookups. bind only rejects a null root, and inflate hands it the newly inflated view.
 */
package com.lornelia.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lornelia.cloud.R;

public final class LineF4f6f8W1Binding implements ViewBinding {
  @NonNull
  private final View rootView;

  private LineF4f6f8W1Binding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LineF4f6f8W1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LineF4f6f8W1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.line_f4f6f8_w1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LineF4f6f8W1Binding bind(@NonNull View rootView) {
    // The annotation is not enforced at run time, so this explicit check is what turns a null
    // argument into an immediate NullPointerException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No cast and no child lookup are done, so a view of any class is accepted as the root.
    return new LineF4f6f8W1Binding(rootView);
  }
}
