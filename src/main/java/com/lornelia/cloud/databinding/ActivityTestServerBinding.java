/*
 * Holds a RelativeLayout view tree built from R.layout.activity_test_server and exposes six views
 * under it: a NoScrollViewPager, a MagicIndicator, a FrameLayout, a ProgressBar, a TextView and a
 * DLTitleBar. inflate creates the tree and passes it to bind, which checks each id in turn. The
 * constructor is private, so bind is the only way an instance is made, and every field is non-null
 * afterwards.
 */
package com.lornelia.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lucode.hackware.magicindicator.MagicIndicator;
import com.lornelia.cloud.R;
import com.lornelia.cloud.core.common.component.titlebar.DLTitleBar;
import com.lornelia.cloud.wiget.NoScrollViewPager;

public final class ActivityTestServerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final NoScrollViewPager tesetServerViewpager;

  @NonNull
  public final MagicIndicator testServerMagicIndicator;

  @NonNull
  public final FrameLayout testServerProgressLayout;

  @NonNull
  public final ProgressBar testServerProgressbar;

  @NonNull
  public final TextView testServerTestbtn;

  @NonNull
  public final DLTitleBar titleBar;

  private ActivityTestServerBinding(@NonNull RelativeLayout rootView,
      @NonNull NoScrollViewPager tesetServerViewpager,
      @NonNull MagicIndicator testServerMagicIndicator,
      @NonNull FrameLayout testServerProgressLayout, @NonNull ProgressBar testServerProgressbar,
      @NonNull TextView testServerTestbtn, @NonNull DLTitleBar titleBar) {
    this.rootView = rootView;
    this.tesetServerViewpager = tesetServerViewpager;
    this.testServerMagicIndicator = testServerMagicIndicator;
    this.testServerProgressLayout = testServerProgressLayout;
    this.testServerProgressbar = testServerProgressbar;
    this.testServerTestbtn = testServerTestbtn;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTestServerBinding inflate(@NonNull LayoutInflater inflater) {
    // Yields a root with no parent; the caller attaches getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTestServerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with false gives the root layout params of the parent's type
    // without adding it; the addView that follows needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_test_server, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTestServerBinding bind(@NonNull View rootView) {
    // Breaks out on the first missing view so its resource name can be reported.
    int id;
    // The label block lets each failed lookup jump straight to the error with id still set. For
    // example, if only testServer_progressbar is absent, the first three lookups succeed, id then
    // holds testServer_progressbar, and the remaining two are never tried.
    missingId: {
      id = R.id.tesetServer_viewpager;
      NoScrollViewPager tesetServerViewpager = ViewBindings.findChildViewById(rootView, id);
      if (tesetServerViewpager == null) {
        break missingId;
      }

      id = R.id.testServer_MagicIndicator;
      MagicIndicator testServerMagicIndicator = ViewBindings.findChildViewById(rootView, id);
      if (testServerMagicIndicator == null) {
        break missingId;
      }

      id = R.id.testServer_progress_layout;
      FrameLayout testServerProgressLayout = ViewBindings.findChildViewById(rootView, id);
      if (testServerProgressLayout == null) {
        break missingId;
      }

      id = R.id.testServer_progressbar;
      ProgressBar testServerProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (testServerProgressbar == null) {
        break missingId;
      }

      id = R.id.testServer_testbtn;
      TextView testServerTestbtn = ViewBindings.findChildViewById(rootView, id);
      if (testServerTestbtn == null) {
        break missingId;
      }

      id = R.id.title_bar;
      DLTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order; the root cast throws
      // ClassCastException if the layout root is not a RelativeLayout.
      return new ActivityTestServerBinding((RelativeLayout) rootView, tesetServerViewpager,
          testServerMagicIndicator, testServerProgressLayout, testServerProgressbar,
          testServerTestbtn, titleBar);
    }
    // getResourceName returns the package:id/entry form of the stored id, so the message names the
    // layout id rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
