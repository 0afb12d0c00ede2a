/*
 * Binds the mine-tab layout, whose root is a FlexibleLayout, to typed fields. These cover header
 * images, count rows and their number texts, an ad container, menu rows, a scroll view, an SVGA
 * view and a status-bar spacer. inflate builds the tree and passes it to bind. bind resolves each
 * child by id in a fixed order, reuses the root as flexibleLayout and hands everything to the
 * private constructor. If any lookup returns null, bind aborts with the resource name of that
 * first gap, so a returned instance never holds a null field.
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

/**
 * Holds 35 public view references plus the private root. All are final and assigned once, so later
 * changes to the view tree are not reflected in these fields.
 */
public final class FragmentMineTabBinding implements ViewBinding {
  /**
   * The same instance as flexibleLayout; getRoot returns it typed as FlexibleLayout.
   */
  @NonNull
  private final FlexibleLayout rootView;

  /**
   * Found by R.id.base_recycler, an id name the home-tab binding also uses; the lookup is scoped
   * to this root, so only this layout's view is returned.
   */
  @NonNull
  public final RecyclerView baseRecycler;

  @NonNull
  public final FrameLayout msgNotification;

  @NonNull
  public final ImageView advertising;

  @NonNull
  public final CircleImageView avatar;

  @NonNull
  public final ImageView background;

  @NonNull
  public final ImageView namePlate;

  @NonNull
  public final ImageView vipGrade;

  @NonNull
  public final LinearLayout attention;

  @NonNull
  public final LinearLayout cloudBean;

  @NonNull
  public final LinearLayout coupon;

  @NonNull
  public final LinearLayout crystal;

  @NonNull
  public final LinearLayout fans;

  @NonNull
  public final LinearLayout integral;

  @NonNull
  public final LinearLayout level;

  @NonNull
  public final LinearLayout main;

  @NonNull
  public final LinearLayout mineHeader;

  @NonNull
  public final LinearLayout signatureLayout;

  /**
   * Not found by id. bind fills it by casting the root, so it and getRoot() are one object.
   */
  @NonNull
  public final FlexibleLayout flexibleLayout;

  @NonNull
  public final RoundAngleFrameLayout adContainer;

  @NonNull
  public final RelativeLayout anchorLayout;

  @NonNull
  public final RelativeLayout feedbackLayout;

  @NonNull
  public final RelativeLayout onlineServiceLayout;

  @NonNull
  public final RelativeLayout settingLayout;

  @NonNull
  public final NestedScrollView contentScroll;

  @NonNull
  public final FixSvgaImageView wearSvga;

  @NonNull
  public final TextView attentionNum;

  @NonNull
  public final TextView cloudBeanNum;

  @NonNull
  public final TextView couponNum;

  @NonNull
  public final TextView crystalNum;

  @NonNull
  public final TextView fansNum;

  @NonNull
  public final TextView integralNum;

  @NonNull
  public final TextView msgNum;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final TextView signatureText;

  /**
   * Typed as plain View, so only generic View methods are available without a cast.
   */
  @NonNull
  public final View statusBarView;

