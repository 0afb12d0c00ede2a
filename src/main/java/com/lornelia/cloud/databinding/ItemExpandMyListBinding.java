/*
 * Binds an inflated item_expand_my_list layout, a RelativeLayout root, to a RoundedImageView and
 * four text views. bind looks them up by id in order and either builds the binding or throws
 * naming the first id not found. inflate always ends in bind.
 */
package com.lornelia.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelia.cloud.R;
import com.lornelia.cloud.wiget.view.RoundedImageView;

public final class ItemExpandMyListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RoundedImageView coverImage;

  @NonNull
  public final TextView buyTimeText;

  /**
   * Bound to tv_expand_name, the same id that ItemExpandFilterListBinding binds to expandNameText.
   */
  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView typeText;

  @NonNull
  public final TextView typeNameText;

  private ItemExpandMyListBinding(@NonNull RelativeLayout rootView,
      @NonNull RoundedImageView coverImage, @NonNull TextView buyTimeText,
      @NonNull TextView nameText, @NonNull TextView typeText, @NonNull TextView typeNameText) {
    this.rootView = rootView;
    this.coverImage = coverImage;
    this.buyTimeText = buyTimeText;
    this.nameText = nameText;
    this.typeText = typeText;
    this.typeNameText = typeNameText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExpandMyListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExpandMyListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the inflated root for bind; with attachToParent true, parent must be
    // non-null for addView.
    View root = inflater.inflate(R.layout.item_expand_my_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExpandMyListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run in the order iv_expand, tv_buy_time, tv_expand_name, tv_type, tv_type_name, and
    // the first miss ends the block.
    missingId: {
      id = R.id.iv_expand;
      RoundedImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.tv_buy_time;
      TextView buyTimeText = ViewBindings.findChildViewById(rootView, id);
      if (buyTimeText == null) {
        break missingId;
      }

      id = R.id.tv_expand_name;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.tv_type;
      TextView typeText = ViewBindings.findChildViewById(rootView, id);
      if (typeText == null) {
        break missingId;
      }

      id = R.id.tv_type_name;
      TextView typeNameText = ViewBindings.findChildViewById(rootView, id);
      if (typeNameText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout.
      return new ItemExpandMyListBinding((RelativeLayout) rootView, coverImage, buyTimeText,
          nameText, typeText, typeNameText);
    }
    // For example, a missing tv_buy_time leaves id at R.id.tv_buy_time, so the message names it
    // and the last three ids are not searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
