/*
 * Binds the fragment's message_rv view to its mRecyclerView field and clears it again on unbind,
 * so the fragment's own null check can tell that its view is gone.
 */
package com.lornelia.cloud.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lornelia.cloud.R;

public class FragmentMessageNotificationTab_ViewBinding implements Unbinder {
  private FragmentMessageNotificationTab target;

  @UiThread
  public FragmentMessageNotificationTab_ViewBinding(FragmentMessageNotificationTab target,
      View source) {
    this.target = target;

    // Throws if the layout has no view with this id or if that view is not a RecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.message_rv, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentMessageNotificationTab target = this.target;
    // A second call to unbind throws, because the target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
