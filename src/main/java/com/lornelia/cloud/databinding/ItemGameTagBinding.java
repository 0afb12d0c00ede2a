/*
 * Wraps the item_game_tag layout, whose root is a single TextView, so the binding carries only
 * that view and needs no child lookups.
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

public final class ItemGameTagBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ItemGameTagBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGameTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGameTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_game_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGameTagBinding bind(@NonNull View rootView) {
    // A null view throws NullPointerException with the message rootView; a view that is not a
    // TextView throws ClassCastException at the cast below.
    Objects.requireNonNull(rootView, "rootView");

    return new ItemGameTagBinding((TextView) rootView);
  }
}
