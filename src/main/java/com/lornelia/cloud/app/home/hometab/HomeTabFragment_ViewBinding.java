/*
 * Looks up the home tab's views in an inflated layout, stores them in the fragment's fields, and
 * routes five clickable views to the fragment's handler methods through debounced listeners. The
 * constructor does every lookup at once, so each listed id must exist in the layout with the
 * expected view class or construction fails; it also reads one string resource into the fragment.
 * unbind reverses this: it drops the fragment reference, clears the fragment's view fields and
 * detaches the listeners from the five retained views, and it may succeed only once per binding.
 */
package com.lornelia.cloud.app.home.hometab;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.lucode.hackware.magicindicator.MagicIndicator;
import com.lornelia.cloud.R;
import com.lornelia.cloud.wiget.view.CustomScrollViewPager;
import com.lornelia.cloud.wiget.view.CustomTwinklingRefreshLayout;
import com.lornelia.cloud.wiget.view.ObserverNestedScrollView;
import cn.bingoogolapple.bgabanner.BGABanner;
import com.lornelia.gamestream.core.widget.marquee.MarqueeView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Holds the fragment only between construction and unbind; a null target marks a binding that has
 * already been cleared.
 */
public class HomeTabFragment_ViewBinding implements Unbinder {
  private HomeTabFragment target;

  /**
   * The five click-target views are kept here so unbind can remove their listeners; the recharge
   * and close-suspend views are never stored on the fragment, so these fields are their only
   * references.
   */
  private View viewRecharge;

  private View viewFreeExperience;

  private View viewCloseSuspend;

  private View viewRegisterGuide;

  private View viewUserImg;

  /**
   * Must run on the UI thread after the layout is inflated; source is the root view that every id
   * is searched under.
   */
  @UiThread
  public HomeTabFragment_ViewBinding(final HomeTabFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException naming the quoted field when the id is absent,
    // and the typed variant also throws when the view has a different class, so a layout change
    // fails here instead of leaving a null field.
    target.mHomeBar = Utils.findRequiredView(source, R.id.home_bar, "field 'mHomeBar'");
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.homeFrag_RefreshLayout, "field 'mRefreshLayout'", CustomTwinklingRefreshLayout.class);
    target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.hometab_nestScrollView, "field 'mNestedScrollView'", ObserverNestedScrollView.class);
    target.mBGABanner = Utils.findRequiredViewAsType(source, R.id.homeTab_BGABanner, "field 'mBGABanner'", BGABanner.class);
    target.mTopPortraitLayout = Utils.findRequiredViewAsType(source, R.id.homeTab_top_layout, "field 'mTopPortraitLayout'", RelativeLayout.class);
    // For a view that is both a field and a click target, it is fetched once, then cast to the
    // field's type and also retained for unbind.
    view = Utils.findRequiredView(source, R.id.iv_hometab_userImg, "field 'mHeadPortrait' and method 'userImgClicked'");
    target.mHeadPortrait = Utils.castView(view, R.id.iv_hometab_userImg, "field 'mHeadPortrait'", CircleImageView.class);
    viewUserImg = view;
    // The debouncing listener ignores a click that arrives before the previous one has been
    // handled, so a quick double tap runs userImgClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.userImgClicked();
      }
    });
    target.mMemberIcon = Utils.findRequiredViewAsType(source, R.id.minetab_member_icon, "field 'mMemberIcon'", ImageView.class);
    target.mMarqueeView = Utils.findRequiredViewAsType(source, R.id.hometab_marquee_fragment, "field 'mMarqueeView'", MarqueeView.class);
    target.mOfenUsedLabel = Utils.findRequiredViewAsType(source, R.id.hometab_oftenuse_label, "field 'mOfenUsedLabel'", TextView.class);
    target.mOftenUseRecycler = Utils.findRequiredViewAsType(source, R.id.hometab_often_use, "field 'mOftenUseRecycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.hometab_free_experience, "field 'mFreeExperience' and method 'freeExperienceClicked'");
    target.mFreeExperience = Utils.castView(view, R.id.hometab_free_experience, "field 'mFreeExperience'", ImageView.class);
    viewFreeExperience = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.freeExperienceClicked();
      }
    });
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.hometab_MagicIndicator, "field 'mIndicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.hometab_ViewPager, "field 'mViewPager'", CustomScrollViewPager.class);
    target.mLLSuspendView = Utils.findRequiredViewAsType(source, R.id.ll_hometab_suspend_view, "field 'mLLSuspendView'", LinearLayout.class);
    target.mIvHometabSuspendView = Utils.findRequiredViewAsType(source, R.id.iv_hometab_suspend_view, "field 'mIvHometabSuspendView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.hometab_register_guide, "field 'mRegisterGuide' and method 'registerGuide'");
    target.mRegisterGuide = Utils.castView(view, R.id.hometab_register_guide, "field 'mRegisterGuide'", ImageView.class);
    viewRegisterGuide = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.registerGuide();
      }
    });
    // Only a listener is attached here; no fragment field receives this view.
    view = Utils.findRequiredView(source, R.id.hometab_recharge, "method 'recharegeClicked'");
    viewRecharge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.recharegeClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close_suspend, "method 'closeSuspend'");
    viewCloseSuspend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.closeSuspend();
      }
    });

    // The charge text is read once from resources at bind time; it is a plain string, so unbind
    // does not touch it.
    target.mChargeStr = source.getContext().getResources().getString(R.string.charge);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeTabFragment target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped first, so the binding stops keeping the fragment reachable even
    // before the fields are cleared.
    this.target = null;

    target.mHomeBar = null;
    target.mRefreshLayout = null;
    target.mNestedScrollView = null;
    target.mBGABanner = null;
    target.mTopPortraitLayout = null;
    target.mHeadPortrait = null;
    target.mMemberIcon = null;
    target.mMarqueeView = null;
    target.mOfenUsedLabel = null;
    target.mOftenUseRecycler = null;
    target.mFreeExperience = null;
    target.mIndicator = null;
    target.mViewPager = null;
    target.mLLSuspendView = null;
    target.mIvHometabSuspendView = null;
    target.mRegisterGuide = null;

    // The anonymous listeners capture the fragment, so removing them keeps the view tree from
    // holding the fragment alive after unbind.
    viewUserImg.setOnClickListener(null);
    viewUserImg = null;
    viewFreeExperience.setOnClickListener(null);
    viewFreeExperience = null;
    viewRegisterGuide.setOnClickListener(null);
    viewRegisterGuide = null;
    viewRecharge.setOnClickListener(null);
    viewRecharge = null;
    viewCloseSuspend.setOnClickListener(null);
    viewCloseSuspend = null;
  }
}
