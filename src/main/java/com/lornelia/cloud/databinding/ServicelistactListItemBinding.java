/*
 * Binds the servicelistact_list_item layout: a RelativeLayout root holding two TextViews and a
 * CloudImageView. inflate creates the tree and hands it to bind. bind resolves the three children
 * in a fixed order and stops at the first that is missing. The lookup order (freeuse, img, name)
 * decides which id the exception names when more than one is absent.
 */
package com.lornelia.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelia.cloud.R;
import com.lornelia.cloud.wiget.view.CloudImageView;

public final class ServicelistactListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final TextView serviceCommendItemFreeuse;

  /**
   * Typed as the app's CloudImageView, so the view with this id must be that class or a subclass.
   */
  @NonNull
  public final CloudImageView serviceCommendItemImg;

  @NonNull
  public final TextView serviceCommendItemName;

  private ServicelistactListItemBinding(@NonNull RelativeLayout root,
      @NonNull TextView serviceCommendItemFreeuse, @NonNull CloudImageView serviceCommendItemImg,
      @NonNull TextView serviceCommendItemName) {
    this.root = root;
    this.serviceCommendItemFreeuse = serviceCommendItemFreeuse;
    this.serviceCommendItemImg = serviceCommendItemImg;
    this.serviceCommendItemName = serviceCommendItemName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ServicelistactListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns an unattached root with default layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ServicelistactListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent helps only in generating layout params. With attachToParent true it must be non-null
    // for addView below.
    View root = inflater.inflate(R.layout.servicelistact_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ServicelistactListItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the exception below.
    int id;
    missingId: {
      // The field names use serviceCommend while the ids use servicecommend. Renaming an id in the
      // layout must be matched in these R.id references.
      id = R.id.servicecommend_item_freeuse;
      TextView serviceCommendItemFreeuse = ViewBindings.findChildViewById(rootView, id);
      if (serviceCommendItemFreeuse == null) {
        break missingId;
      }

      id = R.id.servicecommend_item_img;
      // findChildViewById is generic, so the cast happens on assignment. A view of another class
      // under this id throws ClassCastException instead of returning null.
      CloudImageView serviceCommendItemImg = ViewBindings.findChildViewById(rootView, id);
      if (serviceCommendItemImg == null) {
        break missingId;
      }

      id = R.id.servicecommend_item_name;
      TextView serviceCommendItemName = ViewBindings.findChildViewById(rootView, id);
      if (serviceCommendItemName == null) {
        break missingId;
      }

      // All three lookups succeeded at this point, so every public field is non-null.
      return new ServicelistactListItemBinding((RelativeLayout) rootView,
          serviceCommendItemFreeuse, serviceCommendItemImg, serviceCommendItemName);
    }
    // Builds the full resource name of whichever id failed last, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
