/*
 * Holds typed references to the thirteen required child views of the fragment_search_recommend
 * layout, whose root is a LinearLayout. inflate builds the view tree from the layout and passes
 * its root to bind, and bind can also be called on an already inflated tree. bind resolves each id
 * in a fixed sequence and stops at the first one that finds nothing, reporting that id in a
 * NullPointerException. Otherwise it passes all found views to the private constructor, so every
 * final field is non-null once an instance exists.
 */
package com.lornelia.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelia.cloud.R;
import com.lornelia.cloud.wiget.view.FlowLayout;

public final class FragmentSearchRecommendBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView baseRecycler;

  @NonNull
  public final FlowLayout flowHistorySearch;

  @NonNull
  public final FlowLayout flowSearchFind;

  @NonNull
  public final ImageView ivSearchClear;

  @NonNull
  public final LinearLayout llHotSearch;

  @NonNull
  public final RelativeLayout rlHistorySearch;

  @NonNull
  public final RelativeLayout rlSearchFind;

  @NonNull
  public final RecyclerView searchRecycler;

  @NonNull
  public final FrameLayout searchhotAdFr;

  @NonNull
  public final TextView tvHistorySearch;

  @NonNull
  public final TextView tvLabelHotGame;

  @NonNull
  public final TextView tvLabelHotSearch;

  @NonNull
  public final TextView tvSearchFind;

  private FragmentSearchRecommendBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView baseRecycler, @NonNull FlowLayout flowHistorySearch,
      @NonNull FlowLayout flowSearchFind, @NonNull ImageView ivSearchClear,
      @NonNull LinearLayout llHotSearch, @NonNull RelativeLayout rlHistorySearch,
      @NonNull RelativeLayout rlSearchFind, @NonNull RecyclerView searchRecycler,
      @NonNull FrameLayout searchhotAdFr, @NonNull TextView tvHistorySearch,
      @NonNull TextView tvLabelHotGame, @NonNull TextView tvLabelHotSearch,
      @NonNull TextView tvSearchFind) {
    this.rootView = rootView;
    this.baseRecycler = baseRecycler;
    this.flowHistorySearch = flowHistorySearch;
    this.flowSearchFind = flowSearchFind;
    this.ivSearchClear = ivSearchClear;
    this.llHotSearch = llHotSearch;
    this.rlHistorySearch = rlHistorySearch;
    this.rlSearchFind = rlSearchFind;
    this.searchRecycler = searchRecycler;
    this.searchhotAdFr = searchhotAdFr;
    this.tvHistorySearch = tvHistorySearch;
    this.tvLabelHotGame = tvLabelHotGame;
    this.tvLabelHotSearch = tvLabelHotSearch;
    this.tvSearchFind = tvSearchFind;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Narrows the ViewBinding return type from View to LinearLayout so callers need no cast.
    return rootView;
  }

  @NonNull
  public static FragmentSearchRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params; use the three-argument form when
    // the target ViewGroup is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater derive layout params from parent while leaving
    // attachment to the addView below.
    View root = inflater.inflate(R.layout.fragment_search_recommend, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws a NullPointerException
    // before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchRecommendBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup, so after a break the code below can name the view that
    // was missing.
    int id;
    missingId: {
      id = R.id.base_recycler;
      RecyclerView baseRecycler = ViewBindings.findChildViewById(rootView, id);
      if (baseRecycler == null) {
        break missingId;
      }

      id = R.id.flow_layout_history_search;
      FlowLayout flowHistorySearch = ViewBindings.findChildViewById(rootView, id);
      if (flowHistorySearch == null) {
        break missingId;
      }

      // The resource name has a double underscore, flow_layout__search_find, and the layout id
      // must match it exactly or bind throws at this step.
      id = R.id.flow_layout__search_find;
      FlowLayout flowSearchFind = ViewBindings.findChildViewById(rootView, id);
      if (flowSearchFind == null) {
        break missingId;
      }

      id = R.id.iv_search_clear;
      ImageView ivSearchClear = ViewBindings.findChildViewById(rootView, id);
      if (ivSearchClear == null) {
        break missingId;
      }

      id = R.id.ll_hot_search;
      LinearLayout llHotSearch = ViewBindings.findChildViewById(rootView, id);
      if (llHotSearch == null) {
        break missingId;
      }

      id = R.id.rl_history_search;
      RelativeLayout rlHistorySearch = ViewBindings.findChildViewById(rootView, id);
      if (rlHistorySearch == null) {
        break missingId;
      }

      id = R.id.rl_search_find;
      RelativeLayout rlSearchFind = ViewBindings.findChildViewById(rootView, id);
      if (rlSearchFind == null) {
        break missingId;
      }

      id = R.id.search_recycler;
      RecyclerView searchRecycler = ViewBindings.findChildViewById(rootView, id);
      if (searchRecycler == null) {
        break missingId;
      }

      id = R.id.searchhot_ad_fr;
      FrameLayout searchhotAdFr = ViewBindings.findChildViewById(rootView, id);
      if (searchhotAdFr == null) {
        break missingId;
      }

      id = R.id.tv_history_search;
      TextView tvHistorySearch = ViewBindings.findChildViewById(rootView, id);
      if (tvHistorySearch == null) {
        break missingId;
      }

      id = R.id.tv_label_hot_game;
      TextView tvLabelHotGame = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelHotGame == null) {
        break missingId;
      }

      id = R.id.tv_label_hot_search;
      TextView tvLabelHotSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelHotSearch == null) {
        break missingId;
      }

      id = R.id.tv_search_find;
      TextView tvSearchFind = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchFind == null) {
        break missingId;
      }

      return new FragmentSearchRecommendBinding((LinearLayout) rootView, baseRecycler,
          flowHistorySearch, flowSearchFind, ivSearchClear, llHotSearch, rlHistorySearch,
          rlSearchFind, searchRecycler, searchhotAdFr, tvHistorySearch, tvLabelHotGame,
          tvLabelHotSearch, tvSearchFind);
    }
    // Example: if ll_hot_search is absent, the four lookups before it succeed, id still holds
    // R.id.ll_hot_search when the block is left, and the exception names it, while the eight ids
    // after it are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
