/*
 * Binds all 31 views of the activity_wallet layout to public fields on a LinearLayout root, so
 * callers reach them without their own lookups. inflate creates the view tree, and bind resolves
 * each child by id in a fixed order and builds the holder only after every lookup has returned a
 * view. The first id that finds nothing stops the lookups, and it is reported by name in a
 * NullPointerException. Several fields are named apart from their layout ids, so match them by id
 * when the layout changes.
 */
package com.lornelia.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelia.cloud.R;
import com.lornelia.cloud.core.common.component.titlebar.DLTitleBar;
import com.lornelia.cloud.wiget.view.SimpleItemView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityWalletBinding implements ViewBinding {
  /**
   * This is the top-level LinearLayout returned by getRoot(). bind casts its argument to this type
   * only after all 31 lookups pass.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView chargeCloudBeanNumText;

  @NonNull
  public final TextView checkTimerText;

  @NonNull
  public final TextView checkYundouText;

  /**
   * Bound from ll_cloud_bean; the field name is not the id name, so search bind for the id before
   * renaming either one.
   */
  @NonNull
  public final LinearLayout cloudBeanLayout;

  @NonNull
  public final TextView cloudBeanChargeText;

  @NonNull
  public final TextView cloudBeanNumText;

  @NonNull
  public final SimpleItemView consumptionRecordItem;

  @NonNull
  public final SimpleItemView couponItem;

  @NonNull
  public final TextView durationChargeText;

  @NonNull
  public final TextView durationTimeText;

  @NonNull
  public final ImageView ivArrowCloudBean;

  /**
   * Bound from ll_month_card. rlMonthCard is a separate RelativeLayout bound from rl_month_card.
   */
  @NonNull
  public final LinearLayout monthCardLayout;

  @NonNull
  public final RelativeLayout rlMonthCard;

  @NonNull
  public final RelativeLayout rlSpeedCard;

  /**
   * This is a SmartRefreshLayout from the smart refresh library. bind looks it up among the root's
   * descendants, so in this layout it must sit below the root and cannot be the root.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final SimpleItemView redeemCodeItem;

  /**
   * Bound from tv_sc.
   */
  @NonNull
  public final TextView scText;

  /**
   * Bound from ll_speed_card, which is separate from the rl_speed_card RelativeLayout held in
   * rlSpeedCard.
   */
  @NonNull
  public final LinearLayout speedCardLayout;

  @NonNull
  public final TextView testControllerNumText;

  /**
   * Bound from ll_test_controler, spelled as in the layout ids. The matching count text comes from
   * tv_test_controler_num.
   */
  @NonNull
  public final LinearLayout testControllerLayout;

  /**
   * Typed as plain View, so any widget with id view_test_line satisfies bind. Callers need a cast
   * to use anything beyond View methods.
   */
  @NonNull
  public final View testLineView;

  @NonNull
  public final DLTitleBar titleBar;

  @NonNull
  public final TextView tvMonthCardCharge;

  @NonNull
  public final TextView tvMonthCardDate;

  /**
   * Bound from tv_month_card_end; tvSpeedCardEndTime likewise comes from tv_speed_card_end.
   */
  @NonNull
  public final TextView tvMonthCardEndTime;

  @NonNull
  public final TextView tvPresentCloudBeanNum;

  @NonNull
  public final TextView tvPrivilege;

  @NonNull
  public final TextView tvSpeedCardCharge;

  @NonNull
  public final TextView tvSpeedCardDate;

  @NonNull
  public final TextView tvSpeedCardEndTime;

  @NonNull
  public final TextView ydText;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   * The parameters follow the field order and not the lookup order in bind, so any edit must pair
   * them by name.
   */
  private ActivityWalletBinding(@NonNull LinearLayout rootView,
      @NonNull TextView chargeCloudBeanNumText, @NonNull TextView checkTimerText,
      @NonNull TextView checkYundouText, @NonNull LinearLayout cloudBeanLayout,
      @NonNull TextView cloudBeanChargeText, @NonNull TextView cloudBeanNumText,
      @NonNull SimpleItemView consumptionRecordItem, @NonNull SimpleItemView couponItem,
      @NonNull TextView durationChargeText, @NonNull TextView durationTimeText,
      @NonNull ImageView ivArrowCloudBean, @NonNull LinearLayout monthCardLayout,
      @NonNull RelativeLayout rlMonthCard, @NonNull RelativeLayout rlSpeedCard,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull SimpleItemView redeemCodeItem,
      @NonNull TextView scText, @NonNull LinearLayout speedCardLayout,
      @NonNull TextView testControllerNumText, @NonNull LinearLayout testControllerLayout,
      @NonNull View testLineView, @NonNull DLTitleBar titleBar,
      @NonNull TextView tvMonthCardCharge, @NonNull TextView tvMonthCardDate,
      @NonNull TextView tvMonthCardEndTime, @NonNull TextView tvPresentCloudBeanNum,
      @NonNull TextView tvPrivilege, @NonNull TextView tvSpeedCardCharge,
      @NonNull TextView tvSpeedCardDate, @NonNull TextView tvSpeedCardEndTime,
      @NonNull TextView ydText) {
    this.rootView = rootView;
    this.chargeCloudBeanNumText = chargeCloudBeanNumText;
    this.checkTimerText = checkTimerText;
    this.checkYundouText = checkYundouText;
    this.cloudBeanLayout = cloudBeanLayout;
    this.cloudBeanChargeText = cloudBeanChargeText;
    this.cloudBeanNumText = cloudBeanNumText;
    this.consumptionRecordItem = consumptionRecordItem;
    this.couponItem = couponItem;
    this.durationChargeText = durationChargeText;
    this.durationTimeText = durationTimeText;
    this.ivArrowCloudBean = ivArrowCloudBean;
    this.monthCardLayout = monthCardLayout;
    this.rlMonthCard = rlMonthCard;
    this.rlSpeedCard = rlSpeedCard;
    this.refreshLayout = refreshLayout;
    this.redeemCodeItem = redeemCodeItem;
    this.scText = scText;
    this.speedCardLayout = speedCardLayout;
    this.testControllerNumText = testControllerNumText;
    this.testControllerLayout = testControllerLayout;
    this.testLineView = testLineView;
    this.titleBar = titleBar;
    this.tvMonthCardCharge = tvMonthCardCharge;
    this.tvMonthCardDate = tvMonthCardDate;
    this.tvMonthCardEndTime = tvMonthCardEndTime;
    this.tvPresentCloudBeanNum = tvPresentCloudBeanNum;
    this.tvPrivilege = tvPrivilege;
    this.tvSpeedCardCharge = tvSpeedCardCharge;
    this.tvSpeedCardDate = tvSpeedCardDate;
    this.tvSpeedCardEndTime = tvSpeedCardEndTime;
    this.ydText = ydText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWalletBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the root gets no parent layout params and the caller places
    // getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWalletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent with attach false, so parent-based layout params are still built,
    // and then adds the view manually. When attachToParent is true the parent must be non-null, or
    // addView throws.
    View root = inflater.inflate(R.layout.activity_wallet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWalletBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run in the order of the id names, so when several views are missing only the first
    // in that order is reported. For example, if both ll_month_card and tv_yd are absent, the
    // message names ll_month_card. If rootView is not a ViewGroup, every findChildViewById returns
    // null and iv_arrow_cloud_bean is reported.
    missingId: {
      id = R.id.iv_arrow_cloud_bean;
      ImageView ivArrowCloudBean = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowCloudBean == null) {
        break missingId;
      }

      id = R.id.ll_cloud_bean;
      LinearLayout cloudBeanLayout = ViewBindings.findChildViewById(rootView, id);
      if (cloudBeanLayout == null) {
        break missingId;
      }

      id = R.id.ll_month_card;
      LinearLayout monthCardLayout = ViewBindings.findChildViewById(rootView, id);
      if (monthCardLayout == null) {
        break missingId;
      }

      id = R.id.ll_speed_card;
      LinearLayout speedCardLayout = ViewBindings.findChildViewById(rootView, id);
      if (speedCardLayout == null) {
        break missingId;
      }

      id = R.id.ll_test_controler;
      LinearLayout testControllerLayout = ViewBindings.findChildViewById(rootView, id);
      if (testControllerLayout == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rl_month_card;
      RelativeLayout rlMonthCard = ViewBindings.findChildViewById(rootView, id);
      if (rlMonthCard == null) {
        break missingId;
      }

      id = R.id.rl_speed_card;
      RelativeLayout rlSpeedCard = ViewBindings.findChildViewById(rootView, id);
      if (rlSpeedCard == null) {
        break missingId;
      }

      id = R.id.siv_consumption_record;
      SimpleItemView consumptionRecordItem = ViewBindings.findChildViewById(rootView, id);
      if (consumptionRecordItem == null) {
        break missingId;
      }

      id = R.id.siv_coupon;
      SimpleItemView couponItem = ViewBindings.findChildViewById(rootView, id);
      if (couponItem == null) {
        break missingId;
      }

      id = R.id.siv_redeem_code;
      SimpleItemView redeemCodeItem = ViewBindings.findChildViewById(rootView, id);
      if (redeemCodeItem == null) {
        break missingId;
      }

      id = R.id.title_bar;
      DLTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_charge_cloud_bean_num;
      TextView chargeCloudBeanNumText = ViewBindings.findChildViewById(rootView, id);
      if (chargeCloudBeanNumText == null) {
        break missingId;
      }

      id = R.id.tv_check_timer;
      TextView checkTimerText = ViewBindings.findChildViewById(rootView, id);
      if (checkTimerText == null) {
        break missingId;
      }

      id = R.id.tv_check_yundou;
      TextView checkYundouText = ViewBindings.findChildViewById(rootView, id);
      if (checkYundouText == null) {
        break missingId;
      }

      id = R.id.tv_cloud_bean_charge;
      TextView cloudBeanChargeText = ViewBindings.findChildViewById(rootView, id);
      if (cloudBeanChargeText == null) {
        break missingId;
      }

      id = R.id.tv_cloud_bean_num;
      TextView cloudBeanNumText = ViewBindings.findChildViewById(rootView, id);
      if (cloudBeanNumText == null) {
        break missingId;
      }

      id = R.id.tv_duration_charge;
      TextView durationChargeText = ViewBindings.findChildViewById(rootView, id);
      if (durationChargeText == null) {
        break missingId;
      }

      id = R.id.tv_duration_time;
      TextView durationTimeText = ViewBindings.findChildViewById(rootView, id);
      if (durationTimeText == null) {
        break missingId;
      }

      id = R.id.tv_month_card_charge;
      TextView tvMonthCardCharge = ViewBindings.findChildViewById(rootView, id);
      if (tvMonthCardCharge == null) {
        break missingId;
      }

      id = R.id.tv_month_card_date;
      TextView tvMonthCardDate = ViewBindings.findChildViewById(rootView, id);
      if (tvMonthCardDate == null) {
        break missingId;
      }

      id = R.id.tv_month_card_end;
      TextView tvMonthCardEndTime = ViewBindings.findChildViewById(rootView, id);
      if (tvMonthCardEndTime == null) {
        break missingId;
      }

      id = R.id.tv_present_cloud_bean_num;
      TextView tvPresentCloudBeanNum = ViewBindings.findChildViewById(rootView, id);
      if (tvPresentCloudBeanNum == null) {
        break missingId;
      }

      id = R.id.tv_privilege;
      TextView tvPrivilege = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivilege == null) {
        break missingId;
      }

      id = R.id.tv_sc;
      TextView scText = ViewBindings.findChildViewById(rootView, id);
      if (scText == null) {
        break missingId;
      }

      id = R.id.tv_speed_card_charge;
      TextView tvSpeedCardCharge = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeedCardCharge == null) {
        break missingId;
      }

      id = R.id.tv_speed_card_date;
      TextView tvSpeedCardDate = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeedCardDate == null) {
        break missingId;
      }

      id = R.id.tv_speed_card_end;
      TextView tvSpeedCardEndTime = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeedCardEndTime == null) {
        break missingId;
      }

      id = R.id.tv_test_controler_num;
      TextView testControllerNumText = ViewBindings.findChildViewById(rootView, id);
      if (testControllerNumText == null) {
        break missingId;
      }

      id = R.id.tv_yd;
      TextView ydText = ViewBindings.findChildViewById(rootView, id);
      if (ydText == null) {
        break missingId;
      }

      id = R.id.view_test_line;
      View testLineView = ViewBindings.findChildViewById(rootView, id);
      if (testLineView == null) {
        break missingId;
      }

      // Reached only when all 31 lookups returned non-null. The root cast can still throw
      // ClassCastException if bind was given a view that is not a LinearLayout.
      return new ActivityWalletBinding((LinearLayout) rootView, chargeCloudBeanNumText,
          checkTimerText, checkYundouText, cloudBeanLayout, cloudBeanChargeText, cloudBeanNumText,
          consumptionRecordItem, couponItem, durationChargeText, durationTimeText, ivArrowCloudBean,
          monthCardLayout, rlMonthCard, rlSpeedCard, refreshLayout, redeemCodeItem, scText,
          speedCardLayout, testControllerNumText, testControllerLayout, testLineView, titleBar,
          tvMonthCardCharge, tvMonthCardDate, tvMonthCardEndTime, tvPresentCloudBeanNum,
          tvPrivilege, tvSpeedCardCharge, tvSpeedCardDate, tvSpeedCardEndTime, ydText);
    }
    // id still holds the lookup that failed. getResourceName turns it into package:id/name text,
    // and the exception message carries that text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
