/*
 * Gives typed access to the views of the activity_modify_sign layout: a save button, an EditText,
 * a title bar and a count label. The inflate overloads build the tree from the layout resource and
 * pass its root to bind. bind looks up the four children in a fixed order and hands them to the
 * private constructor. bind can also wrap a tree inflated elsewhere, and because the fields are
 * final, a binding keeps the views found at bind time.
 */
package com.lornelia.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelia.cloud.R;
import com.lornelia.cloud.core.common.component.titlebar.DLTitleBar;

public final class ActivityModifySignBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final EditText modifyNicknameActNickname;

  @NonNull
  public final DLTitleBar titleBar;

  @NonNull
  public final TextView tvInputCount;

  private ActivityModifySignBinding(@NonNull LinearLayout rootView, @NonNull Button btnSave,
      @NonNull EditText modifyNicknameActNickname, @NonNull DLTitleBar titleBar,
      @NonNull TextView tvInputCount) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.modifyNicknameActNickname = modifyNicknameActNickname;
    this.titleBar = titleBar;
    this.tvInputCount = tvInputCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityModifySignBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityModifySignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent lets the inflater make layout params for the root while leaving it detached;
    // when attachToParent is true, parent must not be null because addView is called on it.
    View root = inflater.inflate(R.layout.activity_modify_sign, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityModifySignBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child; id then names that view.
    int id;
    missingId: {
      // Example: with btn_save present and modifyNicknameAct_nickname absent, id holds the second
      // id at the break, so the message names it and the last two lookups are skipped.
      id = R.id.btn_save;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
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

      id = R.id.tv_input_count;
      TextView tvInputCount = ViewBindings.findChildViewById(rootView, id);
      if (tvInputCount == null) {
        break missingId;
      }

      return new ActivityModifySignBinding((LinearLayout) rootView, btnSave,
          modifyNicknameActNickname, titleBar, tvInputCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
