/*
 * Routes the unfollow dialog's two buttons to its cancel and unFollow methods through debouncing
 * listeners, without binding any fields. It keeps the two views so unbind can remove the
 * listeners.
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
 * Sends clicks on tv_cancel to cancel, tv_un_follow to unFollow.
 */
public class UnFollowDialog_ViewBinding implements Unbinder {
  private UnFollowDialog target;

  private View viewTvCancel;

  private View viewTvUnFollow;

  @UiThread
  public UnFollowDialog_ViewBinding(UnFollowDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UnFollowDialog_ViewBinding(final UnFollowDialog target, View source) {
    this.target = target;

    View view;
    // The ids must be in the source view; a missing one throws, with the method name in the
    // message.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'cancel'");
    viewTvCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_un_follow, "method 'unFollow'");
    viewTvUnFollow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.unFollow();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UnFollowDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the listeners are removed, so a repeated unbind throws at the check above
    // instead of failing on the already nulled views.
    this.target = null;

    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;
    viewTvUnFollow.setOnClickListener(null);
    viewTvUnFollow = null;
  }
}
