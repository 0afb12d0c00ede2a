/*
 * Binds the activity_quick_login layout by inflating it directly into a required parent, so the
 * parent itself serves as the binding's root. bind then looks up two frame containers, an included
 * loading view and a title bar beneath that root. The loading view is bound again through
 * LayoutLoadingBinding, so its own child views are reached via quickLoginLoading. Unlike the other
 * bindings here, there is no parent-less inflate and no cast of the root.
 */
package com.lornelia.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelia.cloud.R;
import com.lornelia.cloud.core.common.component.titlebar.DLTitleBar;

import java.util.Objects;

public final class ActivityQuickLoginBinding implements ViewBinding {
  /**
   * Declared as plain View because it is whatever parent was passed in, with no fixed layout type.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout flVideoContainer;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final LayoutLoadingBinding quickLoginLoading;

  @NonNull
  public final DLTitleBar titleBar;

  private ActivityQuickLoginBinding(@NonNull View rootView,
      @NonNull FrameLayout flVideoContainer, @NonNull FrameLayout frameContainer,
      @NonNull LayoutLoadingBinding quickLoginLoading, @NonNull DLTitleBar titleBar) {
    this.rootView = rootView;
    this.flVideoContainer = flVideoContainer;
    this.frameContainer = frameContainer;
    this.quickLoginLoading = quickLoginLoading;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQuickLoginBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails fast on null, since inflating with a null root would attach nothing and bind would
    // then receive null.
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches the layout's views to parent and returns parent, so the
    // result is ignored and parent is bound.
    inflater.inflate(R.layout.activity_quick_login, parent);
    return bind(parent);
  }

  @NonNull
  public static ActivityQuickLoginBinding bind(@NonNull View rootView) {
    // The first view that is not found breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.fl_video_container;
      FrameLayout flVideoContainer = ViewBindings.findChildViewById(rootView, id);
      if (flVideoContainer == null) {
        break missingId;
      }

      id = R.id.frame_container;
      FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      id = R.id.quick_login_loading;
      View quickLoginLoading = ViewBindings.findChildViewById(rootView, id);
      if (quickLoginLoading == null) {
        break missingId;
      }
      // Runs only after the null check above, so LayoutLoadingBinding.bind always receives the
      // found view.
      LayoutLoadingBinding binding_quickLoginLoading = LayoutLoadingBinding.bind(quickLoginLoading);

      id = R.id.title_bar;
      DLTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      return new ActivityQuickLoginBinding(rootView, flVideoContainer, frameContainer,
          binding_quickLoginLoading, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
