/*
 * Gives typed access to the views of the item_service_group_chat layout, whose root is a
 * RelativeLayout. The inflate overloads create the layout and hand the root to bind. bind finds
 * ten required child views by id, in declaration order, and throws at the first one that is
 * missing. Otherwise it builds the binding through the private constructor. None of the public
 * fields is the root itself; the root is reached only through getRoot.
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

public final class ItemServiceGroupChatBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout rlGfGroup;

  @NonNull
  public final RelativeLayout rlRmGroup;

  @NonNull
  public final TextView tvApply;

  @NonNull
  public final TextView tvChat;

  @NonNull
  public final TextView tvGf;

  @NonNull
  public final TextView tvGfGroupName;

  @NonNull
  public final TextView tvGfUser;

  @NonNull
  public final TextView tvRm;

  @NonNull
  public final TextView tvRmGroupName;

  @NonNull
  public final TextView tvRmUser;

  /**
   * This stores the looked-up views as they are; the public fields are final, so a binding keeps
   * pointing at the views of the root it was built from.
   */
  private ItemServiceGroupChatBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rlGfGroup, @NonNull RelativeLayout rlRmGroup,
      @NonNull TextView tvApply, @NonNull TextView tvChat, @NonNull TextView tvGf,
      @NonNull TextView tvGfGroupName, @NonNull TextView tvGfUser, @NonNull TextView tvRm,
      @NonNull TextView tvRmGroupName, @NonNull TextView tvRmUser) {
    this.rootView = rootView;
    this.rlGfGroup = rlGfGroup;
    this.rlRmGroup = rlRmGroup;
    this.tvApply = tvApply;
    this.tvChat = tvChat;
    this.tvGf = tvGf;
    this.tvGfGroupName = tvGfGroupName;
    this.tvGfUser = tvGfUser;
    this.tvRm = tvRm;
    this.tvRmGroupName = tvRmGroupName;
    this.tvRmUser = tvRmUser;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemServiceGroupChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemServiceGroupChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create matching layout params; false keeps the
    // inflater from attaching, and the addView below does that instead.
    View root = inflater.inflate(R.layout.item_service_group_chat, parent, false);
    // A true flag with a null parent fails here with NullPointerException before any view is
    // bound.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemServiceGroupChatBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The checks run in declaration order, and only the first failure is reported. For example, a
    // layout missing both tv_chat and tv_rm throws naming tv_chat, and tv_rm would surface only
    // after tv_chat is restored.
    missingId: {
      id = R.id.rl_gf_group;
      RelativeLayout rlGfGroup = ViewBindings.findChildViewById(rootView, id);
      if (rlGfGroup == null) {
        break missingId;
      }

      id = R.id.rl_rm_group;
      RelativeLayout rlRmGroup = ViewBindings.findChildViewById(rootView, id);
      if (rlRmGroup == null) {
        break missingId;
      }

      id = R.id.tv_apply;
      TextView tvApply = ViewBindings.findChildViewById(rootView, id);
      if (tvApply == null) {
        break missingId;
      }

      id = R.id.tv_chat;
      TextView tvChat = ViewBindings.findChildViewById(rootView, id);
      if (tvChat == null) {
        break missingId;
      }

      id = R.id.tv_gf;
      TextView tvGf = ViewBindings.findChildViewById(rootView, id);
      if (tvGf == null) {
        break missingId;
      }

      id = R.id.tv_gf_group_name;
      TextView tvGfGroupName = ViewBindings.findChildViewById(rootView, id);
      if (tvGfGroupName == null) {
        break missingId;
      }

      id = R.id.tv_gf_user;
      TextView tvGfUser = ViewBindings.findChildViewById(rootView, id);
      if (tvGfUser == null) {
        break missingId;
      }

      id = R.id.tv_rm;
      TextView tvRm = ViewBindings.findChildViewById(rootView, id);
      if (tvRm == null) {
        break missingId;
      }

      id = R.id.tv_rm_group_name;
      TextView tvRmGroupName = ViewBindings.findChildViewById(rootView, id);
      if (tvRmGroupName == null) {
        break missingId;
      }

      id = R.id.tv_rm_user;
      TextView tvRmUser = ViewBindings.findChildViewById(rootView, id);
      if (tvRmUser == null) {
        break missingId;
      }

      // The cast requires the bound root to be a RelativeLayout; any other root type throws
      // ClassCastException here, even after all ten lookups succeed.
      return new ItemServiceGroupChatBinding((RelativeLayout) rootView, rlGfGroup, rlRmGroup,
          tvApply, tvChat, tvGf, tvGfGroupName, tvGfUser, tvRm, tvRmGroupName, tvRmUser);
    }
    // The numeric id that caused the break is turned into its resource name so the message names
    // the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