  /**
   * The parameter order must match the argument list in bind exactly. Many neighbours share a
   * type, such as the LinearLayouts and the TextViews, so a swapped pair would still compile but
   * bind the wrong views.
   */
  private FragmentMineTabBinding(@NonNull FlexibleLayout rootView,
      @NonNull RecyclerView baseRecycler, @NonNull FrameLayout msgNotification,
      @NonNull ImageView advertising, @NonNull CircleImageView avatar,
      @NonNull ImageView background, @NonNull ImageView namePlate, @NonNull ImageView vipGrade,
      @NonNull LinearLayout attention, @NonNull LinearLayout cloudBean,
      @NonNull LinearLayout coupon, @NonNull LinearLayout crystal, @NonNull LinearLayout fans,
      @NonNull LinearLayout integral, @NonNull LinearLayout level, @NonNull LinearLayout main,
      @NonNull LinearLayout mineHeader, @NonNull LinearLayout signatureLayout,
      @NonNull FlexibleLayout flexibleLayout, @NonNull RoundAngleFrameLayout adContainer,
      @NonNull RelativeLayout anchorLayout, @NonNull RelativeLayout feedbackLayout,
      @NonNull RelativeLayout onlineServiceLayout, @NonNull RelativeLayout settingLayout,
      @NonNull NestedScrollView contentScroll, @NonNull FixSvgaImageView wearSvga,
      @NonNull TextView attentionNum, @NonNull TextView cloudBeanNum,
      @NonNull TextView couponNum, @NonNull TextView crystalNum, @NonNull TextView fansNum,
      @NonNull TextView integralNum, @NonNull TextView msgNum, @NonNull TextView nickname,
      @NonNull TextView signatureText, @NonNull View statusBarView) {
    // Only assigns fields and leaves the views untouched, so building a binding has no side
    // effects on the tree.
    this.rootView = rootView;
    this.baseRecycler = baseRecycler;
    this.msgNotification = msgNotification;
    this.advertising = advertising;
    this.avatar = avatar;
    this.background = background;
    this.namePlate = namePlate;
    this.vipGrade = vipGrade;
    this.attention = attention;
    this.cloudBean = cloudBean;
    this.coupon = coupon;
    this.crystal = crystal;
    this.fans = fans;
    this.integral = integral;
    this.level = level;
    this.main = main;
    this.mineHeader = mineHeader;
    this.signatureLayout = signatureLayout;
    this.flexibleLayout = flexibleLayout;
    this.adContainer = adContainer;
    this.anchorLayout = anchorLayout;
    this.feedbackLayout = feedbackLayout;
    this.onlineServiceLayout = onlineServiceLayout;
    this.settingLayout = settingLayout;
    this.contentScroll = contentScroll;
    this.wearSvga = wearSvga;
    this.attentionNum = attentionNum;
    this.cloudBeanNum = cloudBeanNum;
    this.couponNum = couponNum;
    this.crystalNum = crystalNum;
    this.fansNum = fansNum;
    this.integralNum = integralNum;
    this.msgNum = msgNum;
    this.nickname = nickname;
    this.signatureText = signatureText;
    this.statusBarView = statusBarView;
  }

