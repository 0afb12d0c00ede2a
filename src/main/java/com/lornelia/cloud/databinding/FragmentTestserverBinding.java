/*
 * Binds the fragment_testserver layout, whose root is a FrameLayout, to its one RecyclerView. Both
 * inflate methods end in bind, which throws a NullPointerException naming
 * testserver_frag_recyclerview if that child is absent, and otherwise wraps the root and the list.
 */
package com.lornelia.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelia.cloud.R;

public final class FragmentTestserverBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootLayout;

  @NonNull
  public final RecyclerView testServerList;

  private FragmentTestserverBinding(@NonNull FrameLayout rootLayout,
      @NonNull RecyclerView testServerList) {
    this.rootLayout = rootLayout;
    this.testServerList = testServerList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FragmentTestserverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTestserverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false and attached below only when asked, so bind always receives
    // the layout's own root; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_testserver, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTestserverBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.testserver_frag_recyclerview;
      RecyclerView testServerList = ViewBindings.findChildViewById(rootView, id);
      if (testServerList == null) {
        break missingId;
      }

      // The cast comes after the lookup, so a root that is not a FrameLayout raises
      // ClassCastException rather than the missing-view message.
      return new FragmentTestserverBinding((FrameLayout) rootView, testServerList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
