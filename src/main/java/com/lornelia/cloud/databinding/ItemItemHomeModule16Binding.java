/*
 * Wraps one inflated home-module item layout whose root is a RelativeLayout and exposes its card,
 * picture and three text views as final fields. Both inflate overloads end in bind, which looks up
 * every required child and builds the instance from them. A failed lookup stops construction with
 * a NullPointerException naming the missing id, so a returned instance has every field set.
 */
package com.lornelia.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelia.cloud.R;
import com.facebook.drawee.view.SimpleDraweeView;

public final class ItemItemHomeModule16Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cvGame;

  @NonNull
  public final SimpleDraweeView ivPicture;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TextView tvDes;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTag;

  private ItemItemHomeModule16Binding(@NonNull RelativeLayout rootView, @NonNull CardView cvGame,
      @NonNull SimpleDraweeView ivPicture, @NonNull RelativeLayout container,
      @NonNull TextView tvDes, @NonNull TextView tvName, @NonNull TextView tvTag) {
    this.rootView = rootView;
    this.cvGame = cvGame;
    this.ivPicture = ivPicture;
    this.container = container;
    this.tvDes = tvDes;
    this.tvName = tvName;
    this.tvTag = tvTag;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemItemHomeModule16Binding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root gets no parent layout params and stays detached
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemItemHomeModule16Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false even when a parent is given, so the inflater returns the layout's
    // own root instead of the parent, and attaching is done separately below. When attachToParent
    // is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.item_item_home_module_16, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemItemHomeModule16Binding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its resource id in id.
    int id;
    missingId: {
      id = R.id.cv_game;
      CardView cvGame = ViewBindings.findChildViewById(rootView, id);
      if (cvGame == null) {
        break missingId;
      }

      id = R.id.iv_picture;
      SimpleDraweeView ivPicture = ViewBindings.findChildViewById(rootView, id);
      if (ivPicture == null) {
        break missingId;
      }

      // The container field is the root itself, not a child. The cast throws ClassCastException if
      // the bound view is not a RelativeLayout.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.tv_des;
      TextView tvDes = ViewBindings.findChildViewById(rootView, id);
      if (tvDes == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_tag;
      TextView tvTag = ViewBindings.findChildViewById(rootView, id);
      if (tvTag == null) {
        break missingId;
      }

      return new ItemItemHomeModule16Binding((RelativeLayout) rootView, cvGame, ivPicture,
          container, tvDes, tvName, tvTag);
    }
    // Reached only through a break. If cv_game and iv_picture resolve but tv_des does not, id
    // still holds R.id.tv_des and the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
