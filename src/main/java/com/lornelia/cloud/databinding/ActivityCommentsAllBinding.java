/*
 * Binds the all-comments layout: five progress rows, a back image, a comment list and four text
 * views, all held as final non-null fields. Both inflate overloads end in bind. bind looks up each
 * child by ID, reuses the root as rootLayout, and throws on the first lookup that finds nothing. A
 * binding that is returned always has every field set, and getRoot and rootLayout point to the
 * same LinearLayout.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelia.cloud.R;
import com.lornelia.cloud.wiget.view.AllCommentsProgressLayout;

public final class ActivityCommentsAllBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The five progress fields are looked up in the order five, four, one, three, two, not by rank.
   * This order decides which ID an error names when several are missing.
   */
  @NonNull
  public final AllCommentsProgressLayout fiveProgress;

  @NonNull
  public final AllCommentsProgressLayout fourProgress;

  @NonNull
  public final AllCommentsProgressLayout oneProgress;

  @NonNull
  public final AllCommentsProgressLayout threeProgress;

  @NonNull
  public final AllCommentsProgressLayout twoProgress;

  @NonNull
  public final ImageView backImage;

  /**
   * This is the root view itself, not a lookup result, so it is identical to what getRoot returns.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final RecyclerView commentList;

  @NonNull
  public final TextView commentText;

  @NonNull
  public final TextView humanNumberText;

  @NonNull
  public final TextView scoreText;

  @NonNull
  public final TextView titleText;

  /**
   * This is private, so instances come only from bind. The parameter order must match the call at
   * the end of bind.
   */
  private ActivityCommentsAllBinding(@NonNull LinearLayout rootView,
      @NonNull AllCommentsProgressLayout fiveProgress,
      @NonNull AllCommentsProgressLayout fourProgress,
      @NonNull AllCommentsProgressLayout oneProgress,
      @NonNull AllCommentsProgressLayout threeProgress,
      @NonNull AllCommentsProgressLayout twoProgress, @NonNull ImageView backImage,
      @NonNull LinearLayout rootLayout, @NonNull RecyclerView commentList,
      @NonNull TextView commentText, @NonNull TextView humanNumberText,
      @NonNull TextView scoreText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.fiveProgress = fiveProgress;
    this.fourProgress = fourProgress;
    this.oneProgress = oneProgress;
    this.threeProgress = threeProgress;
    this.twoProgress = twoProgress;
    this.backImage = backImage;
    this.rootLayout = rootLayout;
    this.commentList = commentList;
    this.commentText = commentText;
    this.humanNumberText = humanNumberText;
    this.scoreText = scoreText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCommentsAllBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root keeps no container layout parameters and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCommentsAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout root that bind needs. When attachToParent is
    // true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.activity_comments_all, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCommentsAllBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      // For example, if cp_four and cp_one are both missing, the lookup for cp_four fails first
      // and the message names it; cp_one is never searched.
      id = R.id.cp_five;
      AllCommentsProgressLayout fiveProgress = ViewBindings.findChildViewById(rootView, id);
      if (fiveProgress == null) {
        break missingId;
      }

      id = R.id.cp_four;
      AllCommentsProgressLayout fourProgress = ViewBindings.findChildViewById(rootView, id);
      if (fourProgress == null) {
        break missingId;
      }

      id = R.id.cp_one;
      AllCommentsProgressLayout oneProgress = ViewBindings.findChildViewById(rootView, id);
      if (oneProgress == null) {
        break missingId;
      }

      id = R.id.cp_three;
      AllCommentsProgressLayout threeProgress = ViewBindings.findChildViewById(rootView, id);
      if (threeProgress == null) {
        break missingId;
      }

      id = R.id.cp_two;
      AllCommentsProgressLayout twoProgress = ViewBindings.findChildViewById(rootView, id);
      if (twoProgress == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView backImage = ViewBindings.findChildViewById(rootView, id);
      if (backImage == null) {
        break missingId;
      }

      // The root is not a lookup, so id still holds iv_back's ID until the next step reassigns it.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.rv_comment;
      RecyclerView commentList = ViewBindings.findChildViewById(rootView, id);
      if (commentList == null) {
        break missingId;
      }

      id = R.id.tv_comment;
      TextView commentText = ViewBindings.findChildViewById(rootView, id);
      if (commentText == null) {
        break missingId;
      }

      id = R.id.tv_human_number;
      TextView humanNumberText = ViewBindings.findChildViewById(rootView, id);
      if (humanNumberText == null) {
        break missingId;
      }

      id = R.id.tv_score;
      TextView scoreText = ViewBindings.findChildViewById(rootView, id);
      if (scoreText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type throws
      // ClassCastException.
      return new ActivityCommentsAllBinding((LinearLayout) rootView, fiveProgress, fourProgress,
          oneProgress, threeProgress, twoProgress, backImage, rootLayout, commentList, commentText,
          humanNumberText, scoreText, titleText);
    }
    // id is the ID of the lookup that broke out of the block, reported by its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
