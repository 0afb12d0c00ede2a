/*
 * Binds HomeActivity's views, click handlers and strings to the activity's fields and methods, and
 * releases them again through unbind. The constructor looks up each id under a root view and
 * assigns the typed view to the target field. For clickable ids it also installs a debouncing
 * listener that calls the matching activity method. Views that carry a listener are kept in
 * private fields so that unbind can detach the listener after nulling the activity's fields.
 * Construction must come after the activity's layout is set, and unbind may run only once per
 * instance.
 */
package com.lornelia.cloud.activity;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornelia.cloud.R;
import com.lornelia.cloud.wiget.view.bottomnavigationbar.BottomBar;
import com.fennevia.view.TitleBar;

public class HomeActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the bindings. unbind sets it to null, which is how a second unbind call
   * is detected.
   */
  private HomeActivity target;

  /**
   * These views are held only so unbind can remove their click listeners. Most also back an
   * activity field, but userInfoView and chargeView are click-only.
   */
  private View userImgView;
  private View msgIconView;
  private View editView;
  private View mealView;
  private View userInfoView;
  private View chargeView;

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target) {
    // Uses the window decor view as the lookup root, so the whole activity hierarchy is searched;
    // call this after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted field description when the id is missing from
    // the layout or has another type, so the field is never left null.
    target.mTvInactived = Utils.findRequiredViewAsType(source, R.id.tv_inactived, "field 'mTvInactived'", TextView.class);
    target.mChargeTipView = Utils.findRequiredView(source, R.id.view_charge_tip, "field 'mChargeTipView'");
    target.mBottomBarHome = Utils.findRequiredViewAsType(source, R.id.bottom_bar_home, "field 'mBottomBarHome'", BottomBar.class);
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.homeact_titleBar, "field 'mTitleBar'", TitleBar.class);
    // The avatar and the user info row bound further down both call swapUserInfo, so tapping
    // either one triggers the same action.
    view = Utils.findRequiredView(source, R.id.iv_homeact_userImg, "field 'mUserImg' and method 'swapUserInfo'");
    target.mUserImg = Utils.castView(view, R.id.iv_homeact_userImg, "field 'mUserImg'", ImageView.class);
    userImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.swapUserInfo();
      }
    });
    target.mUserNameTv = Utils.findRequiredViewAsType(source, R.id.tv_homeact_userName, "field 'mUserNameTv'", TextView.class);
    target.mUserVipTv = Utils.findRequiredViewAsType(source, R.id.tv_homeact_personClass, "field 'mUserVipTv'", TextView.class);
    // The message icon is bound as a field and also wired to userMsg.
    view = Utils.findRequiredView(source, R.id.iv_homeact_msg, "field 'mMsgIcon' and method 'userMsg'");
    target.mMsgIcon = Utils.castView(view, R.id.iv_homeact_msg, "field 'mMsgIcon'", ImageView.class);
    msgIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.userMsg();
      }
    });
    // The title edit button keeps its field for text changes and calls clickEdit on tap.
    view = Utils.findRequiredView(source, R.id.title_edit, "field 'mEditBtn' and method 'clickEdit'");
    target.mEditBtn = Utils.castView(view, R.id.title_edit, "field 'mEditBtn'", TextView.class);
    editView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEdit();
      }
    });
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.homeact_viewPager, "field 'mViewPager'", ViewPager.class);
    // The meal text view keeps its field and also opens the meal list through
    // swapMealListActivity.
    view = Utils.findRequiredView(source, R.id.tv_homeact_meal, "field 'mOldMeal' and method 'swapMealListActivity'");
    target.mOldMeal = Utils.castView(view, R.id.tv_homeact_meal, "field 'mOldMeal'", TextView.class);
    mealView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.swapMealListActivity();
      }
    });
    target.mTitleLeftContent = Utils.findRequiredView(source, R.id.title_left_content, "field 'mTitleLeftContent'");
    view = Utils.findRequiredView(source, R.id.rl_homeact_userInfo, "method 'swapUserInfo'");
    userInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.swapUserInfo();
      }
    });
    // The charge entry has no field in the activity; only its click is bound, to charge.
    view = Utils.findRequiredView(source, R.id.tv_homeact_charge, "method 'charge'");
    chargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.charge();
      }
    });

    // Strings are read from the lookup root's context, which for the one-argument constructor is
    // the activity's own window.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.mFindStr = res.getString(R.string.homeact_find);
    target.mEditStr = res.getString(R.string.edit);
    target.mCompleteStr = res.getString(R.string.complete);
    target.mChargeStr = res.getString(R.string.charge);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeActivity target = this.target;
    // Guards against a double unbind: the first call nulls target, so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's view fields are cleared first, so the activity no longer reaches views of the
    // old layout.
    target.mTvInactived = null;
    target.mChargeTipView = null;
    target.mBottomBarHome = null;
    target.mTitleBar = null;
    target.mUserImg = null;
    target.mUserNameTv = null;
    target.mUserVipTv = null;
    target.mMsgIcon = null;
    target.mEditBtn = null;
    target.mViewPager = null;
    target.mOldMeal = null;
    target.mTitleLeftContent = null;

    // Detaching each listener drops the anonymous class's reference to the activity, and then the
    // held view is released.
    userImgView.setOnClickListener(null);
    userImgView = null;
    msgIconView.setOnClickListener(null);
    msgIconView = null;
    editView.setOnClickListener(null);
    editView = null;
    mealView.setOnClickListener(null);
    mealView = null;
    userInfoView.setOnClickListener(null);
    userInfoView = null;
    chargeView.setOnClickListener(null);
    chargeView = null;
  }
}
