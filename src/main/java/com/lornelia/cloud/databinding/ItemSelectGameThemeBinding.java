/*
 * Binds the item_select_game_theme layout, a FrameLayout root holding an ImageView mask and a
 * SimpleDraweeView picture. bind resolves the two children in turn and throws as soon as one is
 * absent, naming its id, so a returned binding always has both fields set.
 */
package com.lornelia.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelia.cloud.R;
import com.facebook.drawee.view.SimpleDraweeView;

public final class ItemSelectGameThemeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView mask;

  @NonNull
  public final SimpleDraweeView picture;

  private ItemSelectGameThemeBinding(@NonNull FrameLayout rootView, @NonNull ImageView mask,
      @NonNull SimpleDraweeView picture) {
    this.rootView = rootView;
    this.mask = mask;
    this.picture = picture;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectGameThemeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelectGameThemeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false and attaching by hand keeps the root as the value given
    // to bind; parent must not be null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_select_game_theme, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectGameThemeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.iv_mask;
      // The lookup searches only the root's descendants, so mask and picture must be children of
      // the FrameLayout; iv_mask is checked first, so if both are absent the message names
      // iv_mask.
      ImageView mask = ViewBindings.findChildViewById(rootView, id);
      if (mask == null) {
        break missingId;
      }

      id = R.id.iv_picture;
      SimpleDraweeView picture = ViewBindings.findChildViewById(rootView, id);
      if (picture == null) {
        break missingId;
      }

      return new ItemSelectGameThemeBinding((FrameLayout) rootView, mask, picture);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
