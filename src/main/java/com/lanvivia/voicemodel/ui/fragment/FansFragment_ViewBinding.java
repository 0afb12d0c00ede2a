/*
 * Wires a FansFragment to its inflated layout. The constructor looks up the list, the refresh
 * layout, the empty-state panel and the build-room button by id and stores them in the fragment's
 * fields. It also attaches a click handler that calls buildRoom. unbind reverses all of this and
 * may run only once per binding.
 */
package com.lanvivia.voicemodel.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.widget.VoiceSmartRefreshLayout;

public class FansFragment_ViewBinding implements Unbinder {
  private FansFragment target;

  private View view7f0b0057;

  @UiThread
  public FansFragment_ViewBinding(final FansFragment target, View source) {
    this.target = target;

    View view;
    target.rc_fans = Utils.findRequiredViewAsType(source, R.id.rc_fans, "field 'rc_fans'", RecyclerView.class);
    target.smart_fans = Utils.findRequiredViewAsType(source, R.id.smart_fans, "field 'smart_fans'", VoiceSmartRefreshLayout.class);
    target.ll_empty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'll_empty'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_build_room, "method 'buildRoom'");
    view7f0b0057 = view;
    // DebouncingOnClickListener drops taps that arrive in quick succession, so a fast double tap
    // calls buildRoom only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buildRoom();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FansFragment target = this.target;
    // A second unbind call fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rc_fans = null;
    target.smart_fans = null;
    target.ll_empty = null;

    view7f0b0057.setOnClickListener(null);
    view7f0b0057 = null;
  }
}
