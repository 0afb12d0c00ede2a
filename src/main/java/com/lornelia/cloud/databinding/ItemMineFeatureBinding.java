/*
 * Binds the item_mine_feature layout, a FrameLayout root, to its RecyclerView and heading
 * TextView. The inflate overloads produce the root and delegate to bind. bind requires both
 * children and names the first one missing in a NullPointerException.
 */
package com.lornelia.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelia.cloud.R;

public final class ItemMineFeatureBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Found by the rv id, not by an id named after the field.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textHead;

  private ItemMineFeatureBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull TextView textHead) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.textHead = textHead;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMineFeatureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMineFeatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_mine_feature, parent, false);
    // attachToParent true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMineFeatureBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child that is missing.
    int id;
    missingId: {
      // Checked before tv_head, so when both are missing, rv is the one reported.
      id = R.id.rv;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_head;
      TextView textHead = ViewBindings.findChildViewById(rootView, id);
      if (textHead == null) {
        break missingId;
      }

      // The FrameLayout cast happens only after both children are found.
      return new ItemMineFeatureBinding((FrameLayout) rootView, recyclerView, textHead);
    }
    // id still holds the failed lookup, so the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
