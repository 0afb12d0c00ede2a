/*
 * Binds the item_mine_function layout, a LinearLayout root, to a nested LinearLayout, two
 * RecyclerViews and a heading TextView. Both inflate overloads inflate the layout and pass the
 * root to bind, which looks up the four children in a fixed order. It builds the binding when all
 * are present and otherwise throws a NullPointerException naming the first missing id.
 */
package com.lornelia.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelia.cloud.R;

public final class ItemMineFunctionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llModule;

  /**
   * Comes from the rv id. It is a different view from rvFunction, which comes from rv_function.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RecyclerView rvFunction;

  @NonNull
  public final TextView tvHead;

  private ItemMineFunctionBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llModule,
      @NonNull RecyclerView recyclerView, @NonNull RecyclerView rvFunction,
      @NonNull TextView tvHead) {
    this.rootView = rootView;
    this.llModule = llModule;
    this.recyclerView = recyclerView;
    this.rvFunction = rvFunction;
    this.tvHead = tvHead;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMineFunctionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMineFunctionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_mine_function, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMineFunctionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child that is missing.
    int id;
    missingId: {
      // Order of checks: ll_module, rv, rv_function, tv_head. With rv and tv_head both missing,
      // the message names rv.
      id = R.id.ll_module;
      LinearLayout llModule = ViewBindings.findChildViewById(rootView, id);
      if (llModule == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rv_function;
      RecyclerView rvFunction = ViewBindings.findChildViewById(rootView, id);
      if (rvFunction == null) {
        break missingId;
      }

      id = R.id.tv_head;
      TextView tvHead = ViewBindings.findChildViewById(rootView, id);
      if (tvHead == null) {
        break missingId;
      }

      // The cast to LinearLayout follows the lookups, so a wrong root type surfaces as
      // ClassCastException only when all children exist.
      return new ItemMineFunctionBinding((LinearLayout) rootView, llModule, recyclerView,
          rvFunction, tvHead);
    }
    // Turns the id left from the failed step into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
