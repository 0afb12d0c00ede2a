/*
 * Wraps the view tree inflated from matisse_base_progress. It keeps its CardView root and one
 * required TextView child. Both inflate overloads pass the new root to bind. bind returns the
 * binding when tv_loading_title is present and otherwise throws with that id's resource name.
 */
package com.lornelia.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelia.cloud.R;

public final class MatisseBaseProgressBinding implements ViewBinding {
  /**
   * Holds the view given to bind, cast to CardView, so the layout's top element must be a
   * CardView.
   */
  @NonNull
  private final CardView root;

  @NonNull
  public final TextView tvLoadingTitle;

  private MatisseBaseProgressBinding(@NonNull CardView root,
      @NonNull TextView tvLoadingTitle) {
    this.root = root;
    this.tvLoadingTitle = tvLoadingTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return root;
  }

  @NonNull
  public static MatisseBaseProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MatisseBaseProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation, so a given parent only supplies layout params until the explicit addView
    // below.
    View root = inflater.inflate(R.layout.matisse_base_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MatisseBaseProgressBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the required view if it is missing.
    int id;
    missingId: {
      id = R.id.tv_loading_title;
      TextView tvLoadingTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadingTitle == null) {
        break missingId;
      }

      // Reached only if tv_loading_title was found. The cast fails if the root is not a CardView.
      return new MatisseBaseProgressBinding((CardView) rootView, tvLoadingTitle);
    }
    // Only one id is checked, so a failure here always names tv_loading_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
