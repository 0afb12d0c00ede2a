/*
 * Holds typed references to the views of the fragment_new_webview layout under its RelativeLayout
 * root: a FrameLayout container, a DLTitleBar, an error image, error text and error panel, and a
 * ProgressBar. inflate hands the inflated root to bind. bind looks up the six children by id and
 * throws NullPointerException naming the first one that is absent.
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

public final class FragmentNewWebviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Found under R.id.fl_webview. The error and progress fields come from the webViewAct_ ids,
   * looked up in the order errImg, errText, errView, progressBar.
   */
  @NonNull
  public final FrameLayout webContainer;

  @NonNull
  public final DLTitleBar titleBar;

  @NonNull
  public final ImageView errorImage;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final RelativeLayout errorView;

  @NonNull
  public final ProgressBar progressBar;

  private FragmentNewWebviewBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout webContainer, @NonNull DLTitleBar titleBar,
      @NonNull ImageView errorImage, @NonNull TextView errorText,
      @NonNull RelativeLayout errorView, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.webContainer = webContainer;
    this.titleBar = titleBar;
    this.errorImage = errorImage;
    this.errorText = errorText;
    this.errorView = errorView;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the layout's root, not parent, is returned for bind; parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.fragment_new_webview, parent, false);
    // A true flag needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewWebviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fl_webview;
      FrameLayout webContainer = ViewBindings.findChildViewById(rootView, id);
      if (webContainer == null) {
        break missingId;
      }

      id = R.id.title_bar;
      DLTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.webViewAct_errImg;
      ImageView errorImage = ViewBindings.findChildViewById(rootView, id);
      if (errorImage == null) {
        break missingId;
      }

      id = R.id.webViewAct_errText;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.webViewAct_errView;
      RelativeLayout errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.webViewAct_progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The root is cast only after all six lookups succeed. A root that is not a RelativeLayout
      // throws ClassCastException instead of the missing-view message.
      return new FragmentNewWebviewBinding((RelativeLayout) rootView, webContainer, titleBar,
          errorImage, errorText, errorView, progressBar);
    }
    // Reached only by a break, with id holding the absent view's id. For example, a missing
    // progress bar yields a name ending in ":id/webViewAct_progressBar".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
