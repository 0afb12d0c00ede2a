/*
 * Holds a RelativeLayout view tree built from R.layout.activity_timed_shutdown and exposes six
 * views under it, among them an EditText, a RecyclerView, two TextViews and a DLTitleBar. inflate
 * builds the tree and always calls bind, which looks up each id and throws on the first one
 * absent, so a returned instance has all six fields set.
 */
package com.lornelia.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelia.cloud.R;
import com.lornelia.cloud.core.common.component.titlebar.DLTitleBar;

public final class ActivityTimedShutdownBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText etTxt;

  @NonNull
  public final FrameLayout flCont;

  @NonNull
  public final DLTitleBar titleBar;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvOk;

  @NonNull
  public final RecyclerView viewRecycler;

  private ActivityTimedShutdownBinding(@NonNull RelativeLayout rootView, @NonNull EditText etTxt,
      @NonNull FrameLayout flCont, @NonNull DLTitleBar titleBar, @NonNull TextView tvHint,
      @NonNull TextView tvOk, @NonNull RecyclerView viewRecycler) {
    this.rootView = rootView;
    this.etTxt = etTxt;
    this.flCont = flCont;
    this.titleBar = titleBar;
    this.tvHint = tvHint;
    this.tvOk = tvOk;
    this.viewRecycler = viewRecycler;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTimedShutdownBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTimedShutdownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only for layout params; the false flag defers attaching to the addView
    // below, which requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_timed_shutdown, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTimedShutdownBinding bind(@NonNull View rootView) {
    // Breaks out on the first missing view so its resource name can be reported.
    int id;
    // Checks run et_txt, fl_cont, title_bar, tv_hint, tv_ok, view_recycler; a tree missing tv_ok
    // and view_recycler stops at tv_ok, so the error never mentions view_recycler.
    missingId: {
      id = R.id.et_txt;
      EditText etTxt = ViewBindings.findChildViewById(rootView, id);
      if (etTxt == null) {
        break missingId;
      }

      id = R.id.fl_cont;
      FrameLayout flCont = ViewBindings.findChildViewById(rootView, id);
      if (flCont == null) {
        break missingId;
      }

      id = R.id.title_bar;
      DLTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tv_ok;
      TextView tvOk = ViewBindings.findChildViewById(rootView, id);
      if (tvOk == null) {
        break missingId;
      }

      id = R.id.view_recycler;
      RecyclerView viewRecycler = ViewBindings.findChildViewById(rootView, id);
      if (viewRecycler == null) {
        break missingId;
      }

      // Only reached once all six views are found; a root that is not a RelativeLayout throws
      // ClassCastException on this cast.
      return new ActivityTimedShutdownBinding((RelativeLayout) rootView, etTxt, flCont, titleBar,
          tvHint, tvOk, viewRecycler);
    }
    // Resolves the id left by the break into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
