/*
 * Binds the item_service_rank layout: a LinearLayout root holding three CircleImageView children
 * found by id. Both inflate overloads call bind, which checks iv_first, iv_second and iv_third in
 * that order and builds the instance only when all three exist. The root is exposed twice, through
 * getRoot and through contentLayout.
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

import de.hdodenhof.circleimageview.CircleImageView;

public final class ItemServiceRankBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleImageView firstImage;

  @NonNull
  public final CircleImageView secondImage;

  @NonNull
  public final CircleImageView thirdImage;

  @NonNull
  public final LinearLayout contentLayout;

  private ItemServiceRankBinding(@NonNull LinearLayout rootView,
      @NonNull CircleImageView firstImage, @NonNull CircleImageView secondImage,
      @NonNull CircleImageView thirdImage, @NonNull LinearLayout contentLayout) {
    this.rootView = rootView;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.thirdImage = thirdImage;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemServiceRankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemServiceRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null, because the view is attached by the
    // addView call below and not by the inflater.
    View root = inflater.inflate(R.layout.item_service_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemServiceRankBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    missingId: {
      // Order matters for the message: if both iv_second and iv_third are missing, the exception
      // names iv_second, since the break happens at the first failure.
      id = R.id.iv_first;
      CircleImageView firstImage = ViewBindings.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }

      id = R.id.iv_second;
      CircleImageView secondImage = ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      id = R.id.iv_third;
      CircleImageView thirdImage = ViewBindings.findChildViewById(rootView, id);
      if (thirdImage == null) {
        break missingId;
      }

      // contentLayout is the root, not a child, so it needs no lookup and can never be missing;
      // the cast throws ClassCastException if the root is not a LinearLayout.
      LinearLayout contentLayout = (LinearLayout) rootView;

      return new ItemServiceRankBinding((LinearLayout) rootView, firstImage, secondImage,
          thirdImage, contentLayout);
    }
    // The message holds the full resource name of the id the break left in place.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
