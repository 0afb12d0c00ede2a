/*
 * Gives typed access to the item_service_info_maybe_like layout, whose root is a RelativeLayout.
 * bind finds the picture and the product name by id, and throws naming the first one that is
 * missing. The root itself is also exposed as the public container field. inflate builds the
 * layout and then calls bind.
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

public final class ItemServiceInfoMaybeLikeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RoundedImageView ivPicture;

  /**
   * This is not a child view; it is the root itself, so it is the same object getRoot returns.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TextView tvProductName;

  private ItemServiceInfoMaybeLikeBinding(@NonNull RelativeLayout rootView,
      @NonNull RoundedImageView ivPicture, @NonNull RelativeLayout container,
      @NonNull TextView tvProductName) {
    this.rootView = rootView;
    this.ivPicture = ivPicture;
    this.container = container;
    this.tvProductName = tvProductName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemServiceInfoMaybeLikeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemServiceInfoMaybeLikeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; a true attachToParent with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.item_service_info_maybe_like, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemServiceInfoMaybeLikeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.iv_picture;
      RoundedImageView ivPicture = ViewBindings.findChildViewById(rootView, id);
      if (ivPicture == null) {
        break missingId;
      }

      // This cast comes between the two lookups, so a root of the wrong type throws
      // ClassCastException even when tv_product_name is also missing.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.tv_product_name;
      TextView tvProductName = ViewBindings.findChildViewById(rootView, id);
      if (tvProductName == null) {
        break missingId;
      }

      // The root is passed twice, once as the private rootView and once as container, so both
      // refer to one view.
      return new ItemServiceInfoMaybeLikeBinding((RelativeLayout) rootView, ivPicture, container,
          tvProductName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