  @Override
  @NonNull
  public FlexibleLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMineTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent, when given, only supplies layout params to the inflated root. Attaching happens
   * through addView so that bind receives the layout's root and not the parent. A true
   * attachToParent with a null parent fails with NullPointerException at addView.
   */
  @NonNull
  public static FragmentMineTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_mine_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMineTabBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first missing one is reported by its resource name.
    int id;
    // The labeled block lets every failed check jump straight to the error path with id still set
    // to the view that was being sought.
    missingId: {
      // The lookups run in this order, so when several views are missing only the first in the
      // sequence is named, starting with base_recycler.
      id = R.id.base_recycler;
      RecyclerView baseRecycler = ViewBindings.findChildViewById(rootView, id);
      if (baseRecycler == null) {
        break missingId;
      }

      id = R.id.fl_msg_notification;
      FrameLayout msgNotification = ViewBindings.findChildViewById(rootView, id);
      if (msgNotification == null) {
        break missingId;
      }

      id = R.id.iv_advertising;
      ImageView advertising = ViewBindings.findChildViewById(rootView, id);
      if (advertising == null) {
        break missingId;
      }

      // Assigned without a cast because findChildViewById is generic. A view with this id that is
      // not a CircleImageView fails with ClassCastException at this assignment, not with the
      // missing-view message.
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

      id = R.id.iv_name_plate;
      ImageView namePlate = ViewBindings.findChildViewById(rootView, id);
      if (namePlate == null) {
        break missingId;
      }

      id = R.id.iv_vip_grade;
      ImageView vipGrade = ViewBindings.findChildViewById(rootView, id);
      if (vipGrade == null) {
        break missingId;
      }

      id = R.id.ll_attention;
      LinearLayout attention = ViewBindings.findChildViewById(rootView, id);
      if (attention == null) {
        break missingId;
      }

      id = R.id.ll_cloud_bean;
      LinearLayout cloudBean = ViewBindings.findChildViewById(rootView, id);
      if (cloudBean == null) {
        break missingId;
      }

      id = R.id.ll_coupon;
      LinearLayout coupon = ViewBindings.findChildViewById(rootView, id);
      if (coupon == null) {
        break missingId;
      }

      id = R.id.ll_crystal;
      LinearLayout crystal = ViewBindings.findChildViewById(rootView, id);
      if (crystal == null) {
        break missingId;
      }

      id = R.id.ll_fans;
      LinearLayout fans = ViewBindings.findChildViewById(rootView, id);
      if (fans == null) {
        break missingId;
      }

      id = R.id.ll_integral;
      LinearLayout integral = ViewBindings.findChildViewById(rootView, id);
      if (integral == null) {
        break missingId;
      }

      id = R.id.ll_level;
      LinearLayout level = ViewBindings.findChildViewById(rootView, id);
      if (level == null) {
        break missingId;
      }

      id = R.id.ll_main;
      LinearLayout main = ViewBindings.findChildViewById(rootView, id);
      if (main == null) {
        break missingId;
      }

      id = R.id.ll_mine_header;
      LinearLayout mineHeader = ViewBindings.findChildViewById(rootView, id);
      if (mineHeader == null) {
        break missingId;
      }

      id = R.id.ll_signature;
      LinearLayout signatureLayout = ViewBindings.findChildViewById(rootView, id);
      if (signatureLayout == null) {
        break missingId;
      }

      // Unlike its neighbours this is not a lookup, so it cannot break out. A root that is not a
      // FlexibleLayout fails here with ClassCastException.
      FlexibleLayout flexibleLayout = (FlexibleLayout) rootView;

      id = R.id.rfl_ad;
      RoundAngleFrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.rl_anchor;
      RelativeLayout anchorLayout = ViewBindings.findChildViewById(rootView, id);
      if (anchorLayout == null) {
        break missingId;
      }

      id = R.id.siv_feedback;
      RelativeLayout feedbackLayout = ViewBindings.findChildViewById(rootView, id);
      if (feedbackLayout == null) {
        break missingId;
      }

      id = R.id.siv_online_service;
      RelativeLayout onlineServiceLayout = ViewBindings.findChildViewById(rootView, id);
      if (onlineServiceLayout == null) {
        break missingId;
      }

      id = R.id.siv_setting;
      RelativeLayout settingLayout = ViewBindings.findChildViewById(rootView, id);
      if (settingLayout == null) {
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

      id = R.id.tv_attention_num;
      TextView attentionNum = ViewBindings.findChildViewById(rootView, id);
      if (attentionNum == null) {
        break missingId;
      }

      id = R.id.tv_cloud_bean_num;
      TextView cloudBeanNum = ViewBindings.findChildViewById(rootView, id);
      if (cloudBeanNum == null) {
        break missingId;
      }

      id = R.id.tv_coupon_num;
      TextView couponNum = ViewBindings.findChildViewById(rootView, id);
      if (couponNum == null) {
        break missingId;
      }

      id = R.id.tv_crystal_num;
      TextView crystalNum = ViewBindings.findChildViewById(rootView, id);
      if (crystalNum == null) {
        break missingId;
      }

      id = R.id.tv_fans_num;
      TextView fansNum = ViewBindings.findChildViewById(rootView, id);
      if (fansNum == null) {
        break missingId;
      }

      id = R.id.tv_integral_num;
      TextView integralNum = ViewBindings.findChildViewById(rootView, id);
      if (integralNum == null) {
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

      id = R.id.tv_signature;
      TextView signatureText = ViewBindings.findChildViewById(rootView, id);
      if (signatureText == null) {
        break missingId;
      }

      // The last lookup; if it succeeds, every required view has been found and control falls
      // through to construction.
      id = R.id.view_status_bar;
      View statusBarView = ViewBindings.findChildViewById(rootView, id);
      if (statusBarView == null) {
        break missingId;
      }

      // The root is cast again here, and the earlier cast into flexibleLayout already guarantees
      // that this one succeeds.
      return new FragmentMineTabBinding((FlexibleLayout) rootView, baseRecycler, msgNotification,
          advertising, avatar, background, namePlate, vipGrade, attention, cloudBean, coupon,
          crystal, fans, integral, level, main, mineHeader, signatureLayout,
          flexibleLayout, adContainer, anchorLayout, feedbackLayout, onlineServiceLayout,
          settingLayout, contentScroll, wearSvga, attentionNum, cloudBeanNum, couponNum,
          crystalNum, fansNum, integralNum, msgNum, nickname, signatureText, statusBarView);
    }
    // For example, if only tv_msg_num is absent, every lookup before it passes, id equals
    // R.id.tv_msg_num, and the message ends with its full package:id/tv_msg_num name. The views
    // after it are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
