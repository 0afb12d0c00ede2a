/*
 * Wraps the item_history_search layout, whose only view is a TextView root, so bind needs no id
 * lookups and just checks for null and casts.
 */
package com.lornelia.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lornelia.cloud.R;

import java.util.Objects;

public final class ItemHistorySearchBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ItemHistorySearchBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHistorySearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHistorySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_history_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHistorySearchBinding bind(@NonNull View rootView) {
    // Throws NullPointerException with the message rootView on null input; a root of any other
    // type fails at the TextView cast.
    Objects.requireNonNull(rootView, "rootView");

    return new ItemHistorySearchBinding((TextView) rootView);
  }
}
