/*
 * Holds typed references to the views of the pop_select_area layout: a LinearLayout root with a
 * progress bar, a list, a title bar, a progress frame and three text views. Callers either inflate
 * the layout through one of the inflate methods, which both end in bind, or pass an already
 * inflated view to bind directly. bind looks up each child by id in a fixed order and builds the
 * object only when all seven are found; otherwise it throws a NullPointerException naming the
 * first id that failed. The fields are final, so a binding keeps pointing at the views found when
 * it was made.
 */
package com.lornelia.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelia.cloud.R;

/**
 * The constructor is private and bind is the only caller, so a binding exists only after every
 * lookup returned a view.
 */
public final class PopSelectAreaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar serverTestProgress;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final RelativeLayout rlPopTitle;

  @NonNull
  public final FrameLayout testServerProgressLayout;

  @NonNull
  public final TextView tvClose;

  @NonNull
  public final TextView tvHelp;

  @NonNull
  public final TextView tvRightBtn;

  private PopSelectAreaBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar serverTestProgress, @NonNull RecyclerView recyclerview,
      @NonNull RelativeLayout rlPopTitle, @NonNull FrameLayout testServerProgressLayout,
      @NonNull TextView tvClose, @NonNull TextView tvHelp, @NonNull TextView tvRightBtn) {
    this.rootView = rootView;
    this.serverTestProgress = serverTestProgress;
    this.recyclerview = recyclerview;
    this.rlPopTitle = rlPopTitle;
    this.testServerProgressLayout = testServerProgressLayout;
    this.tvClose = tvClose;
    this.tvHelp = tvHelp;
    this.tvRightBtn = tvRightBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopSelectAreaBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no layout parameters from a container are applied to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopSelectAreaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so inflate returns the layout root and not the parent;
    // attaching is done by hand next, and bind then searches from that root.
    View root = inflater.inflate(R.layout.pop_select_area, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, or this call fails.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopSelectAreaBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The order of the checks decides the reported id: if both tv_close and tv_help were absent,
      // the exception names tv_close.
      id = R.id.pb_server_test;
      ProgressBar serverTestProgress = ViewBindings.findChildViewById(rootView, id);
      if (serverTestProgress == null) {
        break missingId;
      }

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

      id = R.id.testServer_progress_layout;
      FrameLayout testServerProgressLayout = ViewBindings.findChildViewById(rootView, id);
      if (testServerProgressLayout == null) {
        break missingId;
      }

      id = R.id.tv_close;
      TextView tvClose = ViewBindings.findChildViewById(rootView, id);
      if (tvClose == null) {
        break missingId;
      }

      id = R.id.tv_help;
      TextView tvHelp = ViewBindings.findChildViewById(rootView, id);
      if (tvHelp == null) {
        break missingId;
      }

      id = R.id.tv_right_btn;
      TextView tvRightBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvRightBtn == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root view is not a LinearLayout, even when all
      // children were found.
      return new PopSelectAreaBinding((LinearLayout) rootView, serverTestProgress, recyclerview,
          rlPopTitle, testServerProgressLayout, tvClose, tvHelp, tvRightBtn);
    }
    // Reached only through a break; id then holds the last id assigned, which is the one whose
    // lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
