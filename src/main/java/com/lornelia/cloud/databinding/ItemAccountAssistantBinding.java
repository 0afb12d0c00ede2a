/*
 * Binds a layout rooted in a FrameLayout that holds two TextViews and four ImageViews, exposing
 * each as a public final field. bind looks the six ids up in a fixed order and throws a
 * NullPointerException naming the first one that is absent; inflate builds the view from
 * R.layout.item_account_assistant and passes it to bind. Once built, the binding keeps the same
 * view references for its lifetime.
 */
package com.lornelia.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelia.cloud.R;

public final class ItemAccountAssistantBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView itemAccountAssistantAccount;

  @NonNull
  public final ImageView itemAccountAssistantIdDelete;

  @NonNull
  public final ImageView itemAccountAssistantIdPlay;

  @NonNull
  public final ImageView itemAccountAssistantIdSetting;

  @NonNull
  public final ImageView itemAccountAssistantImgview;

  @NonNull
  public final TextView itemAccountAssistantName;

  /**
   * Only bind calls this private constructor, and only after every view has been found, so no
   * field is null.
   */
  private ItemAccountAssistantBinding(@NonNull FrameLayout rootView,
      @NonNull TextView itemAccountAssistantAccount,
      @NonNull ImageView itemAccountAssistantIdDelete,
      @NonNull ImageView itemAccountAssistantIdPlay,
      @NonNull ImageView itemAccountAssistantIdSetting,
      @NonNull ImageView itemAccountAssistantImgview, @NonNull TextView itemAccountAssistantName) {
    this.rootView = rootView;
    this.itemAccountAssistantAccount = itemAccountAssistantAccount;
    this.itemAccountAssistantIdDelete = itemAccountAssistantIdDelete;
    this.itemAccountAssistantIdPlay = itemAccountAssistantIdPlay;
    this.itemAccountAssistantIdSetting = itemAccountAssistantIdSetting;
    this.itemAccountAssistantImgview = itemAccountAssistantImgview;
    this.itemAccountAssistantName = itemAccountAssistantName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAccountAssistantBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAccountAssistantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate with attach false returns the inflated FrameLayout rather than parent, yet parent's
    // layout params still apply; attaching happens below and requires a non-null parent.
    View root = inflater.inflate(R.layout.item_account_assistant, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAccountAssistantBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is left by break on the first failed lookup, skipping the constructor, and
    // id then holds the id just tried. For example, if account, delete and play are found but the
    // setting icon is not, id equals R.id.item_account_assistant_id_setting and the imgview and
    // name lookups never run.
    missingId: {
      id = R.id.item_account_assistant_account;
      // findChildViewById searches the root's descendants and returns null, not an exception, when
      // none has the id.
      TextView itemAccountAssistantAccount = ViewBindings.findChildViewById(rootView, id);
      if (itemAccountAssistantAccount == null) {
        break missingId;
      }

      id = R.id.item_account_assistant_id_delete;
      ImageView itemAccountAssistantIdDelete = ViewBindings.findChildViewById(rootView, id);
      if (itemAccountAssistantIdDelete == null) {
        break missingId;
      }

      id = R.id.item_account_assistant_id_play;
      ImageView itemAccountAssistantIdPlay = ViewBindings.findChildViewById(rootView, id);
      if (itemAccountAssistantIdPlay == null) {
        break missingId;
      }

      id = R.id.item_account_assistant_id_setting;
      ImageView itemAccountAssistantIdSetting = ViewBindings.findChildViewById(rootView, id);
      if (itemAccountAssistantIdSetting == null) {
        break missingId;
      }

      id = R.id.item_account_assistant_imgview;
      ImageView itemAccountAssistantImgview = ViewBindings.findChildViewById(rootView, id);
      if (itemAccountAssistantImgview == null) {
        break missingId;
      }

      id = R.id.item_account_assistant_name;
      TextView itemAccountAssistantName = ViewBindings.findChildViewById(rootView, id);
      if (itemAccountAssistantName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a FrameLayout.
      return new ItemAccountAssistantBinding((FrameLayout) rootView, itemAccountAssistantAccount,
          itemAccountAssistantIdDelete, itemAccountAssistantIdPlay, itemAccountAssistantIdSetting,
          itemAccountAssistantImgview, itemAccountAssistantName);
    }
    // getResourceName gives the full package:type/entry form of id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
