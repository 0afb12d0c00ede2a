/*
 * Binds the fragment_game_category_new layout: a LinearLayout root whose children include two
 * RecyclerViews, a NestedScrollView and a SmartRefreshLayout. Views reach bind either straight
 * from a caller or through inflate. bind checks four IDs one after another and stops at the first
 * absent one with a NullPointerException that names it.
 */
package com.lornelia.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelia.cloud.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentGameCategoryNewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView baseRecycler;

  /**
   * Bound from R.id.nsv_game, so the field name and the layout ID differ.
   */
  @NonNull
  public final NestedScrollView gameScrollView;

  @NonNull
  public final RecyclerView rvGame;

  @NonNull
  public final SmartRefreshLayout srlGame;

  private FragmentGameCategoryNewBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView baseRecycler, @NonNull NestedScrollView gameScrollView,
      @NonNull RecyclerView rvGame, @NonNull SmartRefreshLayout srlGame) {
    this.rootView = rootView;
    this.baseRecycler = baseRecycler;
    this.gameScrollView = gameScrollView;
    this.rvGame = rvGame;
    this.srlGame = srlGame;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGameCategoryNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGameCategoryNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, it is used only for layout params here. Attaching happens in the
    // next step and so needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_game_category_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGameCategoryNewBinding bind(@NonNull View rootView) {
    int id;
    // The order is base_recycler, nsv_game, rv_game, srl_game, and id is updated before each
    // lookup. If the first two are found and rv_game is missing, the thrown message names rv_game
    // and srl_game is never searched.
    missingId: {
      id = R.id.base_recycler;
      RecyclerView baseRecycler = ViewBindings.findChildViewById(rootView, id);
      if (baseRecycler == null) {
        break missingId;
      }

      id = R.id.nsv_game;
      NestedScrollView gameScrollView = ViewBindings.findChildViewById(rootView, id);
      if (gameScrollView == null) {
        break missingId;
      }

      id = R.id.rv_game;
      RecyclerView rvGame = ViewBindings.findChildViewById(rootView, id);
      if (rvGame == null) {
        break missingId;
      }

      id = R.id.srl_game;
      SmartRefreshLayout srlGame = ViewBindings.findChildViewById(rootView, id);
      if (srlGame == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed. The cast throws ClassCastException if the root
      // is not a LinearLayout.
      return new FragmentGameCategoryNewBinding((LinearLayout) rootView, baseRecycler,
          gameScrollView, rvGame, srlGame);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
