/*
 * Connects the cancel and bind_id views of IdCardBindDialog to its cancel() and bind() methods
 * with debouncing click listeners, and detaches them on unbind. No fields are injected, so unbind
 * only clears the two listeners and the target, and it throws if called twice.
 */
package com.lanvivia.voicemodel.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvivia.voicemodel.R;

public class IdCardBindDialog_ViewBinding implements Unbinder {
  private IdCardBindDialog target;

  private View cancelView;

  private View bindIdView;

  @UiThread
  public IdCardBindDialog_ViewBinding(IdCardBindDialog target) {
    // The one-argument form, used by ButterKnife.bind(this) in show, searches the dialog window's
    // decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IdCardBindDialog_ViewBinding(final IdCardBindDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.cancel, "method 'cancel'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.bind_id, "method 'bind'");
    bindIdView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    bindIdView.setOnClickListener(null);
    bindIdView = null;
  }
}
