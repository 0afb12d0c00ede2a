/*
 * Wraps a layout whose root is a single ImageView and binds no children. inflate creates the view,
 * and bind only null-checks it and casts it, so a non-ImageView root fails there with
 * ClassCastException.
 */
package com.lornelia.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lornelia.cloud.R;

import java.util.Objects;

public final class ViewMessageRedDotBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  private ViewMessageRedDotBinding(@NonNull ImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMessageRedDotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMessageRedDotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is left unattached so the returned root is the ImageView itself; attaching is done
    // by addView only when asked.
    View root = inflater.inflate(R.layout.view_message_red_dot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMessageRedDotBinding bind(@NonNull View rootView) {
    // This null check is the only validation, since there are no child ids to look up.
    Objects.requireNonNull(rootView, "rootView");

    return new ViewMessageRedDotBinding((ImageView) rootView);
  }
}
