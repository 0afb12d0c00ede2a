/*
 * Wraps layout_dl_refresh_header, a RelativeLayout root with one required ImageView under R.id.iv.
 * Both inflate overloads inflate the layout and pass its root to bind. bind returns the wrapper
 * only if that ImageView is found.
 */
package com.lornelia.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelia.cloud.R;

public final class LayoutDlRefreshHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The single bound child; bind throws rather than leave this field null.
   */
  @NonNull
  public final ImageView iv;

  private LayoutDlRefreshHeaderBinding(@NonNull RelativeLayout rootView, @NonNull ImageView iv) {
    this.rootView = rootView;
    this.iv = iv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDlRefreshHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDlRefreshHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false means the returned view is the RelativeLayout root, not the parent.
    View root = inflater.inflate(R.layout.layout_dl_refresh_header, parent, false);
    // A null parent here makes addView throw.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDlRefreshHeaderBinding bind(@NonNull View rootView) {
    int id;
    // There is only one lookup, so any break from this block reports R.id.iv.
    missingId: {
      id = R.id.iv;
      // The assignment throws ClassCastException when the view under R.id.iv is not an ImageView.
      ImageView iv = ViewBindings.findChildViewById(rootView, id);
      if (iv == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a RelativeLayout.
      return new LayoutDlRefreshHeaderBinding((RelativeLayout) rootView, iv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
