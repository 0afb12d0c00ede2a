/*
 * Binds the activity_webview layout on a RelativeLayout root: a FrameLayout container, the title
 * bar, an error panel with its image and text, and a ProgressBar. inflate builds the tree and
 * hands the root to bind. bind resolves the six children by id in a fixed order and fails with a
 * NullPointerException naming the first id it does not find. The holder keeps references only and
 * changes no visibility or state.
 */
package com.lornelia.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelia.cloud.R;
import com.lornelia.cloud.core.common.component.titlebar.DLTitleBar;

public final class ActivityWebviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This is a FrameLayout container. bind checks only that fl_webview exists, so any content
   * inside it is not bound here.
   */
  @NonNull
  public final FrameLayout flWebview;

  @NonNull
  public final DLTitleBar titleBar;

  /**
   * webViewActErrImg and webViewActErrText are looked up on their own, separately from
   * webViewActErrView. Each one is found anywhere under the root, whether or not it is nested in
   * the error view.
   */
  @NonNull
  public final ImageView webViewActErrImg;

  @NonNull
  public final TextView webViewActErrText;

  @NonNull
  public final RelativeLayout webViewActErrView;

  @NonNull
  public final ProgressBar webViewActProgressBar;

  private ActivityWebviewBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout flWebview, @NonNull DLTitleBar titleBar,
      @NonNull ImageView webViewActErrImg, @NonNull TextView webViewActErrText,
      @NonNull RelativeLayout webViewActErrView, @NonNull ProgressBar webViewActProgressBar) {
    this.rootView = rootView;
    this.flWebview = flWebview;
    this.titleBar = titleBar;
    this.webViewActErrImg = webViewActErrImg;
    this.webViewActErrText = webViewActErrText;
    this.webViewActErrView = webViewActErrView;
    this.webViewActProgressBar = webViewActProgressBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while attach stays false, and addView runs only when
    // asked. That branch needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebviewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // If several views are missing, the first missing one in this order is reported: fl_webview,
    // title_bar, then the three webViewAct_err ids, then webViewAct_progressBar.
    missingId: {
      id = R.id.fl_webview;
      FrameLayout flWebview = ViewBindings.findChildViewById(rootView, id);
      if (flWebview == null) {
        break missingId;
      }

      id = R.id.title_bar;
      DLTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.webViewAct_errImg;
      ImageView webViewActErrImg = ViewBindings.findChildViewById(rootView, id);
      if (webViewActErrImg == null) {
        break missingId;
      }

      id = R.id.webViewAct_errText;
      TextView webViewActErrText = ViewBindings.findChildViewById(rootView, id);
      if (webViewActErrText == null) {
        break missingId;
      }

      id = R.id.webViewAct_errView;
      RelativeLayout webViewActErrView = ViewBindings.findChildViewById(rootView, id);
      if (webViewActErrView == null) {
        break missingId;
      }

      id = R.id.webViewAct_progressBar;
      ProgressBar webViewActProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (webViewActProgressBar == null) {
        break missingId;
      }

      // Runs only after all six lookups succeed. A root that is not a RelativeLayout then throws
      // ClassCastException at the cast.
      return new ActivityWebviewBinding((RelativeLayout) rootView, flWebview, titleBar,
          webViewActErrImg, webViewActErrText, webViewActErrView, webViewActProgressBar);
    }
    // Example: if only webViewAct_errText is missing, the lookups stop there and the message ends
    // with its package:id/name text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
