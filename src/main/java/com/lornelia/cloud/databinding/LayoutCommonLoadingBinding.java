/*
 * Binds layout_common_loading, a LinearLayout root holding one required TextView, tv_loading. The
 * inflate overloads produce the view and call bind. bind resolves tv_loading and either returns
 * the wrapper or throws, naming the missing id.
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

public final class LayoutCommonLoadingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The only bound child; bind refuses to build an instance without it.
   */
  @NonNull
  public final TextView tvLoading;

  private LayoutCommonLoadingBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvLoading) {
    this.rootView = rootView;
    this.tvLoading = tvLoading;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCommonLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCommonLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false lets the parent set layout params while the returned view stays the
    // loading root that bind expects.
    View root = inflater.inflate(R.layout.layout_common_loading, parent, false);
    // Requesting attachment with a null parent throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCommonLoadingBinding bind(@NonNull View rootView) {
    int id;
    // With one lookup, a break from this block always reports tv_loading.
    missingId: {
      id = R.id.tv_loading;
      // A view under tv_loading of a type other than TextView makes this assignment throw
      // ClassCastException.
      TextView tvLoading = ViewBindings.findChildViewById(rootView, id);
      if (tvLoading == null) {
        break missingId;
      }

      return new LayoutCommonLoadingBinding((LinearLayout) rootView, tvLoading);
    }
    // The resource name, such as one ending in id/tv_loading, makes the exception message
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
