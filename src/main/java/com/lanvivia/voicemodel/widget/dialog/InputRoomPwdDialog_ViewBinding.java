/*
 * Injects the password EditText into InputRoomPwdDialog and sends taps on cancel and submit to its
 * click(View) method through debouncing listeners. unbind nulls the EditText field and removes
 * both listeners; calling it twice throws IllegalStateException.
 */
package com.lanvivia.voicemodel.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvivia.voicemodel.R;

public class InputRoomPwdDialog_ViewBinding implements Unbinder {
  private InputRoomPwdDialog target;

  private View cancelView;

  private View submitView;

  @UiThread
  public InputRoomPwdDialog_ViewBinding(InputRoomPwdDialog target) {
    // The one-argument constructor looks views up in the dialog window's decor view, which holds
    // the layout set in the dialog's constructor.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InputRoomPwdDialog_ViewBinding(final InputRoomPwdDialog target, View source) {
    this.target = target;

    View view;
    // Fails at bind time if et_pwd is absent or is not an EditText.
    target.mEtPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'mEtPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'click'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'click'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InputRoomPwdDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtPwd = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
