/*
 * Binds the view_ad_dialog_content_layout layout: a RelativeLayout root holding a page indicator
 * and a ViewPager. inflate builds the tree and hands it to bind. bind casts the root, then looks
 * up the indicator and the pager in that order. rootLayout and the private root end up as the same
 * object, so getRoot() and rootLayout are interchangeable.
 */
package com.lornelia.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.lornelia.cloud.R;
import com.flyco.pageindicator.indicator.FlycoPageIndicaor;

public final class ViewAdDialogContentLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  /**
   * Always the same instance as root; it exists as a public field so callers can reach the root
   * without getRoot().
   */
  @NonNull
  public final RelativeLayout rootLayout;

  /**
   * Bound to the layout id indicator, not to a pageIndicator id.
   */
  @NonNull
  public final FlycoPageIndicaor pageIndicator;

  @NonNull
  public final ViewPager viewPager;

  private ViewAdDialogContentLayoutBinding(@NonNull RelativeLayout root,
      @NonNull RelativeLayout rootLayout, @NonNull FlycoPageIndicaor pageIndicator,
      @NonNull ViewPager viewPager) {
    this.root = root;
    this.rootLayout = rootLayout;
    this.pageIndicator = pageIndicator;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ViewAdDialogContentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root is not attached and gets default layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAdDialogContentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is only for layout params; attachToParent true requires it to be non-null.
    View root = inflater.inflate(R.layout.view_ad_dialog_content_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAdDialogContentLayoutBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the exception below.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a RelativeLayout fails with
      // ClassCastException before any missing-id check.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.indicator;
      // findChildViewById searches beneath rootView, so the root itself is never taken as the
      // indicator.
      FlycoPageIndicaor pageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pageIndicator == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The same rootView is passed twice, once as root and once as rootLayout.
      return new ViewAdDialogContentLayoutBinding((RelativeLayout) rootView, rootLayout,
          pageIndicator, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
