/*
 * Connects ModifyRoomModeDialog to its layout: it fills the mWheelView field and routes debounced
 * clicks on the confirm button to click(View). unbind() clears the field and the listener, and may
 * run only once per instance.
 */
package com.lanvivia.voicemodel.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bigkoo.pickerview.lib.WheelView;
import com.lanvivia.voicemodel.R;

public class ModifyRoomModeDialog_ViewBinding implements Unbinder {
  private ModifyRoomModeDialog target;

  private View viewTvConfirm;

  @UiThread
  public ModifyRoomModeDialog_ViewBinding(ModifyRoomModeDialog target) {
    // Resolves views from the window's decor view, so the dialog's content layout must be set
    // first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyRoomModeDialog_ViewBinding(final ModifyRoomModeDialog target, View source) {
    this.target = target;

    View view;
    target.mWheelView = Utils.findRequiredViewAsType(source, R.id.wheel_view, "field 'mWheelView'", WheelView.class);
    // The confirm button has no field on the dialog; this local reference is the only one kept, so
    // unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'click'");
    viewTvConfirm = view;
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
    ModifyRoomModeDialog target = this.target;
    // target is null after the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWheelView = null;

    // Removing the listener releases the captured dialog reference held by the button.
    viewTvConfirm.setOnClickListener(null);
    viewTvConfirm = null;
  }
}
