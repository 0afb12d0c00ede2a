/*
 * Holds direct references to eight child views of an inflated item_comment_detail layout, whose
 * root is a RelativeLayout. Both inflate overloads funnel into bind, which looks each child up by
 * id in a fixed order. It either builds the binding through the private constructor or throws on
 * the first id it cannot find. All fields are final, so a binding stays tied to the one view tree
 * it was built from.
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

import de.hdodenhof.circleimageview.CircleImageView;

public final class ItemCommentDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CircleImageView avatarImage;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final TextView deleteText;

  @NonNull
  public final TextView likeText;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView replyTimeText;

  @NonNull
  public final TextView userNameText;

  @NonNull
  public final View bottomDivider;

  /**
   * Private, so instances come only from bind, and only after every view has been found non-null.
   */
  private ItemCommentDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull CircleImageView avatarImage, @NonNull LinearLayout bottomLayout,
      @NonNull TextView deleteText, @NonNull TextView likeText, @NonNull TextView contentText,
      @NonNull TextView replyTimeText, @NonNull TextView userNameText,
      @NonNull View bottomDivider) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.bottomLayout = bottomLayout;
    this.deleteText = deleteText;
    this.likeText = likeText;
    this.contentText = contentText;
    this.replyTimeText = replyTimeText;
    this.userNameText = userNameText;
    this.bottomDivider = bottomDivider;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCommentDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCommentDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is forced off here and done by hand below. This way the returned view is always
    // the layout's own root, which bind needs, and never the parent.
    View root = inflater.inflate(R.layout.item_comment_detail, parent, false);
    if (attachToParent) {
      // When attachToParent is true, the parent must be non-null, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCommentDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this labeled block with id still set to the view just
    // searched; only a run that finds all eight reaches the return inside.
    missingId: {
      id = R.id.iv_avatar;
      CircleImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.tv_comment_delete;
      TextView deleteText = ViewBindings.findChildViewById(rootView, id);
      if (deleteText == null) {
        break missingId;
      }

      id = R.id.tv_comment_like;
      TextView likeText = ViewBindings.findChildViewById(rootView, id);
      if (likeText == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.tv_reply_time;
      TextView replyTimeText = ViewBindings.findChildViewById(rootView, id);
      if (replyTimeText == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView userNameText = ViewBindings.findChildViewById(rootView, id);
      if (userNameText == null) {
        break missingId;
      }

      id = R.id.view_bottom;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      return new ItemCommentDetailBinding((RelativeLayout) rootView, avatarImage, bottomLayout,
          deleteText, likeText, contentText, replyTimeText, userNameText, bottomDivider);
    }
    // Example: if iv_avatar, ll_bottom and tv_comment_delete are found but tv_comment_like is not,
    // id still holds R.id.tv_comment_like. Its resource name ends the message, and the later ids
    // are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
