/*
 * Binds the fragment_servicelist layout, a RelativeLayout root holding a RecyclerView and a
 * ViewStub, to typed fields. inflate loads the layout and hands its root to bind, which looks up
 * the two children in order and throws with the resource name of the first absent ID, so a
 * returned binding never holds a null field.
 */
package com.lornelia.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelia.cloud.R;

public final class FragmentServicelistBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final RecyclerView serviceList;

  /**
   * Holds the stub itself; ViewStub.inflate removes the stub from its parent, so after that this
   * field refers to a detached view and the inflated view must be taken from inflate's return
   * value.
   */
  @NonNull
  public final ViewStub errorPageStub;

  private FragmentServicelistBinding(@NonNull RelativeLayout rootLayout,
      @NonNull RecyclerView serviceList, @NonNull ViewStub errorPageStub) {
    this.rootLayout = rootLayout;
    this.serviceList = serviceList;
    this.errorPageStub = errorPageStub;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FragmentServicelistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentServicelistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout's root, which bind then casts to
    // RelativeLayout.
    View root = inflater.inflate(R.layout.fragment_servicelist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentServicelistBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.serviceListFragment_RecyclerView;
      RecyclerView serviceList = ViewBindings.findChildViewById(rootView, id);
      if (serviceList == null) {
        break missingId;
      }

      id = R.id.serviceListFrgment_errpage_layout_stub;
      ViewStub errorPageStub = ViewBindings.findChildViewById(rootView, id);
      if (errorPageStub == null) {
        break missingId;
      }

      return new FragmentServicelistBinding((RelativeLayout) rootView, serviceList, errorPageStub);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
