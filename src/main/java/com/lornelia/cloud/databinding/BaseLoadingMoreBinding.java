/*
 * Gives typed access to the views of the base_loading_more layout: one FrameLayout root, a
 * LinearLayout, three TextViews and a CusProgressBar. Either inflate overload builds the view tree
 * and hands it to bind. bind looks up each required child by id and passes them all to the private
 * constructor, so every instance holds non-null references. A layout that lacks one of the ids
 * makes bind throw instead of returning a partial binding.
 */
package com.lornelia.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelia.cloud.R;
import com.lornelia.cloud.wiget.view.CusProgressBar;

public final class BaseLoadingMoreBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  /**
   * Refers to the same object as root, cast once at the top of bind, so a root that is not a
   * FrameLayout fails with ClassCastException before any child lookup.
   */
  @NonNull
  public final FrameLayout rootContainer;

  @NonNull
  public final TextView loadMoreFailed;

  @NonNull
  public final TextView loading;

  @NonNull
  public final LinearLayout loadingMoreContainer;

  @NonNull
  public final TextView noMore;

  @NonNull
  public final CusProgressBar loadingProgress;

  private BaseLoadingMoreBinding(@NonNull FrameLayout root, @NonNull FrameLayout rootContainer,
      @NonNull TextView loadMoreFailed, @NonNull TextView loading,
      @NonNull LinearLayout loadingMoreContainer, @NonNull TextView noMore,
      @NonNull CusProgressBar loadingProgress) {
    this.root = root;
    this.rootContainer = rootContainer;
    this.loadMoreFailed = loadMoreFailed;
    this.loading = loading;
    this.loadingMoreContainer = loadingMoreContainer;
    this.noMore = noMore;
    this.loadingProgress = loadingProgress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  /**
   * Inflates with no parent and no attachment, so the returned root is detached and its XML layout
   * parameters are not resolved against any container.
   */
  @NonNull
  public static BaseLoadingMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to the inflater only so layout parameters can be built for it, and addView
   * does the attaching; passing true with a null parent throws a NullPointerException at addView.
   */
  @NonNull
  public static BaseLoadingMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.base_loading_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseLoadingMoreBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be named in the exception.
    int id;
    // Each failed lookup breaks out of this block, skipping the return and leaving id at the
    // absent view; if no_more is missing, the first three lookups succeed, id is R.id.no_more, and
    // pb_loading is never checked.
    missingId: {
      FrameLayout rootContainer = (FrameLayout) rootView;

      id = R.id.load_more_failed;
      TextView loadMoreFailed = ViewBindings.findChildViewById(rootView, id);
      if (loadMoreFailed == null) {
        break missingId;
      }

      id = R.id.loading;
      TextView loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.loading_more_container;
      LinearLayout loadingMoreContainer = ViewBindings.findChildViewById(rootView, id);
      if (loadingMoreContainer == null) {
        break missingId;
      }

      id = R.id.no_more;
      TextView noMore = ViewBindings.findChildViewById(rootView, id);
      if (noMore == null) {
        break missingId;
      }

      id = R.id.pb_loading;
      CusProgressBar loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      return new BaseLoadingMoreBinding((FrameLayout) rootView, rootContainer, loadMoreFailed,
          loading, loadingMoreContainer, noMore, loadingProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
