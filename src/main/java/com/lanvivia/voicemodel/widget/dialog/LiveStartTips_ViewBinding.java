/*
 * Binds LiveStartTips for ButterKnife. tv_remind becomes mTvRemind and a click target, while
 * tv_know is only a click target, and both clicks go to onClick. unbind nulls the field and
 * detaches both listeners, once only.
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

public class LiveStartTips_ViewBinding implements Unbinder {
  private LiveStartTips target;

  private View viewRemind;

  private View viewKnow;

  @UiThread
  public LiveStartTips_ViewBinding(LiveStartTips target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LiveStartTips_ViewBinding(final LiveStartTips target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_remind, "field 'mTvRemind' and method 'onClick'");
    // castView fails if tv_remind is not a TextView, so the layout and the field type must agree.
    target.mTvRemind = Utils.castView(view, R.id.tv_remind, "field 'mTvRemind'", TextView.class);
    viewRemind = view;
    // The debouncing listener filters a burst of taps that arrive close together before they reach
    // onClick, so the toggle is not flipped repeatedly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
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
    LiveStartTips target = this.target;
    // A second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvRemind = null;

    viewRemind.setOnClickListener(null);
    viewRemind = null;
    viewKnow.setOnClickListener(null);
    viewKnow = null;
  }
}
