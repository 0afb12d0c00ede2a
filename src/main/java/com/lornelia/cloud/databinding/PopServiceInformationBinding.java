/*
 * Binds the pop_service_information layout: a LinearLayout root, a RecyclerView, a title
 * RelativeLayout and a SmartRefreshLayout from the SmartRefresh library. inflate loads the layout
 * and defers to bind, which finds the three children in order and throws a NullPointerException
 * carrying the resource name of the first one not found. Because the constructor is private and
 * called only from bind, every field of a binding is non-null.
 */
package com.lornelia.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelia.cloud.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class PopServiceInformationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final RelativeLayout rlPopTitle;

  /**
   * Typed as SmartRefreshLayout, so the view with id srl_information must be that class or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final SmartRefreshLayout srlInformation;

  private PopServiceInformationBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerview, @NonNull RelativeLayout rlPopTitle,
      @NonNull SmartRefreshLayout srlInformation) {
    this.rootView = rootView;
    this.recyclerview = recyclerview;
    this.rlPopTitle = rlPopTitle;
    this.srlInformation = srlInformation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopServiceInformationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopServiceInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the inflated root, not the parent, is returned and bound; a true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.pop_service_information, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopServiceInformationBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Checks run recyclerview, rl_pop_title, srl_information; with all three missing, only
      // recyclerview is reported.
      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.rl_pop_title;
      RelativeLayout rlPopTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlPopTitle == null) {
        break missingId;
      }

      id = R.id.srl_information;
      SmartRefreshLayout srlInformation = ViewBindings.findChildViewById(rootView, id);
      if (srlInformation == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast.
      return new PopServiceInformationBinding((LinearLayout) rootView, recyclerview, rlPopTitle,
          srlInformation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
