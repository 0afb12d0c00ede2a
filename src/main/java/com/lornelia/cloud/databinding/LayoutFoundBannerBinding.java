/*
 * Binds layout_found_banner, a LinearLayout root whose only bound child is a BGABanner under
 * bag_found_fragment. The inflate overloads inflate the layout and call bind. bind resolves the
 * banner and throws naming the id when it is absent.
 */
package com.lornelia.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelia.cloud.R;
import com.lornelia.cloud.wiget.view.banner.BGABanner;

public final class LayoutFoundBannerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The banner found under bag_found_fragment; bind guarantees it is non-null.
   */
  @NonNull
  public final BGABanner bagFoundFragment;

  private LayoutFoundBannerBinding(@NonNull LinearLayout rootView,
      @NonNull BGABanner bagFoundFragment) {
    this.rootView = rootView;
    this.bagFoundFragment = bagFoundFragment;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFoundBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFoundBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as this layout's root while the parent supplies
    // layout params.
    View root = inflater.inflate(R.layout.layout_found_banner, parent, false);
    // A null parent combined with attachToParent true fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFoundBannerBinding bind(@NonNull View rootView) {
    int id;
    // With one lookup, any break from this block reports bag_found_fragment.
    missingId: {
      id = R.id.bag_found_fragment;
      // Throws ClassCastException if the view under bag_found_fragment is not a BGABanner.
      BGABanner bagFoundFragment = ViewBindings.findChildViewById(rootView, id);
      if (bagFoundFragment == null) {
        break missingId;
      }

      // The root cast to LinearLayout comes after the banner lookup, so a missing banner is
      // reported first.
      return new LayoutFoundBannerBinding((LinearLayout) rootView, bagFoundFragment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
