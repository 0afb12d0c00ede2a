/*
 * Binds the fragment_game_lib layout, a RelativeLayout root, to fourteen typed child views: two
 * ImageViews, two RecyclerViews, three RelativeLayouts, a NestedScrollView, five TextViews and a
 * SmartRefreshLayout. A caller gets a binding either from inflate, which builds the view tree and
 * hands it to bind, or by passing an existing root to bind directly. bind resolves the fourteen
 * IDs in a fixed sequence and builds the object through the private constructor only after every
 * one is found. The first absent ID ends the search with a NullPointerException that names it.
 * Fields are final and public, so callers read views straight off the binding.
 */
package com.lornelia.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelia.cloud.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentGameLibBinding implements ViewBinding {
  /**
   * The layout's top-level view. getRoot returns it, and it is the same object bind received, cast
   * to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView gameLibIvSearch;

  @NonNull
  public final ImageView gameLibIvSet;

  @NonNull
  public final RecyclerView gameLibRecyclerviewHotList;

  @NonNull
  public final RecyclerView gameLibRecyclerviewSteamList;

  @NonNull
  public final RelativeLayout gameLibRlBindNoGame;

  @NonNull
  public final RelativeLayout gameLibRlNoBind;

  @NonNull
  public final RelativeLayout gameLibRlTitle;

  @NonNull
  public final NestedScrollView gameLibScrollview;

  @NonNull
  public final TextView gameLibTvBindHint;

  @NonNull
  public final TextView gameLibTvBindHint1;

  @NonNull
  public final TextView gameLibTvBindHint2;

  @NonNull
  public final TextView gameLibTvBindSteam;

  @NonNull
  public final TextView gameLibTvZysx;

  @NonNull
  public final SmartRefreshLayout smartRefresh;

  /**
   * Private, so instances come only from bind, after all fourteen lookups have succeeded.
   */
  private FragmentGameLibBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView gameLibIvSearch, @NonNull ImageView gameLibIvSet,
      @NonNull RecyclerView gameLibRecyclerviewHotList,
      @NonNull RecyclerView gameLibRecyclerviewSteamList,
      @NonNull RelativeLayout gameLibRlBindNoGame, @NonNull RelativeLayout gameLibRlNoBind,
      @NonNull RelativeLayout gameLibRlTitle, @NonNull NestedScrollView gameLibScrollview,
      @NonNull TextView gameLibTvBindHint, @NonNull TextView gameLibTvBindHint1,
      @NonNull TextView gameLibTvBindHint2, @NonNull TextView gameLibTvBindSteam,
      @NonNull TextView gameLibTvZysx, @NonNull SmartRefreshLayout smartRefresh) {
    this.rootView = rootView;
    this.gameLibIvSearch = gameLibIvSearch;
    this.gameLibIvSet = gameLibIvSet;
    this.gameLibRecyclerviewHotList = gameLibRecyclerviewHotList;
    this.gameLibRecyclerviewSteamList = gameLibRecyclerviewSteamList;
    this.gameLibRlBindNoGame = gameLibRlBindNoGame;
    this.gameLibRlNoBind = gameLibRlNoBind;
    this.gameLibRlTitle = gameLibRlTitle;
    this.gameLibScrollview = gameLibScrollview;
    this.gameLibTvBindHint = gameLibTvBindHint;
    this.gameLibTvBindHint1 = gameLibTvBindHint1;
    this.gameLibTvBindHint2 = gameLibTvBindHint2;
    this.gameLibTvBindSteam = gameLibTvBindSteam;
    this.gameLibTvZysx = gameLibTvZysx;
    this.smartRefresh = smartRefresh;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGameLibBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGameLibBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching. When attachToParent is true the root is added to parent next, so
    // parent must be non-null in that case. A null parent with false simply leaves the root
    // detached, without container layout params.
    View root = inflater.inflate(R.layout.fragment_game_lib, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGameLibBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path below. id holds the
    // ID tried last, which is the missing one at the break.
    missingId: {
      id = R.id.game_lib_iv_search;
      ImageView gameLibIvSearch = ViewBindings.findChildViewById(rootView, id);
      if (gameLibIvSearch == null) {
        break missingId;
      }

      id = R.id.game_lib_iv_set;
      ImageView gameLibIvSet = ViewBindings.findChildViewById(rootView, id);
      if (gameLibIvSet == null) {
        break missingId;
      }

      id = R.id.game_lib_recyclerview_hot_list;
      RecyclerView gameLibRecyclerviewHotList = ViewBindings.findChildViewById(rootView, id);
      if (gameLibRecyclerviewHotList == null) {
        break missingId;
      }

      id = R.id.game_lib_recyclerview_steam_list;
      RecyclerView gameLibRecyclerviewSteamList = ViewBindings.findChildViewById(rootView, id);
      if (gameLibRecyclerviewSteamList == null) {
        break missingId;
      }

      id = R.id.game_lib_rl_bind_no_game;
      RelativeLayout gameLibRlBindNoGame = ViewBindings.findChildViewById(rootView, id);
      if (gameLibRlBindNoGame == null) {
        break missingId;
      }

      id = R.id.game_lib_rl_no_bind;
      RelativeLayout gameLibRlNoBind = ViewBindings.findChildViewById(rootView, id);
      if (gameLibRlNoBind == null) {
        break missingId;
      }

      id = R.id.game_lib_rl_title;
      RelativeLayout gameLibRlTitle = ViewBindings.findChildViewById(rootView, id);
      if (gameLibRlTitle == null) {
        break missingId;
      }

      id = R.id.game_lib_scrollview;
      NestedScrollView gameLibScrollview = ViewBindings.findChildViewById(rootView, id);
      if (gameLibScrollview == null) {
        break missingId;
      }

      id = R.id.game_lib_tv_bind_hint;
      TextView gameLibTvBindHint = ViewBindings.findChildViewById(rootView, id);
      if (gameLibTvBindHint == null) {
        break missingId;
      }

      // Worked case: if game_lib_tv_bind_hint is found but game_lib_tv_bind_hint1 is not, id
      // equals R.id.game_lib_tv_bind_hint1 at the break. The remaining four lookups are skipped,
      // and the error names that resource.
      id = R.id.game_lib_tv_bind_hint1;
      TextView gameLibTvBindHint1 = ViewBindings.findChildViewById(rootView, id);
      if (gameLibTvBindHint1 == null) {
        break missingId;
      }

      id = R.id.game_lib_tv_bind_hint2;
      TextView gameLibTvBindHint2 = ViewBindings.findChildViewById(rootView, id);
      if (gameLibTvBindHint2 == null) {
        break missingId;
      }

      id = R.id.game_lib_tv_bind_steam;
      TextView gameLibTvBindSteam = ViewBindings.findChildViewById(rootView, id);
      if (gameLibTvBindSteam == null) {
        break missingId;
      }

      id = R.id.game_lib_tv_zysx;
      TextView gameLibTvZysx = ViewBindings.findChildViewById(rootView, id);
      if (gameLibTvZysx == null) {
        break missingId;
      }

      // Looked up last, so a missing smart_refresh is only reported once the other thirteen views
      // have all been found.
      id = R.id.smart_refresh;
      SmartRefreshLayout smartRefresh = ViewBindings.findChildViewById(rootView, id);
      if (smartRefresh == null) {
        break missingId;
      }

      // Casting the root to RelativeLayout throws ClassCastException if the layout's top-level
      // view has another type.
      return new FragmentGameLibBinding((RelativeLayout) rootView, gameLibIvSearch, gameLibIvSet,
          gameLibRecyclerviewHotList, gameLibRecyclerviewSteamList, gameLibRlBindNoGame,
          gameLibRlNoBind, gameLibRlTitle, gameLibScrollview, gameLibTvBindHint, gameLibTvBindHint1,
          gameLibTvBindHint2, gameLibTvBindSteam, gameLibTvZysx, smartRefresh);
    }
    // getResourceName turns the numeric ID into a readable package:type/entry string for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
