/*
 * Binds a RemoteComputerFragment to its layout, where most view fields are optional and every
 * click goes to one handler. Optional lookups leave a field null when its id is absent from
 * source, so the fragment must check those fields before use. The eight clickable ids are required
 * and throw IllegalStateException if missing. All eight listeners call the fragment's onClick with
 * the tapped view, so that method must branch on the view to know which control fired. unbind
 * nulls the eighteen fields, detaches the listeners, and may run only once.
 */
package com.lornelia.cloud.app.home.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornelia.cloud.R;
import com.lornelia.cloud.wiget.view.banner.BGABanner;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class RemoteComputerFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which marks the binding as released.
   */
  private RemoteComputerFragment target;

  /**
   * Kept for unbind. Only rlFold and tvDevice also have fragment fields; the other six views are
   * referenced here alone.
   */
  private View foldView;

  private View deviceView;

  private View chargeView;

  private View desView;

  private View searchMyDeviceView;

  private View copyView;

  private View connectComputerView;

  private View groupView;

  @UiThread
  public RemoteComputerFragment_ViewBinding(final RemoteComputerFragment target, View source) {
    this.target = target;

    View view;
    // findOptionalViewAsType returns null instead of throwing when the id is missing, but still
    // throws if the view exists with a different class.
    target.mRefreshLayout = Utils.findOptionalViewAsType(source, R.id.refresh, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.rlBanner = Utils.findOptionalViewAsType(source, R.id.rl_banner, "field 'rlBanner'", RelativeLayout.class);
    target.mViewPager = Utils.findOptionalViewAsType(source, R.id.vp_computer, "field 'mViewPager'", ViewPager.class);
    target.mLlIndicator = Utils.findOptionalViewAsType(source, R.id.ll_indicator, "field 'mLlIndicator'", LinearLayout.class);
    target.tvStatus = Utils.findOptionalViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvName = Utils.findOptionalViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvDes = Utils.findOptionalViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
    target.tvRefuseConnect = Utils.findOptionalViewAsType(source, R.id.tv_refuse_connect, "field 'tvRefuseConnect'", TextView.class);
    // The view with iv_remote_des must be a LinearLayout or a subclass, or the cast check throws.
    target.ivRemoteDes = Utils.findOptionalViewAsType(source, R.id.iv_remote_des, "field 'ivRemoteDes'", LinearLayout.class);
    target.rlLoadUrl = Utils.findOptionalViewAsType(source, R.id.rl_load_url, "field 'rlLoadUrl'", LinearLayout.class);
    // Unlike the optional fields around it, rl_fold is required because a listener must be
    // attached. It is then cast to fill rlFold.
    view = Utils.findRequiredView(source, R.id.rl_fold, "method 'onClick'");
    target.rlFold = Utils.castView(view, R.id.rl_fold, "field 'rlFold'", RelativeLayout.class);
    foldView = view;
    // Debounced like every listener here, so a quick second tap on any of these controls is
    // dropped before it reaches onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener in this class forwards the same way, so adding a clickable control means
        // binding its id here and handling it in onClick.
        target.onClick(v);
      }
    });
    target.ivFold = Utils.findOptionalViewAsType(source, R.id.iv_fold, "field 'ivFold'", ImageView.class);
    target.mBannerHead = Utils.findOptionalViewAsType(source, R.id.banner_head, "field 'mBannerHead'", BGABanner.class);
    target.tvDuration = Utils.findOptionalViewAsType(source, R.id.tv_duration, "field 'tvDuration'", TextView.class);
    target.llHaveComputer = Utils.findOptionalViewAsType(source, R.id.ll_have_computer, "field 'llHaveComputer'", LinearLayout.class);
    target.llNoComputer = Utils.findOptionalViewAsType(source, R.id.ll_no_computer, "field 'llNoComputer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_device, "method 'onClick'");
    target.tvDevice = Utils.castView(view, R.id.tv_device, "field 'tvDevice'", TextView.class);
    deviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvLoadUrl = Utils.findOptionalViewAsType(source, R.id.tv_load_url, "field 'tvLoadUrl'", TextView.class);
    // tv_charge and the ids after it have no fragment field; only their listener is set.
    view = Utils.findRequiredView(source, R.id.tv_charge, "method 'onClick'");
    chargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_des, "method 'onClick'");
    desView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.remote_computer_search_my_device, "method 'onClick'");
    searchMyDeviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_copy, "method 'onClick'");
    copyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_connect_computer, "method 'onClick'");
    connectComputerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_group, "method 'onClick'");
    groupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    RemoteComputerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Optional fields may already be null, and assigning null again has no effect.
    target.mRefreshLayout = null;
    target.rlBanner = null;
    target.mViewPager = null;
    target.mLlIndicator = null;
    target.tvStatus = null;
    target.tvName = null;
    target.tvDes = null;
    target.tvRefuseConnect = null;
    target.ivRemoteDes = null;
    target.rlLoadUrl = null;
    target.rlFold = null;
    target.ivFold = null;
    target.mBannerHead = null;
    target.tvDuration = null;
    target.llHaveComputer = null;
    target.llNoComputer = null;
    target.tvDevice = null;
    target.tvLoadUrl = null;

    // These fields cannot be null here, because every clickable id was a required lookup in the
    // constructor.
    foldView.setOnClickListener(null);
    foldView = null;
    deviceView.setOnClickListener(null);
    deviceView = null;
    chargeView.setOnClickListener(null);
    chargeView = null;
    desView.setOnClickListener(null);
    desView = null;
    searchMyDeviceView.setOnClickListener(null);
    searchMyDeviceView = null;
    copyView.setOnClickListener(null);
    copyView = null;
    connectComputerView.setOnClickListener(null);
    connectComputerView = null;
    groupView.setOnClickListener(null);
    groupView = null;
  }
}
