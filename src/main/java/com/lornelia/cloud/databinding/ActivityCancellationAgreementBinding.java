/*
 * Binds the cancellation-agreement screen, whose root is a RelativeLayout, not a LinearLayout as
 * on the other screens. It holds a FrameLayout container, a refresh row with its TextView, and a
 * title bar. inflate builds the layout and passes its root to bind. bind resolves the four ids in
 * order, then either builds the binding or throws, naming the first absent id.
 */
package com.lornelia.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelia.cloud.R;
import com.lornelia.cloud.core.common.component.titlebar.DLTitleBar;

public final class ActivityCancellationAgreementBinding implements ViewBinding {
  /**
   * Typed RelativeLayout to match the cast in bind. Passing a root of another class to bind fails
   * with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final LinearLayout refreshLayout;

  @NonNull
  public final DLTitleBar titleBar;

  @NonNull
  public final TextView refreshText;

  /**
   * Private, so the four child fields are set only after bind has found each of them.
   */
  private ActivityCancellationAgreementBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout container, @NonNull LinearLayout refreshLayout,
      @NonNull DLTitleBar titleBar, @NonNull TextView refreshText) {
    this.rootView = rootView;
    this.container = container;
    this.refreshLayout = refreshLayout;
    this.titleBar = titleBar;
    this.refreshText = refreshText;
  }

  /**
   * The covariant RelativeLayout return lets callers use RelativeLayout methods on the root
   * directly.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCancellationAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCancellationAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attaching off, this returns the RelativeLayout root itself, and parent only supplies
    // layout params.
    View root = inflater.inflate(R.layout.activity_cancellation_agreement, parent, false);
    // parent is used only here, so a null parent works as long as attachToParent is false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCancellationAgreementBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    // Order of checks is fl_container, ll_refresh, title_bar, tv_refresh. A break keeps id on the
    // first one that returned null; for example, a missing ll_refresh is reported even if
    // tv_refresh is also absent.
    missingId: {
      id = R.id.fl_container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.ll_refresh;
      LinearLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.title_bar;
      DLTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_refresh;
      TextView refreshText = ViewBindings.findChildViewById(rootView, id);
      if (refreshText == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed, so no argument is null.
      return new ActivityCancellationAgreementBinding((RelativeLayout) rootView, container,
          refreshLayout, titleBar, refreshText);
    }
    // Builds the exception text from the failed id's resource name, so the message names the view
    // instead of giving a numeric id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
