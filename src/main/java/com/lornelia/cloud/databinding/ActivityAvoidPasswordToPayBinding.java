/*
 * Binds the password-free payment screen: a checkbox, an icon, a title bar and a plain clickable
 * view, all under a LinearLayout root. inflate builds the layout without attaching, attaches it by
 * hand when asked, and passes the root to bind. bind resolves the four ids in order and throws,
 * naming the first one missing.
 */
package com.lornelia.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelia.cloud.R;
import com.lornelia.cloud.core.common.component.titlebar.DLTitleBar;

public final class ActivityAvoidPasswordToPayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox aliPayCheckBox;

  @NonNull
  public final ImageView aliPayIcon;

  @NonNull
  public final DLTitleBar titleBar;

  /**
   * Typed as plain View, so any view class placed at v_click is accepted without a cast failure,
   * unlike the typed fields above.
   */
  @NonNull
  public final View clickView;

  /**
   * Called only from bind once all four views are found. The fields are final and are never
   * reassigned.
   */
  private ActivityAvoidPasswordToPayBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox aliPayCheckBox, @NonNull ImageView aliPayIcon,
      @NonNull DLTitleBar titleBar, @NonNull View clickView) {
    this.rootView = rootView;
    this.aliPayCheckBox = aliPayCheckBox;
    this.aliPayIcon = aliPayIcon;
    this.titleBar = titleBar;
    this.clickView = clickView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAvoidPasswordToPayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAvoidPasswordToPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A null parent means no layout params come from a parent. With attachToParent true, parent
    // must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.activity_avoid_password_to_pay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAvoidPasswordToPayBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    // Each id is stored before its lookup, so the break leaves the id of the first absent view, in
    // the order cb_ali_pay, iv_ali_pay, title_bar, v_click.
    missingId: {
      id = R.id.cb_ali_pay;
      // The lookup result is cast to CheckBox on assignment, so a different widget under
      // cb_ali_pay throws ClassCastException here rather than returning null.
      CheckBox aliPayCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (aliPayCheckBox == null) {
        break missingId;
      }

      id = R.id.iv_ali_pay;
      ImageView aliPayIcon = ViewBindings.findChildViewById(rootView, id);
      if (aliPayIcon == null) {
        break missingId;
      }

      id = R.id.title_bar;
      DLTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.v_click;
      View clickView = ViewBindings.findChildViewById(rootView, id);
      if (clickView == null) {
        break missingId;
      }

      // Reached only if no break happened, so every argument is non-null.
      return new ActivityAvoidPasswordToPayBinding((LinearLayout) rootView, aliPayCheckBox,
          aliPayIcon, titleBar, clickView);
    }
    // Converts the failed numeric id into its resource name, for example one ending in id/v_click,
    // so the thrown message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
