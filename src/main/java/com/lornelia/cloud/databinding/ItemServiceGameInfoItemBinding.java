/*
 * Binds the item_service_game_info_item layout, whose root is a RelativeLayout, to an ImageView
 * and two TextViews. inflate produces the tree, and bind resolves the three children by id in
 * order before calling the private constructor. The first child not found ends binding with an
 * exception naming its id.
 */
package com.lornelia.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelia.cloud.R;

public final class ItemServiceGameInfoItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final TextView tvDes;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only called from bind, after all three lookups have returned non-null views.
   */
  private ItemServiceGameInfoItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivRight, @NonNull TextView tvDes, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivRight = ivRight;
    this.tvDes = tvDes;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemServiceGameInfoItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent with attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemServiceGameInfoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout root; the parent, if any, only
    // provides layout parameters.
    View root = inflater.inflate(R.layout.item_service_game_info_item, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemServiceGameInfoItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookup order matters only for reporting. With iv_right present and both tv_des and tv_title
    // missing, the break happens at tv_des and the message names it.
    missingId: {
      id = R.id.iv_right;
      ImageView ivRight = ViewBindings.findChildViewById(rootView, id);
      if (ivRight == null) {
        break missingId;
      }

      id = R.id.tv_des;
      TextView tvDes = ViewBindings.findChildViewById(rootView, id);
      if (tvDes == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root; otherwise a ClassCastException is thrown.
      return new ItemServiceGameInfoItemBinding((RelativeLayout) rootView, ivRight, tvDes, tvTitle);
    }
    // Converts the id to its resource name, such as "com.lornelia.cloud:id/tv_title", for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    // Raised only when a lookup has broken out of the block above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
