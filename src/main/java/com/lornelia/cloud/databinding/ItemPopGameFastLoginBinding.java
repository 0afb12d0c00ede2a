/*
 * Binds the item_pop_game_fast_login layout, a FrameLayout root, to a game icon ImageView, a name
 * TextView and the root itself exposed as rootContainer. Both inflate overloads inflate the
 * layout, optionally attach it, and pass it to bind. bind requires both children, in order, before
 * casting the root. Otherwise it throws a NullPointerException naming the first missing id.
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

public final class ItemPopGameFastLoginBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView itemPopGameIcon;

  @NonNull
  public final TextView itemPopGameName;

  /**
   * The same instance as rootView, taken from the root rather than looked up by id.
   */
  @NonNull
  public final FrameLayout rootContainer;

  private ItemPopGameFastLoginBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView itemPopGameIcon, @NonNull TextView itemPopGameName,
      @NonNull FrameLayout rootContainer) {
    this.rootView = rootView;
    this.itemPopGameIcon = itemPopGameIcon;
    this.itemPopGameName = itemPopGameName;
    this.rootContainer = rootContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPopGameFastLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPopGameFastLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_pop_game_fast_login, parent, false);
    if (attachToParent) {
      // attachToParent set to true needs a non-null parent for addView.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPopGameFastLoginBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child that is missing.
    int id;
    missingId: {
      // Checked before item_pop_game_name, so when both are missing, the icon id is reported.
      id = R.id.item_pop_game_icon;
      ImageView itemPopGameIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemPopGameIcon == null) {
        break missingId;
      }

      id = R.id.item_pop_game_name;
      TextView itemPopGameName = ViewBindings.findChildViewById(rootView, id);
      if (itemPopGameName == null) {
        break missingId;
      }

      // Cast only after both lookups succeed, so a wrong root type shows up as ClassCastException
      // rather than a missing-view error.
      FrameLayout rootContainer = (FrameLayout) rootView;

      return new ItemPopGameFastLoginBinding((FrameLayout) rootView, itemPopGameIcon,
          itemPopGameName, rootContainer);
    }
    // Builds the message from the id left by the failed step, for example one ending in
    // id/item_pop_game_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
