/*
 * Binds the item_home_module_14 layout, whose root is a FrameLayout, exposing a rounded background
 * image, a module image, a RecyclerView and a module title. inflate creates the tree and forwards
 * it to bind. bind checks the four children in turn and builds the binding only when all are
 * present; otherwise it throws, naming the first absent one.
 */
package com.lornelia.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelia.cloud.R;
import com.lornelia.cloud.wiget.view.RoundedImageView;

public final class ItemHomeModule14Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RoundedImageView ivBackground;

  @NonNull
  public final ImageView ivModuleName;

  @NonNull
  public final RecyclerView rvGame;

  @NonNull
  public final TextView tvModuleName;

  private ItemHomeModule14Binding(@NonNull FrameLayout rootView,
      @NonNull RoundedImageView ivBackground, @NonNull ImageView ivModuleName,
      @NonNull RecyclerView rvGame, @NonNull TextView tvModuleName) {
    this.rootView = rootView;
    this.ivBackground = ivBackground;
    this.ivModuleName = ivModuleName;
    this.rvGame = rvGame;
    this.tvModuleName = tvModuleName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeModule14Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates the layout detached, without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeModule14Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is fixed to false here so that inflate returns the layout's own root rather than the
    // parent; attaching is done separately below, and that step needs a non-null parent.
    View root = inflater.inflate(R.layout.item_home_module_14, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeModule14Binding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so breaking out of the block leaves the ID
    // of the failed lookup for the error message.
    missingId: {
      id = R.id.iv_background;
      // findChildViewById searches the views under rootView, not rootView itself, and its result
      // is assigned without a cast check to the declared field type.
      RoundedImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.iv_module_name;
      ImageView ivModuleName = ViewBindings.findChildViewById(rootView, id);
      if (ivModuleName == null) {
        break missingId;
      }

      id = R.id.rv_game;
      RecyclerView rvGame = ViewBindings.findChildViewById(rootView, id);
      if (rvGame == null) {
        // For example, when rv_game is absent the background and module image found earlier are
        // dropped, and the exception reports R.id.rv_game by name.
        break missingId;
      }

      id = R.id.tv_module_name;
      TextView tvModuleName = ViewBindings.findChildViewById(rootView, id);
      if (tvModuleName == null) {
        break missingId;
      }

      // Needs the layout root to be a FrameLayout, or the cast throws ClassCastException.
      return new ItemHomeModule14Binding((FrameLayout) rootView, ivBackground, ivModuleName, rvGame,
          tvModuleName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
