/*
 * Wraps the popup_asset_description layout in typed fields: a LinearLayout root with two TextViews
 * under it. Both inflate overloads build the view tree and pass it to bind. bind looks up each
 * child by id and calls the private constructor, so every instance it returns has all fields set.
 * Callers can also call bind directly on a tree that was inflated elsewhere.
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

public final class PopupAssetDescriptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView tvCurrencyDes;

  @NonNull
  public final TextView tvLocalDes;

  private PopupAssetDescriptionBinding(@NonNull LinearLayout root,
      @NonNull TextView tvCurrencyDes, @NonNull TextView tvLocalDes) {
    this.root = root;
    this.tvCurrencyDes = tvCurrencyDes;
    this.tvLocalDes = tvLocalDes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static PopupAssetDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets default layout params and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupAssetDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build fitting layout params for the root.
    // Attaching happens in the step below, so attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.popup_asset_description, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupAssetDescriptionBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the exception below.
    int id;
    missingId: {
      // id is assigned before each lookup, so after a break it holds the id that failed. For
      // example, a layout without tv_local_des reports that name, not tv_currency_des.
      id = R.id.tv_currency_des;
      TextView tvCurrencyDes = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrencyDes == null) {
        break missingId;
      }

      id = R.id.tv_local_des;
      TextView tvLocalDes = ViewBindings.findChildViewById(rootView, id);
      if (tvLocalDes == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root throws
      // ClassCastException here.
      return new PopupAssetDescriptionBinding((LinearLayout) rootView, tvCurrencyDes, tvLocalDes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
