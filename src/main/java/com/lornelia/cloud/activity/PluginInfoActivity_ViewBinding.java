/*
 * Connects PluginInfoActivity to its layout by finding the plugin recycler view by id in a source
 * view, which defaults to the window's decor view, and storing it on the activity. unbind nulls
 * that field and throws IllegalStateException if called after the bindings were already cleared.
 */
package com.lornelia.cloud.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lornelia.cloud.R;

public class PluginInfoActivity_ViewBinding implements Unbinder {
  private PluginInfoActivity target;

  @UiThread
  public PluginInfoActivity_ViewBinding(PluginInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PluginInfoActivity_ViewBinding(PluginInfoActivity target, View source) {
    this.target = target;

    target.mRecycView = Utils.findRequiredViewAsType(source, R.id.pluginAct_RecyclerView, "field 'mRecycView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PluginInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycView = null;
  }
}
