/*
 * Binds the fragment_game_category layout, a LinearLayout root with two RecyclerViews, to typed
 * fields. inflate builds the view tree and delegates to bind. bind resolves base_recycler, then
 * rv_game, and throws rather than return a binding with a missing view.
 */
package com.lornelia.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelia.cloud.R;

public final class FragmentGameCategoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView baseRecycler;

  @NonNull
  public final RecyclerView rvGame;

  private FragmentGameCategoryBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView baseRecycler, @NonNull RecyclerView rvGame) {
    this.rootView = rootView;
    this.baseRecycler = baseRecycler;
    this.rvGame = rvGame;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGameCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGameCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false, so the parent only shapes layout params. The explicit
    // addView afterwards requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_game_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGameCategoryBinding bind(@NonNull View rootView) {
    int id;
    // If base_recycler is present but rv_game is not, id already holds R.id.rv_game at the break.
    // The exception text then carries that resource's name in package:type/entry form.
    missingId: {
      id = R.id.base_recycler;
      RecyclerView baseRecycler = ViewBindings.findChildViewById(rootView, id);
      if (baseRecycler == null) {
        break missingId;
      }

      id = R.id.rv_game;
      RecyclerView rvGame = ViewBindings.findChildViewById(rootView, id);
      if (rvGame == null) {
        break missingId;
      }

      return new FragmentGameCategoryBinding((LinearLayout) rootView, baseRecycler, rvGame);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
