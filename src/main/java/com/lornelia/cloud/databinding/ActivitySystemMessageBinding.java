/*
 * Holds a LinearLayout view tree built from R.layout.activity_system_message and exposes two
 * FrameLayouts and a DLTitleBar found under it. Both inflate overloads create the tree and hand it
 * to bind. bind looks up each required id in turn and either builds the holder or throws a
 * NullPointerException naming the first id it cannot find.
 */
package com.lornelia.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelia.cloud.R;
import com.lornelia.cloud.core.common.component.titlebar.DLTitleBar;

public final class ActivitySystemMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flCleanUp;

  @NonNull
  public final FrameLayout sysContainer;

  @NonNull
  public final DLTitleBar titleBar;

  private ActivitySystemMessageBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flCleanUp, @NonNull FrameLayout sysContainer,
      @NonNull DLTitleBar titleBar) {
    this.rootView = rootView;
    this.flCleanUp = flCleanUp;
    this.sysContainer = sysContainer;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySystemMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and false, so the returned root is detached and the caller must place
    // getRoot() in a window or container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySystemMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent while passing false lets the inflater size the layout params for parent
    // without adding the view; addView below does the attaching, and a true flag with a null
    // parent fails there.
    View root = inflater.inflate(R.layout.activity_system_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySystemMessageBinding bind(@NonNull View rootView) {
    // Breaks out on the first missing view so its resource name can be reported.
    int id;
    // If fl_clean_up is found but sys_container and title_bar are both absent, id still holds
    // sys_container at the break, so that is the name reported.
    missingId: {
      id = R.id.fl_clean_up;
      FrameLayout flCleanUp = ViewBindings.findChildViewById(rootView, id);
      if (flCleanUp == null) {
        break missingId;
      }

      id = R.id.sys_container;
      FrameLayout sysContainer = ViewBindings.findChildViewById(rootView, id);
      if (sysContainer == null) {
        break missingId;
      }

      id = R.id.title_bar;
      DLTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      return new ActivitySystemMessageBinding((LinearLayout) rootView, flCleanUp, sysContainer,
          titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
