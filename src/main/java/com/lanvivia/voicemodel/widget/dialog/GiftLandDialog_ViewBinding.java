/*
 * Wires GiftLandDialog's views into its fields and routes taps on the send and recharge views to
 * its click(View) method through ButterKnife's debouncing listener, which drops rapid repeat taps.
 * unbind reverses this: it nulls the view fields, removes both listeners and throws if called a
 * second time.
 */
package com.lanvivia.voicemodel.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvivia.voicemodel.R;

public class GiftLandDialog_ViewBinding implements Unbinder {
  private GiftLandDialog target;

  private View sendView;

  private View rechargeView;

  @UiThread
  public GiftLandDialog_ViewBinding(GiftLandDialog target) {
    this(target, target);
  }

  @UiThread
  public GiftLandDialog_ViewBinding(final GiftLandDialog target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the inflated layout or the view has the wrong
    // type.
    target.mRvGiftLand = Utils.findRequiredViewAsType(source, R.id.rv_gift_land, "field 'mRvGiftLand'", RecyclerView.class);
    target.mTvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'mTvMoney'", TextView.class);
    target.mLlTab = Utils.findRequiredViewAsType(source, R.id.ll_tab, "field 'mLlTab'", LinearLayout.class);
    target.mRvPack = Utils.findRequiredViewAsType(source, R.id.rv_gift_pack, "field 'mRvPack'", RecyclerView.class);
    // tv_send is both a field and a click target, so it is also kept in sendView to detach its
    // listener on unbind.
    view = Utils.findRequiredView(source, R.id.tv_send, "field 'mTvSend' and method 'click'");
    target.mTvSend = view;
    sendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_recharge, "method 'click'");
    rechargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GiftLandDialog target = this.target;
    // Clearing target first makes a second unbind fail instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvGiftLand = null;
    target.mTvMoney = null;
    target.mLlTab = null;
    target.mRvPack = null;
    target.mTvSend = null;

    sendView.setOnClickListener(null);
    sendView = null;
    rechargeView.setOnClickListener(null);
    rechargeView = null;
  }
}
