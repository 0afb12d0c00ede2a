/*
 * Binds the pop_service_setting_guide layout, a RelativeLayout root with one image view, ivJt, and
 * four text views. The inflate overloads inflate that layout and feed its root to bind, the one
 * place a binding is built. bind requires all five ids, checks them in declaration order and
 * throws a NullPointerException with the resource name of the first missing one.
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

/**
 * The constructor is private and only bind calls it, after every lookup succeeded, so the public
 * fields are never null.
 */
public final class PopServiceSettingGuideBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivJt;

  @NonNull
  public final TextView tvExpandMall;

  @NonNull
  public final TextView tvGameSave;

  @NonNull
  public final TextView tvServer;

  @NonNull
  public final TextView tvShare;

  private PopServiceSettingGuideBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivJt,
      @NonNull TextView tvExpandMall, @NonNull TextView tvGameSave, @NonNull TextView tvServer,
      @NonNull TextView tvShare) {
    this.rootView = rootView;
    this.ivJt = ivJt;
    this.tvExpandMall = tvExpandMall;
    this.tvGameSave = tvGameSave;
    this.tvServer = tvServer;
    this.tvShare = tvShare;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopServiceSettingGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopServiceSettingGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps root as the layout's own view for bind; the manual addView then attaches
    // it, which fails if parent is null.
    View root = inflater.inflate(R.layout.pop_service_setting_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopServiceSettingGuideBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // ivJt is checked first; if it and tv_share were both missing, iv_jt is the id named.
      id = R.id.iv_jt;
      ImageView ivJt = ViewBindings.findChildViewById(rootView, id);
      if (ivJt == null) {
        break missingId;
      }

      id = R.id.tv_expand_mall;
      TextView tvExpandMall = ViewBindings.findChildViewById(rootView, id);
      if (tvExpandMall == null) {
        break missingId;
      }

      id = R.id.tv_game_save;
      TextView tvGameSave = ViewBindings.findChildViewById(rootView, id);
      if (tvGameSave == null) {
        break missingId;
      }

      id = R.id.tv_server;
      TextView tvServer = ViewBindings.findChildViewById(rootView, id);
      if (tvServer == null) {
        break missingId;
      }

      id = R.id.tv_share;
      TextView tvShare = ViewBindings.findChildViewById(rootView, id);
      if (tvShare == null) {
        break missingId;
      }

      // Throws ClassCastException unless the root is a RelativeLayout.
      return new PopServiceSettingGuideBinding((RelativeLayout) rootView, ivJt, tvExpandMall,
          tvGameSave, tvServer, tvShare);
    }
    // Runs only after a break, with id set to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
