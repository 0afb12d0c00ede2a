/*
 * Binds the views of the item_service_expand_pop layout, whose root is a LinearLayout, to typed
 * fields. inflate produces the view tree and passes it to bind. bind finds five children by id and
 * reuses the root itself for llServiceExpandItem, then calls the private constructor. A missing
 * child aborts with an exception naming its id, so no returned binding holds a null field.
 */
package com.lornelia.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelia.cloud.R;
import com.opensource.svgaplayer.SVGAImageView;

public final class ItemServiceExpandPopBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivExpand;

  @NonNull
  public final SVGAImageView ivStarSg;

  /**
   * Refers to the same object as rootView; bind assigns it without a lookup.
   */
  @NonNull
  public final LinearLayout llServiceExpandItem;

  @NonNull
  public final Switch switchExpand;

  @NonNull
  public final TextView tvExpandName;

  @NonNull
  public final TextView tvExpandType;

  private ItemServiceExpandPopBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivExpand,
      @NonNull SVGAImageView ivStarSg, @NonNull LinearLayout llServiceExpandItem,
      @NonNull Switch switchExpand, @NonNull TextView tvExpandName, @NonNull TextView tvExpandType) {
    this.rootView = rootView;
    this.ivExpand = ivExpand;
    this.ivStarSg = ivStarSg;
    this.llServiceExpandItem = llServiceExpandItem;
    this.switchExpand = switchExpand;
    this.tvExpandName = tvExpandName;
    this.tvExpandType = tvExpandType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemServiceExpandPopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemServiceExpandPopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned view is the layout root and not the parent; a
    // given parent still supplies layout parameters.
    View root = inflater.inflate(R.layout.item_service_expand_pop, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemServiceExpandPopBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups run in field order, and the first one that returns null breaks out to the exception
    // below, so only the earliest missing id is reported.
    missingId: {
      id = R.id.iv_expand;
      ImageView ivExpand = ViewBindings.findChildViewById(rootView, id);
      if (ivExpand == null) {
        break missingId;
      }

      id = R.id.iv_star_sg;
      SVGAImageView ivStarSg = ViewBindings.findChildViewById(rootView, id);
      if (ivStarSg == null) {
        break missingId;
      }

      // The root view is used directly for this field. findChildViewById only searches the root's
      // children, so this field needs no lookup and no null check.
      LinearLayout llServiceExpandItem = (LinearLayout) rootView;

      id = R.id.switch_expand;
      Switch switchExpand = ViewBindings.findChildViewById(rootView, id);
      if (switchExpand == null) {
        break missingId;
      }

      id = R.id.tv_expand_name;
      TextView tvExpandName = ViewBindings.findChildViewById(rootView, id);
      if (tvExpandName == null) {
        break missingId;
      }

      id = R.id.tv_expand_type;
      TextView tvExpandType = ViewBindings.findChildViewById(rootView, id);
      if (tvExpandType == null) {
        break missingId;
      }

      // Both this cast and the earlier one require a LinearLayout root; another root type throws
      // ClassCastException.
      return new ItemServiceExpandPopBinding((LinearLayout) rootView, ivExpand, ivStarSg,
          llServiceExpandItem, switchExpand, tvExpandName, tvExpandType);
    }
    // Resolves the id of the failed lookup to its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
