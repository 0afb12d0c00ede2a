/*
 * Wraps the item_home_module_18 layout: a LinearLayout root with a module image, a RecyclerView
 * and a module title. The inflate overloads create the view tree and call bind. bind finds each
 * child by ID in a fixed order and builds a binding only when all three are present; otherwise it
 * throws, naming the first missing ID.
 */
package com.lornelia.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelia.cloud.R;

public final class ItemHomeModule18Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivModuleName;

  @NonNull
  public final RecyclerView myGameLibRecyclerview;

  @NonNull
  public final TextView tvModuleName;

  private ItemHomeModule18Binding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivModuleName, @NonNull RecyclerView myGameLibRecyclerview,
      @NonNull TextView tvModuleName) {
    this.rootView = rootView;
    this.ivModuleName = ivModuleName;
    this.myGameLibRecyclerview = myGameLibRecyclerview;
    this.tvModuleName = tvModuleName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeModule18Binding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut that inflates without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeModule18Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes the layout params during inflation while attach stays false, so the call
    // returns the layout root itself; attaching is handled next and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_home_module_18, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeModule18Binding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup jumps out of this block with id set to the ID just searched, which the
    // error path then reports.
    missingId: {
      id = R.id.iv_module_name;
      ImageView ivModuleName = ViewBindings.findChildViewById(rootView, id);
      if (ivModuleName == null) {
        break missingId;
      }

      id = R.id.my_game_lib_recyclerview;
      RecyclerView myGameLibRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (myGameLibRecyclerview == null) {
        // If my_game_lib_recyclerview is missing, the module image found first is dropped and the
        // message names my_game_lib_recyclerview.
        break missingId;
      }

      id = R.id.tv_module_name;
      TextView tvModuleName = ViewBindings.findChildViewById(rootView, id);
      if (tvModuleName == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root type makes this cast throw
      // ClassCastException.
      return new ItemHomeModule18Binding((LinearLayout) rootView, ivModuleName,
          myGameLibRecyclerview, tvModuleName);
    }
    // Converts the ID that failed into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
