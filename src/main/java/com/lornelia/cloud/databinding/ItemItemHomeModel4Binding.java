/*
 * Binds the views of the item_item_home_model_4 layout: two SimpleDraweeView images, for
 * background and picture, and three text views for description, tag and title. inflate creates the
 * tree from that layout and passes its root to bind, which finds each child by id, casts the root
 * to LinearLayout and throws a NullPointerException naming the first missing view.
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

public final class ItemItemHomeModel4Binding implements ViewBinding {
  /**
   * The same LinearLayout that bind received; getRoot returns this exact view, so attaching or
   * detaching it acts on the inflated tree.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Both image fields are SimpleDraweeView; a view under id iv_bg or iv_picture of another type
   * fails with a ClassCastException, not the missing-view exception.
   */
  @NonNull
  public final SimpleDraweeView ivBg;

  @NonNull
  public final SimpleDraweeView ivPicture;

  @NonNull
  public final TextView tvDes;

  @NonNull
  public final TextView tvTag;

  @NonNull
  public final TextView tvTitle;

  private ItemItemHomeModel4Binding(@NonNull LinearLayout rootView, @NonNull SimpleDraweeView ivBg,
      @NonNull SimpleDraweeView ivPicture, @NonNull TextView tvDes, @NonNull TextView tvTag,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivBg = ivBg;
    this.ivPicture = ivPicture;
    this.tvDes = tvDes;
    this.tvTag = tvTag;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemItemHomeModel4Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemItemHomeModel4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the root take layout parameters from that
    // container; the addView below attaches it only when asked.
    View root = inflater.inflate(R.layout.item_item_home_model_4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemItemHomeModel4Binding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives five lookups one exit path: any null jumps past the return to the
    // throw, with id still holding the failed id; e.g. a missing tv_tag reports tv_tag even though
    // iv_bg, iv_picture and tv_des were found.
    missingId: {
      id = R.id.iv_bg;
      SimpleDraweeView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_picture;
      SimpleDraweeView ivPicture = ViewBindings.findChildViewById(rootView, id);
      if (ivPicture == null) {
        break missingId;
      }

      id = R.id.tv_des;
      TextView tvDes = ViewBindings.findChildViewById(rootView, id);
      if (tvDes == null) {
        break missingId;
      }

      id = R.id.tv_tag;
      TextView tvTag = ViewBindings.findChildViewById(rootView, id);
      if (tvTag == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemItemHomeModel4Binding((LinearLayout) rootView, ivBg, ivPicture, tvDes, tvTag,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
