/*
 * Binds the item_vip_gear_land layout, which uses the same child ids as ItemVipGearBinding but has
 * a FrameLayout root, to typed fields. The inflate overloads create the view and delegate to bind.
 * bind checks img_icon, tv_price and tv_yundou in that order and builds the instance only when all
 * three are present. llParentRoot and getRoot return the same FrameLayout, so code written for the
 * LinearLayout variant cannot use that field interchangeably.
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
import com.lornelia.cloud.wiget.view.ResizableImageView;

public final class ItemVipGearLandBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ResizableImageView imgIcon;

  /**
   * Refers to the root FrameLayout itself; it is not looked up by id.
   */
  @NonNull
  public final FrameLayout llParentRoot;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvYundou;

  private ItemVipGearLandBinding(@NonNull FrameLayout rootView,
      @NonNull ResizableImageView imgIcon, @NonNull FrameLayout llParentRoot,
      @NonNull TextView tvPrice, @NonNull TextView tvYundou) {
    this.rootView = rootView;
    this.imgIcon = imgIcon;
    this.llParentRoot = llParentRoot;
    this.tvPrice = tvPrice;
    this.tvYundou = tvYundou;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVipGearLandBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVipGearLandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is false so that the returned view is the item root; attaching to the
    // parent is done separately below.
    View root = inflater.inflate(R.layout.item_vip_gear_land, parent, false);
    // addView throws when attachToParent is true and the parent is null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVipGearLandBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress, so breaking out of this block reports the first of the
    // three ids that was not found.
    missingId: {
      id = R.id.img_icon;
      ResizableImageView imgIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgIcon == null) {
        break missingId;
      }

      // A root of any other type makes this cast throw ClassCastException before the later lookups
      // run.
      FrameLayout llParentRoot = (FrameLayout) rootView;

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_yundou;
      TextView tvYundou = ViewBindings.findChildViewById(rootView, id);
      if (tvYundou == null) {
        break missingId;
      }

      return new ItemVipGearLandBinding((FrameLayout) rootView, imgIcon, llParentRoot, tvPrice,
          tvYundou);
    }
    // The thrown message ends with the resource name, for example one ending in id/tv_yundou when
    // only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
