/*
 * Binds the asset-description screen, which holds one description TextView and a title bar, under
 * a LinearLayout root. Both inflate paths end in bind, which looks up the two ids and either
 * builds the binding or throws, naming the absent one.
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
import com.lornelia.cloud.core.common.component.titlebar.DLTitleBar;

public final class ActivityAssetDescriptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final DLTitleBar titleBar;

  /**
   * Private, so a binding exists only after bind has found both views.
   */
  private ActivityAssetDescriptionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView description, @NonNull DLTitleBar titleBar) {
    this.rootView = rootView;
    this.description = description;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAssetDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAssetDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is always told not to attach, so it returns the layout's own root. parent, if given,
    // only supplies layout params, and adding to it happens on the next lines.
    View root = inflater.inflate(R.layout.activity_asset_description, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAssetDescriptionBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    // Checks asset_desc_tv before title_bar. If both are absent, only asset_desc_tv is reported,
    // because the first failed check leaves the block.
    missingId: {
      id = R.id.asset_desc_tv;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.title_bar;
      DLTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the view passed to bind is not a LinearLayout.
      return new ActivityAssetDescriptionBinding((LinearLayout) rootView, description, titleBar);
    }
    // id holds whichever lookup failed last. getResourceName turns it into a readable name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
