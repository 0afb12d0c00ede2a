/*
 * Binds ModifyNicknameActivity's layout with ButterKnife. The loading container and the nickname
 * EditText are looked up as typed fields. The delete image also gets a debounced click that calls
 * deleteClicked. unbind clears these fields and the listener, and it throws if called a second
 * time.
 */
package com.lornelia.cloud.app.accountinfo.modifynickname;

import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornelia.cloud.R;

public final class ModifyNicknameActivity_ViewBinding implements Unbinder {
  private ModifyNicknameActivity target;

  private View viewDelete;

  @UiThread
  public ModifyNicknameActivity_ViewBinding(ModifyNicknameActivity target) {
    // Uses the window's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyNicknameActivity_ViewBinding(final ModifyNicknameActivity target, View source) {
    this.target = target;

    View view;
    target.mLoadingTarget = Utils.findRequiredViewAsType(source, R.id.modifyNicknameAct_loading_target, "field 'mLoadingTarget'", ViewGroup.class);
    target.mEditNickName = Utils.findRequiredViewAsType(source, R.id.modifyNicknameAct_nickname, "field 'mEditNickName'", EditText.class);
    // Only the delete view is kept in viewDelete, because it is the one view with a listener that
    // unbind must remove.
    view = Utils.findRequiredView(source, R.id.modifyNicknameAct_delete, "field 'mDelete' and method 'deleteClicked'");
    target.mDelete = Utils.castView(view, R.id.modifyNicknameAct_delete, "field 'mDelete'", ImageView.class);
    viewDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ModifyNicknameActivity target = this.target;
    // target doubles as the bound flag: null means the bindings are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoadingTarget = null;
    target.mEditNickName = null;
    target.mDelete = null;

    viewDelete.setOnClickListener(null);
    viewDelete = null;
  }
}
