/*
 * Binds the form's views into the fragment's fields and routes debounced taps on five views to
 * onViewClicked(View), which tells them apart by id. tv_example and tv_kf have a click but no
 * fragment field, so their views are kept only in this class for unbind. unbind nulls every
 * fragment field, detaches every listener, and throws if it is called a second time.
 */
package com.lornelia.cloud.app.bindphone.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornelia.cloud.R;
import com.lornelia.cloud.wiget.view.DlGeneralInputLayout;

public class ReplacementFillFragment_ViewBinding implements Unbinder {
  private ReplacementFillFragment target;

  /**
   * Each view field here keeps a tapped view so unbind can remove its listener.
   */
  private View viewTvChooseWifi;

  private View viewTvChooseNet;

  private View viewTvSubmitApplication;

  private View viewTvExample;

  private View viewTvKf;

  @UiThread
  public ReplacementFillFragment_ViewBinding(final ReplacementFillFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not of the given class.
    target.rvPicture = Utils.findRequiredViewAsType(source, R.id.rv_picture, "field 'rvPicture'", RecyclerView.class);
    target.tvDd = Utils.findRequiredViewAsType(source, R.id.tv_dd, "field 'tvDd'", TextView.class);
    target.dlOldPhoneLayout = Utils.findRequiredViewAsType(source, R.id.dl_old_phone_layout, "field 'dlOldPhoneLayout'", DlGeneralInputLayout.class);
    target.dlNewPhoneLayout = Utils.findRequiredViewAsType(source, R.id.dl_new_phone_layout, "field 'dlNewPhoneLayout'", DlGeneralInputLayout.class);
    target.dlInputGameLayout = Utils.findRequiredViewAsType(source, R.id.dl_input_game_layout, "field 'dlInputGameLayout'", DlGeneralInputLayout.class);
    // A view with both a field and a click is looked up once, cast into the field, then given a
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_choose_wifi, "field 'tvChooseWifi' and method 'onViewClicked'");
    target.tvChooseWifi = Utils.castView(view, R.id.tv_choose_wifi, "field 'tvChooseWifi'", TextView.class);
    viewTvChooseWifi = view;
    // DebouncingOnClickListener drops taps that come too soon after another; p0 is passed on so
    // the fragment can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_choose_net, "field 'tvChooseNet' and method 'onViewClicked'");
    target.tvChooseNet = Utils.castView(view, R.id.tv_choose_net, "field 'tvChooseNet'", TextView.class);
    viewTvChooseNet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.dlEmailLayout = Utils.findRequiredViewAsType(source, R.id.dl_email_layout, "field 'dlEmailLayout'", DlGeneralInputLayout.class);
    target.etReason = Utils.findRequiredViewAsType(source, R.id.et_reason, "field 'etReason'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_submit_application, "field 'tvSubmitApplication' and method 'onViewClicked'");
    target.tvSubmitApplication = Utils.castView(view, R.id.tv_submit_application, "field 'tvSubmitApplication'", TextView.class);
    viewTvSubmitApplication = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlRechargeInfo = Utils.findRequiredViewAsType(source, R.id.rl_recharge_info, "field 'rlRechargeInfo'", RelativeLayout.class);
    // This view has no fragment field, so only its click is bound.
    view = Utils.findRequiredView(source, R.id.tv_example, "method 'onViewClicked'");
    viewTvExample = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_kf, "method 'onViewClicked'");
    viewTvKf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReplacementFillFragment target = this.target;
    // Target is cleared on the first call, so a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvPicture = null;
    target.tvDd = null;
    target.dlOldPhoneLayout = null;
    target.dlNewPhoneLayout = null;
    target.dlInputGameLayout = null;
    target.tvChooseWifi = null;
    target.tvChooseNet = null;
    target.dlEmailLayout = null;
    target.etReason = null;
    target.tvSubmitApplication = null;
    target.rlRechargeInfo = null;

    // Detaching the listeners stops these views from holding the fragment.
    viewTvChooseWifi.setOnClickListener(null);
    viewTvChooseWifi = null;
    viewTvChooseNet.setOnClickListener(null);
    viewTvChooseNet = null;
    viewTvSubmitApplication.setOnClickListener(null);
    viewTvSubmitApplication = null;
    viewTvExample.setOnClickListener(null);
    viewTvExample = null;
    viewTvKf.setOnClickListener(null);
    viewTvKf = null;
  }
}
