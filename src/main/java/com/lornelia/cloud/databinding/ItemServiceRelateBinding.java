/*
 * Binds the item_service_relate layout: a LinearLayout root with a RoundedImageView and a TextView
 * found by id. Both inflate overloads call bind, which looks up iv_pic, casts the root, then looks
 * up tv_game_name. contentLayout and getRoot return the same root object.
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
import com.lornelia.cloud.wiget.view.RoundedImageView;

public final class ItemServiceRelateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundedImageView picture;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView gameName;

  private ItemServiceRelateBinding(@NonNull LinearLayout rootView,
      @NonNull RoundedImageView picture, @NonNull LinearLayout contentLayout,
      @NonNull TextView gameName) {
    this.rootView = rootView;
    this.picture = picture;
    this.contentLayout = contentLayout;
    this.gameName = gameName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemServiceRelateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemServiceRelateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies the root's layout params; attaching waits for the addView below, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.item_service_relate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemServiceRelateBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.iv_pic;
      RoundedImageView picture = ViewBindings.findChildViewById(rootView, id);
      if (picture == null) {
        break missingId;
      }

      // The root cast sits between the two lookups, so a non-LinearLayout root throws
      // ClassCastException before tv_game_name is checked, while a missing iv_pic is reported
      // first.
      LinearLayout contentLayout = (LinearLayout) rootView;

      // id is set again before the lookup so that, on failure, the thrown message names
      // tv_game_name and not iv_pic.
      id = R.id.tv_game_name;
      TextView gameName = ViewBindings.findChildViewById(rootView, id);
      if (gameName == null) {
        break missingId;
      }

      return new ItemServiceRelateBinding((LinearLayout) rootView, picture, contentLayout,
          gameName);
    }
    // Turns the stored id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
