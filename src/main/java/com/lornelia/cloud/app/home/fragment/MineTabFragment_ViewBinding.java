/*
 * Wires the mine-tab fragment's layout to it: the constructor looks up each view by resource id,
 * assigns the fragment's view fields and attaches click listeners that forward to fragment
 * methods, and unbind reverses all of it. The constructor must run on the UI thread once the
 * fragment's view hierarchy exists, and unbind must run once before that hierarchy is thrown away.
 * Between the two calls the binding holds the fragment in target and keeps its own references to
 * every clickable view. Those references are what let unbind detach the listeners.
 */
package com.lornelia.cloud.app.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornelia.cloud.R;
import com.lornelia.cloud.wiget.view.RoundAngleFrameLayout;
import com.lornelia.cloud.wiget.view.flexiblelayout.FlexibleLayout;
import com.lanvivia.voicemodel.widget.FixSvgaImageView;

/**
 * Implements the ButterKnife Unbinder contract, so the fragment can keep the instance and call
 * unbind when its view is destroyed.
 */
public class MineTabFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first in unbind; a null value marks the binding as already
   * released.
   */
  private MineTabFragment target;

  /**
   * The view fields below are needed only to remove each click listener in unbind, since the
   * fragment's own fields are nulled first and some clickable views have no fragment field at all.
   */
  private View viewIvBackground;

  private View viewIvVipGrade;

  private View viewIvAdvertising;

  private View viewTvNickname;

  private View viewIvAvatar;

  private View viewFlMsgNotification;

  private View viewLlAttention;

  private View viewLlFans;

  private View viewLlCloudBean;

  private View viewLlCrystal;

  private View viewLlIntegral;

  private View viewLlCoupon;

  private View viewSivFeedback;

  private View viewSivOnlineService;

  private View viewSivSetting;

  private View viewLlSignature;

  private View viewRlAnchor;

  private View viewRlRich;

  /**
   * Each lookup is a required one: if a layout lacks an id or holds a view of another type, the
   * lookup throws and binding stops at that point. The quoted description names the field or
   * method in that error message.
   */
  @UiThread
  public MineTabFragment_ViewBinding(final MineTabFragment target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", FlexibleLayout.class);
    target.mSvContent = Utils.findRequiredViewAsType(source, R.id.sv_content, "field 'mSvContent'", NestedScrollView.class);
    // Views that carry both a field and a click handler are found once as a plain View, then cast
    // for the field, so the field and the listener refer to the same instance.
    viewIvBackground = Utils.findRequiredView(source, R.id.iv_background, "field 'mIvBackground' and method 'uploadBackground'");
    target.mIvBackground = Utils.castView(viewIvBackground, R.id.iv_background, "field 'mIvBackground'", ImageView.class);
    // DebouncingOnClickListener turns away a click that arrives before the previous debounced
    // click has finished its posted re-enable, and that holds across all such listeners at once.
    // Rapid double taps therefore start the upload only once.
    viewIvBackground.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.uploadBackground();
      }
    });
    viewIvVipGrade = Utils.findRequiredView(source, R.id.iv_vip_grade, "field 'mIvVipGrade' and method 'enterMembershipWeb'");
    target.mIvVipGrade = Utils.castView(viewIvVipGrade, R.id.iv_vip_grade, "field 'mIvVipGrade'", ImageView.class);
    viewIvVipGrade.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.enterMembershipWeb();
      }
    });
    // These count and label views get fields only and no listener, so unbind nulls their fields
    // but has no listener to remove.
    target.mTvMsgNum = Utils.findRequiredViewAsType(source, R.id.tv_msg_num, "field 'mTvMsgNum'", TextView.class);
    target.mTvAttentionNum = Utils.findRequiredViewAsType(source, R.id.tv_attention_num, "field 'mTvAttentionNum'", TextView.class);
    target.mTvFansNum = Utils.findRequiredViewAsType(source, R.id.tv_fans_num, "field 'mTvFansNum'", TextView.class);
    target.mTvCloudBeanNum = Utils.findRequiredViewAsType(source, R.id.tv_cloud_bean_num, "field 'mTvCloudBeanNum'", TextView.class);
    target.mTvCrystalNum = Utils.findRequiredViewAsType(source, R.id.tv_crystal_num, "field 'mTvCrystalNum'", TextView.class);
    target.mTvIntegralNum = Utils.findRequiredViewAsType(source, R.id.tv_integral_num, "field 'mTvIntegralNum'", TextView.class);
    target.mTvCouponNum = Utils.findRequiredViewAsType(source, R.id.tv_coupon_num, "field 'mTvCouponNum'", TextView.class);
    viewIvAdvertising = Utils.findRequiredView(source, R.id.iv_advertising, "field 'mIvAdvertising' and method 'advertising'");
    target.mIvAdvertising = Utils.castView(viewIvAdvertising, R.id.iv_advertising, "field 'mIvAdvertising'", ImageView.class);
    viewIvAdvertising.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.advertising();
      }
    });
    target.mRflAd = Utils.findRequiredViewAsType(source, R.id.rfl_ad, "field 'mRflAd'", RoundAngleFrameLayout.class);
    // The nickname and the avatar both route to enterAccountInfo, so tapping either one opens the
    // same screen.
    viewTvNickname = Utils.findRequiredView(source, R.id.tv_nickname, "field 'mTvNickname' and method 'enterAccountInfo'");
    target.mTvNickname = Utils.castView(viewTvNickname, R.id.tv_nickname, "field 'mTvNickname'", TextView.class);
    viewTvNickname.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.enterAccountInfo();
      }
    });
    viewIvAvatar = Utils.findRequiredView(source, R.id.iv_avatar, "field 'mIvAvatar' and method 'enterAccountInfo'");
    target.mIvAvatar = Utils.castView(viewIvAvatar, R.id.iv_avatar, "field 'mIvAvatar'", ImageView.class);
    viewIvAvatar.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.enterAccountInfo();
      }
    });
    target.mTvSignature = Utils.findRequiredViewAsType(source, R.id.tv_signature, "field 'mTvSignature'", TextView.class);
    target.mSvgWear = Utils.findRequiredViewAsType(source, R.id.svg_wear, "field 'mSvgWear'", FixSvgaImageView.class);
    target.mIvNamePlate = Utils.findRequiredViewAsType(source, R.id.iv_name_plate, "field 'mIvNamePlate'", ImageView.class);
    target.llAnchor = Utils.findRequiredViewAsType(source, R.id.ll_anchor, "field 'llAnchor'", LinearLayout.class);
    target.llRich = Utils.findRequiredViewAsType(source, R.id.ll_rich, "field 'llRich'", LinearLayout.class);
    target.ivContract = Utils.findRequiredViewAsType(source, R.id.iv_contract, "field 'ivContract'", ImageView.class);
    // From here on the views get a handler only; the fragment holds no field for them, so this
    // binding's own field is the sole reference unbind can use to detach the listener.
    viewFlMsgNotification = Utils.findRequiredView(source, R.id.fl_msg_notification, "method 'enterMessageAct'");
    viewFlMsgNotification.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.enterMessageAct();
      }
    });
    viewLlAttention = Utils.findRequiredView(source, R.id.ll_attention, "method 'enterAttentionAct'");
    viewLlAttention.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.enterAttentionAct();
      }
    });
    viewLlFans = Utils.findRequiredView(source, R.id.ll_fans, "method 'enterFansAct'");
    viewLlFans.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.enterFansAct();
      }
    });
    viewLlCloudBean = Utils.findRequiredView(source, R.id.ll_cloud_bean, "method 'enterCloudBeanWeb'");
    viewLlCloudBean.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.enterCloudBeanWeb();
      }
    });
    viewLlCrystal = Utils.findRequiredView(source, R.id.ll_crystal, "method 'enterCrystalAct'");
    viewLlCrystal.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.enterCrystalAct();
      }
    });
    viewLlIntegral = Utils.findRequiredView(source, R.id.ll_integral, "method 'enterIntegralWeb'");
    viewLlIntegral.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.enterIntegralWeb();
      }
    });
    viewLlCoupon = Utils.findRequiredView(source, R.id.ll_coupon, "method 'enterCouponWeb'");
    viewLlCoupon.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.enterCouponWeb();
      }
    });
    viewSivFeedback = Utils.findRequiredView(source, R.id.siv_feedback, "method 'enterFeedbackAct'");
    viewSivFeedback.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.enterFeedbackAct();
      }
    });
    viewSivOnlineService = Utils.findRequiredView(source, R.id.siv_online_service, "method 'enterOnlineServiceAct'");
    viewSivOnlineService.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.enterOnlineServiceAct();
      }
    });
    viewSivSetting = Utils.findRequiredView(source, R.id.siv_setting, "method 'enterSettingAct'");
    viewSivSetting.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.enterSettingAct();
      }
    });
    viewLlSignature = Utils.findRequiredView(source, R.id.ll_signature, "method 'signatureClick'");
    viewLlSignature.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.signatureClick();
      }
    });
    // The anchor and rich rows share onLevel, which gets the clicked view p0 so it can tell them
    // apart by the view passed in.
    viewRlAnchor = Utils.findRequiredView(source, R.id.rl_anchor, "method 'onLevel'");
    viewRlAnchor.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLevel(p0);
      }
    });
    viewRlRich = Utils.findRequiredView(source, R.id.rl_rich, "method 'onLevel'");
    viewRlRich.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLevel(p0);
      }
    });
  }

  /**
   * Clears in a fixed order: target first so a second call fails fast, then the fragment's fields,
   * then each listener. The anonymous listeners capture the fragment, so removing them stops the
   * views from keeping it reachable.
   */
  @Override
  @CallSuper
  public void unbind() {
    MineTabFragment target = this.target;
    // Calling unbind twice throws an IllegalStateException, because the first call has already set
    // target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mSvContent = null;
    target.mIvBackground = null;
    target.mIvVipGrade = null;
    target.mTvMsgNum = null;
    target.mTvAttentionNum = null;
    target.mTvFansNum = null;
    target.mTvCloudBeanNum = null;
    target.mTvCrystalNum = null;
    target.mTvIntegralNum = null;
    target.mTvCouponNum = null;
    target.mIvAdvertising = null;
    target.mRflAd = null;
    target.mTvNickname = null;
    target.mIvAvatar = null;
    target.mTvSignature = null;
    target.mSvgWear = null;
    target.mIvNamePlate = null;
    target.llAnchor = null;
    target.llRich = null;
    target.ivContract = null;

    // Each listener is set to null before its field, because the field is the only handle left to
    // reach that view.
    viewIvBackground.setOnClickListener(null);
    viewIvBackground = null;
    viewIvVipGrade.setOnClickListener(null);
    viewIvVipGrade = null;
    viewIvAdvertising.setOnClickListener(null);
    viewIvAdvertising = null;
    viewTvNickname.setOnClickListener(null);
    viewTvNickname = null;
    viewIvAvatar.setOnClickListener(null);
    viewIvAvatar = null;
    viewFlMsgNotification.setOnClickListener(null);
    viewFlMsgNotification = null;
    viewLlAttention.setOnClickListener(null);
    viewLlAttention = null;
    viewLlFans.setOnClickListener(null);
    viewLlFans = null;
    viewLlCloudBean.setOnClickListener(null);
    viewLlCloudBean = null;
    viewLlCrystal.setOnClickListener(null);
    viewLlCrystal = null;
    viewLlIntegral.setOnClickListener(null);
    viewLlIntegral = null;
    viewLlCoupon.setOnClickListener(null);
    viewLlCoupon = null;
    viewSivFeedback.setOnClickListener(null);
    viewSivFeedback = null;
    viewSivOnlineService.setOnClickListener(null);
    viewSivOnlineService = null;
    viewSivSetting.setOnClickListener(null);
    viewSivSetting = null;
    viewLlSignature.setOnClickListener(null);
    viewLlSignature = null;
    viewRlAnchor.setOnClickListener(null);
    viewRlAnchor = null;
    viewRlRich.setOnClickListener(null);
    viewRlRich = null;
  }
}
