/*
 * Wraps the item_home_model_12 layout, whose root is a RecyclerView. The same view is exposed both
 * through getRoot and as the list field, so no child lookup is needed.
 */
package com.lornelia.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lornelia.cloud.R;

import java.util.Objects;

public final class ItemHomeModel12Binding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView list;

  private ItemHomeModel12Binding(@NonNull RecyclerView rootView, @NonNull RecyclerView list) {
    this.rootView = rootView;
    this.list = list;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeModel12Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeModel12Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_home_model_12, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeModel12Binding bind(@NonNull View rootView) {
    Objects.requireNonNull(rootView, "rootView");

    // list is the root RecyclerView under a second name; both fields point to one object, so
    // setting an adapter or layout manager through either affects the same view.
    RecyclerView list = (RecyclerView) rootView;

    return new ItemHomeModel12Binding((RecyclerView) rootView, list);
  }
}
