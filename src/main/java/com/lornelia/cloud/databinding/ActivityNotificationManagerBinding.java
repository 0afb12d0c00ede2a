/*
 * Gives typed access to seven views of the activity_notification_manager layout: two check boxes,
 * an image, a RelativeLayout, the title bar and two labels. inflate turns the layout into a tree
 * and passes its root to bind, which resolves the seven ids in alphabetical order of their field
 * names. The private constructor stores the found views in final public fields, so callers read
 * them directly instead of repeating findViewById.
 */
package com.lornelia.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelia.cloud.R;
import com.lornelia.cloud.core.common.component.titlebar.DLTitleBar;

public final class ActivityNotificationManagerBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind produces it by casting the root view to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbActivity;

  @NonNull
  public final CheckBox cbGameNotification;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final RelativeLayout rlSjNotification;

  @NonNull
  public final DLTitleBar titleBar;

  @NonNull
  public final TextView tvCloseOpen;

  @NonNull
  public final TextView tvSjNotification;

  private ActivityNotificationManagerBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox cbActivity, @NonNull CheckBox cbGameNotification,
      @NonNull ImageView ivRight, @NonNull RelativeLayout rlSjNotification,
      @NonNull DLTitleBar titleBar, @NonNull TextView tvCloseOpen,
      @NonNull TextView tvSjNotification) {
    this.rootView = rootView;
    this.cbActivity = cbActivity;
    this.cbGameNotification = cbGameNotification;
    this.ivRight = ivRight;
    this.rlSjNotification = rlSjNotification;
    this.titleBar = titleBar;
    this.tvCloseOpen = tvCloseOpen;
    this.tvSjNotification = tvSjNotification;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNotificationManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNotificationManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; the tree comes back detached and is attached by the
    // addView call below when asked, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_notification_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNotificationManagerBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child; id then names that view.
    int id;
    missingId: {
      // Order matters for the error: if both check boxes are absent, the block is left at
      // cb_activity and the message names that id, never cb_game_notification.
      id = R.id.cb_activity;
      CheckBox cbActivity = ViewBindings.findChildViewById(rootView, id);
      if (cbActivity == null) {
        break missingId;
      }

      id = R.id.cb_game_notification;
      CheckBox cbGameNotification = ViewBindings.findChildViewById(rootView, id);
      if (cbGameNotification == null) {
        break missingId;
      }

      id = R.id.iv_right;
      ImageView ivRight = ViewBindings.findChildViewById(rootView, id);
      if (ivRight == null) {
        break missingId;
      }

      id = R.id.rl_sj_notification;
      RelativeLayout rlSjNotification = ViewBindings.findChildViewById(rootView, id);
      if (rlSjNotification == null) {
        break missingId;
      }

      id = R.id.title_bar;
      DLTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_close_open;
      TextView tvCloseOpen = ViewBindings.findChildViewById(rootView, id);
      if (tvCloseOpen == null) {
        break missingId;
      }

      id = R.id.tv_sj_notification;
      TextView tvSjNotification = ViewBindings.findChildViewById(rootView, id);
      if (tvSjNotification == null) {
        break missingId;
      }

      // Reached just when all seven lookups returned views, so no field of the binding is null.
      return new ActivityNotificationManagerBinding((LinearLayout) rootView, cbActivity,
          cbGameNotification, ivRight, rlSjNotification, titleBar, tvCloseOpen, tvSjNotification);
    }
    // getResourceName converts the int id into a package:id/entry name so the exception says which
    // view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
