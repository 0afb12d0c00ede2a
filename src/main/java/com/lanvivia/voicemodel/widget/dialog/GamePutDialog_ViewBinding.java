/*
 * Attaches debounced click listeners to the cancel and bind_id views that call the dialog's
 * cancel() and bind(), and detaches them in unbind. No view fields of the dialog are set.
 */
package com.lanvivia.voicemodel.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvivia.voicemodel.R;

public class GamePutDialog_ViewBinding implements Unbinder {
  private GamePutDialog target;

  private View cancelView;

  private View bindView;

  @UiThread
  public GamePutDialog_ViewBinding(GamePutDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GamePutDialog_ViewBinding(final GamePutDialog target, View source) {
    this.target = target;

    View view;
    // The lookup fails with an exception naming method 'cancel' if the id is absent under source.
    view = Utils.findRequiredView(source, R.id.cancel, "method 'cancel'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.bind_id, "method 'bind'");
    bindView = view;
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
    GamePutDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // After this, another unbind throws; GamePutDialog.dismiss catches it.
    this.target = null;

    // Listeners are removed so the views stop referencing the dialog they captured.
    cancelView.setOnClickListener(null);
    cancelView = null;
    bindView.setOnClickListener(null);
    bindView = null;
  }
}
