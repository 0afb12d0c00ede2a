/*
 * Binds the item_home_module_20 layout, exposing its FrameLayout root both through getRoot and as
 * the container field. bind does no child lookups, so the only ways it can fail are a null root or
 * a root that is not a FrameLayout.
 */
package com.lornelia.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lornelia.cloud.R;

public final class ItemHomeModule20Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  private ItemHomeModule20Binding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout container) {
    this.rootView = rootView;
    this.container = container;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeModule20Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates the layout without a parent, leaving attachment to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeModule20Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params, and the manual addView below runs only when
    // attachToParent is true, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_home_module_20, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeModule20Binding bind(@NonNull View rootView) {
    // Fails fast with an exception naming "rootView" when a null root is passed despite the
    // @NonNull annotation.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // container and the root are one object, so a change made through either reference is visible
    // through the other.
    FrameLayout container = (FrameLayout) rootView;

    return new ItemHomeModule20Binding((FrameLayout) rootView, container);
  }
}
