/*
 * Butter Knife binding that looks up the home tab's views inside a source view, assigns them to
 * the fragment's fields and wires four debounced click listeners to fragment methods. The
 * constructor must run before the fragment touches those fields. unbind() reverses it exactly
 * once, nulling the fields and detaching every listener, since each listener captures the
 * fragment.
 */
package com.lornelia.cloud.app.home.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornelia.cloud.R;
import com.opensource.svgaplayer.SVGAImageView;

public final class HomeTabFragmentNew_ViewBinding implements Unbinder {
  private HomeTabFragmentNew target;

  /**
   * Each clicked view is kept so unbind() can remove its listener; the close button has no
   * fragment field, so this class holds its only reference.
   */
  private View viewRechargeWithGifts;

  private View viewSearchBar;

  private View viewMessage;

  private View viewCloseSuspend;

  @UiThread
  public HomeTabFragmentNew_ViewBinding(final HomeTabFragmentNew target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws if the id is missing from source, so a layout lacking any of
    // these views fails here at bind time; the quoted text names the field in that error.
    target.mLLSuspendView = Utils.findRequiredViewAsType(source, R.id.ll_suspend_view, "field 'mLLSuspendView'", LinearLayout.class);
    target.mIvSuspendView = Utils.findRequiredViewAsType(source, R.id.iv_suspend_view, "field 'mIvSuspendView'", SVGAImageView.class);
    target.mViewStatusBar = Utils.findRequiredView(source, R.id.view_status_bar, "field 'mViewStatusBar'");
    target.mTvHotWord = Utils.findRequiredViewAsType(source, R.id.tv_hot_word, "field 'mTvHotWord'", TextView.class);
    target.mIvSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'mIvSearch'", ImageView.class);
    // For views that are both fields and click targets, the view is found once, then cast into the
    // field, stored for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.fl_recharge_with_gifts, "field 'mLlGift' and method 'enterCharge'");
    target.mLlGift = Utils.castView(view, R.id.fl_recharge_with_gifts, "field 'mLlGift'", LinearLayout.class);
    viewRechargeWithGifts = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive before it re-enables on the next
    // main-thread pass, so a rapid double tap calls enterCharge once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.enterCharge();
      }
    });
    target.mTvGift = Utils.findRequiredViewAsType(source, R.id.tv_gift_2, "field 'mTvGift'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_message, "field 'mIvMessage' and method 'enterMessageAct'");
    target.mIvMessage = Utils.castView(view, R.id.iv_message, "field 'mIvMessage'", ImageView.class);
    viewMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.enterMessageAct();
      }
    });
    target.mLlSearchBar = Utils.findRequiredViewAsType(source, R.id.ll_search_bar, "field 'mLlSearchBar'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.fl_search_bar, "field 'mFlSearchBar' and method 'enterSearchAct'");
    target.mFlSearchBar = Utils.castView(view, R.id.fl_search_bar, "field 'mFlSearchBar'", LinearLayout.class);
    viewSearchBar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.enterSearchAct();
      }
    });
    // Only a click handler is bound here; no fragment field receives this view.
    view = Utils.findRequiredView(source, R.id.iv_close_suspend, "method 'closeSuspend'");
    viewCloseSuspend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeSuspend();
      }
    });
  }

  @Override
  public void unbind() {
    HomeTabFragmentNew target = this.target;
    // A second unbind call throws rather than passing silently, because target was already cleared
    // by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLLSuspendView = null;
    target.mIvSuspendView = null;
    target.mViewStatusBar = null;
    target.mTvHotWord = null;
    target.mIvSearch = null;
    target.mLlGift = null;
    target.mTvGift = null;
    target.mIvMessage = null;
    target.mLlSearchBar = null;
    target.mFlSearchBar = null;

    // Listeners capture target, so they are cleared to keep the views from holding the fragment
    // after unbinding.
    viewRechargeWithGifts.setOnClickListener(null);
    viewRechargeWithGifts = null;
    viewMessage.setOnClickListener(null);
    viewMessage = null;
    viewSearchBar.setOnClickListener(null);
    viewSearchBar = null;
    viewCloseSuspend.setOnClickListener(null);
    viewCloseSuspend = null;
  }
}
