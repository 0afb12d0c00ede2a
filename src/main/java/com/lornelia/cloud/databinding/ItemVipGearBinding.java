/*
 * Holds typed references to the views of item_vip_gear: an icon ResizableImageView and the price
 * and tv_yundou TextViews. The root must be a LinearLayout and also appears as llParentRoot. Both
 * inflate overloads end in bind, which resolves the three child ids in a fixed order and throws if
 * any of them is absent.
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
import com.lornelia.cloud.wiget.view.ResizableImageView;

public final class ItemVipGearBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ResizableImageView imgIcon;

  /**
   * Same object as rootView, taken from the root cast in bind rather than from an id lookup.
   */
  @NonNull
  public final LinearLayout llParentRoot;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvYundou;

  private ItemVipGearBinding(@NonNull LinearLayout rootView, @NonNull ResizableImageView imgIcon,
      @NonNull LinearLayout llParentRoot, @NonNull TextView tvPrice, @NonNull TextView tvYundou) {
    this.rootView = rootView;
    this.imgIcon = imgIcon;
    this.llParentRoot = llParentRoot;
    this.tvPrice = tvPrice;
    this.tvYundou = tvYundou;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVipGearBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVipGearBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the parent's layout params while still returning
    // this item's root, which bind requires.
    View root = inflater.inflate(R.layout.item_vip_gear, parent, false);
    // attachToParent true with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVipGearBinding bind(@NonNull View rootView) {
    int id;
    // Each null check breaks out with id still set to the failed lookup's id, so only the first
    // missing view is reported, checked in the order img_icon, tv_price, tv_yundou.
    missingId: {
      id = R.id.img_icon;
      // If the view under img_icon is not a ResizableImageView, this assignment throws
      // ClassCastException rather than reaching the missing-id path.
      ResizableImageView imgIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgIcon == null) {
        break missingId;
      }

      LinearLayout llParentRoot = (LinearLayout) rootView;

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

      return new ItemVipGearBinding((LinearLayout) rootView, imgIcon, llParentRoot, tvPrice,
          tvYundou);
    }
    // The message carries the resource name, not the number, for example one ending in id/tv_price
    // if the price view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
