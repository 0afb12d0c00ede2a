/*
 * Gives typed access to the item_service_information_black layout, whose root is a FrameLayout
 * with seven required child views. inflate creates the layout, attaches it to the parent only when
 * asked, and passes the root to bind. bind looks up the children in declaration order, stopping at
 * the first absent one and throwing NullPointerException with its resource name. When every view
 * is found, it calls the private constructor.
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
import com.lornelia.cloud.wiget.view.RoundedImageView;

public final class ItemServiceInformationBlackBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivTag;

  @NonNull
  public final RoundedImageView rivImg;

  @NonNull
  public final TextView tvCommentNumber;

  @NonNull
  public final TextView tvPublisher;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  /**
   * This is typed only as View, so callers get no widget-specific methods through it; a layout can
   * use any view type for v_line without breaking bind.
   */
  @NonNull
  public final View vLine;

  /**
   * This only copies the found views into final fields; no lookup or validation happens here, so
   * it must be reached through bind.
   */
  private ItemServiceInformationBlackBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivTag, @NonNull RoundedImageView rivImg,
      @NonNull TextView tvCommentNumber, @NonNull TextView tvPublisher, @NonNull TextView tvTime,
      @NonNull TextView tvTitle, @NonNull View vLine) {
    this.rootView = rootView;
    this.ivTag = ivTag;
    this.rivImg = rivImg;
    this.tvCommentNumber = tvCommentNumber;
    this.tvPublisher = tvPublisher;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemServiceInformationBlackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemServiceInformationBlackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a parent, the root gets layout params for that container. With inflate(inflater), the
    // parent is null and those params are not set until the view is added somewhere.
    View root = inflater.inflate(R.layout.item_service_information_black, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws NullPointerException
    // before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemServiceInformationBlackBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // id is reassigned before every lookup, so on a break it still holds the failing id. For
    // example, with iv_tag and riv_img present but tv_comment_number absent, the message names
    // tv_comment_number.
    missingId: {
      id = R.id.iv_tag;
      ImageView ivTag = ViewBindings.findChildViewById(rootView, id);
      if (ivTag == null) {
        break missingId;
      }

      id = R.id.riv_img;
      RoundedImageView rivImg = ViewBindings.findChildViewById(rootView, id);
      if (rivImg == null) {
        break missingId;
      }

      id = R.id.tv_comment_number;
      TextView tvCommentNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentNumber == null) {
        break missingId;
      }

      id = R.id.tv_publisher;
      TextView tvPublisher = ViewBindings.findChildViewById(rootView, id);
      if (tvPublisher == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after all seven lookups pass, so a root of the wrong
      // type raises ClassCastException only when no view is missing.
      return new ItemServiceInformationBlackBinding((FrameLayout) rootView, ivTag, rivImg,
          tvCommentNumber, tvPublisher, tvTime, tvTitle, vLine);
    }
    // getResourceName resolves the id that caused the break into a readable resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
