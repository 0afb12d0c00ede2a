/*
 * Binds a LinearLayout-rooted item layout holding a picture and two text views. Either inflate
 * overload ends in bind, which casts the root, then resolves each child in turn, and throws a
 * NullPointerException naming the first missing id.
 */
package com.lornelia.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelia.cloud.R;
import com.facebook.drawee.view.SimpleDraweeView;

public final class ItemItemHomeModule18BindSteamBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final SimpleDraweeView ivPicture;

  @NonNull
  public final TextView tvGameDes;

  @NonNull
  public final TextView tvGameName;

  private ItemItemHomeModule18BindSteamBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull SimpleDraweeView ivPicture,
      @NonNull TextView tvGameDes, @NonNull TextView tvGameName) {
    this.rootView = rootView;
    this.container = container;
    this.ivPicture = ivPicture;
    this.tvGameDes = tvGameDes;
    this.tvGameName = tvGameName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemItemHomeModule18BindSteamBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the caller must place the returned root in a
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemItemHomeModule18BindSteamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false in the inflate call so the layout's own root is returned. When
    // attachToParent is true, parent must be non-null for the addView that follows.
    View root = inflater.inflate(R.layout.item_item_home_module_18_bind_steam, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemItemHomeModule18BindSteamBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its resource id in id.
    int id;
    missingId: {
      // The cast comes before any id is assigned. A root of another type fails here with
      // ClassCastException, before any lookup, so the missing-id path is not taken.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.iv_picture;
      SimpleDraweeView ivPicture = ViewBindings.findChildViewById(rootView, id);
      if (ivPicture == null) {
        break missingId;
      }

      id = R.id.tv_game_des;
      TextView tvGameDes = ViewBindings.findChildViewById(rootView, id);
      if (tvGameDes == null) {
        break missingId;
      }

      id = R.id.tv_game_name;
      TextView tvGameName = ViewBindings.findChildViewById(rootView, id);
      if (tvGameName == null) {
        break missingId;
      }

      return new ItemItemHomeModule18BindSteamBinding((LinearLayout) rootView, container, ivPicture,
          tvGameDes, tvGameName);
    }
    // If iv_picture is found but tv_game_des is not, id equals R.id.tv_game_des when the block is
    // left, and getResourceName turns it into the reported name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
