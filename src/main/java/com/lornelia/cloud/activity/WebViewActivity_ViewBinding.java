/*
 * Binds WebViewActivity's views by id and wires the error view's click to errViewClicked through a
 * debouncing listener. unbind reverses this: it clears the fields and the click listener, and it
 * may run only once per binding.
 */
package com.lornelia.cloud.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornelia.cloud.R;
import com.fennevia.view.TitleBar;

public class WebViewActivity_ViewBinding implements Unbinder {
  private WebViewActivity target;

  private View mErrViewRef;

  @UiThread
  public WebViewActivity_ViewBinding(WebViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebViewActivity_ViewBinding(final WebViewActivity target, View source) {
    this.target = target;

    View view;
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webViewAct_webView, "field 'mWebView'", WebView.class);
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.webViewAct_titleBar, "field 'mTitleBar'", TitleBar.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.webViewAct_progressBar, "field 'mProgressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.webViewAct_errView, "field 'mErrView' and method 'errViewClicked'");
    target.mErrView = view;
    mErrViewRef = view;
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
    WebViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.mTitleBar = null;
    target.mProgressBar = null;
    target.mErrView = null;

    mErrViewRef.setOnClickListener(null);
    mErrViewRef = null;
  }
}
