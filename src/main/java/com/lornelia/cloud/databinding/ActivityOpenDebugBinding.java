/*
 * Gives typed access to the activity_open_debug layout's button, EditText and title bar. inflate
 * builds the view tree and passes the root to bind, which resolves btn_open_debug,
 * et_activation_code and title_bar in that order. bind then builds the binding, or throws if one
 * of the three is absent.
 */
package com.lornelia.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelia.cloud.R;
import com.lornelia.cloud.core.common.component.titlebar.DLTitleBar;

public final class ActivityOpenDebugBinding implements ViewBinding {
  /**
   * Layout root handed back by getRoot; bind obtains it by casting, so the layout's root has to be
   * a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnOpenDebug;

  @NonNull
  public final EditText etActivationCode;

  @NonNull
  public final DLTitleBar titleBar;

  private ActivityOpenDebugBinding(@NonNull LinearLayout rootView, @NonNull Button btnOpenDebug,
      @NonNull EditText etActivationCode, @NonNull DLTitleBar titleBar) {
    this.rootView = rootView;
    this.btnOpenDebug = btnOpenDebug;
    this.etActivationCode = etActivationCode;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOpenDebugBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument inflate with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOpenDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so the inflater returns the layout's own root rather than the
    // parent; the optional addView below does the attaching.
    View root = inflater.inflate(R.layout.activity_open_debug, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOpenDebugBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child; id then names that view.
    int id;
    missingId: {
      id = R.id.btn_open_debug;
      Button btnOpenDebug = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenDebug == null) {
        break missingId;
      }

      id = R.id.et_activation_code;
      // Reached only after the button was found; if this EditText is absent, id equals
      // R.id.et_activation_code and the title bar is not looked up.
      EditText etActivationCode = ViewBindings.findChildViewById(rootView, id);
      if (etActivationCode == null) {
        break missingId;
      }

      id = R.id.title_bar;
      DLTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      return new ActivityOpenDebugBinding((LinearLayout) rootView, btnOpenDebug, etActivationCode,
          titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
