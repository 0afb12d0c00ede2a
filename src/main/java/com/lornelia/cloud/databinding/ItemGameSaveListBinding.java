/*
 * Inflates the item_game_save_list layout, or wraps an inflated copy, and exposes its image,
 * RelativeLayout root and five text views as final fields. inflate delegates to bind, which checks
 * the six child views in declaration order and stops at the first one missing. The result is a
 * NullPointerException carrying the resource name of that id, not a partly filled binding. The
 * itemGameSaveListRoot field and getRoot both hold the view passed to bind.
 */
package com.lornelia.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelia.cloud.R;

public final class ItemGameSaveListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView itemGameSaveListIv;

  @NonNull
  public final RelativeLayout itemGameSaveListRoot;

  @NonNull
  public final TextView itemGameSaveListTvCdgd;

  @NonNull
  public final TextView itemGameSaveListTvFileQuantity;

  @NonNull
  public final TextView itemGameSaveListTvFileSize;

  @NonNull
  public final TextView itemGameSaveListTvName;

  @NonNull
  public final TextView itemGameSaveListTvUploadDate;

  private ItemGameSaveListBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView itemGameSaveListIv, @NonNull RelativeLayout itemGameSaveListRoot,
      @NonNull TextView itemGameSaveListTvCdgd,
      @NonNull TextView itemGameSaveListTvFileQuantity,
      @NonNull TextView itemGameSaveListTvFileSize, @NonNull TextView itemGameSaveListTvName,
      @NonNull TextView itemGameSaveListTvUploadDate) {
    this.rootView = rootView;
    this.itemGameSaveListIv = itemGameSaveListIv;
    this.itemGameSaveListRoot = itemGameSaveListRoot;
    this.itemGameSaveListTvCdgd = itemGameSaveListTvCdgd;
    this.itemGameSaveListTvFileQuantity = itemGameSaveListTvFileQuantity;
    this.itemGameSaveListTvFileSize = itemGameSaveListTvFileSize;
    this.itemGameSaveListTvName = itemGameSaveListTvName;
    this.itemGameSaveListTvUploadDate = itemGameSaveListTvUploadDate;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGameSaveListBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment, so the root's layout_ attributes
    // are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGameSaveListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout params are resolved; attaching is done separately by
    // addView, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_game_save_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGameSaveListBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump to the error path below with id still holding
    // the id that failed, so the order of these lookups decides which name is reported when
    // several views are missing.
    missingId: {
      id = R.id.item_game_save_list_iv;
      ImageView itemGameSaveListIv = ViewBindings.findChildViewById(rootView, id);
      if (itemGameSaveListIv == null) {
        break missingId;
      }

      // The root is bound by casting rather than by lookup, so it never triggers the missing-view
      // path; a layout whose root is not a RelativeLayout fails here with ClassCastException.
      RelativeLayout itemGameSaveListRoot = (RelativeLayout) rootView;

      id = R.id.item_game_save_list_tv_cdgd;
      TextView itemGameSaveListTvCdgd = ViewBindings.findChildViewById(rootView, id);
      if (itemGameSaveListTvCdgd == null) {
        break missingId;
      }

      id = R.id.item_game_save_list_tv_file_quantity;
      TextView itemGameSaveListTvFileQuantity = ViewBindings.findChildViewById(rootView, id);
      if (itemGameSaveListTvFileQuantity == null) {
        break missingId;
      }

      id = R.id.item_game_save_list_tv_file_size;
      TextView itemGameSaveListTvFileSize = ViewBindings.findChildViewById(rootView, id);
      if (itemGameSaveListTvFileSize == null) {
        break missingId;
      }

      id = R.id.item_game_save_list_tv_name;
      TextView itemGameSaveListTvName = ViewBindings.findChildViewById(rootView, id);
      if (itemGameSaveListTvName == null) {
        break missingId;
      }

      id = R.id.item_game_save_list_tv_upload_date;
      TextView itemGameSaveListTvUploadDate = ViewBindings.findChildViewById(rootView, id);
      if (itemGameSaveListTvUploadDate == null) {
        break missingId;
      }

      return new ItemGameSaveListBinding((RelativeLayout) rootView, itemGameSaveListIv,
          itemGameSaveListRoot, itemGameSaveListTvCdgd, itemGameSaveListTvFileQuantity,
          itemGameSaveListTvFileSize, itemGameSaveListTvName, itemGameSaveListTvUploadDate);
    }
    // This point is reached only through a break; getResourceName turns the int id into a readable
    // package:id/name string for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
