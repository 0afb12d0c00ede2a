/*
 * Binds the activity_game_login layout, which holds a progress bar, a title bar and a WebView, to
 * typed fields. inflate creates the tree and passes its root to bind. bind finds the three
 * children by id beneath that root and returns a binding, or throws NullPointerException naming
 * the first id not found. The checks run in the order progress bar, title bar, web view.
 */
package com.lornelia.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelia.cloud.R;
import com.lornelia.cloud.core.common.component.titlebar.DLTitleBar;

public final class ActivityGameLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar pageProgressBar;

  @NonNull
  public final DLTitleBar titleBar;

  @NonNull
  public final WebView webViewGameLogin;

  private ActivityGameLoginBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar pageProgressBar, @NonNull DLTitleBar titleBar,
      @NonNull WebView webViewGameLogin) {
    this.rootView = rootView;
    this.pageProgressBar = pageProgressBar;
    this.titleBar = titleBar;
    this.webViewGameLogin = webViewGameLogin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGameLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGameLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here. When attachToParent is set, the root is added afterwards with
    // addView, so bind receives the inflated root and never the parent.
    View root = inflater.inflate(R.layout.activity_game_login, parent, false);
    // A true flag requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGameLoginBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    missingId: {
      id = R.id.page_progress_bar;
      ProgressBar pageProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (pageProgressBar == null) {
        break missingId;
      }

      // This is reached only after the progress bar was found; if both are absent,
      // page_progress_bar is the id reported.
      id = R.id.title_bar;
      DLTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.webView_game_login;
      WebView webViewGameLogin = ViewBindings.findChildViewById(rootView, id);
      if (webViewGameLogin == null) {
        break missingId;
      }

      // The cast to LinearLayout is unchecked, so any other root type fails here with
      // ClassCastException.
      return new ActivityGameLoginBinding((LinearLayout) rootView, pageProgressBar, titleBar,
          webViewGameLogin);
    }
    // E.g. a missing web view yields "Missing required view with ID:
    // com.lornelia.cloud:id/webView_game_login".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
