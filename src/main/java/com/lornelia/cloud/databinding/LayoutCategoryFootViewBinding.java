/*
 * Gives typed access to the root of layout_category_foot_view, a LinearLayout with no bound
 * children. The inflate overloads create the view and bind wraps it after a null check and a cast.
 */
package com.lornelia.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lornelia.cloud.R;

public final class LayoutCategoryFootViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private LayoutCategoryFootViewBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCategoryFootViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCategoryFootViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params here; the returned view is the layout's own root.
    View root = inflater.inflate(R.layout.layout_category_foot_view, parent, false);
    // A null parent with attachToParent true throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCategoryFootViewBinding bind(@NonNull View rootView) {
    // A null root would pass the cast below unchecked, so this check rejects it with the message
    // "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout root is not a LinearLayout.
    return new LayoutCategoryFootViewBinding((LinearLayout) rootView);
  }
}
