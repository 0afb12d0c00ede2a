/*
 * Looks up each view field of HomeFragment2 by id in the inflated layout and stores it in the
 * fragment. It also sends taps on the error page button to refresh through a debouncing listener.
 * unbind reverses this: it clears every field and removes the button listener, and it may run only
 * once.
 */
package com.lornelia.cloud.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;

import net.lucode.hackware.magicindicator.MagicIndicator;
import com.lornelia.cloud.R;
import com.lornelia.cloud.wiget.view.CustomScrollViewPager;
import com.lornelia.gamestream.core.widget.marquee.MarqueeView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class HomeFragment2_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind, which is how a second unbind call is detected.
   */
  private HomeFragment2 target;

  /**
   * The button is kept so unbind can remove its click listener later.
   */
  private View errPageButton;

  @UiThread
  public HomeFragment2_ViewBinding(final HomeFragment2 target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing or the view has the wrong type, and the
    // message names the field, so a layout change fails at bind time rather than later on.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.homeFrag_RefreshLayout, "field 'mRefreshLayout'", TwinklingRefreshLayout.class);
    target.mBGABanner = Utils.findRequiredViewAsType(source, R.id.homeFrag_BGABanner, "field 'mBGABanner'", BGABanner.class);
    target.mMarqueeView = Utils.findRequiredViewAsType(source, R.id.marquee_home_fragment, "field 'mMarqueeView'", MarqueeView.class);
    target.mOfenUsedLabel = Utils.findRequiredView(source, R.id.homeFrag_ofenUsed_label, "field 'mOfenUsedLabel'");
    target.mOfenUsedRV = Utils.findRequiredViewAsType(source, R.id.homeFrag_recyclerView_ofenUsed, "field 'mOfenUsedRV'", RecyclerView.class);
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.homeFrag_MagicIndicator, "field 'mIndicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.homeFrag_ViewPager, "field 'mViewPager'", CustomScrollViewPager.class);
    target.mGameKindsLabel = Utils.findRequiredViewAsType(source, R.id.homeFrag_gameKinds_llabel, "field 'mGameKindsLabel'", TextView.class);
    target.mGameKindsLL = Utils.findRequiredView(source, R.id.homeFrag_gameKinds_ll, "field 'mGameKindsLL'");
    target.mGameKindsDesc = Utils.findRequiredViewAsType(source, R.id.homeFrag_gameKinds_descript, "field 'mGameKindsDesc'", TextView.class);
    target.mErrPageView = Utils.findRequiredView(source, R.id.homeFrag_errpage_layout, "field 'mErrPageView'");
    target.mImgSuspendView = Utils.findRequiredViewAsType(source, R.id.iv_suspend_view, "field 'mImgSuspendView'", ImageView.class);
    target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.homeFrag_nestScrollView, "field 'mNestedScrollView'", NestedScrollView.class);
    errPageButton = Utils.findRequiredView(source, R.id.homeFrag_errpage_btn, "method 'refresh'");
    // The debouncing listener drops further clicks until the current one has been handled, so a
    // quick double tap calls refresh once; refresh also has its own fast-click guard.
    errPageButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.refresh();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment2 target = this.target;
    // Calling unbind a second time throws instead of silently clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mBGABanner = null;
    target.mMarqueeView = null;
    target.mOfenUsedLabel = null;
    target.mOfenUsedRV = null;
    target.mIndicator = null;
    target.mViewPager = null;
    target.mGameKindsLabel = null;
    target.mGameKindsLL = null;
    target.mGameKindsDesc = null;
    target.mErrPageView = null;
    target.mImgSuspendView = null;
    target.mNestedScrollView = null;

    // The listener is removed so that the button no longer holds a reference to the fragment once
    // unbound.
    errPageButton.setOnClickListener(null);
    errPageButton = null;
  }
}
