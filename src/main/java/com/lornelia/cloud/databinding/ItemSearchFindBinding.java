/*
 * Binds the item_search_find layout, whose root is one TextView with no child views to look up;
 * both inflate overloads end in bind, which null-checks and casts that root.
 */
package com.lornelia.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lornelia.cloud.R;

public final class ItemSearchFindBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ItemSearchFindBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchFindBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchFindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies LayoutParams, but attaching waits for the addView below so that bind
    // gets the layout root rather than the parent; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.item_search_find, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchFindBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemSearchFindBinding((TextView) rootView);
  }
}
