/*
 * Holds typed, non-null references to the views of the fragment_new_mine_tab layout, so callers
 * reach them without their own findViewById calls. Both inflate overloads inflate the layout and
 * pass the root to bind. bind looks up each required child by id and then either builds the
 * binding through the private constructor or throws, naming the first id it could not find. The
 * root FlexibleLayout is kept twice: as rootView for getRoot and as the public flexibleLayout
 * field. All fields are final, so a binding stays tied to the one view tree it was built from.
 */
package com.lornelia.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelia.cloud.R;
import com.lornelia.cloud.wiget.FixSvgaImageView;
import com.lornelia.cloud.wiget.view.RoundAngleFrameLayout;
import com.lornelia.cloud.wiget.view.flexiblelayout.FlexibleLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public final class FragmentNewMineTabBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind passes the same object here and to flexibleLayout, and bind is the
   * only caller of the private constructor, so the two fields always hold one view.
   */
  @NonNull
  private final FlexibleLayout rootView;

  // The root layout itself, exposed as a view field.
  @NonNull
  public final FlexibleLayout flexibleLayout;

  @NonNull
  public final RecyclerView baseRecycler;

  @NonNull
  public final TextView cloudBeanLabel;

  @NonNull
  public final TextView cloudBeanNum;

  /**
   * Found under R.id.ll_cloud_bean in bind. Many fields are named differently from their ids, so
   * search bind for the field name, not the id, when tracing a view.
   */
  @NonNull
  public final RelativeLayout cloudBeanLayout;

  @NonNull
  public final TextView cloudLabel;

  @NonNull
  public final TextView couponNum;

  @NonNull
  public final RelativeLayout couponLayout;

  @NonNull
  public final TextView discount;

  @NonNull
  public final TextView end;

  @NonNull
  public final TextView endDate;

  /**
   * Found under R.id.rl_month_card_bg and typed LinearLayout. bind casts to this field type, so
   * the layout's view must be a LinearLayout or a subclass of it.
   */
  @NonNull
  public final LinearLayout monthCardBgLayout;

  @NonNull
  public final ImageView advertising;

  /**
   * Found under R.id.rfl_ad. RoundAngleFrameLayout is a project view class, so switching the
   * layout to another class also means changing this type and the matching constructor parameter.
   */
  @NonNull
  public final RoundAngleFrameLayout adFrame;

  /**
   * CircleImageView comes from the hdodenhof circleimageview library; this field is found under
   * R.id.iv_avatar.
   */
  @NonNull
  public final CircleImageView avatar;

  @NonNull
  public final ImageView background;

  @NonNull
  public final TextView member;

  @NonNull
  public final TextView monthCardDes;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final ImageView duration;

  @NonNull
  public final ImageView vipGrade;

  @NonNull
  public final TextView openMonthCard;

  @NonNull
  public final LinearLayout monthCardLabelLayout;

  @NonNull
  public final NestedScrollView contentScroll;

  @NonNull
  public final LinearLayout mainLayout;

  /**
   * Found under R.id.fl_msg_notification; msgNum is bound separately from R.id.tv_msg_num.
   */
  @NonNull
  public final FrameLayout msgNotificationLayout;

  @NonNull
  public final TextView msgNum;

  @NonNull
  public final RelativeLayout mineHeaderLayout;

  /**
   * Found under R.id.mine_iv_scan. That id sorts between the ll_ ids and rfl_ad, which is where
   * bind looks it up.
   */
  @NonNull
  public final ImageView scan;

  /**
   * settingText, feedbackText and onlineServiceText come from R.id.siv_setting, R.id.siv_feedback
   * and R.id.siv_online_service. bind looks them up in id order: feedback, then online service,
   * then setting.
   */
  @NonNull
  public final TextView settingText;

  @NonNull
  public final TextView feedbackText;

  @NonNull
  public final TextView onlineServiceText;

  @NonNull
  public final TextView signIn;

  /**
   * Found under R.id.svg_wear and typed as the project's FixSvgaImageView; bind looks it up right
   * after R.id.sv_content.
   */
  @NonNull
  public final FixSvgaImageView wearSvga;

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final RelativeLayout topLayout;

  @NonNull
  public final RelativeLayout walletLayout;

  @NonNull
  public final RelativeLayout integralLayout;

  @NonNull
  public final TextView integralNum;

  @NonNull
  public final TextView integralLabel;

  @NonNull
  public final TextView walletLabel;

  /**
   * Typed as plain View and found under R.id.view_status_bar. It is the last lookup, so a missing
   * status bar view is reported only when every other id was found.
   */
  @NonNull
  public final View statusBarView;

  /**
   * Parameters are positional, and many share a type such as TextView or RelativeLayout. Swapping
   * two same-typed arguments at the call in bind still compiles but binds the wrong views, so keep
   * that call and this list in the same order.
   */
  private FragmentNewMineTabBinding(@NonNull FlexibleLayout rootView,
      @NonNull FlexibleLayout flexibleLayout,
      @NonNull RecyclerView baseRecycler, @NonNull TextView cloudBeanLabel,
      @NonNull TextView cloudBeanNum, @NonNull RelativeLayout cloudBeanLayout,
      @NonNull TextView cloudLabel, @NonNull TextView couponNum,
      @NonNull RelativeLayout couponLayout, @NonNull TextView discount, @NonNull TextView end,
      @NonNull TextView endDate, @NonNull LinearLayout monthCardBgLayout,
      @NonNull ImageView advertising, @NonNull RoundAngleFrameLayout adFrame,
      @NonNull CircleImageView avatar, @NonNull ImageView background, @NonNull TextView member,
      @NonNull TextView monthCardDes, @NonNull TextView nickname, @NonNull ImageView duration,
      @NonNull ImageView vipGrade, @NonNull TextView openMonthCard,
      @NonNull LinearLayout monthCardLabelLayout, @NonNull NestedScrollView contentScroll,
      @NonNull LinearLayout mainLayout, @NonNull FrameLayout msgNotificationLayout,
      @NonNull TextView msgNum, @NonNull RelativeLayout mineHeaderLayout, @NonNull ImageView scan,
      @NonNull TextView settingText, @NonNull TextView feedbackText,
      @NonNull TextView onlineServiceText, @NonNull TextView signIn,
      @NonNull FixSvgaImageView wearSvga, @NonNull RelativeLayout headerLayout,
      @NonNull RelativeLayout topLayout, @NonNull RelativeLayout walletLayout,
      @NonNull RelativeLayout integralLayout, @NonNull TextView integralNum,
      @NonNull TextView integralLabel, @NonNull TextView walletLabel,
      @NonNull View statusBarView) {
    this.rootView = rootView;
    this.flexibleLayout = flexibleLayout;
    this.baseRecycler = baseRecycler;
    this.cloudBeanLabel = cloudBeanLabel;
    this.cloudBeanNum = cloudBeanNum;
    this.cloudBeanLayout = cloudBeanLayout;
    this.cloudLabel = cloudLabel;
    this.couponNum = couponNum;
    this.couponLayout = couponLayout;
    this.discount = discount;
    this.end = end;
    this.endDate = endDate;
    this.monthCardBgLayout = monthCardBgLayout;
    this.advertising = advertising;
    this.adFrame = adFrame;
    this.avatar = avatar;
    this.background = background;
    this.member = member;
    this.monthCardDes = monthCardDes;
    this.nickname = nickname;
    this.duration = duration;
    this.vipGrade = vipGrade;
    this.openMonthCard = openMonthCard;
    this.monthCardLabelLayout = monthCardLabelLayout;
    this.contentScroll = contentScroll;
    this.mainLayout = mainLayout;
    this.msgNotificationLayout = msgNotificationLayout;
    this.msgNum = msgNum;
    this.mineHeaderLayout = mineHeaderLayout;
    this.scan = scan;
    this.settingText = settingText;
    this.feedbackText = feedbackText;
    this.onlineServiceText = onlineServiceText;
    this.signIn = signIn;
    this.wearSvga = wearSvga;
    this.headerLayout = headerLayout;
    this.topLayout = topLayout;
    this.walletLayout = walletLayout;
    this.integralLayout = integralLayout;
    this.integralNum = integralNum;
    this.integralLabel = integralLabel;
    this.walletLabel = walletLabel;
    this.statusBarView = statusBarView;
  }

  /**
   * The covariant return type gives callers the FlexibleLayout without a cast; it is the same
   * object as the flexibleLayout field.
   */
  @Override
  @NonNull
  public FlexibleLayout getRoot() {
    return rootView;
  }

  /**
   * Uses a null parent and no attachment, so the root gets no parent-generated layout params and
   * is left detached; the caller must add it to a hierarchy.
   */
  @NonNull
  public static FragmentNewMineTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewMineTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the inflater returns the layout's own root,
    // which bind needs; with true it would return parent instead. A given parent still supplies
    // layout params for the root.
    View root = inflater.inflate(R.layout.fragment_new_mine_tab, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true; a null parent here throws
      // NullPointerException.
      parent.addView(root);
    }
    // bind runs after addView, so if a required view is missing, the exception is thrown with the
    // root already added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentNewMineTabBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup being attempted. Each step assigns it before searching, so a
    // break leaves it naming the view that was absent.
    int id;
    // Every path that finishes the block ends in the return below, so the code after the block
    // runs only after a break.
    missingId: {
      id = R.id.base_recycler;
      // findChildViewById casts its result to the declared variable type. A view that exists under
      // this id but has another class fails with ClassCastException rather than the missing-view
      // message.
      RecyclerView baseRecycler = ViewBindings.findChildViewById(rootView, id);
      if (baseRecycler == null) {
        break missingId;
      }

      // Lookups run in alphabetical order of the id names, not in field order, and stop at the
      // first miss. For example, if both R.id.tv_msg_num and R.id.view_status_bar are absent, only
      // tv_msg_num is named.
      id = R.id.fl_msg_notification;
      FrameLayout msgNotificationLayout = ViewBindings.findChildViewById(rootView, id);
      if (msgNotificationLayout == null) {
        break missingId;
      }

      id = R.id.iv_advertising;
      ImageView advertising = ViewBindings.findChildViewById(rootView, id);
      if (advertising == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      CircleImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.iv_background;
      ImageView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.iv_duration;
      ImageView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.iv_vip_grade;
      ImageView vipGrade = ViewBindings.findChildViewById(rootView, id);
      if (vipGrade == null) {
        break missingId;
      }

      id = R.id.ll_cloud_bean;
      RelativeLayout cloudBeanLayout = ViewBindings.findChildViewById(rootView, id);
      if (cloudBeanLayout == null) {
        break missingId;
      }

      id = R.id.ll_coupon;
      RelativeLayout couponLayout = ViewBindings.findChildViewById(rootView, id);
      if (couponLayout == null) {
        break missingId;
      }

      id = R.id.ll_integral;
      RelativeLayout integralLayout = ViewBindings.findChildViewById(rootView, id);
      if (integralLayout == null) {
        break missingId;
      }

      id = R.id.ll_main;
      LinearLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.ll_mine_header;
      RelativeLayout mineHeaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (mineHeaderLayout == null) {
        break missingId;
      }

      id = R.id.ll_month_card_label;
      LinearLayout monthCardLabelLayout = ViewBindings.findChildViewById(rootView, id);
      if (monthCardLabelLayout == null) {
        break missingId;
      }

      id = R.id.ll_wallet;
      RelativeLayout walletLayout = ViewBindings.findChildViewById(rootView, id);
      if (walletLayout == null) {
        break missingId;
      }

      id = R.id.mine_iv_scan;
      ImageView scan = ViewBindings.findChildViewById(rootView, id);
      if (scan == null) {
        break missingId;
      }

      // The root is cast, not looked up, so id is not changed here. A root that is not a
      // FlexibleLayout throws ClassCastException, and that can only happen once every earlier
      // lookup has succeeded.
      FlexibleLayout flexibleLayout = (FlexibleLayout) rootView;

      id = R.id.rfl_ad;
      RoundAngleFrameLayout adFrame = ViewBindings.findChildViewById(rootView, id);
      if (adFrame == null) {
        break missingId;
      }

      id = R.id.rl_header;
      RelativeLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.rl_month_card_bg;
      LinearLayout monthCardBgLayout = ViewBindings.findChildViewById(rootView, id);
      if (monthCardBgLayout == null) {
        break missingId;
      }

      id = R.id.rl_top;
      RelativeLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.siv_feedback;
      TextView feedbackText = ViewBindings.findChildViewById(rootView, id);
      if (feedbackText == null) {
        break missingId;
      }

      id = R.id.siv_online_service;
      TextView onlineServiceText = ViewBindings.findChildViewById(rootView, id);
      if (onlineServiceText == null) {
        break missingId;
      }

      id = R.id.siv_setting;
      TextView settingText = ViewBindings.findChildViewById(rootView, id);
      if (settingText == null) {
        break missingId;
      }

      id = R.id.sv_content;
      NestedScrollView contentScroll = ViewBindings.findChildViewById(rootView, id);
      if (contentScroll == null) {
        break missingId;
      }

      id = R.id.svg_wear;
      FixSvgaImageView wearSvga = ViewBindings.findChildViewById(rootView, id);
      if (wearSvga == null) {
        break missingId;
      }

      id = R.id.tv_cloud_bean_label;
      TextView cloudBeanLabel = ViewBindings.findChildViewById(rootView, id);
      if (cloudBeanLabel == null) {
        break missingId;
      }

      id = R.id.tv_cloud_bean_num;
      TextView cloudBeanNum = ViewBindings.findChildViewById(rootView, id);
      if (cloudBeanNum == null) {
        break missingId;
      }

      id = R.id.tv_cloud_label;
      TextView cloudLabel = ViewBindings.findChildViewById(rootView, id);
      if (cloudLabel == null) {
        break missingId;
      }

      id = R.id.tv_coupon_num;
      TextView couponNum = ViewBindings.findChildViewById(rootView, id);
      if (couponNum == null) {
        break missingId;
      }

      id = R.id.tv_discount;
      TextView discount = ViewBindings.findChildViewById(rootView, id);
      if (discount == null) {
        break missingId;
      }

      id = R.id.tv_end;
      TextView end = ViewBindings.findChildViewById(rootView, id);
      if (end == null) {
        break missingId;
      }

      id = R.id.tv_end_date;
      TextView endDate = ViewBindings.findChildViewById(rootView, id);
      if (endDate == null) {
        break missingId;
      }

      id = R.id.tv_integral_label;
      TextView integralLabel = ViewBindings.findChildViewById(rootView, id);
      if (integralLabel == null) {
        break missingId;
      }

      id = R.id.tv_integral_num;
      TextView integralNum = ViewBindings.findChildViewById(rootView, id);
      if (integralNum == null) {
        break missingId;
      }

      id = R.id.tv_member;
      TextView member = ViewBindings.findChildViewById(rootView, id);
      if (member == null) {
        break missingId;
      }

      id = R.id.tv_month_card_des;
      TextView monthCardDes = ViewBindings.findChildViewById(rootView, id);
      if (monthCardDes == null) {
        break missingId;
      }

      id = R.id.tv_msg_num;
      TextView msgNum = ViewBindings.findChildViewById(rootView, id);
      if (msgNum == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      TextView nickname = ViewBindings.findChildViewById(rootView, id);
      if (nickname == null) {
        break missingId;
      }

      id = R.id.tv_open_month_card;
      TextView openMonthCard = ViewBindings.findChildViewById(rootView, id);
      if (openMonthCard == null) {
        break missingId;
      }

      id = R.id.tv_sign_in;
      TextView signIn = ViewBindings.findChildViewById(rootView, id);
      if (signIn == null) {
        break missingId;
      }

      id = R.id.tv_wallet_label;
      TextView walletLabel = ViewBindings.findChildViewById(rootView, id);
      if (walletLabel == null) {
        break missingId;
      }

      id = R.id.view_status_bar;
      View statusBarView = ViewBindings.findChildViewById(rootView, id);
      if (statusBarView == null) {
        break missingId;
      }

      // flexibleLayout is passed twice, filling both rootView and the public flexibleLayout field.
      return new FragmentNewMineTabBinding(flexibleLayout, flexibleLayout, baseRecycler,
          cloudBeanLabel,
          cloudBeanNum, cloudBeanLayout, cloudLabel, couponNum, couponLayout, discount, end,
          endDate, monthCardBgLayout, advertising, adFrame, avatar, background, member,
          monthCardDes, nickname, duration, vipGrade, openMonthCard, monthCardLabelLayout,
          contentScroll, mainLayout, msgNotificationLayout, msgNum, mineHeaderLayout, scan,
          settingText, feedbackText, onlineServiceText, signIn, wearSvga, headerLayout, topLayout,
          walletLayout, integralLayout, integralNum, integralLabel, walletLabel, statusBarView);
    }
    // getResourceName returns the full "package:type/entry" form. For example, if that view is
    // absent it gives "com.lornelia.cloud:id/tv_msg_num".
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so code that wants to handle a missing view must catch that
    // type; the message is a fixed prefix followed by the resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
