/*
 * Binds the views of the item_service_expand_pop2 layout, whose root is a FrameLayout, to typed
 * fields. The inflate overloads inflate the layout and pass the result to bind. bind looks up
 * eight child views by id in a fixed order and hands them to the private constructor. Instances
 * are therefore made only through bind, so every field holds a view from the same tree. A missing
 * view stops construction with an exception instead of leaving a null field.
 */
package com.lornelia.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelia.cloud.R;
import com.lornelia.cloud.wiget.view.ExpandPopSgImageView;

public final class ItemServiceExpandPop2Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivExpand;

  @NonNull
  public final ExpandPopSgImageView ivStarSg;

  @NonNull
  public final LinearLayout llServiceExpandItem;

  @NonNull
  public final Switch switchExpand;

  @NonNull
  public final TextView tvExpandName;

  @NonNull
  public final TextView tvExpandType;

  @NonNull
  public final View vBg;

  @NonNull
  public final View vBgSg;

  /**
   * Private, so every instance comes from bind after all eight lookups have succeeded.
   */
  private ItemServiceExpandPop2Binding(@NonNull FrameLayout rootView, @NonNull ImageView ivExpand,
      @NonNull ExpandPopSgImageView ivStarSg, @NonNull LinearLayout llServiceExpandItem,
      @NonNull Switch switchExpand, @NonNull TextView tvExpandName, @NonNull TextView tvExpandType,
      @NonNull View vBg, @NonNull View vBgSg) {
    this.rootView = rootView;
    this.ivExpand = ivExpand;
    this.ivStarSg = ivStarSg;
    this.llServiceExpandItem = llServiceExpandItem;
    this.switchExpand = switchExpand;
    this.tvExpandName = tvExpandName;
    this.tvExpandType = tvExpandType;
    this.vBg = vBg;
    this.vBgSg = vBgSg;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemServiceExpandPop2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root gets no layout parameters derived
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemServiceExpandPop2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that inflate returns the layout root rather than the parent.
    // A given parent still supplies layout parameters, and attaching is done separately below.
    View root = inflater.inflate(R.layout.item_service_expand_pop2, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemServiceExpandPop2Binding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The labeled block lets any failed lookup jump past the constructor call to the error path
    // below, so the first missing view in lookup order is the one reported. For example, if both
    // tv_expand_name and v_bg are absent, the break happens at tv_expand_name and the message
    // names it.
    missingId: {
      id = R.id.iv_expand;
      // findChildViewById searches only the children of rootView, so a view whose id sits on the
      // root itself would not be found here.
      ImageView ivExpand = ViewBindings.findChildViewById(rootView, id);
      if (ivExpand == null) {
        break missingId;
      }

      id = R.id.iv_star_sg;
      ExpandPopSgImageView ivStarSg = ViewBindings.findChildViewById(rootView, id);
      if (ivStarSg == null) {
        break missingId;
      }

      id = R.id.ll_service_expand_item;
      LinearLayout llServiceExpandItem = ViewBindings.findChildViewById(rootView, id);
      if (llServiceExpandItem == null) {
        break missingId;
      }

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

      id = R.id.v_bg;
      View vBg = ViewBindings.findChildViewById(rootView, id);
      if (vBg == null) {
        break missingId;
      }

      id = R.id.v_bg_sg;
      View vBgSg = ViewBindings.findChildViewById(rootView, id);
      if (vBgSg == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout; any other root type throws
      // ClassCastException here instead of returning a binding.
      return new ItemServiceExpandPop2Binding((FrameLayout) rootView, ivExpand, ivStarSg,
          llServiceExpandItem, switchExpand, tvExpandName, tvExpandType, vBg, vBgSg);
    }
    // Converts the numeric id to its "package:type/entry" name, such as
    // "com.lornelia.cloud:id/v_bg".
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only when a lookup returned null; the message names the first view that was not
    // found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
