/*
 * Wraps the item_vip_rights layout, whose root is a single ImageView. That root is exposed both
 * through getRoot and through rightsImage, and no child lookup is performed. Both inflate
 * overloads pass the inflated view to bind.
 */
package com.lornelia.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lornelia.cloud.R;

public final class ItemVipRightsBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  /**
   * Same ImageView as rootView; bind assigns the one root view to both fields.
   */
  @NonNull
  public final ImageView rightsImage;

  private ItemVipRightsBinding(@NonNull ImageView rootView, @NonNull ImageView rightsImage) {
    this.rootView = rootView;
    this.rightsImage = rightsImage;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVipRightsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVipRightsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the ImageView root; attaching, if requested, happens on the
    // next lines.
    View root = inflater.inflate(R.layout.item_vip_rights, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVipRightsBinding bind(@NonNull View rootView) {
    // With no id lookup, nothing else would reject a null root, and the cast below would let null
    // through, so this check fails early with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the item_vip_rights root is not an ImageView.
    ImageView rightsImage = (ImageView) rootView;

    return new ItemVipRightsBinding((ImageView) rootView, rightsImage);
  }
}
