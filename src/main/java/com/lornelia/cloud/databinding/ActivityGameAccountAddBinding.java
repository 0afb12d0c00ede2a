/*
 * Binds the views of the activity_game_account_add layout to typed fields so callers need no
 * findViewById. inflate builds the view tree and hands its root to bind. bind looks up eleven
 * child ids beneath that root, then either builds an instance holding them all or throws
 * NullPointerException naming the first id it could not find. getRoot returns the root
 * LinearLayout, and every public field is a view inside that tree.
 */
package com.lornelia.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelia.cloud.R;
import com.lornelia.cloud.core.common.component.titlebar.DLTitleBar;

public final class ActivityGameAccountAddBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; each public field below is a descendant of this
   * view, found by bind.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Public final fields are set once by the constructor, so they keep pointing at the views of the
   * tree this instance was bound to.
   */
  @NonNull
  public final EditText accountAddIdAccount;

  @NonNull
  public final TextView accountAddIdGame;

  @NonNull
  public final EditText accountAddIdPwd;

  @NonNull
  public final ToggleButton accountAddIdPwdToggle;

  @NonNull
  public final TextView accountAddIdRegionFirst;

  /**
   * The region container and the three region TextViews are each looked up by their own id; the
   * binding does not assume which of them is nested in which.
   */
  @NonNull
  public final LinearLayout accountAddIdRegionLayout;

  @NonNull
  public final TextView accountAddIdRegionSecond;

  @NonNull
  public final TextView accountAddIdRegionThird;

  @NonNull
  public final TextView accountAddIdSave;

  @NonNull
  public final TextView accountAddIdVkeyboard;

  @NonNull
  public final DLTitleBar titleBar;

  /**
   * Private, so the only way to get an instance is bind, directly or through inflate, and bind
   * passes a found, non-null view for every argument.
   */
  private ActivityGameAccountAddBinding(@NonNull LinearLayout rootView,
      @NonNull EditText accountAddIdAccount, @NonNull TextView accountAddIdGame,
      @NonNull EditText accountAddIdPwd, @NonNull ToggleButton accountAddIdPwdToggle,
      @NonNull TextView accountAddIdRegionFirst, @NonNull LinearLayout accountAddIdRegionLayout,
      @NonNull TextView accountAddIdRegionSecond, @NonNull TextView accountAddIdRegionThird,
      @NonNull TextView accountAddIdSave, @NonNull TextView accountAddIdVkeyboard,
      @NonNull DLTitleBar titleBar) {
    this.rootView = rootView;
    this.accountAddIdAccount = accountAddIdAccount;
    this.accountAddIdGame = accountAddIdGame;
    this.accountAddIdPwd = accountAddIdPwd;
    this.accountAddIdPwdToggle = accountAddIdPwdToggle;
    this.accountAddIdRegionFirst = accountAddIdRegionFirst;
    this.accountAddIdRegionLayout = accountAddIdRegionLayout;
    this.accountAddIdRegionSecond = accountAddIdRegionSecond;
    this.accountAddIdRegionThird = accountAddIdRegionThird;
    this.accountAddIdSave = accountAddIdSave;
    this.accountAddIdVkeyboard = accountAddIdVkeyboard;
    this.titleBar = titleBar;
  }

  /**
   * Narrows the View return type of ViewBinding.getRoot to LinearLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): the tree is built with no parent and not attached, so
   * the caller must add getRoot() itself, for example with setContentView.
   */
  @NonNull
  public static ActivityGameAccountAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGameAccountAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed with attach set to false so the inflater can still build layout params for
    // the root. Attaching here would make inflate return the parent rather than the inflated root,
    // which bind could not bind.
    View root = inflater.inflate(R.layout.activity_game_account_add, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the root has been attached, so if a view is missing the exception is thrown
    // with the root already inside parent.
    return bind(root);
  }

  @NonNull
  public static ActivityGameAccountAddBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    // Labeled block: each lookup sets id before searching, so a break leaves id holding the id
    // that failed. Only a pass in which every lookup succeeds reaches the return inside the block.
    missingId: {
      id = R.id.account_add_id_account;
      // findChildViewById searches below rootView, not rootView itself. The view's type comes from
      // the variable it is assigned to, so a view of another class with this id fails with
      // ClassCastException rather than with the missing-view message.
      EditText accountAddIdAccount = ViewBindings.findChildViewById(rootView, id);
      if (accountAddIdAccount == null) {
        break missingId;
      }

      id = R.id.account_add_id_game;
      TextView accountAddIdGame = ViewBindings.findChildViewById(rootView, id);
      if (accountAddIdGame == null) {
        break missingId;
      }

      id = R.id.account_add_id_pwd;
      EditText accountAddIdPwd = ViewBindings.findChildViewById(rootView, id);
      if (accountAddIdPwd == null) {
        break missingId;
      }

      id = R.id.account_add_id_pwd_toggle;
      ToggleButton accountAddIdPwdToggle = ViewBindings.findChildViewById(rootView, id);
      if (accountAddIdPwdToggle == null) {
        break missingId;
      }

      id = R.id.account_add_id_region_first;
      TextView accountAddIdRegionFirst = ViewBindings.findChildViewById(rootView, id);
      if (accountAddIdRegionFirst == null) {
        break missingId;
      }

      id = R.id.account_add_id_region_layout;
      LinearLayout accountAddIdRegionLayout = ViewBindings.findChildViewById(rootView, id);
      if (accountAddIdRegionLayout == null) {
        break missingId;
      }

      id = R.id.account_add_id_region_second;
      TextView accountAddIdRegionSecond = ViewBindings.findChildViewById(rootView, id);
      if (accountAddIdRegionSecond == null) {
        break missingId;
      }

      id = R.id.account_add_id_region_third;
      TextView accountAddIdRegionThird = ViewBindings.findChildViewById(rootView, id);
      if (accountAddIdRegionThird == null) {
        break missingId;
      }

      id = R.id.account_add_id_save;
      TextView accountAddIdSave = ViewBindings.findChildViewById(rootView, id);
      if (accountAddIdSave == null) {
        break missingId;
      }

      id = R.id.account_add_id_vkeyboard;
      TextView accountAddIdVkeyboard = ViewBindings.findChildViewById(rootView, id);
      if (accountAddIdVkeyboard == null) {
        break missingId;
      }

      // Lookups run in alphabetical order of id name, so title_bar comes last. If both
      // account_add_id_save and title_bar are absent, only the save id is reported.
      id = R.id.title_bar;
      DLTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // The root is cast without a check. A layout whose root is not a LinearLayout throws
      // ClassCastException here, after every child has been found.
      return new ActivityGameAccountAddBinding((LinearLayout) rootView, accountAddIdAccount,
          accountAddIdGame, accountAddIdPwd, accountAddIdPwdToggle, accountAddIdRegionFirst,
          accountAddIdRegionLayout, accountAddIdRegionSecond, accountAddIdRegionThird,
          accountAddIdSave, accountAddIdVkeyboard, titleBar);
    }
    // getResourceName gives the "package:type/entry" form, e.g.
    // "com.lornelia.cloud:id/account_add_id_save" when the save view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null means a caller never receives a binding with an empty
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
