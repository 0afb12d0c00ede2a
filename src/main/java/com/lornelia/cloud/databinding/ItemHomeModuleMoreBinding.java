/*
 * Gives typed access to the item_home_module_more layout. `inflate` creates the tree and passes
 * its root to `bind`, which finds two `RelativeLayout` areas and a spacer view by id under the
 * `LinearLayout` root. All three must be present; otherwise `bind` throws with the name of the
 * first id not found.
 */
package com.lornelia.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelia.cloud.R;

public final class ItemHomeModuleMoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout changeArea;

  @NonNull
  public final RelativeLayout moreArea;

  @NonNull
  public final View spaceView;

  /**
   * Private, so instances come only from `bind` once every view is resolved.
   */
  private ItemHomeModuleMoreBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout changeArea, @NonNull RelativeLayout moreArea,
      @NonNull View spaceView) {
    this.rootView = rootView;
    this.changeArea = changeArea;
    this.moreArea = moreArea;
    this.spaceView = spaceView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeModuleMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeModuleMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // `false` keeps the layout root as the returned view while `parent` still supplies layout
    // params. `attachToParent` true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_home_module_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeModuleMoreBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups run in order and stop at the first null, so the reported id is the earliest missing
    // one.
    missingId: {
      id = R.id.rl_change;
      RelativeLayout changeArea = ViewBindings.findChildViewById(rootView, id);
      if (changeArea == null) {
        break missingId;
      }

      id = R.id.rl_more;
      RelativeLayout moreArea = ViewBindings.findChildViewById(rootView, id);
      if (moreArea == null) {
        break missingId;
      }

      id = R.id.view_space;
      // Typed as plain `View`, so any view carrying this id satisfies the lookup. Only its absence
      // makes `bind` fail.
      View spaceView = ViewBindings.findChildViewById(rootView, id);
      if (spaceView == null) {
        break missingId;
      }

      return new ItemHomeModuleMoreBinding((LinearLayout) rootView, changeArea, moreArea,
          spaceView);
    }
    // For example, if `rl_more` is absent, `id` holds `R.id.rl_more`. The exception text ends with
    // that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
