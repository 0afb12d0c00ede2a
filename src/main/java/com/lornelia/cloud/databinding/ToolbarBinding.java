/*
 * Binds the toolbar layout, whose root view is itself the Toolbar, so there are no child lookups.
 * inflate builds the view and passes it to bind, which only checks for null and casts.
 */
package com.lornelia.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.lornelia.cloud.R;

public final class ToolbarBinding implements ViewBinding {
  @NonNull
  private final Toolbar root;

  private ToolbarBinding(@NonNull Toolbar root) {
    this.root = root;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return root;
  }

  @NonNull
  public static ToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns an unattached Toolbar with default layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarBinding bind(@NonNull View rootView) {
    // The @NonNull annotation is not enforced at runtime, so this explicit check turns a null into
    // an NPE with a clear message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // This is the only failure beyond null: a root that is not an androidx Toolbar throws
    // ClassCastException.
    return new ToolbarBinding((Toolbar) rootView);
  }
}
