/*
 * Binds the head_fragment_game_list layout, a LinearLayout root holding a BGABanner and a
 * RoundAngleFrameLayout, to typed fields. inflate produces the root, and bind looks up banner_head
 * and then rfl_banner. It either throws a NullPointerException with the first absent ID's resource
 * name or returns a binding whose fields are all set.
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
import com.lornelia.cloud.wiget.view.RoundAngleFrameLayout;
import com.lornelia.cloud.wiget.view.banner.BGABanner;

public final class HeadFragmentGameListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final BGABanner headBanner;

  /**
   * Its ID, rfl_banner, is also looked up by FragmentServiceInfoNewBinding; each binding searches
   * only beneath its own root, so the two lookups do not interfere.
   */
  @NonNull
  public final RoundAngleFrameLayout bannerFrame;

  private HeadFragmentGameListBinding(@NonNull LinearLayout rootLayout,
      @NonNull BGABanner headBanner, @NonNull RoundAngleFrameLayout bannerFrame) {
    this.rootLayout = rootLayout;
    this.headBanner = headBanner;
    this.bannerFrame = bannerFrame;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static HeadFragmentGameListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeadFragmentGameListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false so bind receives the layout root, not the parent.
    View root = inflater.inflate(R.layout.head_fragment_game_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeadFragmentGameListBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.banner_head;
      BGABanner headBanner = ViewBindings.findChildViewById(rootView, id);
      if (headBanner == null) {
        break missingId;
      }

      id = R.id.rfl_banner;
      RoundAngleFrameLayout bannerFrame = ViewBindings.findChildViewById(rootView, id);
      if (bannerFrame == null) {
        break missingId;
      }

      // Cast after both lookups, so a root of another type fails here with ClassCastException
      // rather than with the missing-view exception.
      return new HeadFragmentGameListBinding((LinearLayout) rootView, headBanner, bannerFrame);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
