/*
 * Wraps the view tree inflated from layout_recent_games and keeps typed references to an
 * ImageView, a RecyclerView and a TextView inside it. Both inflate overloads hand the new root to
 * bind, which finds the three children by id in order. It returns a binding only when all three
 * exist and otherwise throws with the name of the first missing id. Callers then use getRoot to
 * place the tree and the public fields to fill it.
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

public final class LayoutRecentGamesBinding implements ViewBinding {
  /**
   * Holds the view given to bind, cast to LinearLayout, so the layout's top element must be one.
   */
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ImageView ivConnectCloudComputer;

  @NonNull
  public final RecyclerView rvRecentGames;

  @NonNull
  public final TextView tvConnectCloudComputer;

  private LayoutRecentGamesBinding(@NonNull LinearLayout root,
      @NonNull ImageView ivConnectCloudComputer, @NonNull RecyclerView rvRecentGames,
      @NonNull TextView tvConnectCloudComputer) {
    this.root = root;
    this.ivConnectCloudComputer = ivConnectCloudComputer;
    this.rvRecentGames = rvRecentGames;
    this.tvConnectCloudComputer = tvConnectCloudComputer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static LayoutRecentGamesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRecentGamesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root itself. A non-null parent
    // still supplies layout params.
    View root = inflater.inflate(R.layout.layout_recent_games, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRecentGamesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.iv_connect_cloud_computer;
      ImageView ivConnectCloudComputer = ViewBindings.findChildViewById(rootView, id);
      if (ivConnectCloudComputer == null) {
        break missingId;
      }

      id = R.id.rv_recent_games;
      RecyclerView rvRecentGames = ViewBindings.findChildViewById(rootView, id);
      if (rvRecentGames == null) {
        break missingId;
      }

      id = R.id.tv_connect_cloud_computer;
      TextView tvConnectCloudComputer = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectCloudComputer == null) {
        break missingId;
      }

      // Only reached when none of the three lookups came back null.
      return new LayoutRecentGamesBinding((LinearLayout) rootView, ivConnectCloudComputer,
          rvRecentGames, tvConnectCloudComputer);
    }
    // For example, with the image present but rv_recent_games missing, id holds
    // R.id.rv_recent_games, the text view is never looked up, and the message names that
    // RecyclerView id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
