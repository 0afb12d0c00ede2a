/*
 * Binds the item_service_related layout: a RelativeLayout root holding a RecyclerView and a title
 * TextView found by id. Both inflate overloads end in bind, which looks up rv_relate and then
 * tv_related. It returns an instance only when both exist and throws otherwise, naming the first
 * id not found.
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

public final class ItemServiceRelatedBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView relateList;

  @NonNull
  public final TextView relatedTitle;

  private ItemServiceRelatedBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView relateList, @NonNull TextView relatedTitle) {
    this.rootView = rootView;
    this.relateList = relateList;
    this.relatedTitle = relatedTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemServiceRelatedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemServiceRelatedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by the addView below, so a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.item_service_related, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemServiceRelatedBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.rv_relate;
      // findChildViewById returns null when no view under rootView carries this id, which leads to
      // the break.
      RecyclerView relateList = ViewBindings.findChildViewById(rootView, id);
      if (relateList == null) {
        break missingId;
      }

      id = R.id.tv_related;
      TextView relatedTitle = ViewBindings.findChildViewById(rootView, id);
      if (relatedTitle == null) {
        break missingId;
      }

      // The RelativeLayout cast runs only after both lookups succeed; a root of another type fails
      // here.
      return new ItemServiceRelatedBinding((RelativeLayout) rootView, relateList, relatedTitle);
    }
    // If rv_relate is present but tv_related is not, id still holds R.id.tv_related, and that name
    // goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
