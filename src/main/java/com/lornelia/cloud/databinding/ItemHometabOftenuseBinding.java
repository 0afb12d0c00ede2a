/*
 * Gives typed access to the item_hometab_oftenuse layout. `inflate` builds the tree, and `bind`
 * resolves four required children by id: an icon plus level, name and status texts. It keeps them
 * beside the `FrameLayout` root. Missing any one makes `bind` throw naming it, so a returned
 * binding has every field set.
 */
package com.lornelia.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelia.cloud.R;

public final class ItemHometabOftenuseBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView level;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView status;

  /**
   * Private, so instances come only from `bind`, after all four lookups have succeeded.
   */
  private ItemHometabOftenuseBinding(@NonNull FrameLayout rootView, @NonNull ImageView icon,
      @NonNull TextView level, @NonNull TextView name, @NonNull TextView status) {
    this.rootView = rootView;
    this.icon = icon;
    this.level = level;
    this.name = name;
    this.status = status;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHometabOftenuseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHometabOftenuseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against `parent` without attaching gives layout params but returns the layout root
    // for `bind`. `attachToParent` true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_hometab_oftenuse, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHometabOftenuseBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The four lookups run in declaration order and stop at the first null, so that view's id is
    // the one reported.
    missingId: {
      id = R.id.item_oftenuse_icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // Level, name and status are all `TextView`s and are told apart only by their ids.
      id = R.id.item_oftenuse_level;
      TextView level = ViewBindings.findChildViewById(rootView, id);
      if (level == null) {
        break missingId;
      }

      id = R.id.item_oftenuse_name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.item_oftenuse_status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      return new ItemHometabOftenuseBinding((FrameLayout) rootView, icon, level, name, status);
    }
    // For example, if the status view is absent, the first three checks pass and `id` holds
    // `R.id.item_oftenuse_status`. Its resource name ends the thrown message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
