/*
 * Gives typed access to the dialog_baseview layout: a RelativeLayout root with an ImageView, a
 * FrameLayout and a TextView. The inflate overloads build the tree and pass it to bind, which
 * looks up the three children by id and throws, naming the first missing one, if any is absent.
 * The content and title ids match those bound by DialogBaseHintViewBinding, but this binding also
 * requires dialog_baseView_close and a RelativeLayout root.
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

public final class DialogBaseviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final FrameLayout contentView;

  @NonNull
  public final TextView title;

  private DialogBaseviewBinding(@NonNull RelativeLayout root, @NonNull ImageView closeImage,
      @NonNull FrameLayout contentView, @NonNull TextView title) {
    this.root = root;
    this.closeImage = closeImage;
    this.contentView = contentView;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogBaseviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater uses the parent only for layout parameters; addView does the attaching and throws
   * a NullPointerException if attachToParent is true and parent is null.
   */
  @NonNull
  public static DialogBaseviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_baseview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBaseviewBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be named in the exception.
    int id;
    // The order is close, content, title; a layout missing only the title passes the first two
    // lookups and reports dialog_baseView_title.
    missingId: {
      id = R.id.dialog_baseView_close;
      ImageView closeImage = ViewBindings.findChildViewById(rootView, id);
      if (closeImage == null) {
        break missingId;
      }

      id = R.id.dialog_baseView_contentView;
      FrameLayout contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.dialog_baseView_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new DialogBaseviewBinding((RelativeLayout) rootView, closeImage, contentView, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
