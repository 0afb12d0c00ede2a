/*
 * Gives typed access to the dialog_bottom_select layout: a LinearLayout root containing a Button
 * and a MaxHeightRecyclerView. Either inflate overload passes the new tree to bind, which requires
 * both children by id before constructing the binding, so the public fields are never null once it
 * returns.
 */
package com.lornelia.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelia.cloud.R;
import com.lornelia.cloud.app.accountassistant.util.MaxHeightRecyclerView;

public final class DialogBottomSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final MaxHeightRecyclerView recyclerView;

  private DialogBottomSelectBinding(@NonNull LinearLayout root, @NonNull Button cancelButton,
      @NonNull MaxHeightRecyclerView recyclerView) {
    this.root = root;
    this.cancelButton = cancelButton;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogBottomSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout parameters to the inflater; with attachToParent true, addView
   * attaches the root, and a null parent throws a NullPointerException.
   */
  @NonNull
  public static DialogBottomSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_bottom_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomSelectBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be named in the exception.
    int id;
    // The cancel button is looked up first; if it is missing, the recycler view is never checked
    // and the exception names dialog_bottom_select_id_cancle.
    missingId: {
      id = R.id.dialog_bottom_select_id_cancle;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.dialog_bottom_select_id_recyclerview;
      MaxHeightRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails only at this cast, after both lookups.
      return new DialogBottomSelectBinding((LinearLayout) rootView, cancelButton, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
