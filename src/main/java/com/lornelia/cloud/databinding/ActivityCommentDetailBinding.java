/*
 * Gives typed, non-null references to the views of the comment-detail layout, among them an
 * avatar, five star images, a comment list and a reply input. Both inflate overloads end in bind.
 * bind looks up nineteen child views by ID in a fixed order and reuses the root itself as
 * rootLayout. If any lookup fails, bind stops there and throws, so a binding that is returned has
 * every field set.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelia.cloud.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ActivityCommentDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText replyEdit;

  @NonNull
  public final CircleImageView avatarImage;

  @NonNull
  public final ImageView backImage;

  /**
   * Each of the five star images is a separate field, checked on its own in bind from 1 to 5. A
   * gap therefore stops the search at the lowest-numbered missing star.
   */
  @NonNull
  public final ImageView star1Image;

  @NonNull
  public final ImageView star2Image;

  @NonNull
  public final ImageView star3Image;

  @NonNull
  public final ImageView star4Image;

  @NonNull
  public final ImageView star5Image;

  @NonNull
  public final LinearLayout bottomLayout;

  /**
   * This field is not looked up by ID: bind fills it with the root view itself. It is the same
   * object getRoot returns, so it can never be the cause of a missing-view error.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final RecyclerView commentList;

  @NonNull
  public final TextView commentLikeText;

  @NonNull
  public final TextView commentReplyText;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView replyText;

  @NonNull
  public final TextView replyTimeText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView useTimeText;

  @NonNull
  public final TextView userNameText;

  @NonNull
  public final LinearLayout dividerLayout;

  /**
   * Only bind calls this, after each argument's null check. The argument order here must match the
   * call at the end of bind, or views would land in the wrong fields.
   */
  private ActivityCommentDetailBinding(@NonNull LinearLayout rootView, @NonNull EditText replyEdit,
      @NonNull CircleImageView avatarImage, @NonNull ImageView backImage,
      @NonNull ImageView star1Image, @NonNull ImageView star2Image, @NonNull ImageView star3Image,
      @NonNull ImageView star4Image, @NonNull ImageView star5Image,
      @NonNull LinearLayout bottomLayout, @NonNull LinearLayout rootLayout,
      @NonNull RecyclerView commentList, @NonNull TextView commentLikeText,
      @NonNull TextView commentReplyText, @NonNull TextView contentText,
      @NonNull TextView replyText, @NonNull TextView replyTimeText, @NonNull TextView titleText,
      @NonNull TextView useTimeText, @NonNull TextView userNameText,
      @NonNull LinearLayout dividerLayout) {
    this.rootView = rootView;
    this.replyEdit = replyEdit;
    this.avatarImage = avatarImage;
    this.backImage = backImage;
    this.star1Image = star1Image;
    this.star2Image = star2Image;
    this.star3Image = star3Image;
    this.star4Image = star4Image;
    this.star5Image = star5Image;
    this.bottomLayout = bottomLayout;
    this.rootLayout = rootLayout;
    this.commentList = commentList;
    this.commentLikeText = commentLikeText;
    this.commentReplyText = commentReplyText;
    this.contentText = contentText;
    this.replyText = replyText;
    this.replyTimeText = replyTimeText;
    this.titleText = titleText;
    this.useTimeText = useTimeText;
    this.userNameText = userNameText;
    this.dividerLayout = dividerLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCommentDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // This delegates with no parent, so the root is returned detached and its XML layout
    // parameters are not resolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCommentDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so that inflate returns the layout root, which bind requires; attaching is
    // done separately below. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_comment_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCommentDetailBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      id = R.id.et_reply;
      EditText replyEdit = ViewBindings.findChildViewById(rootView, id);
      if (replyEdit == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      // findChildViewById is generic, so the result is cast to CircleImageView at this assignment.
      // A view with this ID but of another type throws ClassCastException here instead of breaking
      // to the missing-view error.
      CircleImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView backImage = ViewBindings.findChildViewById(rootView, id);
      if (backImage == null) {
        break missingId;
      }

      // If iv_star_3 is absent, the break happens at that step after stars 1 and 2 were found, and
      // stars 4 and 5 are never searched.
      id = R.id.iv_star_1;
      ImageView star1Image = ViewBindings.findChildViewById(rootView, id);
      if (star1Image == null) {
        break missingId;
      }

      id = R.id.iv_star_2;
      ImageView star2Image = ViewBindings.findChildViewById(rootView, id);
      if (star2Image == null) {
        break missingId;
      }

      id = R.id.iv_star_3;
      ImageView star3Image = ViewBindings.findChildViewById(rootView, id);
      if (star3Image == null) {
        break missingId;
      }

      id = R.id.iv_star_4;
      ImageView star4Image = ViewBindings.findChildViewById(rootView, id);
      if (star4Image == null) {
        break missingId;
      }

      id = R.id.iv_star_5;
      ImageView star5Image = ViewBindings.findChildViewById(rootView, id);
      if (star5Image == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      // Taking the root directly leaves id unchanged. A failure in the next lookup is still
      // reported under rv_comment, not under the root.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.rv_comment;
      RecyclerView commentList = ViewBindings.findChildViewById(rootView, id);
      if (commentList == null) {
        break missingId;
      }

      id = R.id.tv_comment_like;
      TextView commentLikeText = ViewBindings.findChildViewById(rootView, id);
      if (commentLikeText == null) {
        break missingId;
      }

      id = R.id.tv_comment_reply;
      TextView commentReplyText = ViewBindings.findChildViewById(rootView, id);
      if (commentReplyText == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.tv_reply;
      TextView replyText = ViewBindings.findChildViewById(rootView, id);
      if (replyText == null) {
        break missingId;
      }

      id = R.id.tv_reply_time;
      TextView replyTimeText = ViewBindings.findChildViewById(rootView, id);
      if (replyTimeText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tv_use_time;
      TextView useTimeText = ViewBindings.findChildViewById(rootView, id);
      if (useTimeText == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView userNameText = ViewBindings.findChildViewById(rootView, id);
      if (userNameText == null) {
        break missingId;
      }

      // This is the last lookup; reaching the return below means all nineteen searches found a
      // view.
      id = R.id.v_d;
      LinearLayout dividerLayout = ViewBindings.findChildViewById(rootView, id);
      if (dividerLayout == null) {
        break missingId;
      }

      // rootView and rootLayout receive the same LinearLayout here, so either reference reaches
      // the root.
      return new ActivityCommentDetailBinding((LinearLayout) rootView, replyEdit, avatarImage,
          backImage, star1Image, star2Image, star3Image, star4Image, star5Image, bottomLayout,
          rootLayout, commentList, commentLikeText, commentReplyText, contentText, replyText,
          replyTimeText, titleText, useTimeText, userNameText, dividerLayout);
    }
    // id is the ID of the lookup that broke out of the block, turned into its full resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
