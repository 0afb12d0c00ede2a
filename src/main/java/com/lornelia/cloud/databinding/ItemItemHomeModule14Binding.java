/*
 * Binds the item_item_home_module_14 layout: a picture plus text views for order, order person
 * count, tag and title, all under a LinearLayout root. inflate produces the root and bind resolves
 * the five children by id in that order. The binding does not change after construction and its
 * fields are the views themselves, so text set through them shows in the layout directly.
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

public final class ItemItemHomeModule14Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SimpleDraweeView ivPicture;

  @NonNull
  public final TextView tvOrder;

  @NonNull
  public final TextView tvOrderPersonCount;

  @NonNull
  public final TextView tvTag;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private; reached only from bind after every lookup has returned non-null, which is what backs
   * the NonNull marks on the fields.
   */
  private ItemItemHomeModule14Binding(@NonNull LinearLayout rootView,
      @NonNull SimpleDraweeView ivPicture, @NonNull TextView tvOrder,
      @NonNull TextView tvOrderPersonCount, @NonNull TextView tvTag, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivPicture = ivPicture;
    this.tvOrder = tvOrder;
    this.tvOrderPersonCount = tvOrderPersonCount;
    this.tvTag = tvTag;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemItemHomeModule14Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemItemHomeModule14Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attaching, addView puts the root at the end of parent's children, keeping the layout
    // parameters it got during inflation.
    View root = inflater.inflate(R.layout.item_item_home_module_14, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemItemHomeModule14Binding bind(@NonNull View rootView) {
    int id;
    // Five lookups precede the return; if tv_order_person_count is absent, id was set to it just
    // before the break, so the error names it even though the picture and tv_order were found.
    missingId: {
      id = R.id.iv_picture;
      SimpleDraweeView ivPicture = ViewBindings.findChildViewById(rootView, id);
      if (ivPicture == null) {
        break missingId;
      }

      id = R.id.tv_order;
      TextView tvOrder = ViewBindings.findChildViewById(rootView, id);
      if (tvOrder == null) {
        break missingId;
      }

      id = R.id.tv_order_person_count;
      TextView tvOrderPersonCount = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderPersonCount == null) {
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

      return new ItemItemHomeModule14Binding((LinearLayout) rootView, ivPicture, tvOrder,
          tvOrderPersonCount, tvTag, tvTitle);
    }
    // Builds the message from the resource name, so a missing tv_title reads "Missing required
    // view with ID: " followed by a name of the form package:id/tv_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
