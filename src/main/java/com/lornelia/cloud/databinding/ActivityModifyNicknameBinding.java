/*
 * Binds the activity_modify_nickname layout to typed fields: a delete icon, a BounceLayout loading
 * target, a nickname text field and a title bar. inflate builds the view tree and passes its root
 * to bind. bind finds the four children by id beneath the root and returns a binding holding them.
 * If one is absent, it throws NullPointerException naming the first id not found.
 */
package com.lornelia.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelia.cloud.R;
import com.lornelia.cloud.core.common.component.titlebar.DLTitleBar;
import com.lornelia.cloud.wiget.BounceLayout;

public final class ActivityModifyNicknameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView modifyNicknameActDelete;

  @NonNull
  public final BounceLayout modifyNicknameActLoadingTarget;

  @NonNull
  public final EditText modifyNicknameActNickname;

  @NonNull
  public final DLTitleBar titleBar;

  private ActivityModifyNicknameBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView modifyNicknameActDelete,
      @NonNull BounceLayout modifyNicknameActLoadingTarget,
      @NonNull EditText modifyNicknameActNickname, @NonNull DLTitleBar titleBar) {
    this.rootView = rootView;
    this.modifyNicknameActDelete = modifyNicknameActDelete;
    this.modifyNicknameActLoadingTarget = modifyNicknameActLoadingTarget;
    this.modifyNicknameActNickname = modifyNicknameActNickname;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityModifyNicknameBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the tree with no parent and without attaching it; the caller must add getRoot()
    // somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityModifyNicknameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so this returns the inflated root. parent only supplies its layout
    // params, and the addView below attaches the root when requested.
    View root = inflater.inflate(R.layout.activity_modify_nickname, parent, false);
    // A true flag needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityModifyNicknameBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    missingId: {
      id = R.id.modifyNicknameAct_delete;
      ImageView modifyNicknameActDelete = ViewBindings.findChildViewById(rootView, id);
      if (modifyNicknameActDelete == null) {
        break missingId;
      }

      id = R.id.modifyNicknameAct_loading_target;
      // The found view is cast to BounceLayout through the variable's type; a view of another
      // class with this id throws ClassCastException here.
      BounceLayout modifyNicknameActLoadingTarget = ViewBindings.findChildViewById(rootView, id);
      if (modifyNicknameActLoadingTarget == null) {
        break missingId;
      }

      id = R.id.modifyNicknameAct_nickname;
      EditText modifyNicknameActNickname = ViewBindings.findChildViewById(rootView, id);
      if (modifyNicknameActNickname == null) {
        break missingId;
      }

      id = R.id.title_bar;
      DLTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed; the unchecked cast throws ClassCastException
      // if the root is not a LinearLayout.
      return new ActivityModifyNicknameBinding((LinearLayout) rootView, modifyNicknameActDelete,
          modifyNicknameActLoadingTarget, modifyNicknameActNickname, titleBar);
    }
    // E.g. a missing nickname field yields "com.lornelia.cloud:id/modifyNicknameAct_nickname".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
