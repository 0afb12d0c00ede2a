/*
 * Wraps the view tree inflated from layout_tab_rank_game, a LinearLayout root holding one required
 * TextView. Both inflate overloads pass the root to bind. bind returns the binding if that child
 * is found and otherwise throws naming its id.
 */
package com.lornelia.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelia.cloud.R;

public final class LayoutTabRankGameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  /**
   * The only child the binding requires. bind looks it up by R.id.tv.
   */
  @NonNull
  public final TextView tv;

  private LayoutTabRankGameBinding(@NonNull LinearLayout root, @NonNull TextView tv) {
    this.root = root;
    this.tv = tv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static LayoutTabRankGameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTabRankGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_tab_rank_game, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTabRankGameBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the required view if it is missing.
    int id;
    missingId: {
      id = R.id.tv;
      TextView tv = ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      // The top element must be a LinearLayout for this cast to succeed.
      return new LayoutTabRankGameBinding((LinearLayout) rootView, tv);
    }
    // With only one lookup, id here is always R.id.tv, so the message always names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
