/*
 * Binds the item_server_state layout: a LinearLayout root with title, state and delay TextViews
 * plus a plain View exposed as stateIndicator. The root is exposed twice, as getRoot() and as
 * container, while bind looks up the four children; a missing child aborts with an exception
 * naming its id, so the constructor only receives non-null views.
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

public final class ItemServerStateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView delay;

  @NonNull
  public final TextView state;

  @NonNull
  public final View stateIndicator;

  @NonNull
  public final TextView title;

  private ItemServerStateBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull TextView delay, @NonNull TextView state, @NonNull View stateIndicator,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.container = container;
    this.delay = delay;
    this.state = state;
    this.stateIndicator = stateIndicator;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemServerStateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemServerStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Deferring attachment keeps the inflated root as the argument to bind; attachToParent true
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_server_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemServerStateBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.server_item_delay;
      TextView delay = ViewBindings.findChildViewById(rootView, id);
      if (delay == null) {
        break missingId;
      }

      // container is taken from the root by a cast instead of being found by id, because
      // findChildViewById searches only descendants and would not return the root itself; this
      // step can fail only with ClassCastException.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.server_item_state;
      TextView state = ViewBindings.findChildViewById(rootView, id);
      if (state == null) {
        break missingId;
      }

      id = R.id.server_item_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.v_state;
      // stateIndicator is typed as View, so any widget with id v_state is accepted; it is looked
      // up last, so it is reported only when delay, state and title were all found.
      View stateIndicator = ViewBindings.findChildViewById(rootView, id);
      if (stateIndicator == null) {
        break missingId;
      }

      return new ItemServerStateBinding((LinearLayout) rootView, container, delay, state,
          stateIndicator, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
