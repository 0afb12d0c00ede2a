/*
 * Holds typed references to the views of item_cloud_computer: two images, a ShadowLayout and two
 * TextViews under a FrameLayout root. inflate creates the layout and delegates to bind, which
 * looks up the five children by id in order, stops at the first one missing and reports its
 * resource name. Only when all five are present does it cast the root and build the binding.
 */
package com.lornelia.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelia.cloud.R;
import com.lornelia.cloud.wiget.view.shadowlayout.ShadowLayout;

public final class ItemCloudComputerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final ImageView selectImage;

  /**
   * Typed as the app's own ShadowLayout; the element with id sl_item must be that class or a
   * subclass, or the assignment in bind throws ClassCastException instead of the missing-view
   * error.
   */
  @NonNull
  public final ShadowLayout shadowLayout;

  @NonNull
  public final TextView onLineText;

  @NonNull
  public final TextView titleText;

  private ItemCloudComputerBinding(@NonNull FrameLayout rootView, @NonNull ImageView iconImage,
      @NonNull ImageView selectImage, @NonNull ShadowLayout shadowLayout,
      @NonNull TextView onLineText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.selectImage = selectImage;
    this.shadowLayout = shadowLayout;
    this.onLineText = onLineText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCloudComputerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCloudComputerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false keeps the returned view the inflated root while letting
    // the inflater use the parent for layout params; attaching, if asked for, is done by addView
    // with a parent that must then be non-null.
    View root = inflater.inflate(R.layout.item_cloud_computer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCloudComputerBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, it names the view that was not found; for
    // example, if the first three lookups succeed and tv_on_line returns null, the message names
    // tv_on_line.
    int id;
    missingId: {
      id = R.id.iv_icon;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.iv_select;
      ImageView selectImage = ViewBindings.findChildViewById(rootView, id);
      if (selectImage == null) {
        break missingId;
      }

      id = R.id.sl_item;
      ShadowLayout shadowLayout = ViewBindings.findChildViewById(rootView, id);
      if (shadowLayout == null) {
        break missingId;
      }

      id = R.id.tv_on_line;
      TextView onLineText = ViewBindings.findChildViewById(rootView, id);
      if (onLineText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The FrameLayout cast runs only after all five lookups succeed, so a missing child is
      // reported ahead of a wrong root class.
      return new ItemCloudComputerBinding((FrameLayout) rootView, iconImage, selectImage,
          shadowLayout, onLineText, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
