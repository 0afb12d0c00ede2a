/*
 * Gives typed, final references to every view of the item_all_comment layout so callers can read
 * and set them without their own lookups. An instance comes either from inflate, which builds the
 * layout and passes the root to bind, or from bind called on a root inflated elsewhere. bind
 * resolves nineteen children by id in a fixed order and stops at the first one that is absent,
 * throwing a NullPointerException that carries that id's resource name. Only when all nineteen are
 * found does it cast the root to RelativeLayout and call the private constructor.
 */
package com.lornelia.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelia.cloud.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ItemAllCommentBinding implements ViewBinding {
  /**
   * Root of the layout, reachable only through getRoot; bind casts it to RelativeLayout, so the
   * layout's top element must be one.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CircleImageView avatar;

  /**
   * The five star images are separate fields bound from iv_star_1 to iv_star_5 rather than an
   * array, so code that fills them has to address each field by name.
   */
  @NonNull
  public final ImageView ivStar1;

  @NonNull
  public final ImageView ivStar2;

  @NonNull
  public final ImageView ivStar3;

  @NonNull
  public final ImageView ivStar4;

  @NonNull
  public final ImageView ivStar5;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final LinearLayout replyLayout;

  @NonNull
  public final TextView checkAllText;

  @NonNull
  public final TextView commentLikeText;

  @NonNull
  public final TextView commentReplyText;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView replyFirstText;

  @NonNull
  public final TextView replySecondText;

  @NonNull
  public final TextView replyTimeText;

  @NonNull
  public final TextView useTimeText;

  @NonNull
  public final TextView userNameText;

  /**
   * Declared as LinearLayout for id v_d; because findChildViewById returns whatever type the
   * assignment asks for, a layout element of another class fails with ClassCastException in bind
   * rather than with the missing-view message.
   */
  @NonNull
  public final LinearLayout divider;

  /**
   * Plain View from view_bottom, so any widget class in the layout satisfies it.
   */
  @NonNull
  public final View bottomView;

  /**
   * Private, so the only way to build one is through bind, which passes a non-null view for every
   * parameter.
   */
  private ItemAllCommentBinding(@NonNull RelativeLayout rootView, @NonNull CircleImageView avatar,
      @NonNull ImageView ivStar1, @NonNull ImageView ivStar2, @NonNull ImageView ivStar3,
      @NonNull ImageView ivStar4, @NonNull ImageView ivStar5,
      @NonNull LinearLayout bottomLayout, @NonNull LinearLayout replyLayout,
      @NonNull TextView checkAllText, @NonNull TextView commentLikeText,
      @NonNull TextView commentReplyText, @NonNull TextView contentText,
      @NonNull TextView replyFirstText, @NonNull TextView replySecondText,
      @NonNull TextView replyTimeText, @NonNull TextView useTimeText,
      @NonNull TextView userNameText, @NonNull LinearLayout divider,
      @NonNull View bottomView) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.ivStar1 = ivStar1;
    this.ivStar2 = ivStar2;
    this.ivStar3 = ivStar3;
    this.ivStar4 = ivStar4;
    this.ivStar5 = ivStar5;
    this.bottomLayout = bottomLayout;
    this.replyLayout = replyLayout;
    this.checkAllText = checkAllText;
    this.commentLikeText = commentLikeText;
    this.commentReplyText = commentReplyText;
    this.contentText = contentText;
    this.replyFirstText = replyFirstText;
    this.replySecondText = replySecondText;
    this.replyTimeText = replyTimeText;
    this.useTimeText = useTimeText;
    this.userNameText = userNameText;
    this.divider = divider;
    this.bottomView = bottomView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout params are not resolved against any container
   * and nothing is attached.
   */
  @NonNull
  public static ItemAllCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAllCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given with attach set to false so the inflater can build layout params from it
    // while still returning the inflated root; with attach true it would return the parent
    // instead, which bind could not use.
    View root = inflater.inflate(R.layout.item_all_comment, parent, false);
    // attachToParent may only be true when parent is non-null, since addView is invoked on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAllCommentBinding bind(@NonNull View rootView) {
    // Each lookup stores its id here first, so after a break out of the block this variable holds
    // the id of the view that was not found.
    int id;
    // Breaking out of this labeled block skips the return and falls through to the error below;
    // the block can only be left normally through its return.
    missingId: {
      id = R.id.iv_avatar;
      // Lookups run top to bottom and the first null wins: if both iv_avatar and tv_content were
      // absent, the error would name iv_avatar.
      CircleImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.iv_star_1;
      ImageView ivStar1 = ViewBindings.findChildViewById(rootView, id);
      if (ivStar1 == null) {
        break missingId;
      }

      id = R.id.iv_star_2;
      ImageView ivStar2 = ViewBindings.findChildViewById(rootView, id);
      if (ivStar2 == null) {
        break missingId;
      }

      id = R.id.iv_star_3;
      ImageView ivStar3 = ViewBindings.findChildViewById(rootView, id);
      if (ivStar3 == null) {
        break missingId;
      }

      id = R.id.iv_star_4;
      ImageView ivStar4 = ViewBindings.findChildViewById(rootView, id);
      if (ivStar4 == null) {
        break missingId;
      }

      id = R.id.iv_star_5;
      ImageView ivStar5 = ViewBindings.findChildViewById(rootView, id);
      if (ivStar5 == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.ll_reply;
      LinearLayout replyLayout = ViewBindings.findChildViewById(rootView, id);
      if (replyLayout == null) {
        break missingId;
      }

      id = R.id.tv_check_all;
      TextView checkAllText = ViewBindings.findChildViewById(rootView, id);
      if (checkAllText == null) {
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

      id = R.id.tv_reply_first;
      TextView replyFirstText = ViewBindings.findChildViewById(rootView, id);
      if (replyFirstText == null) {
        break missingId;
      }

      id = R.id.tv_reply_second;
      TextView replySecondText = ViewBindings.findChildViewById(rootView, id);
      if (replySecondText == null) {
        break missingId;
      }

      id = R.id.tv_reply_time;
      TextView replyTimeText = ViewBindings.findChildViewById(rootView, id);
      if (replyTimeText == null) {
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

      id = R.id.v_d;
      LinearLayout divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.view_bottom;
      View bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      // The root is cast only after every lookup has succeeded, so a missing child is reported
      // before a root of the wrong class would be.
      return new ItemAllCommentBinding((RelativeLayout) rootView, avatar, ivStar1, ivStar2,
          ivStar3, ivStar4, ivStar5, bottomLayout, replyLayout, checkAllText, commentLikeText,
          commentReplyText, contentText, replyFirstText, replySecondText, replyTimeText,
          useTimeText, userNameText, divider, bottomView);
    }
    // getResourceName converts the numeric id into its full package:type/entry name, giving a
    // readable message, for example one ending in id/tv_user_name when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
