/*
 * Binds a ReportGiftFragment's refresh layout and gift list by id from the inflated view. unbind
 * clears both fields and may run only once, since it nulls target and throws if called again.
 */
package com.lanvivia.voicemodel.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.widget.VoiceRefreshLayout;

public class ReportGiftFragment_ViewBinding implements Unbinder {
  private ReportGiftFragment target;

  @UiThread
  public ReportGiftFragment_ViewBinding(ReportGiftFragment target, View source) {
    this.target = target;

    // Both lookups are required, so a missing or wrongly typed view makes the constructor throw.
    target.mSmartView = Utils.findRequiredViewAsType(source, R.id.smart_view, "field 'mSmartView'", VoiceRefreshLayout.class);
    target.rc_receive_view = Utils.findRequiredViewAsType(source, R.id.rc_receive_view, "field 'rc_receive_view'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportGiftFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSmartView = null;
    target.rc_receive_view = null;
  }
}
