/*
 * Binds the pop_wx_bind layout, a LinearLayout root holding a Button, two image views and two text
 * views. The two inflate methods load the layout and end in bind, which also serves views inflated
 * elsewhere. bind requires all five ids, checks them in the order they are declared and throws a
 * NullPointerException naming the first missing one. Once made, a binding keeps the same views in
 * its final fields.
 */
package com.lornelia.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelia.cloud.R;

public final class PopWxBindBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as Button, so the view under pop_wx_id_button must be a Button or its assignment in
   * bind throws ClassCastException.
   */
  @NonNull
  public final Button popWxIdButton;

  @NonNull
  public final ImageView popWxIdIcon;

  @NonNull
  public final ImageView popWxIdImg;

  @NonNull
  public final TextView popWxIdTips;

  @NonNull
  public final TextView popWxNickname;

  private PopWxBindBinding(@NonNull LinearLayout rootView, @NonNull Button popWxIdButton,
      @NonNull ImageView popWxIdIcon, @NonNull ImageView popWxIdImg, @NonNull TextView popWxIdTips,
      @NonNull TextView popWxNickname) {
    this.rootView = rootView;
    this.popWxIdButton = popWxIdButton;
    this.popWxIdIcon = popWxIdIcon;
    this.popWxIdImg = popWxIdImg;
    this.popWxIdTips = popWxIdTips;
    this.popWxNickname = popWxNickname;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopWxBindBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so nothing is attached and parent layout parameters are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopWxBindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps root as the layout's own view so bind searches from it; the attach step below
    // needs parent to be non-null.
    View root = inflater.inflate(R.layout.pop_wx_bind, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopWxBindBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // First of five checks; if pop_wx_id_button and pop_wx_nickname were both missing, the
      // message names pop_wx_id_button.
      id = R.id.pop_wx_id_button;
      Button popWxIdButton = ViewBindings.findChildViewById(rootView, id);
      if (popWxIdButton == null) {
        break missingId;
      }

      id = R.id.pop_wx_id_icon;
      ImageView popWxIdIcon = ViewBindings.findChildViewById(rootView, id);
      if (popWxIdIcon == null) {
        break missingId;
      }

      id = R.id.pop_wx_id_img;
      ImageView popWxIdImg = ViewBindings.findChildViewById(rootView, id);
      if (popWxIdImg == null) {
        break missingId;
      }

      id = R.id.pop_wx_id_tips;
      TextView popWxIdTips = ViewBindings.findChildViewById(rootView, id);
      if (popWxIdTips == null) {
        break missingId;
      }

      id = R.id.pop_wx_nickname;
      TextView popWxNickname = ViewBindings.findChildViewById(rootView, id);
      if (popWxNickname == null) {
        break missingId;
      }

      // Throws ClassCastException unless the root is a LinearLayout.
      return new PopWxBindBinding((LinearLayout) rootView, popWxIdButton, popWxIdIcon, popWxIdImg,
          popWxIdTips, popWxNickname);
    }
    // id holds the failing lookup's value here, since each check sets id right before searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
