/*
 * Binds the item_service_account layout, a FrameLayout root holding an inner FrameLayout, a
 * RelativeLayout, a RoundedImageView background, three icon ImageViews and two TextViews for
 * account and game name. bind looks up all eight children by id in a fixed order and builds the
 * binding only when every lookup succeeds; the first failure ends the block and is reported by its
 * resource name. The root and outerFrame are distinct views, because outerFrame is found beneath
 * the root rather than cast from it.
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
import com.lornelia.cloud.wiget.view.RoundedImageView;

public final class ItemServiceAccountBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView account;

  @NonNull
  public final RoundedImageView background;

  @NonNull
  public final ImageView chooseIcon;

  @NonNull
  public final ImageView deleteIcon;

  @NonNull
  public final TextView gameName;

  @NonNull
  public final RelativeLayout innerLayout;

  @NonNull
  public final FrameLayout outerFrame;

  @NonNull
  public final ImageView settingIcon;

  private ItemServiceAccountBinding(@NonNull FrameLayout rootView, @NonNull TextView account,
      @NonNull RoundedImageView background, @NonNull ImageView chooseIcon,
      @NonNull ImageView deleteIcon, @NonNull TextView gameName, @NonNull RelativeLayout innerLayout,
      @NonNull FrameLayout outerFrame, @NonNull ImageView settingIcon) {
    this.rootView = rootView;
    this.account = account;
    this.background = background;
    this.chooseIcon = chooseIcon;
    this.deleteIcon = deleteIcon;
    this.gameName = gameName;
    this.innerLayout = innerLayout;
    this.outerFrame = outerFrame;
    this.settingIcon = settingIcon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemServiceAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemServiceAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can produce matching LayoutParams; the root is
    // attached afterwards and then bound, which requires a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.item_service_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemServiceAccountBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.fl_out;
      // Lookups run in the order fl_out, iv_bg, iv_choose, iv_delete, iv_setting, rl_in,
      // tv_account, tv_game_name; if iv_choose and tv_account are both missing, the block exits at
      // iv_choose and only that id is reported.
      FrameLayout outerFrame = ViewBindings.findChildViewById(rootView, id);
      if (outerFrame == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      // The declared type must match the widget found, since the generic result of
      // findChildViewById is cast on assignment; a type mismatch surfaces as ClassCastException
      // here, not as null.
      RoundedImageView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.iv_choose;
      ImageView chooseIcon = ViewBindings.findChildViewById(rootView, id);
      if (chooseIcon == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView deleteIcon = ViewBindings.findChildViewById(rootView, id);
      if (deleteIcon == null) {
        break missingId;
      }

      id = R.id.iv_setting;
      ImageView settingIcon = ViewBindings.findChildViewById(rootView, id);
      if (settingIcon == null) {
        break missingId;
      }

      id = R.id.rl_in;
      RelativeLayout innerLayout = ViewBindings.findChildViewById(rootView, id);
      if (innerLayout == null) {
        break missingId;
      }

      id = R.id.tv_account;
      TextView account = ViewBindings.findChildViewById(rootView, id);
      if (account == null) {
        break missingId;
      }

      id = R.id.tv_game_name;
      TextView gameName = ViewBindings.findChildViewById(rootView, id);
      if (gameName == null) {
        break missingId;
      }

      // Constructor arguments follow the field order, not the lookup order; same-typed arguments
      // such as chooseIcon and deleteIcon could be swapped without a compile error and would then
      // bind the wrong views.
      return new ItemServiceAccountBinding((FrameLayout) rootView, account, background, chooseIcon,
          deleteIcon, gameName, innerLayout, outerFrame, settingIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
