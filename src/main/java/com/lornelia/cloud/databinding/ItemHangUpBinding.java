/*
 * Inflates or wraps the item_hang_up layout and exposes its RelativeLayout root, a selection
 * ImageView and two TextViews. bind resolves the children by id in order and either builds the
 * binding or throws naming the first id not found; inflate always finishes through bind.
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

public final class ItemHangUpBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final ImageView selectIv;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvName;

  private ItemHangUpBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout root,
      @NonNull ImageView selectIv, @NonNull TextView tvDesc, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.root = root;
    this.selectIv = selectIv;
    this.tvDesc = tvDesc;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHangUpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHangUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_hang_up, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHangUpBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Field names and layout ids differ here: selectIv comes from img_select, tvDesc from tv_des
      // and tvName from tvName, so renaming an id in the layout means changing the matching
      // constant below.
      id = R.id.img_select;
      ImageView selectIv = ViewBindings.findChildViewById(rootView, id);
      if (selectIv == null) {
        break missingId;
      }

      // root is the rootView itself, obtained by cast, so it is not checked for absence.
      RelativeLayout root = (RelativeLayout) rootView;

      id = R.id.tv_des;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new ItemHangUpBinding((RelativeLayout) rootView, root, selectIv, tvDesc, tvName);
    }
    // id still holds the lookup that returned null, so the exception text ends with that view's
    // name, e.g. id/tv_des.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
