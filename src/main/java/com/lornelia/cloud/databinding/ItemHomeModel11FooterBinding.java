/*
 * Wraps the item_home_model_11_footer layout, which is bound by its LinearLayout root alone. No
 * child views are looked up, so building the binding can only fail on a null or wrongly typed
 * root.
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

import java.util.Objects;

public final class ItemHomeModel11FooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ItemHomeModel11FooterBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeModel11FooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeModel11FooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_home_model_11_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeModel11FooterBinding bind(@NonNull View rootView) {
    // A null view throws NullPointerException with the message rootView; the cast below throws
    // ClassCastException if the layout root is not a LinearLayout.
    Objects.requireNonNull(rootView, "rootView");

    return new ItemHomeModel11FooterBinding((LinearLayout) rootView);
  }
}
