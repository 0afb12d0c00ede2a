/*
 * Binds GiftReportActivity's views and clicks by id. The constructor fills the title, right
 * action, back and pager fields. tv_receive and tv_send are both stored as fields and routed to
 * receiveTab and sendTab through debouncing listeners, and those views are kept so unbind can
 * detach the listeners. unbind clears fields and listeners, and a second call throws.
 */
package com.lanvivia.voicemodel.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvivia.voicemodel.R;

public class GiftReportActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null means the bindings are cleared.
   */
  private GiftReportActivity target;

  /**
   * Kept only so unbind can remove the tv_receive listener.
   */
  private View receiveView;

  private View sendView;

  @UiThread
  public GiftReportActivity_ViewBinding(GiftReportActivity target) {
    // The decor view is used as the root, so lookups search the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GiftReportActivity_ViewBinding(final GiftReportActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has a different type.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_right_click = Utils.findRequiredViewAsType(source, R.id.tv_right_click, "field 'tv_right_click'", TextView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.vp_gift = Utils.findRequiredViewAsType(source, R.id.vp_gift, "field 'vp_gift'", ViewPager.class);
    // The view backs both a field and a click method, so it is found once, then cast for the field
    // and reused for the listener.
    view = Utils.findRequiredView(source, R.id.tv_receive, "field 'tv_receive' and method 'receiveTab'");
    target.tv_receive = Utils.castView(view, R.id.tv_receive, "field 'tv_receive'", TextView.class);
    receiveView = view;
    // The debouncing listener ignores clicks that come in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.receiveTab();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_send, "field 'tv_send' and method 'sendTab'");
    target.tv_send = Utils.castView(view, R.id.tv_send, "field 'tv_send'", TextView.class);
    sendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sendTab();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GiftReportActivity target = this.target;
    // A second unbind fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_right_click = null;
    target.iv_back = null;
    target.vp_gift = null;
    target.tv_receive = null;
    target.tv_send = null;

    // Removing the listeners drops their reference to the activity.
    receiveView.setOnClickListener(null);
    receiveView = null;
    sendView.setOnClickListener(null);
    sendView = null;
  }
}
