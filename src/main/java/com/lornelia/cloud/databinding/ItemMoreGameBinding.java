/*
 * Binds the item_more_game layout, a LinearLayout root, to a SimpleDraweeView image, two TextViews
 * and the root itself exposed as rootContainer. Both inflate overloads inflate the layout and
 * route the root through bind. bind looks up the three children in order and builds the binding
 * only if all are found. Otherwise it throws a NullPointerException naming the first missing id.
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

public final class ItemMoreGameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as the Fresco SimpleDraweeView found under iv_picture, not a plain ImageView.
   */
  @NonNull
  public final SimpleDraweeView ivPicture;

  @NonNull
  public final LinearLayout rootContainer;

  @NonNull
  public final TextView tvGameDes;

  @NonNull
  public final TextView tvGameName;

  private ItemMoreGameBinding(@NonNull LinearLayout rootView, @NonNull SimpleDraweeView ivPicture,
      @NonNull LinearLayout rootContainer, @NonNull TextView tvGameDes,
      @NonNull TextView tvGameName) {
    this.rootView = rootView;
    this.ivPicture = ivPicture;
    this.rootContainer = rootContainer;
    this.tvGameDes = tvGameDes;
    this.tvGameName = tvGameName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMoreGameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMoreGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_more_game, parent, false);
    // attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMoreGameBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child that is missing.
    int id;
    missingId: {
      id = R.id.iv_picture;
      SimpleDraweeView ivPicture = ViewBindings.findChildViewById(rootView, id);
      if (ivPicture == null) {
        break missingId;
      }

      // This is the root cast, not a lookup, so id is unchanged and a wrong root type throws
      // ClassCastException here.
      LinearLayout rootContainer = (LinearLayout) rootView;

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

      // rootView and rootContainer are the same instance.
      return new ItemMoreGameBinding((LinearLayout) rootView, ivPicture, rootContainer, tvGameDes,
          tvGameName);
    }
    // The message names whichever of iv_picture, tv_game_des or tv_game_name failed first, in that
    // order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
