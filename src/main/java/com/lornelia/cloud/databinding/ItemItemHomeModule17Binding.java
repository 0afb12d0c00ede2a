/*
 * Holds the views of a home-module item layout rooted in a LinearLayout: one SimpleDraweeView
 * picture and two text views. Both inflate overloads funnel into bind, which resolves the children
 * in order. It throws a NullPointerException naming the first id it cannot find, so a built
 * instance has every field set.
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

public final class ItemItemHomeModule17Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SimpleDraweeView ivPicture;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView tvGameDes;

  @NonNull
  public final TextView tvGameName;

  private ItemItemHomeModule17Binding(@NonNull LinearLayout rootView,
      @NonNull SimpleDraweeView ivPicture, @NonNull LinearLayout container,
      @NonNull TextView tvGameDes, @NonNull TextView tvGameName) {
    this.rootView = rootView;
    this.ivPicture = ivPicture;
    this.container = container;
    this.tvGameDes = tvGameDes;
    this.tvGameName = tvGameName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemItemHomeModule17Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemItemHomeModule17Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater attaches nothing here. When attachToParent is true the root is added to parent
    // afterward, so parent must not be null in that case.
    View root = inflater.inflate(R.layout.item_item_home_module_17, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemItemHomeModule17Binding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its resource id in id.
    int id;
    missingId: {
      id = R.id.iv_picture;
      SimpleDraweeView ivPicture = ViewBindings.findChildViewById(rootView, id);
      if (ivPicture == null) {
        break missingId;
      }

      // container and rootView refer to the same LinearLayout. No lookup is done for it, so it
      // cannot lead to the missing-id path.
      LinearLayout container = (LinearLayout) rootView;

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

      return new ItemItemHomeModule17Binding((LinearLayout) rootView, ivPicture, container,
          tvGameDes, tvGameName);
    }
    // id holds whichever lookup failed. For example, a missing tv_game_name leaves
    // R.id.tv_game_name, whose full resource name goes into the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
