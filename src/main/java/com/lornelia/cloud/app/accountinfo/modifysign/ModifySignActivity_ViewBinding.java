/*
 * Binds three views of ModifySignActivity into its fields and clears them again. The one-argument
 * constructor searches the activity window's decor view, while the two-argument one accepts any
 * root view. Each lookup fails if its id is missing or has the wrong type. unbind must follow a
 * constructor and may succeed only once.
 */
package com.lornelia.cloud.app.accountinfo.modifysign;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lornelia.cloud.R;

public final class ModifySignActivity_ViewBinding implements Unbinder {
  private ModifySignActivity target;

  @UiThread
  public ModifySignActivity_ViewBinding(ModifySignActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifySignActivity_ViewBinding(ModifySignActivity target, View source) {
    this.target = target;

    target.mEditNickName = Utils.findRequiredViewAsType(source, R.id.modifyNicknameAct_nickname, "field 'mEditNickName'", EditText.class);
    target.mTvInputCount = Utils.findRequiredViewAsType(source, R.id.tv_input_count, "field 'mTvInputCount'", TextView.class);
    target.mBtnSave = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'mBtnSave'", Button.class);
  }

  @Override
  public void unbind() {
    ModifySignActivity target = this.target;
    // A second unbind finds target already null and throws, so the fields are cleared at most
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditNickName = null;
    target.mTvInputCount = null;
    target.mBtnSave = null;
  }
}
