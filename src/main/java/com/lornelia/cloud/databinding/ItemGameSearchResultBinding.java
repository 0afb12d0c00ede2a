/*
 * Binds the item_game_search_result layout: a RelativeLayout root holding a RoundedImageView, a
 * LinearLayout of tags and a title TextView. inflate builds the view tree and hands it to bind,
 * which finds the three children by id and returns them wrapped in one immutable object, or throws
 * if any is absent.
 */
package com.lornelia.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelia.cloud.R;
import com.lornelia.cloud.wiget.view.RoundedImageView;

public final class ItemGameSearchResultBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RoundedImageView ivPicture;

  @NonNull
  public final LinearLayout llTags;

  @NonNull
  public final TextView tvTitle;

  private ItemGameSearchResultBinding(@NonNull RelativeLayout rootView,
      @NonNull RoundedImageView ivPicture, @NonNull LinearLayout llTags,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivPicture = ivPicture;
    this.llTags = llTags;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGameSearchResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGameSearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater; the view is added to parent by hand
    // afterwards, and parent must then be non-null.
    View root = inflater.inflate(R.layout.item_game_search_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGameSearchResultBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run picture, tags, then title. The first null breaks out with id set to that lookup,
    // so a row missing both ll_tags and tv_title reports only ll_tags.
    missingId: {
      id = R.id.iv_picture;
      RoundedImageView ivPicture = ViewBindings.findChildViewById(rootView, id);
      if (ivPicture == null) {
        break missingId;
      }

      id = R.id.ll_tags;
      LinearLayout llTags = ViewBindings.findChildViewById(rootView, id);
      if (llTags == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemGameSearchResultBinding((RelativeLayout) rootView, ivPicture, llTags,
          tvTitle);
    }
    // The message names the missing view by resource name, e.g. ending in id/iv_picture, instead
    // of giving a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
