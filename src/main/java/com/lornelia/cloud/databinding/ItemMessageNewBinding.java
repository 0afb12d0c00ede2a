/*
 * Turns the item_message_new layout, whose root is a SwipeMenuLayout, into an object holding typed
 * references to ten required child views. Both inflate overloads inflate the layout and pass the
 * root to bind. bind looks up each child by id, in a fixed order, and calls the private
 * constructor only when every lookup succeeds. If any child is missing, it throws a
 * NullPointerException that names the first missing id. The finished binding only holds the views
 * it was given; it keeps no other state.
 */
package com.lornelia.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelia.cloud.R;
import com.lornelia.cloud.app.messagenew.widget.SwipeMenuLayout;

public final class ItemMessageNewBinding implements ViewBinding {
  /**
   * The inflated SwipeMenuLayout, reached only through getRoot.
   */
  @NonNull
  private final SwipeMenuLayout rootView;

  @NonNull
  public final Button btnMsgDel;

  @NonNull
  public final FrameLayout flMsgLayout;

  @NonNull
  public final ImageView imgMsgIcon;

  @NonNull
  public final ImageView imgStickyTop;

  @NonNull
  public final TextView tvMsgContent;

  @NonNull
  public final TextView tvMsgNew;

  @NonNull
  public final TextView tvMsgNewFirst;

  @NonNull
  public final TextView tvMsgTime;

  @NonNull
  public final TextView tvMsgTitle;

  @NonNull
  public final View viewLine;

  /**
   * Private, so bind is the only way to build an instance, and every field is a view that bind has
   * already checked for null.
   */
  private ItemMessageNewBinding(@NonNull SwipeMenuLayout rootView, @NonNull Button btnMsgDel,
      @NonNull FrameLayout flMsgLayout, @NonNull ImageView imgMsgIcon,
      @NonNull ImageView imgStickyTop, @NonNull TextView tvMsgContent, @NonNull TextView tvMsgNew,
      @NonNull TextView tvMsgNewFirst, @NonNull TextView tvMsgTime, @NonNull TextView tvMsgTitle,
      @NonNull View viewLine) {
    this.rootView = rootView;
    this.btnMsgDel = btnMsgDel;
    this.flMsgLayout = flMsgLayout;
    this.imgMsgIcon = imgMsgIcon;
    this.imgStickyTop = imgStickyTop;
    this.tvMsgContent = tvMsgContent;
    this.tvMsgNew = tvMsgNew;
    this.tvMsgNewFirst = tvMsgNewFirst;
    this.tvMsgTime = tvMsgTime;
    this.tvMsgTitle = tvMsgTitle;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public SwipeMenuLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessageNewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets layout params from it, but attachment is left to the
    // next step. With attachment on, LayoutInflater returns the parent instead of the inflated
    // root, and bind needs the inflated root.
    View root = inflater.inflate(R.layout.item_message_new, parent, false);
    // If attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageNewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child that is missing.
    int id;
    missingId: {
      // id is set before each lookup, so after a break it still holds the id that failed. If both
      // btn_msg_del and view_line are missing, only btn_msg_del is reported, because it is checked
      // first.
      id = R.id.btn_msg_del;
      Button btnMsgDel = ViewBindings.findChildViewById(rootView, id);
      if (btnMsgDel == null) {
        break missingId;
      }

      id = R.id.fl_msg_layout;
      FrameLayout flMsgLayout = ViewBindings.findChildViewById(rootView, id);
      if (flMsgLayout == null) {
        break missingId;
      }

      id = R.id.img_msg_icon;
      ImageView imgMsgIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgMsgIcon == null) {
        break missingId;
      }

      id = R.id.img_sticky_top;
      ImageView imgStickyTop = ViewBindings.findChildViewById(rootView, id);
      if (imgStickyTop == null) {
        break missingId;
      }

      id = R.id.tv_msg_content;
      TextView tvMsgContent = ViewBindings.findChildViewById(rootView, id);
      if (tvMsgContent == null) {
        break missingId;
      }

      id = R.id.tv_msg_new;
      TextView tvMsgNew = ViewBindings.findChildViewById(rootView, id);
      if (tvMsgNew == null) {
        break missingId;
      }

      id = R.id.tv_msg_new_first;
      TextView tvMsgNewFirst = ViewBindings.findChildViewById(rootView, id);
      if (tvMsgNewFirst == null) {
        break missingId;
      }

      id = R.id.tv_msg_time;
      TextView tvMsgTime = ViewBindings.findChildViewById(rootView, id);
      if (tvMsgTime == null) {
        break missingId;
      }

      id = R.id.tv_msg_title;
      TextView tvMsgTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMsgTitle == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // The cast runs only after all ten lookups succeed. A root of another type throws
      // ClassCastException here, not the missing-view NullPointerException.
      return new ItemMessageNewBinding((SwipeMenuLayout) rootView, btnMsgDel, flMsgLayout,
          imgMsgIcon, imgStickyTop, tvMsgContent, tvMsgNew, tvMsgNewFirst, tvMsgTime, tvMsgTitle,
          viewLine);
    }
    // getResourceName gives the full package:type/entry form, so the message ends with a name like
    // the package, then id/btn_msg_del, rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
