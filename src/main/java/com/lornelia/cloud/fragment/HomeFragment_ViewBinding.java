/*
 * Connects HomeFragment to its inflated layout. The constructor finds each view by id inside
 * source and writes it into the fragment's fields. It also wires three of those views (the error
 * page, the register guide and the free-experience image) to fragment methods through debouncing
 * click listeners. unbind undoes both steps and may run only once; afterwards the fragment holds
 * none of these views.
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

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lornelia.cloud.R;
import com.lornelia.cloud.wiget.view.CustomScrollViewPager;
import com.lornelia.gamestream.core.widget.marquee.MarqueeView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, and a null target marks the binding as already cleared.
   */
  private HomeFragment target;

  /**
   * The three clickable views are kept here as well as in the fragment, so unbind can still remove
   * their listeners after the fragment fields are nulled.
   */
  private View registerGuideView;

  private View errPageView;

  private View freeExperienceView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    // Reused for the three views that get both a field and a click listener.
    View view;
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.homeFrag_MagicIndicator, "field 'mIndicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.homeFrag_ViewPager, "field 'mViewPager'", CustomScrollViewPager.class);
    target.mBGABanner = Utils.findRequiredViewAsType(source, R.id.homeFrag_BGABanner, "field 'mBGABanner'", BGABanner.class);
    target.mGameKindsLLabel = Utils.findRequiredViewAsType(source, R.id.homeFrag_gameKinds_llabel, "field 'mGameKindsLLabel'", TextView.class);
    target.mGameKindsDescript = Utils.findRequiredViewAsType(source, R.id.homeFrag_gameKinds_descript, "field 'mGameKindsDescript'", TextView.class);
    target.mMoveView = Utils.findRequiredViewAsType(source, R.id.iv_suspend_view, "field 'mMoveView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.homeFrag_errpage_layout, "field 'mErrPageView' and method 'refresh'");
    target.mErrPageView = view;
    errPageView = view;
    // A tap on the error page calls refresh, so the user can retry loading. The debouncing
    // listener keeps a quick double tap from calling it twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.refresh();
      }
    });
    target.mGameKindsLL = Utils.findRequiredView(source, R.id.homeFrag_gameKinds_ll, "field 'mGameKindsLL'");
    target.mMarqueeView = Utils.findRequiredViewAsType(source, R.id.marquee_home_fragment, "field 'mMarqueeView'", MarqueeView.class);
    target.mGameRV = Utils.findRequiredViewAsType(source, R.id.homeFrag_recyclerView_ofenUsed, "field 'mGameRV'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.homeFrag_RefreshLayout, "field 'mRefreshLayout'", TwinklingRefreshLayout.class);
    target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.homeFrag_nestScrollView, "field 'mNestedScrollView'", NestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.home_register_guide, "field 'registerGuide' and method 'registerGuide'");
    // The view is found untyped first, so the same view can be kept untyped for unbind and cast to
    // ImageView for the fragment field.
    target.registerGuide = Utils.castView(view, R.id.home_register_guide, "field 'registerGuide'", ImageView.class);
    registerGuideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.registerGuide();
      }
    });
    view = Utils.findRequiredView(source, R.id.free_experience, "field 'freeExperience' and method 'freeExperience'");
    target.freeExperience = Utils.castView(view, R.id.free_experience, "field 'freeExperience'", ImageView.class);
    freeExperienceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.freeExperience();
      }
    });
    target.mOfenUsedLabel = Utils.findRequiredView(source, R.id.homeFrag_ofenUsed_label, "field 'mOfenUsedLabel'");
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // Nulling target before anything else makes a second unbind call fail at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls each bound field so the fragment keeps no reference to the destroyed view tree.
    target.mIndicator = null;
    target.mViewPager = null;
    target.mBGABanner = null;
    target.mGameKindsLLabel = null;
    target.mGameKindsDescript = null;
    target.mMoveView = null;
    target.mErrPageView = null;
    target.mGameKindsLL = null;
    target.mMarqueeView = null;
    target.mGameRV = null;
    target.mRefreshLayout = null;
    target.mNestedScrollView = null;
    target.registerGuide = null;
    target.freeExperience = null;
    target.mOfenUsedLabel = null;

    // Removing the listeners drops their hold on target, because each anonymous listener captured
    // the fragment.
    errPageView.setOnClickListener(null);
    errPageView = null;
    registerGuideView.setOnClickListener(null);
    registerGuideView = null;
    freeExperienceView.setOnClickListener(null);
    freeExperienceView = null;
  }
}
