/*
 * Gives typed access to the nine required child views of the bga_banner_item_image layout, whose
 * root is a FrameLayout: ImageViews, TextViews, FrameLayouts, a RoundAngleFrameLayout and a
 * SimpleDraweeView. Both inflate overloads build the tree and call bind. bind resolves every child
 * by id before the private constructor stores them, so a finished instance never carries a null
 * view. When the layout lacks any of the ids, bind throws with the resource name of the first one
 * missing.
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
import com.lornelia.cloud.wiget.view.RoundAngleFrameLayout;
import com.facebook.drawee.view.SimpleDraweeView;

public final class BgaBannerItemImageBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same view that was passed to bind.
   */
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final FrameLayout gameGuideFrame;

  @NonNull
  public final ImageView gameImage;

  @NonNull
  public final ImageView runIntoImage;

  @NonNull
  public final TextView gameDescribe;

  @NonNull
  public final TextView gameName;

  @NonNull
  public final FrameLayout adFrame;

  @NonNull
  public final ImageView bannerImage;

  @NonNull
  public final RoundAngleFrameLayout roundAngleLayout;

  @NonNull
  public final SimpleDraweeView bannerDraweeImage;

  private BgaBannerItemImageBinding(@NonNull FrameLayout root,
      @NonNull FrameLayout gameGuideFrame, @NonNull ImageView gameImage,
      @NonNull ImageView runIntoImage, @NonNull TextView gameDescribe, @NonNull TextView gameName,
      @NonNull FrameLayout adFrame, @NonNull ImageView bannerImage,
      @NonNull RoundAngleFrameLayout roundAngleLayout, @NonNull SimpleDraweeView bannerDraweeImage) {
    this.root = root;
    this.gameGuideFrame = gameGuideFrame;
    this.gameImage = gameImage;
    this.runIntoImage = runIntoImage;
    this.gameDescribe = gameDescribe;
    this.gameName = gameName;
    this.adFrame = adFrame;
    this.bannerImage = bannerImage;
    this.roundAngleLayout = roundAngleLayout;
    this.bannerDraweeImage = bannerDraweeImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static BgaBannerItemImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is handed to the inflater only for building layout parameters, and addView does the
   * attaching; attachToParent set to true with a null parent throws a NullPointerException there.
   */
  @NonNull
  public static BgaBannerItemImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bga_banner_item_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BgaBannerItemImageBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be named in the exception.
    int id;
    // Lookups run in a fixed order and stop at the first null: if only sdv_banner is absent, the
    // eight earlier ones succeed, id ends as R.id.sdv_banner, and the break skips the return to
    // the exception below.
    missingId: {
      id = R.id.baner_head_fr_game_guide;
      FrameLayout gameGuideFrame = ViewBindings.findChildViewById(rootView, id);
      if (gameGuideFrame == null) {
        break missingId;
      }

      id = R.id.banner_head_iv_game_img;
      ImageView gameImage = ViewBindings.findChildViewById(rootView, id);
      if (gameImage == null) {
        break missingId;
      }

      id = R.id.banner_head_iv_run_into;
      ImageView runIntoImage = ViewBindings.findChildViewById(rootView, id);
      if (runIntoImage == null) {
        break missingId;
      }

      id = R.id.banner_head_tv_game_describe;
      TextView gameDescribe = ViewBindings.findChildViewById(rootView, id);
      if (gameDescribe == null) {
        break missingId;
      }

      id = R.id.banner_head_tv_game_name;
      TextView gameName = ViewBindings.findChildViewById(rootView, id);
      if (gameName == null) {
        break missingId;
      }

      id = R.id.fr_banner_ad;
      FrameLayout adFrame = ViewBindings.findChildViewById(rootView, id);
      if (adFrame == null) {
        break missingId;
      }

      id = R.id.iv_banner;
      ImageView bannerImage = ViewBindings.findChildViewById(rootView, id);
      if (bannerImage == null) {
        break missingId;
      }

      id = R.id.raf_layout;
      RoundAngleFrameLayout roundAngleLayout = ViewBindings.findChildViewById(rootView, id);
      if (roundAngleLayout == null) {
        break missingId;
      }

      id = R.id.sdv_banner;
      SimpleDraweeView bannerDraweeImage = ViewBindings.findChildViewById(rootView, id);
      if (bannerDraweeImage == null) {
        break missingId;
      }

      // Unlike the children, the root is cast only here, so a root that is not a FrameLayout
      // raises ClassCastException only after all nine lookups have succeeded.
      return new BgaBannerItemImageBinding((FrameLayout) rootView, gameGuideFrame, gameImage,
          runIntoImage, gameDescribe, gameName, adFrame, bannerImage, roundAngleLayout,
          bannerDraweeImage);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message names
    // the view rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
