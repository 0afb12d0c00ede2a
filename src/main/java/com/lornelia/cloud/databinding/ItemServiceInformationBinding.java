/*
 * Gives typed access to the item_service_information layout: a list plus two text views under a
 * RelativeLayout root. inflate builds the layout and hands it to bind. bind resolves each required
 * child by id and throws NullPointerException naming the first id that is absent, or builds the
 * binding when all are present.
 */
package com.lornelia.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelia.cloud.R;

public final class ItemServiceInformationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This is bound from R.id.rv rather than an id named after the field, so the layout's id and the
   * lookup in bind must change together.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvInformation;

  @NonNull
  public final TextView tvMore;

  private ItemServiceInformationBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull TextView tvInformation,
      @NonNull TextView tvMore) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.tvInformation = tvInformation;
    this.tvMore = tvMore;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemServiceInformationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemServiceInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater compute layout params, while false leaves attaching to
    // the explicit addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_service_information, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemServiceInformationBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The recycler view is checked first, so a layout lacking rv reports that id even if the text
    // views are also missing.
    missingId: {
      id = R.id.rv;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_information;
      TextView tvInformation = ViewBindings.findChildViewById(rootView, id);
      if (tvInformation == null) {
        break missingId;
      }

      id = R.id.tv_more;
      TextView tvMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMore == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root; any other type throws ClassCastException here.
      return new ItemServiceInformationBinding((RelativeLayout) rootView, recyclerView,
          tvInformation, tvMore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
