/*
 * Wires the prompt's copy and cancel views to the dialog's copy() and cancel() with debounced
 * click listeners. It keeps the two views so that unbind can detach them.
 */
package com.lanvivia.voicemodel.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvivia.voicemodel.R;

public class GameBuildDialog_ViewBinding implements Unbinder {
  private GameBuildDialog target;

  private View copyView;

  private View cancelView;

  @UiThread
  public GameBuildDialog_ViewBinding(GameBuildDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GameBuildDialog_ViewBinding(final GameBuildDialog target, View source) {
    this.target = target;

    View view;
    // The dialog has no fields for these views, so the description names only the method. A
    // missing id fails with an exception.
    view = Utils.findRequiredView(source, R.id.tv_copy, "method 'copy'");
    copyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.copy();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'cancel'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GameBuildDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind throw; GameBuildDialog.dismiss catches that.
    this.target = null;

    // Detaching the listeners drops their captured reference to the dialog.
    copyView.setOnClickListener(null);
    copyView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
