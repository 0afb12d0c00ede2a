/*
 * Binds a layout that exposes only its root view, typed as plain View, with no child fields. bind
 * does no lookups or casts, so the only failure it reports is a null root.
 */
package com.lornelia.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lornelia.cloud.R;

public final class ItemMessageHeaderBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ItemMessageHeaderBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessageHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_message_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageHeaderBinding bind(@NonNull View rootView) {
    // Without this check a null root would be stored and later returned by getRoot, since nothing
    // else here dereferences it.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemMessageHeaderBinding(rootView);
  }
}
