/*
 * Wraps the popupwindow_webview_menu layout: a LinearLayout root holding two TextViews, one for
 * exchange management and one for redemption record. inflate builds the tree and delegates to
 * bind. bind resolves each child by id and fails with a NullPointerException naming the first id
 * it cannot find. The binding only keeps view references and holds no other state.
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

import com.lornelia.cloud.R;

public final class PopupwindowWebviewMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView tvExchangeManagement;

  @NonNull
  public final TextView tvRedemptionRecord;

  private PopupwindowWebviewMenuBinding(@NonNull LinearLayout root,
      @NonNull TextView tvExchangeManagement, @NonNull TextView tvRedemptionRecord) {
    this.root = root;
    this.tvExchangeManagement = tvExchangeManagement;
    this.tvRedemptionRecord = tvRedemptionRecord;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static PopupwindowWebviewMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form: no parent for layout params and nothing to attach to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupwindowWebviewMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding the view manually means the root is always the
    // returned view, not the parent. A true flag therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.popupwindow_webview_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupwindowWebviewMenuBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the exception below.
    int id;
    missingId: {
      // Lookups run in a fixed order and stop at the first miss, so only one missing id is ever
      // reported per call.
      id = R.id.tv_exchange_management;
      TextView tvExchangeManagement = ViewBindings.findChildViewById(rootView, id);
      if (tvExchangeManagement == null) {
        break missingId;
      }

      id = R.id.tv_redemption_record;
      TextView tvRedemptionRecord = ViewBindings.findChildViewById(rootView, id);
      if (tvRedemptionRecord == null) {
        break missingId;
      }

      // Reaching this line means both lookups returned non-null views, which keeps the @NonNull
      // contract on the public fields.
      return new PopupwindowWebviewMenuBinding((LinearLayout) rootView, tvExchangeManagement,
          tvRedemptionRecord);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
