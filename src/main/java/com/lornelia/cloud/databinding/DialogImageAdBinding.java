/*
 * Holds the FrameLayout root of R.layout.dialog_image_ad and two ImageViews found inside it.
 * Callers get an instance through inflate, which builds and optionally attaches the tree, or
 * through bind on a tree they already have; both paths run the same id checks.
 */
package com.lornelia.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelia.cloud.R;

public final class DialogImageAdBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Set once in the constructor from bind's lookup of R.id.dialog_ad_id_close; final and never
   * null afterwards.
   */
  @NonNull
  public final ImageView dialogAdIdClose;

  @NonNull
  public final ImageView dialogAdIdPic;

  private DialogImageAdBinding(@NonNull FrameLayout rootView, @NonNull ImageView dialogAdIdClose,
      @NonNull ImageView dialogAdIdPic) {
    this.rootView = rootView;
    this.dialogAdIdClose = dialogAdIdClose;
    this.dialogAdIdPic = dialogAdIdPic;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogImageAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogImageAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the return value the new root. parent, when given,
    // only supplies layout params, and it must not be null if attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_image_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogImageAdBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be reported by name.
    int id;
    // dialog_ad_id_close is checked before dialog_ad_id_pic, so if both are missing the error
    // names the close view.
    missingId: {
      id = R.id.dialog_ad_id_close;
      ImageView dialogAdIdClose = ViewBindings.findChildViewById(rootView, id);
      if (dialogAdIdClose == null) {
        break missingId;
      }

      id = R.id.dialog_ad_id_pic;
      ImageView dialogAdIdPic = ViewBindings.findChildViewById(rootView, id);
      if (dialogAdIdPic == null) {
        break missingId;
      }

      return new DialogImageAdBinding((FrameLayout) rootView, dialogAdIdClose, dialogAdIdPic);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
