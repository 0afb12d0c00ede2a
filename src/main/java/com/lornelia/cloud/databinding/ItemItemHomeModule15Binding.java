/*
 * Binds the item_item_home_module_15 layout: a CardView, blur and cover images, a loading
 * LinearLayout, a FixSvgaImageView, a TXCloudVideoView, and text views for game name, heat, name
 * and room name. inflate creates the tree from the layout, and bind looks up all ten children by
 * id before building the instance, so a binding exists only when the full set is present. The root
 * LinearLayout and the ten references stay fixed for the binding's life.
 */
package com.lornelia.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelia.cloud.R;
import com.lornelia.cloud.wiget.FixSvgaImageView;
import com.tencent.rtmp.ui.TXCloudVideoView;

public final class ItemItemHomeModule15Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView ivBlur;

  @NonNull
  public final ImageView ivCover;

  /**
   * A LinearLayout like the root but a separate child found by id ll_loading; it is not rootView.
   */
  @NonNull
  public final LinearLayout llLoading;

  @NonNull
  public final TXCloudVideoView superPlayerView;

  @NonNull
  public final FixSvgaImageView svgLoading;

  @NonNull
  public final TextView tvGameName;

  @NonNull
  public final TextView tvHeat;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvRoomName;

  /**
   * Private and reached only from bind, with arguments in the same order as the fields; every one
   * is non-null at that point.
   */
  private ItemItemHomeModule15Binding(@NonNull LinearLayout rootView,
      @NonNull CardView cardView, @NonNull ImageView ivBlur, @NonNull ImageView ivCover,
      @NonNull LinearLayout llLoading, @NonNull TXCloudVideoView superPlayerView,
      @NonNull FixSvgaImageView svgLoading, @NonNull TextView tvGameName, @NonNull TextView tvHeat,
      @NonNull TextView tvName, @NonNull TextView tvRoomName) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.ivBlur = ivBlur;
    this.ivCover = ivCover;
    this.llLoading = llLoading;
    this.superPlayerView = superPlayerView;
    this.svgLoading = svgLoading;
    this.tvGameName = tvGameName;
    this.tvHeat = tvHeat;
    this.tvName = tvName;
    this.tvRoomName = tvRoomName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemItemHomeModule15Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemItemHomeModule15Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent needs a non-null parent, since addView is called on it; with false, the
    // caller decides when the root joins a container.
    View root = inflater.inflate(R.layout.item_item_home_module_15, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemItemHomeModule15Binding bind(@NonNull View rootView) {
    int id;
    // Ten checks run in the order card_view, iv_blur, iv_cover, ll_loading, super_player_view,
    // svg_loading, tv_game_name, tv_heat, tv_name, tv_room_name; e.g. a layout missing both
    // iv_cover and tv_heat reports only iv_cover, the earlier one.
    missingId: {
      id = R.id.card_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.iv_blur;
      ImageView ivBlur = ViewBindings.findChildViewById(rootView, id);
      if (ivBlur == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.ll_loading;
      LinearLayout llLoading = ViewBindings.findChildViewById(rootView, id);
      if (llLoading == null) {
        break missingId;
      }

      id = R.id.super_player_view;
      TXCloudVideoView superPlayerView = ViewBindings.findChildViewById(rootView, id);
      if (superPlayerView == null) {
        break missingId;
      }

      id = R.id.svg_loading;
      FixSvgaImageView svgLoading = ViewBindings.findChildViewById(rootView, id);
      if (svgLoading == null) {
        break missingId;
      }

      id = R.id.tv_game_name;
      TextView tvGameName = ViewBindings.findChildViewById(rootView, id);
      if (tvGameName == null) {
        break missingId;
      }

      id = R.id.tv_heat;
      TextView tvHeat = ViewBindings.findChildViewById(rootView, id);
      if (tvHeat == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_room_name;
      TextView tvRoomName = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomName == null) {
        break missingId;
      }

      // The root cast happens only after all ten lookups pass, so a wrong root type shows up as a
      // ClassCastException rather than a missing-view error.
      return new ItemItemHomeModule15Binding((LinearLayout) rootView, cardView, ivBlur, ivCover,
          llLoading, superPlayerView, svgLoading, tvGameName, tvHeat, tvName, tvRoomName);
    }
    // id still holds the last id assigned, the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
