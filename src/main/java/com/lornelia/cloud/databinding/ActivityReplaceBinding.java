/*
 * Binds the activity_replace layout: a RelativeLayout root holding a frame container, a refresh
 * row with its text, and a title bar. Both inflate overloads funnel into bind. bind finds the four
 * views by id in declaration order and either returns a binding holding them or throws an error
 * naming the first id it could not find.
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

public final class ActivityReplaceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final LinearLayout llRefresh;

  @NonNull
  public final DLTitleBar titleBar;

  @NonNull
  public final TextView tvRefresh;

  private ActivityReplaceBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout flContainer, @NonNull LinearLayout llRefresh,
      @NonNull DLTitleBar titleBar, @NonNull TextView tvRefresh) {
    this.rootView = rootView;
    this.flContainer = flContainer;
    this.llRefresh = llRefresh;
    this.titleBar = titleBar;
    this.tvRefresh = tvRefresh;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReplaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReplaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent but false lets the inflater create layout params for the root from parent.
    // Attaching happens afterwards only when asked, and then parent must be non-null.
    View root = inflater.inflate(R.layout.activity_replace, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReplaceBinding bind(@NonNull View rootView) {
    // The first view that is not found breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.fl_container;
      // findChildViewById searches the views under rootView, and its result is cast to the
      // variable's type, so a view of the wrong class with this id fails with ClassCastException.
      FrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContainer == null) {
        break missingId;
      }

      id = R.id.ll_refresh;
      LinearLayout llRefresh = ViewBindings.findChildViewById(rootView, id);
      if (llRefresh == null) {
        break missingId;
      }

      id = R.id.title_bar;
      DLTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_refresh;
      TextView tvRefresh = ViewBindings.findChildViewById(rootView, id);
      if (tvRefresh == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a RelativeLayout; bind called on any
      // other view type throws ClassCastException here.
      return new ActivityReplaceBinding((RelativeLayout) rootView, flContainer, llRefresh,
          titleBar, tvRefresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
