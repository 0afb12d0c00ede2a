/*
 * Binds an item rooted in a RelativeLayout with five children: a drawee image view, a plain view,
 * two text views and a linear container. The inflate overloads create the tree and hand it to
 * bind. bind checks the five children in a fixed order and throws on the first absent id. Only
 * after every lookup succeeds is the root cast and the binding built.
 */
package com.lornelia.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelia.cloud.R;
import com.facebook.drawee.view.SimpleDraweeView;

public final class ViewVideoLayoutBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout to match the cast in bind; returned unchanged by getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View gradientView;

  /**
   * Typed as the drawee view so callers can use its image-loading API without casting.
   */
  @NonNull
  public final SimpleDraweeView imageView;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final LinearLayout timeLayout;

  @NonNull
  public final TextView titleText;

  private ViewVideoLayoutBinding(@NonNull RelativeLayout rootView, @NonNull View gradientView,
      @NonNull SimpleDraweeView imageView, @NonNull TextView timeText,
      @NonNull LinearLayout timeLayout, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.gradientView = gradientView;
    this.imageView = imageView;
    this.timeText = timeText;
    this.timeLayout = timeLayout;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewVideoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: no parent supplies layout params, and the caller attaches the root
    // later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewVideoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the result is the layout's own root; a given parent only contributes
    // layout params.
    View root = inflater.inflate(R.layout.view_video_layout, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewVideoLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // The order is gradient, image, time, time layout, title, so a missing image is reported even
    // if the title is also absent.
    missingId: {
      id = R.id.view_video_gradient;
      View gradientView = ViewBindings.findChildViewById(rootView, id);
      if (gradientView == null) {
        break missingId;
      }

      id = R.id.view_video_img;
      // A view with this id that is not a SimpleDraweeView fails here with ClassCastException
      // rather than reaching the missing-view message.
      SimpleDraweeView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.view_video_time;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.view_video_time_layout;
      LinearLayout timeLayout = ViewBindings.findChildViewById(rootView, id);
      if (timeLayout == null) {
        break missingId;
      }

      id = R.id.view_video_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new ViewVideoLayoutBinding((RelativeLayout) rootView, gradientView, imageView, timeText,
          timeLayout, titleText);
    }
    // Runs only after a failed lookup; the message carries the id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
