/*
 * Binds R.layout.dialog_loading, a RelativeLayout root, to a TextView and an ImageView inside it.
 * Either inflate overload creates the tree and returns bind's result, and bind returns only a
 * binding whose two views are both present.
 */
package com.lornelia.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelia.cloud.R;

public final class DialogLoadingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView dialogLoadingHint;

  @NonNull
  public final ImageView dialogLoadingImg;

  /**
   * Private; bind is the only caller and passes views it has already checked for null.
   */
  private DialogLoadingBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView dialogLoadingHint, @NonNull ImageView dialogLoadingImg) {
    this.rootView = rootView;
    this.dialogLoadingHint = dialogLoadingHint;
    this.dialogLoadingImg = dialogLoadingImg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated without a parent, so it has no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoadingBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be reported by name.
    int id;
    // dialog_loading_hint is looked up before dialog_loading_img; the first one missing stops the
    // block, and its id is the one named.
    missingId: {
      id = R.id.dialog_loading_hint;
      TextView dialogLoadingHint = ViewBindings.findChildViewById(rootView, id);
      if (dialogLoadingHint == null) {
        break missingId;
      }

      id = R.id.dialog_loading_img;
      ImageView dialogLoadingImg = ViewBindings.findChildViewById(rootView, id);
      if (dialogLoadingImg == null) {
        break missingId;
      }

      // A rootView that is not a RelativeLayout fails this cast with ClassCastException after both
      // children were found.
      return new DialogLoadingBinding((RelativeLayout) rootView, dialogLoadingHint,
          dialogLoadingImg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
