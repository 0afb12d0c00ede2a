/*
 * Binds the activity_wear layout's title bar, tab strip and VoiceViewPager to fields on a
 * LinearLayout root. inflate creates the views and passes the root to bind. bind looks up the
 * three children by id and throws a NullPointerException that names the first one it cannot find.
 * The holder links neither the tabs nor the pager.
 */
package com.lornelia.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelia.cloud.R;
import com.lornelia.cloud.core.common.component.titlebar.DLTitleBar;
import com.lanvivia.voicemodel.widget.VoiceViewPager;
import com.google.android.material.tabs.TabLayout;

public final class ActivityWearBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TabLayout wearTab;

  @NonNull
  public final DLTitleBar titleBar;

  /**
   * bind only checks that a VoiceViewPager with id view_pager exists, and no adapter or tab link
   * is set here.
   */
  @NonNull
  public final VoiceViewPager viewPager;

  private ActivityWearBinding(@NonNull LinearLayout rootView, @NonNull TabLayout wearTab,
      @NonNull DLTitleBar titleBar, @NonNull VoiceViewPager viewPager) {
    this.rootView = rootView;
    this.wearTab = wearTab;
    this.titleBar = titleBar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWearBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWearBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false at inflate time, so the parent only shapes the layout params. A true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_wear, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWearBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The lookup order is title_bar, view_pager, wear_tab, which differs from the constructor
    // order, so if both the pager and the tabs are missing, view_pager is reported.
    missingId: {
      id = R.id.title_bar;
      DLTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.view_pager;
      VoiceViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.wear_tab;
      TabLayout wearTab = ViewBindings.findChildViewById(rootView, id);
      if (wearTab == null) {
        break missingId;
      }

      // The root cast runs last, so a root that is not a LinearLayout but holds all three children
      // throws ClassCastException rather than NullPointerException.
      return new ActivityWearBinding((LinearLayout) rootView, wearTab, titleBar, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
