/*
 * Wraps the view tree inflated from layout_service_info_banner_hot_live, with a RelativeLayout at
 * the top. It keeps typed references to a cover ImageView, a CircleImageView, and two TextViews.
 * The inflate overloads pass the new root to bind, which checks the four ids in order. bind builds
 * the binding only if all four are found and otherwise throws with the first missing id's resource
 * name.
 */
package com.lornelia.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelia.cloud.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class LayoutServiceInfoBannerHotLiveBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final ImageView ivCover;

  /**
   * Typed as the CircleImageView from the hdodenhof library, so the matching element in the layout
   * must be that class or a subclass of it.
   */
  @NonNull
  public final CircleImageView ivHead;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvRoomId;

  private LayoutServiceInfoBannerHotLiveBinding(@NonNull RelativeLayout root,
      @NonNull ImageView ivCover, @NonNull CircleImageView ivHead, @NonNull TextView tvName,
      @NonNull TextView tvRoomId) {
    this.root = root;
    this.ivCover = ivCover;
    this.ivHead = ivHead;
    this.tvName = tvName;
    this.tvRoomId = tvRoomId;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static LayoutServiceInfoBannerHotLiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutServiceInfoBannerHotLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached. The optional parent is used only for layout params, and the attach step
    // is done separately below.
    View root = inflater.inflate(R.layout.layout_service_info_banner_hot_live, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutServiceInfoBannerHotLiveBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.iv_cover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_head;
      CircleImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_room_id;
      TextView tvRoomId = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomId == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a RelativeLayout, or a ClassCastException
      // is thrown here.
      return new LayoutServiceInfoBannerHotLiveBinding((RelativeLayout) rootView, ivCover, ivHead,
          tvName, tvRoomId);
    }
    // id is the last id tried. If tv_name is missing, for instance, tv_room_id is never checked
    // and the message names tv_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
