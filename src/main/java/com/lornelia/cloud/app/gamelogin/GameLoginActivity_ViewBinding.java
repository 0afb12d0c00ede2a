/*
 * Fills the activity's progress bar and web view fields with views looked up by id, and clears
 * those fields again on unbind.
 */
package com.lornelia.cloud.app.gamelogin;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lornelia.cloud.R;

public class GameLoginActivity_ViewBinding implements Unbinder {
  private GameLoginActivity target;

  @UiThread
  public GameLoginActivity_ViewBinding(GameLoginActivity target) {
    // Looks views up in the window's decor view, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GameLoginActivity_ViewBinding(GameLoginActivity target, View source) {
    this.target = target;

    // Throws, naming the field, if the id is absent or the view has another type.
    target.mLoadingProgressBar = Utils.findRequiredViewAsType(source, R.id.page_progress_bar, "field 'mLoadingProgressBar'", ProgressBar.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView_game_login, "field 'mWebView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameLoginActivity target = this.target;
    // A second unbind fails here, since the first one nulls the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoadingProgressBar = null;
    target.mWebView = null;
  }
}
