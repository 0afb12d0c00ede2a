/*
 * Binds the item_search_result_normal layout, whose root is itself the RecyclerView exposed as
 * resultList; there are no children to look up, so bind only checks for null and casts.
 */
package com.lornelia.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lornelia.cloud.R;

public final class ItemSearchResultNormalBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView resultList;

  private ItemSearchResultNormalBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView resultList) {
    this.rootView = rootView;
    this.resultList = resultList;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchResultNormalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchResultNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for LayoutParams during inflation; the root is added afterwards, so bind
    // receives the inflated root whichever way attachToParent is set.
    View root = inflater.inflate(R.layout.item_search_result_normal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchResultNormalBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The same RecyclerView instance backs both getRoot() and resultList; a root of another type
    // throws ClassCastException.
    RecyclerView resultList = (RecyclerView) rootView;

    return new ItemSearchResultNormalBinding((RecyclerView) rootView, resultList);
  }
}
