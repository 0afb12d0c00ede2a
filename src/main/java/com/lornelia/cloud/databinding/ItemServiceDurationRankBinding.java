/*
 * Binds the item_service_duration_rank layout, a LinearLayout root with a CircleImageView avatar,
 * two ImageViews for the rank front and back, and TextViews for duration and user name. bind looks
 * up the five children one after another and returns a binding only when all are found, so its
 * public fields are never null; the first absent id ends the lookup and is named in the thrown
 * exception.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelia.cloud.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ItemServiceDurationRankBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleImageView avatar;

  @NonNull
  public final TextView duration;

  @NonNull
  public final ImageView rankBack;

  @NonNull
  public final ImageView rankFront;

  @NonNull
  public final TextView userName;

  private ItemServiceDurationRankBinding(@NonNull LinearLayout rootView,
      @NonNull CircleImageView avatar, @NonNull ImageView rankBack, @NonNull ImageView rankFront,
      @NonNull TextView duration, @NonNull TextView userName) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.rankBack = rankBack;
    this.rankFront = rankFront;
    this.duration = duration;
    this.userName = userName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemServiceDurationRankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemServiceDurationRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Leaving attachment to addView means the inflated root is what bind receives; when
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.item_service_duration_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemServiceDurationRankBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.iv_avatar;
      // iv_avatar must be a CircleImageView, since the returned view is cast to that type on
      // assignment and a mismatch throws ClassCastException.
      CircleImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.iv_rank_back;
      ImageView rankBack = ViewBindings.findChildViewById(rootView, id);
      if (rankBack == null) {
        break missingId;
      }

      id = R.id.iv_rank_front;
      ImageView rankFront = ViewBindings.findChildViewById(rootView, id);
      if (rankFront == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      // The constructor takes rankBack before rankFront and duration before userName; each pair
      // shares a type, so swapping one would compile yet bind the wrong views.
      return new ItemServiceDurationRankBinding((LinearLayout) rootView, avatar, rankBack,
          rankFront, duration, userName);
    }
    // Runs only after a break; getResourceName turns the numeric id into its full resource name,
    // so a missing tv_duration is reported by name rather than as a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
