/*
 * Binds the dialog_sex_setting layout: a LinearLayout root holding a commit TextView and a
 * WheelView. inflate creates the tree and hands it to bind, which finds both children by id or
 * throws for the first one that is absent.
 */
package com.lornelia.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelia.base.widget.wheelview.WheelView;
import com.lornelia.cloud.R;

public final class DialogSexSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCommit;

  @NonNull
  public final WheelView wheel;

  /**
   * Used only by bind, after both children have been found.
   */
  private DialogSexSettingBinding(@NonNull LinearLayout rootView, @NonNull TextView tvCommit,
      @NonNull WheelView wheel) {
    this.rootView = rootView;
    this.tvCommit = tvCommit;
    this.wheel = wheel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSexSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSexSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so the returned view is the layout root. The parent only lends it layout
    // params.
    View root = inflater.inflate(R.layout.dialog_sex_setting, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if parent is null while attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSexSettingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // tv_commit is checked before wheel. If both are missing, only tv_commit is reported.
    missingId: {
      id = R.id.tv_commit;
      TextView tvCommit = ViewBindings.findChildViewById(rootView, id);
      if (tvCommit == null) {
        break missingId;
      }

      id = R.id.wheel;
      WheelView wheel = ViewBindings.findChildViewById(rootView, id);
      if (wheel == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root. Any other root class throws ClassCastException here.
      return new DialogSexSettingBinding((LinearLayout) rootView, tvCommit, wheel);
    }
    // id is the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
