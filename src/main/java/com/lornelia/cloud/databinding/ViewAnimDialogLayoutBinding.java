/*
 * Binds the view_anim_dialog_layout layout: a RelativeLayout root holding an animation container,
 * a content FrameLayout, two close ImageViews and a reminder TextView. inflate builds the tree and
 * passes it to bind. bind casts the root, then resolves five children in a fixed order and stops
 * at the first that is missing. rootLayout and root are the same object.
 */
package com.lornelia.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelia.cloud.R;

public final class ViewAnimDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final RelativeLayout animContainer;

  @NonNull
  public final FrameLayout flContentContainer;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivCloseHome;

  /**
   * Aliases the root, which is already available through getRoot().
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final TextView tvNoMoreRemindersToday;

  /**
   * rootLayout and animContainer are both RelativeLayout and the two ImageViews share a type.
   * Swapping same-typed arguments compiles but wires the wrong views, so the order must match the
   * call in bind.
   */
  private ViewAnimDialogLayoutBinding(@NonNull RelativeLayout root,
      @NonNull RelativeLayout rootLayout, @NonNull RelativeLayout animContainer,
      @NonNull FrameLayout flContentContainer, @NonNull ImageView ivClose,
      @NonNull ImageView ivCloseHome, @NonNull TextView tvNoMoreRemindersToday) {
    this.root = root;
    this.rootLayout = rootLayout;
    this.animContainer = animContainer;
    this.flContentContainer = flContentContainer;
    this.ivClose = ivClose;
    this.ivCloseHome = ivCloseHome;
    this.tvNoMoreRemindersToday = tvNoMoreRemindersToday;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ViewAnimDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Unattached root with default layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAnimDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.view_anim_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAnimDialogLayoutBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the exception below.
    int id;
    missingId: {
      // The cast happens first, so a root that is not a RelativeLayout fails before any child
      // lookup.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      // Lookup order is anim_container, fl_content_container, iv_close, iv_close_home,
      // tv_no_more_reminders_today. If both iv_close and tv_no_more_reminders_today are missing,
      // only iv_close is reported.
      id = R.id.anim_container;
      RelativeLayout animContainer = ViewBindings.findChildViewById(rootView, id);
      if (animContainer == null) {
        break missingId;
      }

      id = R.id.fl_content_container;
      FrameLayout flContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContentContainer == null) {
        break missingId;
      }

      id = R.id.iv_close;
      // iv_close and iv_close_home are separate ids, and each is required.
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_close_home;
      ImageView ivCloseHome = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseHome == null) {
        break missingId;
      }

      id = R.id.tv_no_more_reminders_today;
      TextView tvNoMoreRemindersToday = ViewBindings.findChildViewById(rootView, id);
      if (tvNoMoreRemindersToday == null) {
        break missingId;
      }

      // Every child was found, so all six public fields are non-null from here on.
      return new ViewAnimDialogLayoutBinding((RelativeLayout) rootView, rootLayout, animContainer,
          flContentContainer, ivClose, ivCloseHome, tvNoMoreRemindersToday);
    }
    // id holds the last attempted lookup, which is the one that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
