/*
 * Gives the music-delete dialog no view fields, only two click handlers, and keeps both views so
 * unbind can detach them.
 */
package com.lanvivia.voicemodel.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvivia.voicemodel.R;

/**
 * Sends clicks on tv_cancel to cancel, tv_delete to selectPic.
 */
public class MusicDeleteDialog_ViewBinding implements Unbinder {
  private MusicDeleteDialog target;

  private View viewTvCancel;

  private View viewTvDelete;

  @UiThread
  public MusicDeleteDialog_ViewBinding(MusicDeleteDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MusicDeleteDialog_ViewBinding(final MusicDeleteDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'cancel'");
    viewTvCancel = view;
    // Debounced, so quick repeat taps on either button are dropped rather than each reaching the
    // dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete, "method 'selectPic'");
    viewTvDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectPic();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read and cleared before anything else, so a second call throws instead of
    // touching the views again.
    MusicDeleteDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Taking the listeners off frees the dialog even if the views outlive this binding.
    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;
    viewTvDelete.setOnClickListener(null);
    viewTvDelete = null;
  }
}
