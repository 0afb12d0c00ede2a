/*
 * Wraps an inflated home-tab layout whose root is a RelativeLayout and holds typed references to
 * its recycler, refresh layout and suspend views. Both inflate overloads end in bind, which
 * resolves every child once, so callers read the public fields instead of calling findViewById.
 * The only way to get an instance is through bind, which either returns a binding with every field
 * filled or throws.
 */
package com.lornelia.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelia.cloud.R;
import com.opensource.svgaplayer.SVGAImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentHomeTabBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView baseRecycler;

  @NonNull
  public final ImageView closeSuspendView;

  @NonNull
  public final SVGAImageView suspendView;

  @NonNull
  public final LinearLayout suspendLayout;

  @NonNull
  public final SmartRefreshLayout smartRefresh;

  /**
   * Private so that bind is the only caller, which means every argument here has already passed
   * its null check.
   */
  private FragmentHomeTabBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView baseRecycler, @NonNull ImageView closeSuspendView,
      @NonNull SVGAImageView suspendView, @NonNull LinearLayout suspendLayout,
      @NonNull SmartRefreshLayout smartRefresh) {
    this.rootView = rootView;
    this.baseRecycler = baseRecycler;
    this.closeSuspendView = closeSuspendView;
    this.suspendView = suspendView;
    this.suspendLayout = suspendLayout;
    this.smartRefresh = smartRefresh;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeTabBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-derived layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach. Parent only supplies layout params, and attaching is
    // done by hand below so that bind always receives the layout's own root rather than the
    // parent. Passing attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_home_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeTabBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first missing one is reported by its resource name.
    int id;
    // Each failed lookup breaks out of this labeled block, and id still holds the value assigned
    // just before, so the code after the block knows which view was missing.
    missingId: {
      id = R.id.base_recycler;
      RecyclerView baseRecycler = ViewBindings.findChildViewById(rootView, id);
      if (baseRecycler == null) {
        break missingId;
      }

      id = R.id.iv_close_suspend;
      ImageView closeSuspendView = ViewBindings.findChildViewById(rootView, id);
      if (closeSuspendView == null) {
        break missingId;
      }

      id = R.id.iv_suspend_view;
      SVGAImageView suspendView = ViewBindings.findChildViewById(rootView, id);
      if (suspendView == null) {
        break missingId;
      }

      id = R.id.ll_suspend_view;
      LinearLayout suspendLayout = ViewBindings.findChildViewById(rootView, id);
      if (suspendLayout == null) {
        break missingId;
      }

      id = R.id.smart_refresh;
      SmartRefreshLayout smartRefresh = ViewBindings.findChildViewById(rootView, id);
      if (smartRefresh == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed in is not a RelativeLayout.
      return new FragmentHomeTabBinding((RelativeLayout) rootView, baseRecycler, closeSuspendView,
          suspendView, suspendLayout, smartRefresh);
    }
    // For example, if only iv_close_suspend is absent, id equals R.id.iv_close_suspend here and
    // the message ends with that resource's full package:id/name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
