/*
 * Binds LiveCloseTips for ButterKnife. tv_close serves both as the mTvClose field and as a click
 * target, while tv_open_live is only a click target, and both clicks go to the dialog's onClick.
 * unbind clears the field and both listeners, and it works only once.
 */
package com.lanvivia.voicemodel.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvivia.voicemodel.R;

public class LiveCloseTips_ViewBinding implements Unbinder {
  private LiveCloseTips target;

  private View viewClose;

  private View viewOpenLive;

  @UiThread
  public LiveCloseTips_ViewBinding(LiveCloseTips target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LiveCloseTips_ViewBinding(final LiveCloseTips target, View source) {
    this.target = target;

    View view;
    // One lookup feeds both the field and the listener; castView then checks that the same view is
    // a TextView.
    view = Utils.findRequiredView(source, R.id.tv_close, "field 'mTvClose' and method 'onClick'");
    target.mTvClose = Utils.castView(view, R.id.tv_close, "field 'mTvClose'", TextView.class);
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_open_live, "method 'onClick'");
    viewOpenLive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveCloseTips target = this.target;
    // Clearing target first makes any later unbind throw instead of touching views that are
    // already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvClose = null;

    viewClose.setOnClickListener(null);
    viewClose = null;
    viewOpenLive.setOnClickListener(null);
    viewOpenLive = null;
  }
}
