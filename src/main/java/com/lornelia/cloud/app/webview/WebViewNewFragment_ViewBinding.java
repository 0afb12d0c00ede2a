/*
 * Connects WebViewNewFragment's three views and the error view's click to a root view, and undoes
 * both in unbind.
 */
package com.lornelia.cloud.app.webview;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornelia.cloud.R;

public class WebViewNewFragment_ViewBinding implements Unbinder {
  private WebViewNewFragment target;

  private View errView;

  @UiThread
  public WebViewNewFragment_ViewBinding(final WebViewNewFragment target, View source) {
    this.target = target;

    View view;
    // The required lookups throw if the layout lacks an id, so a layout mismatch fails at bind
    // time.
    target.mFlWebView = Utils.findRequiredViewAsType(source, R.id.fl_webview, "field 'mFlWebView'", FrameLayout.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.webViewAct_progressBar, "field 'mProgressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.webViewAct_errView, "field 'mErrView' and method 'errViewClicked'");
    target.mErrView = view;
    errView = view;
    // Clicks reach errViewClicked through a debouncing listener, so rapid repeat taps are dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.errViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WebViewNewFragment target = this.target;
    // A second unbind throws; the first one clears the fields and the click listener.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFlWebView = null;
    target.mProgressBar = null;
    target.mErrView = null;

    errView.setOnClickListener(null);
    errView = null;
  }
}
