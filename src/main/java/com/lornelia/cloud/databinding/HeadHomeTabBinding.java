/*
 * Binds a header layout holding a BGABanner, a FrameLayout and two included sub-layouts, each
 * included part wrapped in its own binding object. bind checks the four ids in a fixed order and
 * stops at the first one it cannot find; the two inflate overloads only create the root view and
 * hand it to bind.
 */
package com.lornelia.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelia.cloud.R;
import com.lornelia.cloud.wiget.view.banner.BGABanner;

public final class HeadHomeTabBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BGABanner bannerHead;

  @NonNull
  public final FrameLayout flBanner;

  /**
   * Binding for the included sub-layout, built by that binding's own bind from the view found
   * under layout_exclusive_games.
   */
  @NonNull
  public final LayoutExclusiveGamesBinding layoutExclusiveGames;

  @NonNull
  public final LayoutRecentGamesBinding layoutRecentGames;

  private HeadHomeTabBinding(@NonNull LinearLayout rootView, @NonNull BGABanner bannerHead,
      @NonNull FrameLayout flBanner, @NonNull LayoutExclusiveGamesBinding layoutExclusiveGames,
      @NonNull LayoutRecentGamesBinding layoutRecentGames) {
    this.rootView = rootView;
    this.bannerHead = bannerHead;
    this.flBanner = flBanner;
    this.layoutExclusiveGames = layoutExclusiveGames;
    this.layoutRecentGames = layoutRecentGames;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeadHomeTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeadHomeTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the inflated root, while parent only supplies
    // layout params; attachToParent true therefore requires a non-null parent for the addView
    // below.
    View root = inflater.inflate(R.layout.head_home_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeadHomeTabBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.banner_head;
      BGABanner bannerHead = ViewBindings.findChildViewById(rootView, id);
      if (bannerHead == null) {
        break missingId;
      }

      id = R.id.fl_banner;
      FrameLayout flBanner = ViewBindings.findChildViewById(rootView, id);
      if (flBanner == null) {
        break missingId;
      }

      id = R.id.layout_exclusive_games;
      // Fetched as a plain View and handed to the nested binding's bind, which does its own child
      // lookups and can throw for ids inside that sub-layout before layout_recent_games is
      // checked.
      View layoutExclusiveGames = ViewBindings.findChildViewById(rootView, id);
      if (layoutExclusiveGames == null) {
        break missingId;
      }
      LayoutExclusiveGamesBinding binding_layoutExclusiveGames = LayoutExclusiveGamesBinding.bind(layoutExclusiveGames);

      id = R.id.layout_recent_games;
      View layoutRecentGames = ViewBindings.findChildViewById(rootView, id);
      if (layoutRecentGames == null) {
        break missingId;
      }
      LayoutRecentGamesBinding binding_layoutRecentGames = LayoutRecentGamesBinding.bind(layoutRecentGames);

      // Casting the root throws ClassCastException if the layout's root is not a LinearLayout.
      return new HeadHomeTabBinding((LinearLayout) rootView, bannerHead, flBanner,
          binding_layoutExclusiveGames, binding_layoutRecentGames);
    }
    // id still holds the last id tried, which is the one that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
