/*
 * Inflates or wraps the dialog_secret_password_share layout and exposes its FrameLayout root,
 * three ImageViews and one TextView as final fields. Both inflate overloads end in bind, which
 * looks up each child by id and builds the binding only when all of them are found. Otherwise it
 * throws and names the first id that is missing.
 */
package com.lornelia.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelia.cloud.R;

public final class DialogSecretPasswordShareBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivCircle;

  @NonNull
  public final ImageView ivQq;

  @NonNull
  public final ImageView ivWechat;

  @NonNull
  public final TextView tvSecret;

  /**
   * Private, so bind is the only way to get an instance, and bind calls it only after every lookup
   * has returned a view.
   */
  private DialogSecretPasswordShareBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivCircle, @NonNull ImageView ivQq, @NonNull ImageView ivWechat,
      @NonNull TextView tvSecret) {
    this.rootView = rootView;
    this.ivCircle = ivCircle;
    this.ivQq = ivQq;
    this.ivWechat = ivWechat;
    this.tvSecret = tvSecret;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSecretPasswordShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSecretPasswordShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching, so it returns the layout's own root and not
    // the parent. The parent, when given, still supplies the layout params, and attaching is done
    // by hand below.
    View root = inflater.inflate(R.layout.dialog_secret_password_share, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSecretPasswordShareBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.iv_circle;
      ImageView ivCircle = ViewBindings.findChildViewById(rootView, id);
      if (ivCircle == null) {
        break missingId;
      }

      id = R.id.iv_qq;
      ImageView ivQq = ViewBindings.findChildViewById(rootView, id);
      if (ivQq == null) {
        break missingId;
      }

      id = R.id.iv_wechat;
      ImageView ivWechat = ViewBindings.findChildViewById(rootView, id);
      if (ivWechat == null) {
        break missingId;
      }

      id = R.id.tv_secret;
      TextView tvSecret = ViewBindings.findChildViewById(rootView, id);
      if (tvSecret == null) {
        break missingId;
      }

      return new DialogSecretPasswordShareBinding((FrameLayout) rootView, ivCircle, ivQq, ivWechat,
          tvSecret);
    }
    // Reached only through a break, so id holds the first lookup that came back null. For example,
    // with iv_circle present but iv_qq absent, id is R.id.iv_qq and the message carries its full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
