/*
 * Binds an inflated item_exclusive_game layout, a LinearLayout root, to a RoundedImageView cover,
 * a tags LinearLayout, two text views and the root again as container. bind searches iv_cover,
 * ll_tags, tv_name and tv_play in that order and stops at the first one missing. Both inflate
 * overloads pass their view to bind.
 */
package com.lornelia.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelia.cloud.R;
import com.lornelia.cloud.wiget.view.RoundedImageView;

public final class ItemExclusiveGameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundedImageView coverImage;

  /**
   * Same object as rootView, filled in bind by a cast rather than a lookup.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final LinearLayout tagsLayout;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView playText;

  private ItemExclusiveGameBinding(@NonNull LinearLayout rootView,
      @NonNull RoundedImageView coverImage, @NonNull LinearLayout container,
      @NonNull LinearLayout tagsLayout, @NonNull TextView nameText, @NonNull TextView playText) {
    this.rootView = rootView;
    this.coverImage = coverImage;
    this.container = container;
    this.tagsLayout = tagsLayout;
    this.nameText = nameText;
    this.playText = playText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExclusiveGameBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so no parent layout params and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExclusiveGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment stays off in this call so the returned view is the layout root; addView below
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_exclusive_game, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExclusiveGameBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.iv_cover;
      RoundedImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      // Skips id tracking: a ClassCastException is thrown here if the root is not a LinearLayout,
      // before any later lookup runs.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.ll_tags;
      LinearLayout tagsLayout = ViewBindings.findChildViewById(rootView, id);
      if (tagsLayout == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.tv_play;
      TextView playText = ViewBindings.findChildViewById(rootView, id);
      if (playText == null) {
        break missingId;
      }

      return new ItemExclusiveGameBinding((LinearLayout) rootView, coverImage, container, tagsLayout,
          nameText, playText);
    }
    // If, say, ll_tags is absent, id holds R.id.ll_tags and the message names it; tv_name and
    // tv_play are not searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
