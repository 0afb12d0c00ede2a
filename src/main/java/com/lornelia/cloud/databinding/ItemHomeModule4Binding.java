/*
 * Gives typed access to the item_home_module_4 layout. `inflate` builds the tree, and `bind`
 * resolves four required children by id: the `RoundedImageView` background, the icon, the
 * `RecyclerView` and the name `TextView`. It keeps them beside the `FrameLayout` root. A missing
 * child makes `bind` throw, so every field of a returned binding is non-null.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelia.cloud.R;
import com.lornelia.cloud.wiget.view.RoundedImageView;

public final class ItemHomeModule4Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RoundedImageView background;

  @NonNull
  public final ImageView moduleIcon;

  @NonNull
  public final RecyclerView gameList;

  @NonNull
  public final TextView moduleName;

  /**
   * Private, so an instance only comes from `bind` once all four views have been found.
   */
  private ItemHomeModule4Binding(@NonNull FrameLayout rootView,
      @NonNull RoundedImageView background, @NonNull ImageView moduleIcon,
      @NonNull RecyclerView gameList, @NonNull TextView moduleName) {
    this.rootView = rootView;
    this.background = background;
    this.moduleIcon = moduleIcon;
    this.gameList = gameList;
    this.moduleName = moduleName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeModule4Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeModule4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against `parent` without attaching supplies layout params while still returning
    // the layout root for `bind` to cast. `attachToParent` true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_home_module_4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeModule4Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Four lookups run in a fixed order, with the background first, and stop at the first null.
    // That makes the reported id the earliest missing one.
    missingId: {
      id = R.id.iv_background;
      // `findChildViewById` infers `RoundedImageView` from this declaration, so a view of another
      // type under this id fails with a `ClassCastException` rather than returning null.
      RoundedImageView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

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

      return new ItemHomeModule4Binding((FrameLayout) rootView, background, moduleIcon, gameList,
          moduleName);
    }
    // For example, if only `tv_module_name` is absent, the first three checks pass. `id` then
    // holds `R.id.tv_module_name`, and its resource name ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
