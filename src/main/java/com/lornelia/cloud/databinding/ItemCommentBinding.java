/*
 * Binds the item_comment layout, exposing the same nineteen child views under the same ids as
 * ItemAllCommentBinding plus layoutContent, which is the root RelativeLayout itself. inflate
 * builds the layout and hands its root to bind; bind looks up the children in a fixed order,
 * breaking out at the first absent one so the error can name it. Unlike ItemAllCommentBinding, the
 * root is cast to RelativeLayout partway through, before the text views are searched.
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

public final class ItemCommentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CircleImageView avatar;

  /**
   * Five star images as separate fields; code setting them must handle each by name, as there is
   * no array or list.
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

  /**
   * Not a child: it holds the same object as rootView, so anything done through it acts on the
   * whole item's root.
   */
  @NonNull
  public final RelativeLayout layoutContent;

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
   * Declared as LinearLayout for id v_d; findChildViewById returns whatever type is requested, so
   * a different element class fails with ClassCastException in bind, not with the missing-view
   * message.
   */
  @NonNull
  public final LinearLayout divider;

  @NonNull
  public final View bottomView;

  /**
   * Private, so bind is the only way to construct one, and it supplies a non-null value for every
   * parameter.
   */
  private ItemCommentBinding(@NonNull RelativeLayout rootView, @NonNull CircleImageView avatar,
      @NonNull ImageView ivStar1, @NonNull ImageView ivStar2, @NonNull ImageView ivStar3,
      @NonNull ImageView ivStar4, @NonNull ImageView ivStar5,
      @NonNull LinearLayout bottomLayout, @NonNull LinearLayout replyLayout,
      @NonNull RelativeLayout layoutContent, @NonNull TextView checkAllText,
      @NonNull TextView commentLikeText, @NonNull TextView commentReplyText,
      @NonNull TextView contentText, @NonNull TextView replyFirstText,
      @NonNull TextView replySecondText, @NonNull TextView replyTimeText,
      @NonNull TextView useTimeText, @NonNull TextView userNameText,
      @NonNull LinearLayout divider, @NonNull View bottomView) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.ivStar1 = ivStar1;
    this.ivStar2 = ivStar2;
    this.ivStar3 = ivStar3;
    this.ivStar4 = ivStar4;
    this.ivStar5 = ivStar5;
    this.bottomLayout = bottomLayout;
    this.replyLayout = replyLayout;
    this.layoutContent = layoutContent;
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

  @NonNull
  public static ItemCommentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so no container's layout params are applied and the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attach false keeps the inflated root as the
    // return value, which bind needs.
    View root = inflater.inflate(R.layout.item_comment, parent, false);
    if (attachToParent) {
      // attachToParent must only be true with a non-null parent, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCommentBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that after a break it holds the id of the first view found
    // missing.
    int id;
    missingId: {
      // Order matters for error reporting: if iv_avatar and tv_user_name were both absent, the
      // message would name iv_avatar, since the block exits at the first null.
      id = R.id.iv_avatar;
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

      // The root view doubles as the content layout.
      RelativeLayout layoutContent = (RelativeLayout) rootView;

      // The root has already been cast above, so a root of the wrong class throws
      // ClassCastException before these text-view lookups run, and no missing-id message is
      // produced for them.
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

      // layoutContent is passed twice, as the root and as its own field, so getRoot and
      // layoutContent return the same view.
      return new ItemCommentBinding(layoutContent, avatar, ivStar1, ivStar2, ivStar3, ivStar4,
          ivStar5, bottomLayout, replyLayout, layoutContent, checkAllText, commentLikeText,
          commentReplyText, contentText, replyFirstText, replySecondText, replyTimeText,
          useTimeText, userNameText, divider, bottomView);
    }
    // getResourceName turns the stored numeric id into its package:type/entry form, so the message
    // names the missing view, for example ending in id/view_bottom if only that one is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
