/*
 * Finds the required message RecyclerView by id in the given root and stores it in the fragment's
 * field. unbind clears it and throws IllegalStateException if the bindings were already cleared.
 */
package com.lornelia.cloud.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lornelia.cloud.R;

public class FragmentMessageEventTab_ViewBinding implements Unbinder {
  private FragmentMessageEventTab target;

  @UiThread
  public FragmentMessageEventTab_ViewBinding(FragmentMessageEventTab target, View source) {
    this.target = target;

    // Throws if message_rv is missing from the layout or is not a RecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.message_rv, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentMessageEventTab target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
