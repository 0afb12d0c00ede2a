/*
 * Binds a VoiceTabFragment to its layout. The constructor looks up the create-room image, the
 * recommendation list, the refresh layout and the guide text by id, routes taps on iv_create_room
 * to onClick(View) and taps on title to search(). unbind() clears those references and listeners,
 * once.
 */
package com.lanvivia.voicemodel.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.widget.VoiceRefreshLayout;

public class VoiceTabFragment_ViewBinding implements Unbinder {
  private VoiceTabFragment target;

  /**
   * Held so unbind() can detach the listeners. title has no fragment field, so titleView is the
   * only reference to it.
   */
  private View ivCreateRoomView;
  private View titleView;

  @UiThread
  public VoiceTabFragment_ViewBinding(final VoiceTabFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_create_room, "field 'ivCreateRoom' and method 'onClick'");
    target.ivCreateRoom = Utils.castView(view, R.id.iv_create_room, "field 'ivCreateRoom'", ImageView.class);
    ivCreateRoomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Lookup and cast happen in one call. A wrong type or a missing id throws
    // IllegalStateException naming the field.
    target.rvRecommend = Utils.findRequiredViewAsType(source, R.id.rv_recommend, "field 'rvRecommend'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefreshLayout'", VoiceRefreshLayout.class);
    target.tv_guide = Utils.findRequiredViewAsType(source, R.id.tv_guide, "field 'tv_guide'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title, "method 'search'");
    titleView = view;
    // Unlike the other handler, search() takes no argument, so the clicked View is not passed on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.search();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VoiceTabFragment target = this.target;
    // A second unbind() lands here because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCreateRoom = null;
    target.rvRecommend = null;
    target.mRefreshLayout = null;
    target.tv_guide = null;

    ivCreateRoomView.setOnClickListener(null);
    ivCreateRoomView = null;
    titleView.setOnClickListener(null);
    titleView = null;
  }
}
