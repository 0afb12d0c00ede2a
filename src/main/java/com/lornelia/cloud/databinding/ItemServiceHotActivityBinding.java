/*
 * Gives typed access to the three child views of the item_service_hot_activity layout, whose root
 * is a RelativeLayout. inflate creates the layout and passes it to bind. bind checks each required
 * id in turn and throws NullPointerException naming the first one that is absent.
 */
package com.lornelia.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelia.cloud.R;
import com.lornelia.cloud.wiget.view.RoundAngleFrameLayout;
import com.lornelia.cloud.wiget.view.banner.BGABanner;

public final class ItemServiceHotActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This is bound from R.id.bn_service_hot, an id that does not match the field name, so renaming
   * that id in the layout must be matched in bind.
   */
  @NonNull
  public final BGABanner banner;

  @NonNull
  public final RoundAngleFrameLayout rflBanner;

  @NonNull
  public final TextView tvHotActivity;

  private ItemServiceHotActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull BGABanner banner, @NonNull RoundAngleFrameLayout rflBanner,
      @NonNull TextView tvHotActivity) {
    this.rootView = rootView;
    this.banner = banner;
    this.rflBanner = rflBanner;
    this.tvHotActivity = tvHotActivity;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemServiceHotActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemServiceHotActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only guides layout params here; attaching, if requested, is done explicitly below
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_service_hot_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemServiceHotActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.bn_service_hot;
      BGABanner banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.rfl_banner;
      RoundAngleFrameLayout rflBanner = ViewBindings.findChildViewById(rootView, id);
      if (rflBanner == null) {
        break missingId;
      }

      id = R.id.tv_hot_activity;
      TextView tvHotActivity = ViewBindings.findChildViewById(rootView, id);
      if (tvHotActivity == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException after every
      // lookup has passed.
      return new ItemServiceHotActivityBinding((RelativeLayout) rootView, banner, rflBanner,
          tvHotActivity);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
