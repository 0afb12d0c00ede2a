/*
 * Routes clicks on DeleteManagerDialog's tv_delete and tv_cancel views to its delete and cancel
 * methods, and removes those listeners on unbind; no fields are bound.
 */
package com.lanvivia.voicemodel.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvivia.voicemodel.R;

public class DeleteManagerDialog_ViewBinding implements Unbinder {
  private DeleteManagerDialog target;

  private View deleteView;

  private View cancelView;

  @UiThread
  public DeleteManagerDialog_ViewBinding(DeleteManagerDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeleteManagerDialog_ViewBinding(final DeleteManagerDialog target, View source) {
    this.target = target;

    View view;
    // Both views are required, so a layout without tv_delete or tv_cancel fails while the dialog
    // is being built.
    view = Utils.findRequiredView(source, R.id.tv_delete, "method 'delete'");
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.delete();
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
    // unbind works once; a second call throws, which DeleteManagerDialog.dismiss catches.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Clearing the listeners keeps taps made after dismiss from calling delete or cancel again.
    deleteView.setOnClickListener(null);
    deleteView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
