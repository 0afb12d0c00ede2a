/*
 * Binds the views of the item_hot_game layout: inflate builds the tree from that layout and passes
 * its root to bind, which finds a level icon, a rounded picture and a title by id and keeps them
 * with the root. bind also works alone on a root inflated elsewhere. An instance is created only
 * after every lookup succeeds, so its fields need no null checks.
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
import com.lornelia.cloud.wiget.view.RoundedImageView;

public final class ItemHotGameBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivHotLevel;

  @NonNull
  public final RoundedImageView ivPicture;

  @NonNull
  public final TextView tvTitle;

  private ItemHotGameBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivHotLevel,
      @NonNull RoundedImageView ivPicture, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivHotLevel = ivHotLevel;
    this.ivPicture = ivPicture;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHotGameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHotGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and adds the root itself below; a given parent still supplies
    // layout parameters, and parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_hot_game, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHotGameBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it holding the first view not found; e.g.
    // with no iv_picture the message ends in a resource name of the form package:id/iv_picture.
    missingId: {
      id = R.id.iv_hot_level;
      ImageView ivHotLevel = ViewBindings.findChildViewById(rootView, id);
      if (ivHotLevel == null) {
        break missingId;
      }

      id = R.id.iv_picture;
      RoundedImageView ivPicture = ViewBindings.findChildViewById(rootView, id);
      if (ivPicture == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemHotGameBinding((RelativeLayout) rootView, ivHotLevel, ivPicture, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
