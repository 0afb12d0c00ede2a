/*
 * Binds layout_exclusive_games, a LinearLayout that holds a RecyclerView and a TextView,
 * tv_change_group. The inflate overloads build the view and call bind. bind finds both ids in
 * order before constructing the wrapper. Callers get the list and the text view directly, and
 * setting up the RecyclerView's adapter is left to them.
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

public final class LayoutExclusiveGamesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The RecyclerView under rv_exclusive_games; bind checks it before the TextView.
   */
  @NonNull
  public final RecyclerView rvExclusiveGames;

  @NonNull
  public final TextView tvChangeGroup;

  private LayoutExclusiveGamesBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvExclusiveGames, @NonNull TextView tvChangeGroup) {
    this.rootView = rootView;
    this.rvExclusiveGames = rvExclusiveGames;
    this.tvChangeGroup = tvChangeGroup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutExclusiveGamesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutExclusiveGamesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout's own root while still using the parent's
    // layout params.
    View root = inflater.inflate(R.layout.layout_exclusive_games, parent, false);
    // If attachToParent is true, the parent must not be null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutExclusiveGamesBinding bind(@NonNull View rootView) {
    int id;
    // id holds the id of the current lookup. If both children are missing, the message names
    // rv_exclusive_games, because it is checked first.
    missingId: {
      id = R.id.rv_exclusive_games;
      // Throws ClassCastException if the view under rv_exclusive_games is not a RecyclerView.
      RecyclerView rvExclusiveGames = ViewBindings.findChildViewById(rootView, id);
      if (rvExclusiveGames == null) {
        break missingId;
      }

      id = R.id.tv_change_group;
      TextView tvChangeGroup = ViewBindings.findChildViewById(rootView, id);
      if (tvChangeGroup == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after both children are found.
      return new LayoutExclusiveGamesBinding((LinearLayout) rootView, rvExclusiveGames,
          tvChangeGroup);
    }
    // Produces a readable name, such as one ending in id/tv_change_group, for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
