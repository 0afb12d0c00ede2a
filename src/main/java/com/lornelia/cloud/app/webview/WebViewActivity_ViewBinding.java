/*
 * Connects a WebViewActivity to its views. The constructor finds the web view container, the
 * progress bar and the error view, stores them in the activity's fields, and routes clicks on the
 * error view to errViewClicked. unbind clears all of this and works only once.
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

public class WebViewActivity_ViewBinding implements Unbinder {
  private WebViewActivity target;

  /**
   * Kept apart from the activity's field so unbind can still remove the click listener after
   * mErrView is set to null.
   */
  private View errViewRef;

  @UiThread
  public WebViewActivity_ViewBinding(WebViewActivity target) {
    // Searches from the window's decor view, so the layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebViewActivity_ViewBinding(final WebViewActivity target, View source) {
    this.target = target;

    target.mFlWebView = Utils.findRequiredViewAsType(source, R.id.fl_webview, "field 'mFlWebView'", FrameLayout.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.webViewAct_progressBar, "field 'mProgressBar'", ProgressBar.class);
    View view;
    // Throws if the id is absent; the text names both the field and the method in that error.
    view = Utils.findRequiredView(source, R.id.webViewAct_errView, "field 'mErrView' and method 'errViewClicked'");
    target.mErrView = view;
    errViewRef = view;
    // The debouncing listener ignores rapid repeat taps, so a burst of clicks does not call
    // errViewClicked several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.errViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WebViewActivity target = this.target;
    // The target field also marks the bound state: null means unbind has already run, so a second
    // call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFlWebView = null;
    target.mProgressBar = null;
    target.mErrView = null;

    // Removing the listener also drops the anonymous class's reference to the activity.
    errViewRef.setOnClickListener(null);
    errViewRef = null;
  }
}
