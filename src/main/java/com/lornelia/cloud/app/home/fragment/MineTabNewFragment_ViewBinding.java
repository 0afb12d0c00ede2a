/*
 * Wires a MineTabNewFragment to its layout. The constructor stores twenty-one views in the
 * fragment's fields and attaches click listeners to sixteen views, each forwarding to a fragment
 * handler method. Every lookup is required, so each id must exist in source with a matching view
 * class, or construction throws IllegalStateException. References to the clickable views are also
 * kept in this object's own fields, because unbind needs them to detach listeners after the
 * fragment's fields are nulled. Construct on the UI thread after inflation, and call unbind at
 * most once.
 */
package com.lornelia.cloud.app.home.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornelia.cloud.R;
import com.lanvivia.voicemodel.widget.FixSvgaImageView;
import com.lornelia.cloud.wiget.view.RoundAngleFrameLayout;
import com.lornelia.cloud.wiget.view.flexiblelayout.FlexibleLayout;

public class MineTabNewFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind. A null value means the bindings were already released.
   */
  private MineTabNewFragment target;

  /**
   * One field per clickable view, including views that have no fragment field, so unbind can still
   * reach every view that received a listener.
   */
  private View vipGradeView;

  private View signInView;

  private View advertisingView;

  private View nicknameView;

  private View avatarView;

  private View monthCardBgView;

  private View memberView;

  private View scanView;

  private View msgNotificationView;

  private View cloudBeanView;

  private View integralView;

  private View couponView;

  private View feedbackView;

  private View onlineServiceView;

  private View settingView;

  private View walletView;

  @UiThread
  public MineTabNewFragment_ViewBinding(final MineTabNewFragment target, View source) {
    this.target = target;

    // Reused for each view that needs both a field and a listener, or only a listener, so it can
    // be cast and then handed to setOnClickListener.
    View view;
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", FlexibleLayout.class);
    target.mSvContent = Utils.findRequiredViewAsType(source, R.id.sv_content, "field 'mSvContent'", NestedScrollView.class);
    target.mIvBackground = Utils.findRequiredViewAsType(source, R.id.iv_background, "field 'mIvBackground'", ImageView.class);
    // Looked up untyped first because the same view is both saved and given a listener. castView
    // then checks it is an ImageView and throws with the field description if not.
    view = Utils.findRequiredView(source, R.id.iv_vip_grade, "field 'mIvVipGrade' and method 'enterMembershipWeb'");
    target.mIvVipGrade = Utils.castView(view, R.id.iv_vip_grade, "field 'mIvVipGrade'", ImageView.class);
    vipGradeView = view;
    // ButterKnife's DebouncingOnClickListener shares one enabled flag among all its instances and
    // re-enables it by posting to the main thread. A second tap on any bound view before that post
    // runs is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The VIP grade icon and the tv_member view both open the membership page through
        // enterMembershipWeb.
        target.enterMembershipWeb();
      }
    });
    target.mTvMsgNum = Utils.findRequiredViewAsType(source, R.id.tv_msg_num, "field 'mTvMsgNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_sign_in, "field 'mTvSignIn' and method 'enterSignIn'");
    target.mTvSignIn = Utils.castView(view, R.id.tv_sign_in, "field 'mTvSignIn'", TextView.class);
    signInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.enterSignIn();
      }
    });
    // The three count TextViews get no listener. Taps on their rows are handled by the
    // ll_cloud_bean, ll_integral and ll_coupon listeners bound further down.
    target.mTvCloudBeanNum = Utils.findRequiredViewAsType(source, R.id.tv_cloud_bean_num, "field 'mTvCloudBeanNum'", TextView.class);
    target.mTvIntegralNum = Utils.findRequiredViewAsType(source, R.id.tv_integral_num, "field 'mTvIntegralNum'", TextView.class);
    target.mTvCouponNum = Utils.findRequiredViewAsType(source, R.id.tv_coupon_num, "field 'mTvCouponNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_advertising, "field 'mIvAdvertising' and method 'advertising'");
    target.mIvAdvertising = Utils.castView(view, R.id.iv_advertising, "field 'mIvAdvertising'", ImageView.class);
    advertisingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.advertising();
      }
    });
    target.mRflAd = Utils.findRequiredViewAsType(source, R.id.rfl_ad, "field 'mRflAd'", RoundAngleFrameLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_nickname, "field 'mTvNickname' and method 'enterAccountInfo'");
    target.mTvNickname = Utils.castView(view, R.id.tv_nickname, "field 'mTvNickname'", TextView.class);
    nicknameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The tapped view is passed along, so the nickname text and the avatar image share
        // enterAccountInfo, and the handler receives whichever of the two fired.
        target.enterAccountInfo(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'mIvAvatar' and method 'enterAccountInfo'");
    target.mIvAvatar = Utils.castView(view, R.id.iv_avatar, "field 'mIvAvatar'", ImageView.class);
    avatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.enterAccountInfo(v);
      }
    });
    target.mSvgWear = Utils.findRequiredViewAsType(source, R.id.svg_wear, "field 'mSvgWear'", FixSvgaImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_month_card_bg, "field 'mRlMonthCardBg' and method 'entryMonthCard'");
    target.mRlMonthCardBg = Utils.castView(view, R.id.rl_month_card_bg, "field 'mRlMonthCardBg'", LinearLayout.class);
    monthCardBgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.entryMonthCard();
      }
    });
    target.mTvMonthCardDes = Utils.findRequiredViewAsType(source, R.id.tv_month_card_des, "field 'mTvMonthCardDes'", TextView.class);
    target.mTvOpenMonthCard = Utils.findRequiredViewAsType(source, R.id.tv_open_month_card, "field 'mTvOpenMonthCard'", TextView.class);
    target.mIvDuration = Utils.findRequiredViewAsType(source, R.id.iv_duration, "field 'mIvDuration'", ImageView.class);
    target.mTvEndDate = Utils.findRequiredViewAsType(source, R.id.tv_end_date, "field 'mTvEndDate'", TextView.class);
    target.mTvEnd = Utils.findRequiredViewAsType(source, R.id.tv_end, "field 'mTvEnd'", TextView.class);
    target.mTvDiscount = Utils.findRequiredViewAsType(source, R.id.tv_discount, "field 'mTvDiscount'", TextView.class);
    // This view has no fragment field, so it is only found, never cast. The description names just
    // the method, for the error message.
    view = Utils.findRequiredView(source, R.id.tv_member, "method 'enterMembershipWeb'");
    memberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.enterMembershipWeb();
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_iv_scan, "method 'scanQr'");
    scanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.scanQr();
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_msg_notification, "method 'enterMessageAct'");
    msgNotificationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.enterMessageAct();
      }
    });
    // The cloud bean, integral and coupon rows each call their own handler, unlike the shared
    // onClick used in other bindings.
    view = Utils.findRequiredView(source, R.id.ll_cloud_bean, "method 'enterCloudBeanWeb'");
    cloudBeanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.enterCloudBeanWeb();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_integral, "method 'enterIntegralWeb'");
    integralView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.enterIntegralWeb();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_coupon, "method 'enterCouponWeb'");
    couponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.enterCouponWeb();
      }
    });
    view = Utils.findRequiredView(source, R.id.siv_feedback, "method 'enterFeedbackAct'");
    feedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.enterFeedbackAct();
      }
    });
    view = Utils.findRequiredView(source, R.id.siv_online_service, "method 'enterOnlineServiceAct'");
    onlineServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.enterOnlineServiceAct();
      }
    });
    view = Utils.findRequiredView(source, R.id.siv_setting, "method 'enterSettingAct'");
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.enterSettingAct();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wallet, "method 'enterWallet'");
    walletView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.enterWallet();
      }
    });
  }

  /**
   * Marked CallSuper because the class is not final: a subclass overriding unbind must call this
   * one, or its views and listeners stay attached.
   */
  @Override
  @CallSuper
  public void unbind() {
    MineTabNewFragment target = this.target;
    // A second call throws rather than passing silently, since the target reference is already
    // gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so from here on the binding counts as released and the guard above fires on
    // any later call.
    this.target = null;

    // Nulling the view fields means the fragment no longer holds the old views once its view
    // hierarchy is torn down.
    target.mRefreshLayout = null;
    target.mSvContent = null;
    target.mIvBackground = null;
    target.mIvVipGrade = null;
    target.mTvMsgNum = null;
    target.mTvSignIn = null;
    target.mTvCloudBeanNum = null;
    target.mTvIntegralNum = null;
    target.mTvCouponNum = null;
    target.mIvAdvertising = null;
    target.mRflAd = null;
    target.mTvNickname = null;
    target.mIvAvatar = null;
    target.mSvgWear = null;
    target.mRlMonthCardBg = null;
    target.mTvMonthCardDes = null;
    target.mTvOpenMonthCard = null;
    target.mIvDuration = null;
    target.mTvEndDate = null;
    target.mTvEnd = null;
    target.mTvDiscount = null;

    // Each anonymous listener captures target. Removing it breaks the link from the view back to
    // the fragment and stops clicks from reaching an unbound fragment.
    vipGradeView.setOnClickListener(null);
    vipGradeView = null;
    signInView.setOnClickListener(null);
    signInView = null;
    advertisingView.setOnClickListener(null);
    advertisingView = null;
    nicknameView.setOnClickListener(null);
    nicknameView = null;
    avatarView.setOnClickListener(null);
    avatarView = null;
    monthCardBgView.setOnClickListener(null);
    monthCardBgView = null;
    memberView.setOnClickListener(null);
    memberView = null;
    scanView.setOnClickListener(null);
    scanView = null;
    msgNotificationView.setOnClickListener(null);
    msgNotificationView = null;
    cloudBeanView.setOnClickListener(null);
    cloudBeanView = null;
    integralView.setOnClickListener(null);
    integralView = null;
    couponView.setOnClickListener(null);
    couponView = null;
    feedbackView.setOnClickListener(null);
    feedbackView = null;
    onlineServiceView.setOnClickListener(null);
    onlineServiceView = null;
    settingView.setOnClickListener(null);
    settingView = null;
    walletView.setOnClickListener(null);
    walletView = null;
  }
}
