/*
 * Binds HotGameActivity's four view fields by id from a source view, the window's decor view by
 * default, and clears them again on unbind.
 */
package com.lanvivia.voicemodel.ui.activity.HotGame;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvivia.voicemodel.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HotGameActivity_ViewBinding implements Unbinder {
  private HotGameActivity target;

  @UiThread
  public HotGameActivity_ViewBinding(HotGameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HotGameActivity_ViewBinding(HotGameActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from the layout or the view has another
    // type, naming the field in the message.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.itemRecycler = Utils.findRequiredViewAsType(source, R.id.item_recycler, "field 'itemRecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HotGameActivity target = this.target;
    // unbind may run only once; a second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.tv_title = null;
    target.mRefreshLayout = null;
    target.itemRecycler = null;
  }
}
