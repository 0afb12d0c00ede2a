/*
 * Binds the item_item_home_model_8 layout, whose root is a FrameLayout, to a picture and a tag
 * text view. inflate creates the tree and bind finds both children by id, returning a binding only
 * when both exist.
 */
package com.lornelia.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelia.cloud.R;
import com.facebook.drawee.view.SimpleDraweeView;

public final class ItemItemHomeModel8Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SimpleDraweeView ivPicture;

  @NonNull
  public final TextView tvTag;

  private ItemItemHomeModel8Binding(@NonNull FrameLayout rootView,
      @NonNull SimpleDraweeView ivPicture, @NonNull TextView tvTag) {
    this.rootView = rootView;
    this.ivPicture = ivPicture;
    this.tvTag = tvTag;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemItemHomeModel8Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemItemHomeModel8Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed here for layout parameters only; the root joins parent solely through the
    // addView below.
    View root = inflater.inflate(R.layout.item_item_home_model_8, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemItemHomeModel8Binding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress; e.g. a root with iv_picture but no tv_tag passes the first
    // check, and the exception then names tv_tag.
    missingId: {
      id = R.id.iv_picture;
      SimpleDraweeView ivPicture = ViewBindings.findChildViewById(rootView, id);
      if (ivPicture == null) {
        break missingId;
      }

      id = R.id.tv_tag;
      TextView tvTag = ViewBindings.findChildViewById(rootView, id);
      if (tvTag == null) {
        break missingId;
      }

      return new ItemItemHomeModel8Binding((FrameLayout) rootView, ivPicture, tvTag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
