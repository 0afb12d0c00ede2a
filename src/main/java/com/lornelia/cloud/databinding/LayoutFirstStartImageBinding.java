/*
 * Gives typed access to layout_first_start_image: a LinearLayout root around one SimpleDraweeView,
 * sdv_first_start. The inflate overloads create the view and delegate to bind. bind requires that
 * image view and throws naming its id when it is absent.
 */
package com.lornelia.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelia.cloud.R;
import com.facebook.drawee.view.SimpleDraweeView;

public final class LayoutFirstStartImageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The only bound child; bind fails rather than leave this field null.
   */
  @NonNull
  public final SimpleDraweeView sdvFirstStart;

  private LayoutFirstStartImageBinding(@NonNull LinearLayout rootView,
      @NonNull SimpleDraweeView sdvFirstStart) {
    this.rootView = rootView;
    this.sdvFirstStart = sdvFirstStart;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFirstStartImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFirstStartImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params only; the returned view is the LinearLayout root that bind
    // wraps.
    View root = inflater.inflate(R.layout.layout_first_start_image, parent, false);
    // addView throws if attachment is requested with a null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFirstStartImageBinding bind(@NonNull View rootView) {
    int id;
    // A single lookup, so the missing-id path always reports sdv_first_start.
    missingId: {
      id = R.id.sdv_first_start;
      // A view under that id of a type other than SimpleDraweeView makes this assignment throw
      // ClassCastException.
      SimpleDraweeView sdvFirstStart = ViewBindings.findChildViewById(rootView, id);
      if (sdvFirstStart == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new LayoutFirstStartImageBinding((LinearLayout) rootView, sdvFirstStart);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
