/*
 * Binds a LinearLayout-rooted message item with two ImageViews, a RelativeLayout section, four
 * text views and two plain View elements. Either inflate overload ends in bind, which walks nine
 * child ids in declaration order and then wraps the root and the found views into one holder of
 * final fields. The first id that resolves to nothing ends the walk and is reported in a
 * NullPointerException. A returned instance therefore has all ten fields non-null, with container
 * being the root itself.
 */
package com.lornelia.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelia.cloud.R;

public final class ItemMessageGraphicBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivMessage;

  @NonNull
  public final ImageView ivRightClick;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final RelativeLayout rlCheckDetail;

  @NonNull
  public final TextView tvCheckDetail;

  @NonNull
  public final TextView tvMessageInfo;

  @NonNull
  public final TextView tvMessageTitle;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final View viewLine;

  @NonNull
  public final View viewPoint;

  private ItemMessageGraphicBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivMessage,
      @NonNull ImageView ivRightClick, @NonNull LinearLayout container,
      @NonNull RelativeLayout rlCheckDetail, @NonNull TextView tvCheckDetail,
      @NonNull TextView tvMessageInfo, @NonNull TextView tvMessageTitle, @NonNull TextView tvTime,
      @NonNull View viewLine, @NonNull View viewPoint) {
    this.rootView = rootView;
    this.ivMessage = ivMessage;
    this.ivRightClick = ivRightClick;
    this.container = container;
    this.rlCheckDetail = rlCheckDetail;
    this.tvCheckDetail = tvCheckDetail;
    this.tvMessageInfo = tvMessageInfo;
    this.tvMessageTitle = tvMessageTitle;
    this.tvTime = tvTime;
    this.viewLine = viewLine;
    this.viewPoint = viewPoint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessageGraphicBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the caller must add the returned root to a
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageGraphicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false in the inflate call so the layout root is returned and bound. If
    // attachToParent is true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.item_message_graphic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageGraphicBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its resource id in id.
    int id;
    missingId: {
      id = R.id.iv_message;
      ImageView ivMessage = ViewBindings.findChildViewById(rootView, id);
      if (ivMessage == null) {
        break missingId;
      }

      id = R.id.iv_right_click;
      ImageView ivRightClick = ViewBindings.findChildViewById(rootView, id);
      if (ivRightClick == null) {
        break missingId;
      }

      // No lookup for container: it is the root cast to LinearLayout, and a root of another type
      // throws ClassCastException here.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.rl_check_detail;
      // rl_check_detail and tv_check_detail are each looked up from the root, so the text view is
      // found whether or not it sits inside this RelativeLayout.
      RelativeLayout rlCheckDetail = ViewBindings.findChildViewById(rootView, id);
      if (rlCheckDetail == null) {
        break missingId;
      }

      id = R.id.tv_check_detail;
      TextView tvCheckDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckDetail == null) {
        break missingId;
      }

      id = R.id.tv_message_info;
      TextView tvMessageInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageInfo == null) {
        break missingId;
      }

      id = R.id.tv_message_title;
      TextView tvMessageTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageTitle == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.view_line;
      // view_line and view_point are bound as plain View, so any widget type under those ids is
      // accepted, and only their absence fails.
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      id = R.id.view_point;
      View viewPoint = ViewBindings.findChildViewById(rootView, id);
      if (viewPoint == null) {
        break missingId;
      }

      return new ItemMessageGraphicBinding((LinearLayout) rootView, ivMessage, ivRightClick,
          container, rlCheckDetail, tvCheckDetail, tvMessageInfo, tvMessageTitle, tvTime, viewLine,
          viewPoint);
    }
    // If everything up to tv_time resolves but view_line is missing, id holds R.id.view_line, so
    // the message names it and view_point is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
