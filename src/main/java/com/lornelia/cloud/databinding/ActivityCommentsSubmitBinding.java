/*
 * Binds the comment-submit layout: a star layout, a comment input, a back image and three text
 * views, held as final non-null fields. The inflate overloads end in bind. bind looks up each
 * child by ID, uses the root itself as rootLayout, and throws on the first missing view, so a
 * binding that is returned is fully populated.
 */
package com.lornelia.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelia.cloud.R;
import com.lornelia.cloud.wiget.view.CommentsStarLayout;

public final class ActivityCommentsSubmitBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CommentsStarLayout starLayout;

  @NonNull
  public final EditText commentEdit;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView commentNumberText;

  @NonNull
  public final TextView submitText;

  @NonNull
  public final TextView titleText;

  /**
   * This is private and only called by bind, so every argument has passed its null check. The
   * parameter order must match the call in bind.
   */
  private ActivityCommentsSubmitBinding(@NonNull LinearLayout rootView,
      @NonNull CommentsStarLayout starLayout, @NonNull EditText commentEdit,
      @NonNull ImageView backImage, @NonNull LinearLayout rootLayout,
      @NonNull TextView commentNumberText, @NonNull TextView submitText,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.starLayout = starLayout;
    this.commentEdit = commentEdit;
    this.backImage = backImage;
    this.rootLayout = rootLayout;
    this.commentNumberText = commentNumberText;
    this.submitText = submitText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCommentsSubmitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCommentsSubmitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout root; attachToParent true requires a non-null
    // parent for addView.
    View root = inflater.inflate(R.layout.activity_comments_submit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCommentsSubmitBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      // The generic lookup result is cast to CommentsStarLayout at this assignment. A view with
      // this ID but of another type throws ClassCastException here.
      id = R.id.cl_star;
      CommentsStarLayout starLayout = ViewBindings.findChildViewById(rootView, id);
      if (starLayout == null) {
        break missingId;
      }

      id = R.id.et_comment;
      EditText commentEdit = ViewBindings.findChildViewById(rootView, id);
      if (commentEdit == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView backImage = ViewBindings.findChildViewById(rootView, id);
      if (backImage == null) {
        break missingId;
      }

      // rootLayout is the root itself, so it can never be missing, and this step leaves id
      // unchanged.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.tv_comment_number;
      TextView commentNumberText = ViewBindings.findChildViewById(rootView, id);
      if (commentNumberText == null) {
        break missingId;
      }

      id = R.id.tv_submit;
      TextView submitText = ViewBindings.findChildViewById(rootView, id);
      if (submitText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; getRoot and rootLayout then return the same object.
      return new ActivityCommentsSubmitBinding((LinearLayout) rootView, starLayout, commentEdit,
          backImage, rootLayout, commentNumberText, submitText, titleText);
    }
    // id holds the first ID whose lookup returned null. For example, if tv_submit is absent, the
    // message names it and tv_title is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
