/*
 * Binds the activity_message_overdue layout, a RelativeLayout holding an image and a title bar, to
 * typed fields. inflate creates the tree and calls bind, which finds both children by id and
 * returns a binding. Otherwise it throws NullPointerException naming the first missing id, with
 * the image checked before the title bar.
 */
package com.lornelia.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelia.cloud.R;
import com.lornelia.cloud.core.common.component.titlebar.DLTitleBar;

public final class ActivityMessageOverdueBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivOverdue;

  @NonNull
  public final DLTitleBar titleBar;

  private ActivityMessageOverdueBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivOverdue, @NonNull DLTitleBar titleBar) {
    this.rootView = rootView;
    this.ivOverdue = ivOverdue;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMessageOverdueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMessageOverdueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params; attaching is done by addView below, so bind receives
    // the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.activity_message_overdue, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMessageOverdueBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    missingId: {
      id = R.id.iv_overdue;
      ImageView ivOverdue = ViewBindings.findChildViewById(rootView, id);
      if (ivOverdue == null) {
        break missingId;
      }

      id = R.id.title_bar;
      DLTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout without a check; a different root type throws
      // ClassCastException here.
      return new ActivityMessageOverdueBinding((RelativeLayout) rootView, ivOverdue, titleBar);
    }
    // E.g. "com.lornelia.cloud:id/title_bar" when only the title bar is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
