/*
 * Gives typed access to the item_home_module_2 layout. `inflate` builds the view tree and hands
 * its root to `bind`, which finds the icon, the `RecyclerView` and the `TextView` by id. `bind`
 * stores them in final fields next to the `LinearLayout` root. A binding is created only when all
 * three views are found; otherwise `bind` throws before any object exists.
 */
package com.lornelia.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelia.cloud.R;

public final class ItemHomeModule2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView moduleIcon;

  @NonNull
  public final RecyclerView gameList;

  @NonNull
  public final TextView moduleName;

  /**
   * Private, so instances come only from `bind`, after every view has been found.
   */
  private ItemHomeModule2Binding(@NonNull LinearLayout rootView, @NonNull ImageView moduleIcon,
      @NonNull RecyclerView gameList, @NonNull TextView moduleName) {
    this.rootView = rootView;
    this.moduleIcon = moduleIcon;
    this.gameList = gameList;
    this.moduleName = moduleName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeModule2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeModule2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With `false`, the returned view stays the layout root even when a parent is given; with
    // `true`, `inflate` would return the parent instead. `attachToParent` true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_home_module_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeModule2Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups run in this order and stop at the first null. If several views are absent, the
    // earliest one in the order is the one reported.
    missingId: {
      id = R.id.iv_module_name;
      ImageView moduleIcon = ViewBindings.findChildViewById(rootView, id);
      if (moduleIcon == null) {
        break missingId;
      }

      id = R.id.rv_game;
      RecyclerView gameList = ViewBindings.findChildViewById(rootView, id);
      if (gameList == null) {
        break missingId;
      }

      id = R.id.tv_module_name;
      TextView moduleName = ViewBindings.findChildViewById(rootView, id);
      if (moduleName == null) {
        break missingId;
      }

      return new ItemHomeModule2Binding((LinearLayout) rootView, moduleIcon, gameList, moduleName);
    }
    // For example, if `rv_game` is absent, `id` still holds `R.id.rv_game` here. The message then
    // ends with that id's resource name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
