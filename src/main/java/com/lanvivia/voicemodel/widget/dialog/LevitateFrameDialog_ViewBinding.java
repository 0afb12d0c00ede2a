/*
 * Connects LevitateFrameDialog's cancel and bind_id views to its cancel and bind methods for
 * ButterKnife. It keeps the two views so unbind can detach their click listeners, and it sets no
 * fields on the dialog.
 */
package com.lanvivia.voicemodel.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvivia.voicemodel.R;

public class LevitateFrameDialog_ViewBinding implements Unbinder {
  private LevitateFrameDialog target;

  private View viewCancel;

  private View viewBind;

  @UiThread
  public LevitateFrameDialog_ViewBinding(LevitateFrameDialog target) {
    // Looks views up from the window's decor view, which requires the content view to be set
    // first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LevitateFrameDialog_ViewBinding(final LevitateFrameDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.cancel, "method 'cancel'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.bind_id, "method 'bind'");
    viewBind = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.bind();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // unbind may run only once; the dialog's dismiss catches the exception that a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewBind.setOnClickListener(null);
    viewBind = null;
  }
}
