/*
 * Connects DailyCheckDialog to its layout. It looks up each required view in the given root,
 * stores it in the dialog's matching field, and attaches debounced click listeners that call
 * closeDialog, rule, jumpClick and doCheckClick, the last from both check buttons. The clickable
 * views are also kept here so that unbind can detach their listeners and clear the dialog's
 * fields. unbind may be called only once per binding.
 */
package com.lornelia.cloud.wiget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornelia.cloud.R;

public class DailyCheckDialog_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value marks the binding as already
   * released.
   */
  private DailyCheckDialog target;

  /**
   * Each of these five fields holds a view with a listener, so unbind can remove that listener
   * later.
   */
  private View viewCheckNoVip;

  private View viewCheckVip;

  private View viewClose;

  private View viewRule;

  private View viewJump;

  @UiThread
  public DailyCheckDialog_ViewBinding(DailyCheckDialog target) {
    // Uses the window's decor view as the search root, so the layout must already be set, as it is
    // after setContentView in onCreate.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DailyCheckDialog_ViewBinding(final DailyCheckDialog target, View source) {
    this.target = target;

    View view;
    // Each findRequired call fails if the id is not in the layout, so a layout change that drops
    // one of these ids breaks binding at once.
    target.mRvDays = Utils.findRequiredViewAsType(source, R.id.rv_days, "field 'mRvDays'", RecyclerView.class);
    target.mRlDay7 = Utils.findRequiredViewAsType(source, R.id.rl_day_7, "field 'mRlDay7'", RelativeLayout.class);
    target.mTvDay7Award = Utils.findRequiredViewAsType(source, R.id.tv_day_7_award, "field 'mTvDay7Award'", TextView.class);
    target.mIvDay7Award = Utils.findRequiredViewAsType(source, R.id.iv_day_7_award, "field 'mIvDay7Award'", ImageView.class);
    // The no-VIP and VIP check buttons both route to doCheckClick; only one of their parent rows
    // is visible, depending on applyVipStyle.
    view = Utils.findRequiredView(source, R.id.iv_check_no_vip, "field 'mIvCheckNoVip' and method 'doCheckClick'");
    target.mIvCheckNoVip = Utils.castView(view, R.id.iv_check_no_vip, "field 'mIvCheckNoVip'", ImageView.class);
    viewCheckNoVip = view;
    // The debouncing listener drops taps that arrive too close together, and the dialog methods
    // add their own ActionThrottle check on top.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.doCheckClick();
      }
    });
    target.mLlBtnNoVip = Utils.findRequiredViewAsType(source, R.id.ll_btn_no_vip, "field 'mLlBtnNoVip'", RelativeLayout.class);
    target.mLlBtnVip = Utils.findRequiredViewAsType(source, R.id.ll_btn_vip, "field 'mLlBtnVip'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_check_vip, "field 'mIvCheckVip' and method 'doCheckClick'");
    target.mIvCheckVip = Utils.castView(view, R.id.iv_check_vip, "field 'mIvCheckVip'", ImageView.class);
    viewCheckVip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.doCheckClick();
      }
    });
    target.mIvBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'mIvBg'", ImageView.class);
    // The close, rule and jump views are used only for clicks, so none of them is stored in a
    // dialog field.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'closeDialog'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.closeDialog();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_rule, "method 'rule'");
    viewRule = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.rule();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_jump, "method 'jumpClick'");
    viewJump = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.jumpClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DailyCheckDialog target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The dialog's view fields are nulled so the dialog no longer holds the views after unbinding.
    target.mRvDays = null;
    target.mRlDay7 = null;
    target.mTvDay7Award = null;
    target.mIvDay7Award = null;
    target.mIvCheckNoVip = null;
    target.mLlBtnNoVip = null;
    target.mLlBtnVip = null;
    target.mIvCheckVip = null;
    target.mIvBg = null;

    // Detaching each listener ends the listener's hold on the dialog through target before the
    // view reference is dropped.
    viewCheckNoVip.setOnClickListener(null);
    viewCheckNoVip = null;
    viewCheckVip.setOnClickListener(null);
    viewCheckVip = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
    viewRule.setOnClickListener(null);
    viewRule = null;
    viewJump.setOnClickListener(null);
    viewJump = null;
  }
}
