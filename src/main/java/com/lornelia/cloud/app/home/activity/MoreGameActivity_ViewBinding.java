/*
 * Binds MoreGameActivity.mRecyclerView to the view with id recycler_view, looked up under the
 * decor view by default or under a given root, and releases it in unbind. A missing view makes the
 * lookup throw.
 */
package com.lornelia.cloud.app.home.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lornelia.cloud.R;

public class MoreGameActivity_ViewBinding implements Unbinder {
  private MoreGameActivity target;

  @UiThread
  public MoreGameActivity_ViewBinding(MoreGameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MoreGameActivity_ViewBinding(MoreGameActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreGameActivity target = this.target;
    // Once unbind has run, target is null, so any further call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
