/*
 * Gives typed access to the item_hometab_recent_games layout. `inflate` creates the tree, and
 * `bind` resolves seven required children by id under the `FrameLayout` root. These are a status
 * container, an icon, name and time texts, a background, a delete icon and a status
 * `TextImageView`. All seven must be found before the private constructor runs; the first missing
 * id is reported through an exception.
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
import com.lornelia.cloud.wiget.view.RoundedImageView;
import com.lornelia.cloud.wiget.view.TextImageView;

public final class ItemHometabRecentGamesBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout gameStatusLayout;

  @NonNull
  public final RoundedImageView icon;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView time;

  @NonNull
  public final RoundedImageView background;

  @NonNull
  public final ImageView deleteIcon;

  @NonNull
  public final TextImageView gameStatus;

  /**
   * Private, so every instance comes from `bind` with all seven views non-null.
   */
  private ItemHometabRecentGamesBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout gameStatusLayout, @NonNull RoundedImageView icon,
      @NonNull TextView name, @NonNull TextView time, @NonNull RoundedImageView background,
      @NonNull ImageView deleteIcon, @NonNull TextImageView gameStatus) {
    this.rootView = rootView;
    this.gameStatusLayout = gameStatusLayout;
    this.icon = icon;
    this.name = name;
    this.time = time;
    this.background = background;
    this.deleteIcon = deleteIcon;
    this.gameStatus = gameStatus;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHometabRecentGamesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHometabRecentGamesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // `false` keeps the returned view as the layout root so `bind` can cast it, while `parent`
    // still supplies layout params. `attachToParent` true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_hometab_recent_games, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHometabRecentGamesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The seven lookups run in this fixed order and stop at the first null. If several views are
    // absent, only the earliest is named.
    missingId: {
      id = R.id.fl_game_status;
      FrameLayout gameStatusLayout = ViewBindings.findChildViewById(rootView, id);
      if (gameStatusLayout == null) {
        break missingId;
      }

      // `R.id` values are shared across layouts, so these ids can also appear in
      // item_hometab_oftenuse. The lookup searches only below this `rootView`, though, so it binds
      // this layout's own views. Here the icon is expected to be a `RoundedImageView`.
      id = R.id.item_oftenuse_icon;
      RoundedImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.item_oftenuse_name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.item_oftenuse_time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      // The background is also a `RoundedImageView`, so it has the same type as the icon and is
      // told apart only by id.
      id = R.id.iv_bg;
      RoundedImageView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView deleteIcon = ViewBindings.findChildViewById(rootView, id);
      if (deleteIcon == null) {
        break missingId;
      }

      id = R.id.tv_game_status;
      // The lookup's type is inferred as `TextImageView`; a view of another type under this id
      // fails the cast instead of returning null.
      TextImageView gameStatus = ViewBindings.findChildViewById(rootView, id);
      if (gameStatus == null) {
        break missingId;
      }

      return new ItemHometabRecentGamesBinding((FrameLayout) rootView, gameStatusLayout, icon, name,
          time, background, deleteIcon, gameStatus);
    }
    // For example, if only `iv_delete` is absent, five checks pass before the break. `id` then
    // holds `R.id.iv_delete`, whose resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
