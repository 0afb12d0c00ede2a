/*
 * Binds a MineTabFragment to the views of its inflated layout using Butterknife. The constructor
 * looks up each required view by id in the source view and stores typed references in the
 * fragment's fields. It also attaches debouncing click listeners that forward to the fragment's
 * handler methods. Every view that gets a listener is also kept in a field of this object, so that
 * unbind can later detach exactly those listeners. unbind undoes the work once, nulling the
 * fragment fields and the listeners; a second call throws.
 */
package com.lornelia.cloud.app.home.minetab;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornelia.cloud.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class MineTabFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound. unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  private MineTabFragment target;

  /**
   * Views that received a click listener, 21 in all, each set once in the constructor and cleared
   * in unbind. Some are also stored in fragment fields; for the rest, such as the coupon or
   * about-us rows, this object holds the only reference.
   */
  private View sharePrizeView;
  private View settingView;
  private View msgView;
  private View userNameView;
  private View nextGrowthHintView;
  private View userImgView;
  private View imageAdView;
  private View commentPrizeView;
  private View couponView;
  private View yundouRechargeView;
  private View officalMallView;
  private View redeemCodeView;
  private View onlineCustomServiceView;
  private View feedbackView;
  private View teenagerModeView;
  private View aboutUsView;
  private View integralYundouView;
  private View integralIntegralView;
  private View integralGrowthView;
  private View integralRecordeView;
  private View membershipHintView;

  /**
   * Must run on the UI thread, with source being a root that contains every id below. Any missing
   * id makes Utils throw IllegalStateException quoting the description string, so the layout and
   * this binding must change together.
   */
  @UiThread
  public MineTabFragment_ViewBinding(final MineTabFragment target, View source) {
    this.target = target;

    // Stored as a plain View because no type is requested. findRequiredViewAsType on the next line
    // also casts, and it fails if the found view has another class.
    target.mHomeBar = Utils.findRequiredView(source, R.id.home_bar, "field 'mHomeBar'");
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.minetab_refreshlayout, "field 'mRefreshLayout'", TwinklingRefreshLayout.class);
    // Scratch variable reused for each view that needs a listener. Each lookup is copied into its
    // xxxView field before the next lookup overwrites it.
    View view;
    // The description names both the field and the handler, so an error for a missing id points at
    // both uses.
    view = Utils.findRequiredView(source, R.id.minetab_share_prize, "field 'mSharePrize' and method 'sharePrizeClicked'");
    target.mSharePrize = view;
    sharePrizeView = view;
    // Butterknife's DebouncingOnClickListener turns off a flag that is shared by all such
    // listeners and posts a task to turn it back on. A second click on any bound view before that
    // posted task runs is ignored, so a fast double tap runs only one handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sharePrizeClicked();
      }
    });
    target.mSharePrizeIcon = Utils.findRequiredViewAsType(source, R.id.minetab_share_prize_icon, "field 'mSharePrizeIcon'", ImageView.class);
    target.mSharePrizeText = Utils.findRequiredViewAsType(source, R.id.mine_tab_share_prize_text, "field 'mSharePrizeText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.minetab_setting, "field 'mSetting' and method 'settingClicked'");
    // castView checks the already found view against ImageView and throws with the given
    // description on a mismatch, rather than failing later with a ClassCastException.
    target.mSetting = Utils.castView(view, R.id.minetab_setting, "field 'mSetting'", ImageView.class);
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.settingClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.minetab_msg, "field 'mMsg' and method 'onMsgClicked'");
    target.mMsg = Utils.castView(view, R.id.minetab_msg, "field 'mMsg'", ImageView.class);
    msgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMsgClicked();
      }
    });
    target.mTvMsgNum = Utils.findRequiredViewAsType(source, R.id.mintab_msg_num, "field 'mTvMsgNum'", TextView.class);
    target.flytMsgNumBg = Utils.findRequiredViewAsType(source, R.id.mintab_msg_num_bg, "field 'flytMsgNumBg'", FrameLayout.class);
    // The user name, growth hint and avatar all route to userClicked. Each one still gets its own
    // listener and its own stored reference, so each is detached separately in unbind.
    view = Utils.findRequiredView(source, R.id.minetab_username, "field 'mUserNameTv' and method 'userClicked'");
    target.mUserNameTv = Utils.castView(view, R.id.minetab_username, "field 'mUserNameTv'", TextView.class);
    userNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.userClicked();
      }
    });
    // Same handler as the user name above; tapping either view runs the same code in the fragment.
    view = Utils.findRequiredView(source, R.id.minetab_next_growth_hint, "field 'mNextGrowth' and method 'userClicked'");
    target.mNextGrowth = Utils.castView(view, R.id.minetab_next_growth_hint, "field 'mNextGrowth'", TextView.class);
    nextGrowthHintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.userClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.minetab_userImg, "field 'mHeadPortrait' and method 'userClicked'");
    target.mHeadPortrait = Utils.castView(view, R.id.minetab_userImg, "field 'mHeadPortrait'", ImageView.class);
    userImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.userClicked();
      }
    });
    target.mYundouTv = Utils.findRequiredViewAsType(source, R.id.minetab_integral_yundou_text, "field 'mYundouTv'", TextView.class);
    target.mIntegralTv = Utils.findRequiredViewAsType(source, R.id.minetab_integral_integral_text, "field 'mIntegralTv'", TextView.class);
    target.mGrowthTv = Utils.findRequiredViewAsType(source, R.id.minetab_integral_growth_text, "field 'mGrowthTv'", TextView.class);
    target.mCouponTv = Utils.findRequiredViewAsType(source, R.id.minetab_coupon_text, "field 'mCouponTv'", TextView.class);
    // Bound for display only: no listener is attached, so it has no entry among the xxxView
    // fields.
    target.mUserVipLevel = Utils.findRequiredViewAsType(source, R.id.mintab_user_level, "field 'mUserVipLevel'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.minetab_img_ad, "field 'mImageAd' and method 'onImageAdClicked'");
    target.mImageAd = Utils.castView(view, R.id.minetab_img_ad, "field 'mImageAd'", ImageView.class);
    imageAdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImageAdClicked();
      }
    });
    target.mMedalIcon = Utils.findRequiredViewAsType(source, R.id.minetab_medal, "field 'mMedalIcon'", ImageView.class);
    // Kept as a plain View because only its visibility or background is needed, not a widget type.
    target.mRedDot = Utils.findRequiredView(source, R.id.minetab_recharge_reddot, "field 'mRedDot'");
    target.mLlDailyCheckIn = Utils.findRequiredViewAsType(source, R.id.minetab_welfare_task, "field 'mLlDailyCheckIn'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.minetab_comment_prize, "field 'mPrizeView' and method 'onCommentPrizeClicked'");
    target.mPrizeView = Utils.castView(view, R.id.minetab_comment_prize, "field 'mPrizeView'", LinearLayout.class);
    commentPrizeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCommentPrizeClicked();
      }
    });
    target.mSpace = Utils.findRequiredViewAsType(source, R.id.mine_tab_space, "field 'mSpace'", Space.class);
    // From here to the end of the constructor, views bind only a handler and no fragment field.
    // The fragment cannot reach these views through this binding, and the field here is the only
    // reference kept for unbinding.
    view = Utils.findRequiredView(source, R.id.minetab_coupon, "method 'couponClicked'");
    couponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.couponClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.minetab_yundou_recharge, "method 'onYundouRechargeClicked'");
    yundouRechargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onYundouRechargeClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.minetab_offical_mall, "method 'onOfficalMallClicked'");
    officalMallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOfficalMallClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.minetab_redeem_code, "method 'reddemCodeClicked'");
    redeemCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reddemCodeClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.minetab_online_custom_service, "method 'onlinCustomServiceClicked'");
    onlineCustomServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onlinCustomServiceClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.minetab_feedback, "method 'feedbackClicked'");
    feedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.feedbackClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.minetab_teenager_mode, "method 'teenagerModeClicked'");
    teenagerModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.teenagerModeClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.minetab_about_us, "method 'aboutUsClicked'");
    aboutUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.aboutUsClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.minetab_integral_yundou, "method 'yundouClicked'");
    integralYundouView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.yundouClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.minetab_integral_integral, "method 'integralClicked'");
    integralIntegralView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.integralClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.minetab_integral_growth, "method 'growthClicked'");
    integralGrowthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.growthClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.minetab_integral_recorde, "method 'integralRecordClicked'");
    integralRecordeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.integralRecordClicked();
      }
    });
    // Last binding. If this id is missing, every earlier listener stays attached, because the
    // constructor throws before returning a binding that could be unbound.
    view = Utils.findRequiredView(source, R.id.minetab_view_membership_hint, "method 'onMembershipClicked'");
    membershipHintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMembershipClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MineTabFragment target = this.target;
    // Guards against a second call. target is nulled on the next line, so a later unbind finds
    // null and throws instead of touching views that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the views are released. Even if a later step throws, the binding already
    // counts as unbound and cannot be run again.
    this.target = null;

    // Nulls all 23 fragment fields set in the constructor, so the fragment stops holding the old
    // view tree. Any fragment code that reads these fields after unbind must expect null.
    target.mHomeBar = null;
    target.mRefreshLayout = null;
    target.mSharePrize = null;
    target.mSharePrizeIcon = null;
    target.mSharePrizeText = null;
    target.mSetting = null;
    target.mMsg = null;
    target.mTvMsgNum = null;
    target.flytMsgNumBg = null;
    target.mUserNameTv = null;
    target.mNextGrowth = null;
    target.mHeadPortrait = null;
    target.mYundouTv = null;
    target.mIntegralTv = null;
    target.mGrowthTv = null;
    target.mCouponTv = null;
    target.mUserVipLevel = null;
    target.mImageAd = null;
    target.mMedalIcon = null;
    target.mRedDot = null;
    target.mLlDailyCheckIn = null;
    target.mPrizeView = null;
    target.mSpace = null;

    // Each anonymous listener captures target, so leaving it on the view would keep the fragment
    // reachable from the view. No null check is needed, because the constructor either set every
    // field or threw.
    sharePrizeView.setOnClickListener(null);
    sharePrizeView = null;
    settingView.setOnClickListener(null);
    settingView = null;
    msgView.setOnClickListener(null);
    msgView = null;
    userNameView.setOnClickListener(null);
    userNameView = null;
    nextGrowthHintView.setOnClickListener(null);
    nextGrowthHintView = null;
    userImgView.setOnClickListener(null);
    userImgView = null;
    imageAdView.setOnClickListener(null);
    imageAdView = null;
    commentPrizeView.setOnClickListener(null);
    commentPrizeView = null;
    // This view and the ones after it are referenced nowhere else, so nulling the field drops this
    // object's last link to them.
    couponView.setOnClickListener(null);
    couponView = null;
    yundouRechargeView.setOnClickListener(null);
    yundouRechargeView = null;
    officalMallView.setOnClickListener(null);
    officalMallView = null;
    redeemCodeView.setOnClickListener(null);
    redeemCodeView = null;
    onlineCustomServiceView.setOnClickListener(null);
    onlineCustomServiceView = null;
    feedbackView.setOnClickListener(null);
    feedbackView = null;
    teenagerModeView.setOnClickListener(null);
    teenagerModeView = null;
    aboutUsView.setOnClickListener(null);
    aboutUsView = null;
    integralYundouView.setOnClickListener(null);
    integralYundouView = null;
    integralIntegralView.setOnClickListener(null);
    integralIntegralView = null;
    integralGrowthView.setOnClickListener(null);
    integralGrowthView = null;
    integralRecordeView.setOnClickListener(null);
    integralRecordeView = null;
    // Last of the 21 listener views. After this the binding holds no references, and it cannot be
    // rebound; a new instance is needed.
    membershipHintView.setOnClickListener(null);
    membershipHintView = null;
  }
}
