/*
 * Binds the pop_service_expand layout, a RelativeLayout root with an empty-state frame, a close
 * image, an ExpandPopRecyclerView and three text views. Both inflate methods inflate that layout
 * and pass its root to bind; bind can also be called on a view inflated elsewhere. bind checks the
 * six ids in a fixed order and builds the binding only when every one is found, throwing with the
 * name of the first missing id otherwise.
 */
package com.lornelia.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelia.cloud.R;
import com.lornelia.cloud.wiget.view.ExpandPopRecyclerView;

public final class PopServiceExpandBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flEmpty;

  @NonNull
  public final ImageView ivClose;

  /**
   * Typed as ExpandPopRecyclerView, so the view under rv_service_expand must be that class;
   * otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ExpandPopRecyclerView rvServiceExpand;

  @NonNull
  public final TextView tvExpandMall;

  @NonNull
  public final TextView tvOneKey;

  @NonNull
  public final TextView tvTitle;

  private PopServiceExpandBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout flEmpty,
      @NonNull ImageView ivClose, @NonNull ExpandPopRecyclerView rvServiceExpand,
      @NonNull TextView tvExpandMall, @NonNull TextView tvOneKey, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.flEmpty = flEmpty;
    this.ivClose = ivClose;
    this.rvServiceExpand = rvServiceExpand;
    this.tvExpandMall = tvExpandMall;
    this.tvOneKey = tvOneKey;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopServiceExpandBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root gets no layout parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopServiceExpandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so inflate returns the layout root rather than parent; addView below does
    // the attaching and needs parent to be non-null.
    View root = inflater.inflate(R.layout.pop_service_expand, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopServiceExpandBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // If fl_empty and tv_title were both missing, the exception reports fl_empty, since it is
      // checked first.
      id = R.id.fl_empty;
      FrameLayout flEmpty = ViewBindings.findChildViewById(rootView, id);
      if (flEmpty == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.rv_service_expand;
      ExpandPopRecyclerView rvServiceExpand = ViewBindings.findChildViewById(rootView, id);
      if (rvServiceExpand == null) {
        break missingId;
      }

      id = R.id.tv_expand_mall;
      TextView tvExpandMall = ViewBindings.findChildViewById(rootView, id);
      if (tvExpandMall == null) {
        break missingId;
      }

      id = R.id.tv_one_key;
      TextView tvOneKey = ViewBindings.findChildViewById(rootView, id);
      if (tvOneKey == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout.
      return new PopServiceExpandBinding((RelativeLayout) rootView, flEmpty, ivClose,
          rvServiceExpand, tvExpandMall, tvOneKey, tvTitle);
    }
    // id still holds the value set just before the failed lookup, so getResourceName gives that
    // view's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
