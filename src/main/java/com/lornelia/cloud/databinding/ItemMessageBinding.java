/*
 * Binds an item layout rooted in a RelativeLayout with a RoundedImageView cover and four text
 * views for chat name, content, time and unread count. Inflation and binding are split so a caller
 * can bind a view it inflated itself, and both inflate overloads call bind. bind resolves five
 * children in a fixed order and stops at the first one missing, throwing a NullPointerException
 * that names it.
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

public final class ItemMessageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RoundedImageView ivChatCover;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TextView tvChatContent;

  @NonNull
  public final TextView tvChatName;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvUnreadCount;

  private ItemMessageBinding(@NonNull RelativeLayout rootView,
      @NonNull RoundedImageView ivChatCover, @NonNull RelativeLayout container,
      @NonNull TextView tvChatContent, @NonNull TextView tvChatName, @NonNull TextView tvTime,
      @NonNull TextView tvUnreadCount) {
    this.rootView = rootView;
    this.ivChatCover = ivChatCover;
    this.container = container;
    this.tvChatContent = tvChatContent;
    this.tvChatName = tvChatName;
    this.tvTime = tvTime;
    this.tvUnreadCount = tvUnreadCount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the returned root has no parent until the caller
    // adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the layout root rather than parent is what gets bound. When
    // attachToParent is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.item_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its resource id in id.
    int id;
    missingId: {
      id = R.id.iv_chat_cover;
      // findChildViewById is generic, so this assignment fixes the expected type. A view of
      // another type under this id would raise ClassCastException rather than take the missing-id
      // path.
      RoundedImageView ivChatCover = ViewBindings.findChildViewById(rootView, id);
      if (ivChatCover == null) {
        break missingId;
      }

      // container is the root itself, cast once here and reused for the constructor.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.tv_chat_content;
      TextView tvChatContent = ViewBindings.findChildViewById(rootView, id);
      if (tvChatContent == null) {
        break missingId;
      }

      id = R.id.tv_chat_name;
      TextView tvChatName = ViewBindings.findChildViewById(rootView, id);
      if (tvChatName == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_unread_count;
      TextView tvUnreadCount = ViewBindings.findChildViewById(rootView, id);
      if (tvUnreadCount == null) {
        break missingId;
      }

      return new ItemMessageBinding((RelativeLayout) rootView, ivChatCover, container,
          tvChatContent, tvChatName, tvTime, tvUnreadCount);
    }
    // With the cover and content present but tv_chat_name absent, id is R.id.tv_chat_name here,
    // and later lookups such as tv_time are never attempted.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
