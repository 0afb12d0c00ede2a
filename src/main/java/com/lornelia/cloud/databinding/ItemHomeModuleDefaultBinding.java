/*
 * Gives typed access to the item_home_module_default layout, which exposes no child views. `bind`
 * only checks the root for null and casts it to `LinearLayout`, and `getRoot()` returns it.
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

public final class ItemHomeModuleDefaultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Private, so instances come only from `bind`.
   */
  private ItemHomeModuleDefaultBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeModuleDefaultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeModuleDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returning the layout root rather than `parent` is what the `false` flag ensures.
    // `attachToParent` true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_home_module_default, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeModuleDefaultBinding bind(@NonNull View rootView) {
    // With no child lookup to report a missing id, a null root is rejected by this explicit check.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a `LinearLayout` fails here with `ClassCastException`.
    return new ItemHomeModuleDefaultBinding((LinearLayout) rootView);
  }
}
