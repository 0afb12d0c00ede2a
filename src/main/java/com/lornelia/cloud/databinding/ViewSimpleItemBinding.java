/*
 * Binds a row of five views: two image views, two text views and a plain view. The layout is
 * inflated straight into the caller's parent, and that parent serves as the root, so getRoot
 * returns the container rather than a new view. bind finds each child by id under the given root
 * and throws on the first one missing.
 */
package com.lornelia.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelia.cloud.R;

import java.util.Objects;

public final class ViewSimpleItemBinding implements ViewBinding {
  /**
   * Holds whatever view bind received; through inflate this is the parent container, not a view
   * created by inflation.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView openImage;

  @NonNull
  public final TextView tipText;

  private ViewSimpleItemBinding(@NonNull View rootView, @NonNull ImageView icon,
      @NonNull TextView contentText, @NonNull View divider, @NonNull ImageView openImage,
      @NonNull TextView tipText) {
    this.rootView = rootView;
    this.icon = icon;
    this.contentText = contentText;
    this.divider = divider;
    this.openImage = openImage;
    this.tipText = tipText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSimpleItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is required because the views are added into it as they are inflated, and no overload
    // works without one.
    Objects.requireNonNull(parent, "parent");
    // Attaches as it inflates. The returned view is ignored because binding starts from parent.
    inflater.inflate(R.layout.view_simple_item, parent);
    // If parent already contains views with these ids, the lookups can return those instead of the
    // newly inflated ones.
    return bind(parent);
  }

  @NonNull
  public static ViewSimpleItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Lookups run icon, content text, divider, open image, tip text, and id keeps the first one
    // that is absent.
    missingId: {
      id = R.id.iv_icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.simple_item_content_text;
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.simple_item_divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.simple_item_open_img;
      ImageView openImage = ViewBindings.findChildViewById(rootView, id);
      if (openImage == null) {
        break missingId;
      }

      id = R.id.simple_item_tip_text;
      TextView tipText = ViewBindings.findChildViewById(rootView, id);
      if (tipText == null) {
        break missingId;
      }

      return new ViewSimpleItemBinding(rootView, icon, contentText, divider, openImage, tipText);
    }
    // The id's full resource name is fetched only for the exception message after a failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
