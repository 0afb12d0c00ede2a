/*
 * Wraps layout_common_message, a LinearLayout holding an ImageView, iv_message, and a TextView,
 * tv_message_info. Both inflate overloads delegate to bind after inflating. bind looks the two ids
 * up in order and throws naming the first one that is not found. Holders of this binding can then
 * set the image and text directly through the fields.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelia.cloud.R;

public final class LayoutCommonMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivMessage;

  @NonNull
  public final TextView tvMessageInfo;

  private LayoutCommonMessageBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivMessage,
      @NonNull TextView tvMessageInfo) {
    this.rootView = rootView;
    this.ivMessage = ivMessage;
    this.tvMessageInfo = tvMessageInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCommonMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCommonMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the parent's layout params while the result stays the message root,
    // which bind needs.
    View root = inflater.inflate(R.layout.layout_common_message, parent, false);
    // addView throws when attachToParent is true and the parent is null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCommonMessageBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so if both views are missing the message names iv_message,
    // because it is checked first.
    missingId: {
      id = R.id.iv_message;
      // The assignment throws ClassCastException if the view under iv_message is not an ImageView.
      ImageView ivMessage = ViewBindings.findChildViewById(rootView, id);
      if (ivMessage == null) {
        break missingId;
      }

      id = R.id.tv_message_info;
      TextView tvMessageInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageInfo == null) {
        break missingId;
      }

      // The root cast happens last, so a missing child is reported before a wrong root type is.
      return new LayoutCommonMessageBinding((LinearLayout) rootView, ivMessage, tvMessageInfo);
    }
    // Resolves the id to a resource name, for example one ending in id/tv_message_info when only
    // the text view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
