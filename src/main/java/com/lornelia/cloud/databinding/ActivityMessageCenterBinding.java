/*
 * Binds the activity_message_center layout to typed fields: a close icon, a notification row, a
 * list, a refresh layout, a title bar and a settings text. inflate builds the tree from the layout
 * and passes its root to bind. bind looks the six children up by id beneath that root and returns
 * a binding holding them. If one is absent, it throws NullPointerException naming the first id it
 * cannot find.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelia.cloud.R;
import com.lornelia.cloud.core.common.component.titlebar.DLTitleBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityMessageCenterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout llNotification;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The refresh layout and recyclerView are found separately under the root; the binding does not
   * rely on one being nested in the other.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayoutMessage;

  @NonNull
  public final DLTitleBar titleBar;

  @NonNull
  public final TextView tvSetting;

  private ActivityMessageCenterBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClose,
      @NonNull LinearLayout llNotification, @NonNull RecyclerView recyclerView,
      @NonNull SmartRefreshLayout refreshLayoutMessage, @NonNull DLTitleBar titleBar,
      @NonNull TextView tvSetting) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.llNotification = llNotification;
    this.recyclerView = recyclerView;
    this.refreshLayoutMessage = refreshLayoutMessage;
    this.titleBar = titleBar;
    this.tvSetting = tvSetting;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMessageCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMessageCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the inflater returns the new root. parent only shapes its layout
    // params, and the addView below attaches it when asked.
    View root = inflater.inflate(R.layout.activity_message_center, parent, false);
    // Requires a non-null parent when true, as addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMessageCenterBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ll_notification;
      LinearLayout llNotification = ViewBindings.findChildViewById(rootView, id);
      if (llNotification == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      // If several views in the tree share the recycler_view id, the one the search reaches first
      // is bound.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refresh_layout_message;
      SmartRefreshLayout refreshLayoutMessage = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayoutMessage == null) {
        break missingId;
      }

      id = R.id.title_bar;
      DLTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_setting;
      TextView tvSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvSetting == null) {
        break missingId;
      }

      // The cast to LinearLayout is unchecked; any other root class throws ClassCastException
      // after all six lookups succeed.
      return new ActivityMessageCenterBinding((LinearLayout) rootView, ivClose, llNotification,
          recyclerView, refreshLayoutMessage, titleBar, tvSetting);
    }
    // E.g. a missing settings text yields "Missing required view with ID:
    // com.lornelia.cloud:id/tv_setting".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
