/*
 * Binds the item_service_game_info layout, a LinearLayout root holding a RecyclerView and a
 * TextView, to typed fields. inflate builds the tree and bind finds the two children by id. If
 * either is absent, bind throws instead of returning a binding.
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

public final class ItemServiceGameInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvGameInfo;

  @NonNull
  public final TextView tvComments;

  private ItemServiceGameInfoBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvGameInfo, @NonNull TextView tvComments) {
    this.rootView = rootView;
    this.rvGameInfo = rvGameInfo;
    this.tvComments = tvComments;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same view that bind received and cast.
    return rootView;
  }

  @NonNull
  public static ItemServiceGameInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemServiceGameInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching so that the layout root, not the parent, is returned; the
    // parent only contributes layout parameters.
    View root = inflater.inflate(R.layout.item_service_game_info, parent, false);
    // A true value requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemServiceGameInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The RecyclerView is looked up first, so if both views are missing the message names
    // rv_game_info.
    missingId: {
      id = R.id.rv_game_info;
      RecyclerView rvGameInfo = ViewBindings.findChildViewById(rootView, id);
      if (rvGameInfo == null) {
        break missingId;
      }

      id = R.id.tv_comments;
      TextView tvComments = ViewBindings.findChildViewById(rootView, id);
      if (tvComments == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new ItemServiceGameInfoBinding((LinearLayout) rootView, rvGameInfo, tvComments);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
