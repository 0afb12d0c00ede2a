/*
 * Connects HomeFragment1 to its layout. The constructor looks up each required view by id in the
 * source view, stores it in the matching fragment field and wires the error-page button to
 * refresh() through a debouncing listener. unbind reverses this: it nulls every field and detaches
 * the button listener. A second unbind throws.
 */
package com.lornelia.cloud.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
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
import com.lornelia.gamestream.core.widget.marquee.MarqueeView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

/**
 * Holds the fragment and the button so that unbind can clear exactly what the constructor set.
 */
public class HomeFragment1_ViewBinding implements Unbinder {
  private HomeFragment1 target;

  /**
   * Kept only so unbind can remove its click listener.
   */
  private View errPageButton;

  /**
   * Must run on the UI thread with the fragment's inflated root as source; all the view lookups
   * must succeed before the fragment's initViews uses those fields.
   */
  @UiThread public HomeFragment1_ViewBinding(final HomeFragment1 target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing from source or the view has the wrong
    // type; the quoted field name goes into that error message.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.homeFrag_RefreshLayout, "field 'mRefreshLayout'", TwinklingRefreshLayout.class);
    target.mBGABanner = Utils.findRequiredViewAsType(source, R.id.homeFrag_BGABanner, "field 'mBGABanner'", BGABanner.class);
    target.mMarqueeView = Utils.findRequiredViewAsType(source, R.id.marquee_home_fragment, "field 'mMarqueeView'", MarqueeView.class);
    target.mOfenUsedLabel = Utils.findRequiredView(source, R.id.homeFrag_ofenUsed_label, "field 'mOfenUsedLabel'");
    target.mOfenUsedRV = Utils.findRequiredViewAsType(source, R.id.homeFrag_recyclerView_ofenUsed, "field 'mOfenUsedRV'", RecyclerView.class);
    target.mGameKindsRV = Utils.findRequiredViewAsType(source, R.id.homeFrag_recyclerView_gameKinds, "field 'mGameKindsRV'", RecyclerView.class);
    target.mworkKindsRV = Utils.findRequiredViewAsType(source, R.id.homeFrag_recyclerView_workKinds, "field 'mworkKindsRV'", RecyclerView.class);
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.homeFrag_MagicIndicator, "field 'mIndicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.homeFrag_ViewPager, "field 'mViewPager'", ViewPager.class);
    target.mGameKindsLabel = Utils.findRequiredViewAsType(source, R.id.homeFrag_gameKinds_llabel, "field 'mGameKindsLabel'", TextView.class);
    target.mGameKindsLL = Utils.findRequiredView(source, R.id.homeFrag_gameKinds_ll, "field 'mGameKindsLL'");
    target.mGameKindsDesc = Utils.findRequiredViewAsType(source, R.id.homeFrag_gameKinds_descript, "field 'mGameKindsDesc'", TextView.class);
    target.mWorkKindsLL = Utils.findRequiredView(source, R.id.homeFrag_workKinds_ll, "field 'mWorkKindsLL'");
    target.mWorkKindsLabel = Utils.findRequiredViewAsType(source, R.id.homeFrag_workKinds_label, "field 'mWorkKindsLabel'", TextView.class);
    target.mWorkKindsDesc = Utils.findRequiredViewAsType(source, R.id.homeFrag_workKinds_descript, "field 'mWorkKindsDesc'", TextView.class);
    target.mErrPageView = Utils.findRequiredView(source, R.id.homeFrag_errpage_layout, "field 'mErrPageView'");
    target.mImgSuspendView = Utils.findRequiredViewAsType(source, R.id.iv_suspend_view, "field 'mImgSuspendView'", ImageView.class);
    target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.homeFrag_nestScrollView, "field 'mNestedScrollView'", NestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.homeFrag_errpage_btn, "method 'refresh'");
    errPageButton = view;
    // The debouncing listener drops rapid repeat clicks before refresh() runs its own fast-click
    // check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.refresh();
      }
    });
  }

  @CallSuper
  @Override public void unbind() {
    HomeFragment1 target = this.target;
    // A null target means unbind already ran, so a repeated call fails here instead of clearing
    // anything twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later unbind call is caught by the check
    // above.
    this.target = null;

    target.mRefreshLayout = null;
    target.mBGABanner = null;
    target.mMarqueeView = null;
    target.mOfenUsedLabel = null;
    target.mOfenUsedRV = null;
    target.mGameKindsRV = null;
    target.mworkKindsRV = null;
    target.mIndicator = null;
    target.mViewPager = null;
    target.mGameKindsLabel = null;
    target.mGameKindsLL = null;
    target.mGameKindsDesc = null;
    target.mWorkKindsLL = null;
    target.mWorkKindsLabel = null;
    target.mWorkKindsDesc = null;
    target.mErrPageView = null;
    target.mImgSuspendView = null;
    target.mNestedScrollView = null;

    // Detaching the listener drops its reference to the fragment held through the button.
    errPageButton.setOnClickListener(null);
    errPageButton = null;
  }
}
