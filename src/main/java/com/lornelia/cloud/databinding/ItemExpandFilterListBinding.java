/*
 * Binds an inflated item_expand_filter_list layout, a RelativeLayout root, to a RoundedImageView
 * and five text views found by id. Both inflate overloads end in bind, which searches iv_expand,
 * tv_expand_fire, tv_expand_name, tv_game, tv_game_name and tv_type_name in that order. It returns
 * a binding only when all six exist.
 */
package com.lornelia.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelia.cloud.R;
import com.lornelia.cloud.wiget.view.RoundedImageView;

public final class ItemExpandFilterListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RoundedImageView coverImage;

  @NonNull
  public final TextView fireText;

  @NonNull
  public final TextView expandNameText;

  @NonNull
  public final TextView gameText;

  @NonNull
  public final TextView gameNameText;

  @NonNull
  public final TextView typeNameText;

  /**
   * Private, so every binding comes from bind with all six views already checked non-null.
   */
  private ItemExpandFilterListBinding(@NonNull RelativeLayout rootView,
      @NonNull RoundedImageView coverImage, @NonNull TextView fireText,
      @NonNull TextView expandNameText, @NonNull TextView gameText, @NonNull TextView gameNameText,
      @NonNull TextView typeNameText) {
    this.rootView = rootView;
    this.coverImage = coverImage;
    this.fireText = fireText;
    this.expandNameText = expandNameText;
    this.gameText = gameText;
    this.gameNameText = gameNameText;
    this.typeNameText = typeNameText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExpandFilterListBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so the root gets no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExpandFilterListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left off here so the inflated root, not the parent, reaches bind; when
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.item_expand_filter_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExpandFilterListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out with id still set to that view's id, and later views are not
    // searched.
    missingId: {
      id = R.id.iv_expand;
      RoundedImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.tv_expand_fire;
      TextView fireText = ViewBindings.findChildViewById(rootView, id);
      if (fireText == null) {
        break missingId;
      }

      id = R.id.tv_expand_name;
      TextView expandNameText = ViewBindings.findChildViewById(rootView, id);
      if (expandNameText == null) {
        break missingId;
      }

      id = R.id.tv_game;
      TextView gameText = ViewBindings.findChildViewById(rootView, id);
      if (gameText == null) {
        break missingId;
      }

      id = R.id.tv_game_name;
      TextView gameNameText = ViewBindings.findChildViewById(rootView, id);
      if (gameNameText == null) {
        break missingId;
      }

      id = R.id.tv_type_name;
      TextView typeNameText = ViewBindings.findChildViewById(rootView, id);
      if (typeNameText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout.
      return new ItemExpandFilterListBinding((RelativeLayout) rootView, coverImage, fireText,
          expandNameText, gameText, gameNameText, typeNameText);
    }
    // For example, with tv_game present but tv_game_name absent, id holds R.id.tv_game_name and
    // tv_type_name is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
