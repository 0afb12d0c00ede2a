/*
 * Binds the activity_home_page layout to typed fields: a bottom bar, a non-scrolling pager, a
 * loading target, a guide list, a title bar and the root FrameLayout itself. inflate builds the
 * tree and hands it to bind, which finds five children by id under the root. If one is absent,
 * bind throws NullPointerException naming the first one missing. container is not looked up: it is
 * the root, so getRoot() and container return the same object.
 */
package com.lornelia.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelia.cloud.R;
import com.lornelia.cloud.core.common.component.titlebar.DLTitleBar;
import com.lornelia.cloud.wiget.NoScrollViewPager;
import com.lornelia.cloud.wiget.view.bottomnavigationbar.BottomBar;

public final class ActivityHomePageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final BottomBar bottomBarHome;

  /**
   * Same object as rootView, which lets callers use the root as a container without calling
   * getRoot.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final NoScrollViewPager homeactViewPager;

  @NonNull
  public final LinearLayout loadingTarget;

  @NonNull
  public final RecyclerView rvGuide;

  @NonNull
  public final DLTitleBar titleBar;

  private ActivityHomePageBinding(@NonNull FrameLayout rootView, @NonNull BottomBar bottomBarHome,
      @NonNull FrameLayout container, @NonNull NoScrollViewPager homeactViewPager,
      @NonNull LinearLayout loadingTarget, @NonNull RecyclerView rvGuide,
      @NonNull DLTitleBar titleBar) {
    this.rootView = rootView;
    this.bottomBarHome = bottomBarHome;
    this.container = container;
    this.homeactViewPager = homeactViewPager;
    this.loadingTarget = loadingTarget;
    this.rvGuide = rvGuide;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomePageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout params here; the addView below does any attaching, so bind is
    // given the inflated root.
    View root = inflater.inflate(R.layout.activity_home_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomePageBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    missingId: {
      id = R.id.bottom_bar_home;
      BottomBar bottomBarHome = ViewBindings.findChildViewById(rootView, id);
      if (bottomBarHome == null) {
        break missingId;
      }

      // container needs no id lookup and cannot be missing. This cast fails with
      // ClassCastException, before the remaining lookups run, if the root is not a FrameLayout. id
      // is left unchanged, still holding bottom_bar_home, which was found.
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.homeact_viewPager;
      NoScrollViewPager homeactViewPager = ViewBindings.findChildViewById(rootView, id);
      if (homeactViewPager == null) {
        break missingId;
      }

      id = R.id.loading_target;
      LinearLayout loadingTarget = ViewBindings.findChildViewById(rootView, id);
      if (loadingTarget == null) {
        break missingId;
      }

      id = R.id.rv_guide;
      RecyclerView rvGuide = ViewBindings.findChildViewById(rootView, id);
      if (rvGuide == null) {
        break missingId;
      }

      id = R.id.title_bar;
      DLTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // rootView is cast a second time for the root field; both casts give the one FrameLayout
      // that container also holds.
      return new ActivityHomePageBinding((FrameLayout) rootView, bottomBarHome, container,
          homeactViewPager, loadingTarget, rvGuide, titleBar);
    }
    // id always belongs to a real lookup. E.g. a missing pager reports
    // "com.lornelia.cloud:id/homeact_viewPager".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
