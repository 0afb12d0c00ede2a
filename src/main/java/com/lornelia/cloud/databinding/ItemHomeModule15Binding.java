/*
 * Holds typed references into the item_home_module_15 layout: a LinearLayout root with a module
 * image, a nested LinearLayout, a RecyclerView and a module title. The inflate methods create the
 * tree and pass it to bind. bind resolves the four children in declaration order. It either
 * returns a complete binding or throws, naming the first ID it could not find.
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

public final class ItemHomeModule15Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivModuleName;

  @NonNull
  public final LinearLayout llPlayGame;

  @NonNull
  public final RecyclerView rvHotGame;

  @NonNull
  public final TextView tvModuleName;

  private ItemHomeModule15Binding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivModuleName, @NonNull LinearLayout llPlayGame,
      @NonNull RecyclerView rvHotGame, @NonNull TextView tvModuleName) {
    this.rootView = rootView;
    this.ivModuleName = ivModuleName;
    this.llPlayGame = llPlayGame;
    this.rvHotGame = rvHotGame;
    this.tvModuleName = tvModuleName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeModule15Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root has no container layout params yet.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeModule15Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies the layout-params type during inflation, but attaching happens only in
    // the following lines, and only when a non-null parent is given with attachToParent true.
    View root = inflater.inflate(R.layout.item_home_module_15, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeModule15Binding bind(@NonNull View rootView) {
    int id;
    // One labelled block serves every lookup, and a break jumps straight to the error path, with
    // id still holding the ID that failed.
    missingId: {
      id = R.id.iv_module_name;
      ImageView ivModuleName = ViewBindings.findChildViewById(rootView, id);
      if (ivModuleName == null) {
        break missingId;
      }

      id = R.id.ll_play_game;
      // The nested LinearLayout is found by ID among rootView's descendants, which keeps it
      // separate from the LinearLayout root returned by getRoot.
      LinearLayout llPlayGame = ViewBindings.findChildViewById(rootView, id);
      if (llPlayGame == null) {
        break missingId;
      }

      id = R.id.rv_hot_game;
      RecyclerView rvHotGame = ViewBindings.findChildViewById(rootView, id);
      if (rvHotGame == null) {
        // If rv_hot_game is missing, the two views found before it are discarded and the message
        // names rv_hot_game.
        break missingId;
      }

      id = R.id.tv_module_name;
      TextView tvModuleName = ViewBindings.findChildViewById(rootView, id);
      if (tvModuleName == null) {
        break missingId;
      }

      // The root view must itself be a LinearLayout for this cast to succeed.
      return new ItemHomeModule15Binding((LinearLayout) rootView, ivModuleName, llPlayGame,
          rvHotGame, tvModuleName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
