/*
 * Binds the FrameLayout root inflated from R.layout.dialog_global_permission_setting to a button,
 * a text view and an image view found inside it. Instances come only from bind, after all three
 * lookups succeed; inflate builds the view tree and then passes it to bind.
 */
package com.lornelia.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelia.cloud.R;

public final class DialogGlobalPermissionSettingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnOpenSetting;

  @NonNull
  public final TextView dialogHintContent;

  @NonNull
  public final ImageView ivClose;

  /**
   * Private, so every field is set from a view that bind has already checked for null.
   */
  private DialogGlobalPermissionSettingBinding(@NonNull FrameLayout rootView,
      @NonNull Button btnOpenSetting, @NonNull TextView dialogHintContent,
      @NonNull ImageView ivClose) {
    this.rootView = rootView;
    this.btnOpenSetting = btnOpenSetting;
    this.dialogHintContent = dialogHintContent;
    this.ivClose = ivClose;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGlobalPermissionSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned root is detached and has no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGlobalPermissionSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_global_permission_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGlobalPermissionSettingBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be reported by name.
    int id;
    // Lookups run in the order btn_open_setting, dialog_hint_content, iv_close; a null result
    // stops the chain, and id names the view that was not found.
    missingId: {
      id = R.id.btn_open_setting;
      Button btnOpenSetting = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenSetting == null) {
        break missingId;
      }

      id = R.id.dialog_hint_content;
      TextView dialogHintContent = ViewBindings.findChildViewById(rootView, id);
      if (dialogHintContent == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      return new DialogGlobalPermissionSettingBinding((FrameLayout) rootView, btnOpenSetting,
          dialogHintContent, ivClose);
    }
    // Throws NullPointerException rather than returning null, so callers of bind and inflate never
    // receive a partly filled binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
