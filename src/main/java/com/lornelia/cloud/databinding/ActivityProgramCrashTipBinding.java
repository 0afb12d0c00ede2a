/*
 * Gives typed access to the activity_program_crash_tip layout's two buttons and label. inflate
 * builds the tree and hands its root to bind, which finds btn_close_app, btn_more_info and
 * tv_restart_app in that order. bind then returns the binding, or throws with the first id it
 * cannot find.
 */
package com.lornelia.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelia.cloud.R;

public final class ActivityProgramCrashTipBinding implements ViewBinding {
  /**
   * Root returned by getRoot, cast from the view passed to bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCloseApp;

  @NonNull
  public final Button btnMoreInfo;

  @NonNull
  public final TextView tvRestartApp;

  private ActivityProgramCrashTipBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnCloseApp, @NonNull Button btnMoreInfo, @NonNull TextView tvRestartApp) {
    this.rootView = rootView;
    this.btnCloseApp = btnCloseApp;
    this.btnMoreInfo = btnMoreInfo;
    this.tvRestartApp = tvRestartApp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProgramCrashTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProgramCrashTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root itself; attaching is done by
    // hand below and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_program_crash_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProgramCrashTipBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child; id then names that view.
    int id;
    missingId: {
      id = R.id.btn_close_app;
      // Example: when the layout has both buttons but no tv_restart_app, the first two lookups
      // succeed, id ends as R.id.tv_restart_app, and the exception names that id.
      Button btnCloseApp = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseApp == null) {
        break missingId;
      }

      id = R.id.btn_more_info;
      Button btnMoreInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnMoreInfo == null) {
        break missingId;
      }

      id = R.id.tv_restart_app;
      TextView tvRestartApp = ViewBindings.findChildViewById(rootView, id);
      if (tvRestartApp == null) {
        break missingId;
      }

      return new ActivityProgramCrashTipBinding((LinearLayout) rootView, btnCloseApp, btnMoreInfo,
          tvRestartApp);
    }
    // Resolving the name uses the root's Resources, so the message reads like package:id/entry
    // rather than a raw int.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
