/*
 * Binds a LinearLayout-rooted item layout with a picture and two text views. bind looks children
 * up by ids prefixed item_module_18_pic and stores them in the fields ivPicture, tvDes and tvName,
 * whose names differ from the layout ids. Both inflate overloads end in bind.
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
import com.facebook.drawee.view.SimpleDraweeView;

public final class ItemItemHomeModule18Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SimpleDraweeView ivPicture;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView tvDes;

  @NonNull
  public final TextView tvName;

  private ItemItemHomeModule18Binding(@NonNull LinearLayout rootView,
      @NonNull SimpleDraweeView ivPicture, @NonNull LinearLayout container,
      @NonNull TextView tvDes, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivPicture = ivPicture;
    this.container = container;
    this.tvDes = tvDes;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemItemHomeModule18Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemItemHomeModule18Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout root itself. A true attachToParent then adds
    // that root to parent, which must be non-null.
    View root = inflater.inflate(R.layout.item_item_home_module_18, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemItemHomeModule18Binding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its resource id in id.
    int id;
    missingId: {
      // The view found under item_module_18_pic_iv becomes the ivPicture field. The lookup order
      // here decides which id a missing-view error reports when several are absent.
      id = R.id.item_module_18_pic_iv;
      SimpleDraweeView itemModule18PicIv = ViewBindings.findChildViewById(rootView, id);
      if (itemModule18PicIv == null) {
        break missingId;
      }

      LinearLayout container = (LinearLayout) rootView;

      id = R.id.item_module_18_pic_tv_des;
      TextView itemModule18PicTvDes = ViewBindings.findChildViewById(rootView, id);
      if (itemModule18PicTvDes == null) {
        break missingId;
      }

      id = R.id.item_module_18_pic_tv_name;
      TextView itemModule18PicTvName = ViewBindings.findChildViewById(rootView, id);
      if (itemModule18PicTvName == null) {
        break missingId;
      }

      return new ItemItemHomeModule18Binding((LinearLayout) rootView, itemModule18PicIv, container,
          itemModule18PicTvDes, itemModule18PicTvName);
    }
    // If the picture and description are present but item_module_18_pic_tv_name is absent, the
    // error names that layout id, not the field tvName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
