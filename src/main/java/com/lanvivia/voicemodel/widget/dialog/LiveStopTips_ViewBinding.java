/*
 * Routes clicks on the tv_know view of LiveStopTips to its onClick for ButterKnife, and detaches
 * that listener in unbind; no dialog fields are bound.
 */
package com.lanvivia.voicemodel.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvivia.voicemodel.R;

public class LiveStopTips_ViewBinding implements Unbinder {
  private LiveStopTips target;

  private View viewKnow;

  @UiThread
  public LiveStopTips_ViewBinding(LiveStopTips target) {
    // The single-argument form searches the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LiveStopTips_ViewBinding(final LiveStopTips target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks tv_know, and it puts the method name in the
    // message.
    view = Utils.findRequiredView(source, R.id.tv_know, "method 'onClick'");
    viewKnow = view;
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
    // unbind works only once; a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewKnow.setOnClickListener(null);
    viewKnow = null;
  }
}
