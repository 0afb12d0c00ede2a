/*
 * Binds the report and mute text views of ImLongClickPopupWindow and routes taps on report, mute
 * and copy to onViewClicked through debouncing listeners. Only the two-argument constructor
 * exists, because the popup is not a View and binds against its inflated content. unbind nulls the
 * two fields, detaches the three listeners and throws on a second call.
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

public class ImLongClickPopupWindow_ViewBinding implements Unbinder {
  private ImLongClickPopupWindow target;

  private View reportView;

  private View muteView;

  private View copyView;

  @UiThread
  public ImLongClickPopupWindow_ViewBinding(ImLongClickPopupWindow target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_report, "field 'mTvReport' and method 'onViewClicked'");
    // castView checks that the found view is a TextView before assigning the field, and fails with
    // the field name in the message otherwise.
    target.mTvReport = Utils.castView(view, R.id.tv_report, "field 'mTvReport'", TextView.class);
    reportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mute, "field 'mTvForbidden' and method 'onViewClicked'");
    target.mTvForbidden = Utils.castView(view, R.id.tv_mute, "field 'mTvForbidden'", TextView.class);
    muteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Copy has no field, only a click target, so its view is kept just to remove the listener on
    // unbind.
    view = Utils.findRequiredView(source, R.id.tv_copy, "method 'onViewClicked'");
    copyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ImLongClickPopupWindow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvReport = null;
    target.mTvForbidden = null;

    reportView.setOnClickListener(null);
    reportView = null;
    muteView.setOnClickListener(null);
    muteView = null;
    copyView.setOnClickListener(null);
    copyView = null;
  }
}
