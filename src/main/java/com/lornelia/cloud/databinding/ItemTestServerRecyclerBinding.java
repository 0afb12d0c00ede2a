/*
 * Wraps an inflated item_test_server_recycler view so callers reach its delay, state and title
 * TextViews through final fields instead of calling findViewById themselves. Both inflate
 * overloads build the view tree and pass its root to bind, which looks up each required child and
 * constructs the instance. bind can also be called directly on a view inflated elsewhere. The root
 * has to be a LinearLayout and is exposed twice, as getRoot and as testserverItemLinear, which
 * refer to the same object.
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

public final class ItemTestServerRecyclerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView testserverItemDelay;

  /**
   * This is the root LinearLayout itself, not a separate child, so it needs no id lookup and
   * cannot be the view reported as missing.
   */
  @NonNull
  public final LinearLayout testserverItemLinear;

  @NonNull
  public final TextView testserverItemState;

  @NonNull
  public final TextView testserverItemTitle;

  private ItemTestServerRecyclerBinding(@NonNull LinearLayout rootView,
      @NonNull TextView testserverItemDelay, @NonNull LinearLayout testserverItemLinear,
      @NonNull TextView testserverItemState, @NonNull TextView testserverItemTitle) {
    this.rootView = rootView;
    this.testserverItemDelay = testserverItemDelay;
    this.testserverItemLinear = testserverItemLinear;
    this.testserverItemState = testserverItemState;
    this.testserverItemTitle = testserverItemTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTestServerRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToParent false leaves the root detached and without layout params
    // from any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTestServerRecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when a parent is given, so the parent only supplies
    // layout params and inflate returns the item root rather than the parent; bind needs that
    // root.
    View root = inflater.inflate(R.layout.item_test_server_recycler, parent, false);
    // When attachToParent is true, the parent must be non-null or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTestServerRecyclerBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id of the most recent lookup, so a break from any null check lands below
    // with the first missing view's id; lookups run in the order delay, state, title.
    missingId: {
      id = R.id.testserver_item_delay;
      TextView testserverItemDelay = ViewBindings.findChildViewById(rootView, id);
      if (testserverItemDelay == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a LinearLayout.
      LinearLayout testserverItemLinear = (LinearLayout) rootView;

      id = R.id.testserver_item_state;
      TextView testserverItemState = ViewBindings.findChildViewById(rootView, id);
      if (testserverItemState == null) {
        break missingId;
      }

      id = R.id.testserver_item_title;
      TextView testserverItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (testserverItemTitle == null) {
        break missingId;
      }

      return new ItemTestServerRecyclerBinding((LinearLayout) rootView, testserverItemDelay,
          testserverItemLinear, testserverItemState, testserverItemTitle);
    }
    // Turns the numeric id into its resource name for the message, for example a name ending in
    // id/testserver_item_state when only the state view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
