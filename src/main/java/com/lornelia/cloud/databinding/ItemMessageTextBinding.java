/*
 * Binds the item_message_text layout, a LinearLayout root, to typed references for its child
 * views. Both inflate overloads inflate the layout with the parent only for layout params,
 * optionally attach it, and hand the root to bind. bind finds eight required descendants by id, in
 * order, and takes rootContainer straight from the root. It then builds the binding, or throws a
 * NullPointerException naming the first id it could not find.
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

public final class ItemMessageTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivRightClick;

  /**
   * The same object as rootView, exposed publicly as a LinearLayout; it is not a separate child.
   */
  @NonNull
  public final LinearLayout rootContainer;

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
  public final View viewLineFirst;

  @NonNull
  public final View viewLineSecond;

  @NonNull
  public final View viewPoint;

  private ItemMessageTextBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivRightClick,
      @NonNull LinearLayout rootContainer, @NonNull RelativeLayout rlCheckDetail,
      @NonNull TextView tvCheckDetail, @NonNull TextView tvMessageInfo,
      @NonNull TextView tvMessageTitle, @NonNull TextView tvTime, @NonNull View viewLineFirst,
      @NonNull View viewLineSecond, @NonNull View viewPoint) {
    this.rootView = rootView;
    this.ivRightClick = ivRightClick;
    this.rootContainer = rootContainer;
    this.rlCheckDetail = rlCheckDetail;
    this.tvCheckDetail = tvCheckDetail;
    this.tvMessageInfo = tvMessageInfo;
    this.tvMessageTitle = tvMessageTitle;
    this.tvTime = tvTime;
    this.viewLineFirst = viewLineFirst;
    this.viewLineSecond = viewLineSecond;
    this.viewPoint = viewPoint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessageTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the inflated root rather than the parent; the attachment
    // happens next, and only if attachToParent is set.
    View root = inflater.inflate(R.layout.item_message_text, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageTextBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child that is missing.
    int id;
    missingId: {
      // Lookups search the views below rootView. Each one sets id first, so a break reports the id
      // that failed.
      id = R.id.iv_right_click;
      ImageView ivRightClick = ViewBindings.findChildViewById(rootView, id);
      if (ivRightClick == null) {
        break missingId;
      }

      // Taken from the root with no lookup and no change to id. A wrong root type therefore throws
      // ClassCastException, and a missing id is not reported for it.
      LinearLayout rootContainer = (LinearLayout) rootView;

      id = R.id.rl_check_detail;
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

      id = R.id.view_line_first;
      View viewLineFirst = ViewBindings.findChildViewById(rootView, id);
      if (viewLineFirst == null) {
        break missingId;
      }

      id = R.id.view_line_second;
      View viewLineSecond = ViewBindings.findChildViewById(rootView, id);
      if (viewLineSecond == null) {
        break missingId;
      }

      id = R.id.view_point;
      View viewPoint = ViewBindings.findChildViewById(rootView, id);
      if (viewPoint == null) {
        break missingId;
      }

      // rootView and rootContainer are passed as the same instance.
      return new ItemMessageTextBinding((LinearLayout) rootView, ivRightClick, rootContainer,
          rlCheckDetail, tvCheckDetail, tvMessageInfo, tvMessageTitle, tvTime, viewLineFirst,
          viewLineSecond, viewPoint);
    }
    // Resolves the last id assigned before the break into its resource name. For example, a
    // missing tv_time becomes a message ending in id/tv_time.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
