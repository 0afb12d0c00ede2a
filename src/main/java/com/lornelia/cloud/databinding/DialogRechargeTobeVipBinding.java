/*
 * Holds typed references to the twenty child views of the dialog_recharge_tobe_vip layout under a
 * LinearLayout root. These are FrameLayouts, ImageViews, LinearLayouts, a RecyclerView, a
 * RelativeLayout and TextViews. Both inflate overloads create the tree from that layout and pass
 * it to bind. bind looks up each child in alphabetical id order, nesting one check inside the
 * previous, and throws naming the first id it cannot find. Only when all twenty exist does it cast
 * the root and build the instance. After that every field is fixed, non-null and read directly by
 * callers.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelia.cloud.R;

public final class DialogRechargeTobeVipBinding implements ViewBinding {
   /**
    * Returned by getRoot. bind casts its argument to LinearLayout, so the layout's top element
    * must be one.
    */
   @NonNull
   private final LinearLayout rootView;
   /**
    * The three FrameLayout fields are cast to FrameLayout in bind. A view of another type under
    * one of those ids throws ClassCastException.
    */
   @NonNull
   public final FrameLayout flOpenMember;
   @NonNull
   public final FrameLayout fltScroll;
   @NonNull
   public final FrameLayout fltTobeVipAgreementAndConfirm;
   /**
    * Typed TextView, so bind's cast accepts a TextView or any subclass under the gain id.
    */
   @NonNull
   public final TextView gain;
   /**
    * Both ImageView fields are cast to ImageView. Any view type that does not extend it fails in
    * bind.
    */
   @NonNull
   public final ImageView imgClose;
   @NonNull
   public final ImageView imgScrollThumb;
   /**
    * The four LinearLayout fields are found by id and cast to LinearLayout.
    */
   @NonNull
   public final LinearLayout lltAgreement;
   @NonNull
   public final LinearLayout lltAliPay;
   @NonNull
   public final LinearLayout lltVipRights;
   @NonNull
   public final LinearLayout lltWxPay;
   /**
    * Only found here. This class attaches no adapter or layout manager, so the caller must supply
    * both before items appear.
    */
   @NonNull
   public final RecyclerView recyclerView;
   /**
    * The only RelativeLayout here. The layout must declare rl_month_payment as a RelativeLayout or
    * a subclass, or the cast in bind fails.
    */
   @NonNull
   public final RelativeLayout rlMonthPayment;
   /**
    * tobeVip and the seven tv-prefixed fields below it are all cast to TextView.
    */
   @NonNull
   public final TextView tobeVip;
   @NonNull
   public final TextView tvActivateNow;
   @NonNull
   public final TextView tvMonthPrice;
   @NonNull
   public final TextView tvMonthlyMembership;
   @NonNull
   public final TextView tvPaidIn;
   @NonNull
   public final TextView tvPrice;
   @NonNull
   public final TextView tvSuplusMoney;
   @NonNull
   public final TextView tvVipTips;

   /**
    * Private, so bind is the only way to get an instance. It takes the root plus the twenty
    * children, twenty-one arguments in all, in the same alphabetical order as the lookups.
    */
   private DialogRechargeTobeVipBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flOpenMember, @NonNull FrameLayout fltScroll, @NonNull FrameLayout fltTobeVipAgreementAndConfirm, @NonNull TextView gain, @NonNull ImageView imgClose, @NonNull ImageView imgScrollThumb, @NonNull LinearLayout lltAgreement, @NonNull LinearLayout lltAliPay, @NonNull LinearLayout lltVipRights, @NonNull LinearLayout lltWxPay, @NonNull RecyclerView recyclerView, @NonNull RelativeLayout rlMonthPayment, @NonNull TextView tobeVip, @NonNull TextView tvActivateNow, @NonNull TextView tvMonthPrice, @NonNull TextView tvMonthlyMembership, @NonNull TextView tvPaidIn, @NonNull TextView tvPrice, @NonNull TextView tvSuplusMoney, @NonNull TextView tvVipTips) {
      this.rootView = rootView;
      this.flOpenMember = flOpenMember;
      this.fltScroll = fltScroll;
      this.fltTobeVipAgreementAndConfirm = fltTobeVipAgreementAndConfirm;
      this.gain = gain;
      this.imgClose = imgClose;
      this.imgScrollThumb = imgScrollThumb;
      this.lltAgreement = lltAgreement;
      this.lltAliPay = lltAliPay;
      this.lltVipRights = lltVipRights;
      this.lltWxPay = lltWxPay;
      this.recyclerView = recyclerView;
      this.rlMonthPayment = rlMonthPayment;
      this.tobeVip = tobeVip;
      this.tvActivateNow = tvActivateNow;
      this.tvMonthPrice = tvMonthPrice;
      this.tvMonthlyMembership = tvMonthlyMembership;
      this.tvPaidIn = tvPaidIn;
      this.tvPrice = tvPrice;
      this.tvSuplusMoney = tvSuplusMoney;
      this.tvVipTips = tvVipTips;
   }

   /**
    * Narrowed to LinearLayout so callers can use layout methods on the root without casting.
    */
   @Override
   @NonNull
   public LinearLayout getRoot() {
      return this.rootView;
   }

   @NonNull
   public static DialogRechargeTobeVipBinding bind(@NonNull View rootView) {
      String missingId;
      // id is reassigned just before each lookup, so when a check fails and control drops to the
      // throw, id names the view that was missing. The first lookup is fl_open_member.
      int id = R.id.fl_open_member;
      FrameLayout flOpenMember = (FrameLayout)ViewBindings.findChildViewById(rootView, R.id.fl_open_member);
      if (flOpenMember != null) {
         id = R.id.flt_scroll;
         FrameLayout fltScroll = (FrameLayout)ViewBindings.findChildViewById(rootView, R.id.flt_scroll);
         if (fltScroll != null) {
            id = R.id.flt_tobe_vip_agreement_and_confirm;
            FrameLayout fltTobeVipAgreementAndConfirm = (FrameLayout)ViewBindings.findChildViewById(rootView, R.id.flt_tobe_vip_agreement_and_confirm);
            if (fltTobeVipAgreementAndConfirm != null) {
               id = R.id.gain;
               TextView gain = (TextView)ViewBindings.findChildViewById(rootView, R.id.gain);
               if (gain != null) {
                  id = R.id.img_close;
                  // Reached only if the first four lookups succeeded. img_close is the fifth of
                  // twenty.
                  ImageView imgClose = (ImageView)ViewBindings.findChildViewById(rootView, R.id.img_close);
                  if (imgClose != null) {
                     id = R.id.img_scroll_thumb;
                     ImageView imgScrollThumb = (ImageView)ViewBindings.findChildViewById(rootView, R.id.img_scroll_thumb);
                     if (imgScrollThumb != null) {
                        id = R.id.llt_agreement;
                        // The LinearLayout checks run llt_agreement, llt_ali_pay, llt_vip_rights,
                        // llt_wx_pay, in that alphabetical order.
                        LinearLayout lltAgreement = (LinearLayout)ViewBindings.findChildViewById(rootView, R.id.llt_agreement);
                        if (lltAgreement != null) {
                           id = R.id.llt_ali_pay;
                           LinearLayout lltAliPay = (LinearLayout)ViewBindings.findChildViewById(rootView, R.id.llt_ali_pay);
                           if (lltAliPay != null) {
                              id = R.id.llt_vip_rights;
                              LinearLayout lltVipRights = (LinearLayout)ViewBindings.findChildViewById(rootView, R.id.llt_vip_rights);
                              if (lltVipRights != null) {
                                 id = R.id.llt_wx_pay;
                                 LinearLayout lltWxPay = (LinearLayout)ViewBindings.findChildViewById(rootView, R.id.llt_wx_pay);
                                 if (lltWxPay != null) {
                                    id = R.id.recycler_view;
                                    // Tenth lookup. If it fails, the message names recycler_view,
                                    // even when later views such as tv_price are also missing,
                                    // because those are never searched.
                                    RecyclerView recyclerView = (RecyclerView)ViewBindings.findChildViewById(rootView, R.id.recycler_view);
                                    if (recyclerView != null) {
                                       id = R.id.rl_month_payment;
                                       // rl_month_payment is checked before tobe_vip because the
                                       // order is alphabetical by id, not the order in the layout
                                       // file.
                                       RelativeLayout rlMonthPayment = (RelativeLayout)ViewBindings.findChildViewById(rootView, R.id.rl_month_payment);
                                       if (rlMonthPayment != null) {
                                          id = R.id.tobe_vip;
                                          TextView tobeVip = (TextView)ViewBindings.findChildViewById(rootView, R.id.tobe_vip);
                                          if (tobeVip != null) {
                                             id = R.id.tv_activate_now;
                                             TextView tvActivateNow = (TextView)ViewBindings.findChildViewById(rootView, R.id.tv_activate_now);
                                             if (tvActivateNow != null) {
                                                id = R.id.tv_month_price;
                                                TextView tvMonthPrice = (TextView)ViewBindings.findChildViewById(rootView, R.id.tv_month_price);
                                                if (tvMonthPrice != null) {
                                                   id = R.id.tv_monthly_membership;
                                                   // For example, if the first fifteen views resolve
                                                   // and tv_monthly_membership is missing, id equals
                                                   // R.id.tv_monthly_membership when the nesting
                                                   // unwinds. The thrown message then names it.
                                                   TextView tvMonthlyMembership = (TextView)ViewBindings.findChildViewById(rootView, R.id.tv_monthly_membership);
                                                   if (tvMonthlyMembership != null) {
                                                      id = R.id.tv_paid_in;
                                                      TextView tvPaidIn = (TextView)ViewBindings.findChildViewById(rootView, R.id.tv_paid_in);
                                                      if (tvPaidIn != null) {
                                                         id = R.id.tv_price;
                                                         TextView tvPrice = (TextView)ViewBindings.findChildViewById(rootView, R.id.tv_price);
                                                         if (tvPrice != null) {
                                                            id = R.id.tv_suplus_money;
                                                            TextView tvSuplusMoney = (TextView)ViewBindings.findChildViewById(rootView, R.id.tv_suplus_money);
                                                            if (tvSuplusMoney != null) {
                                                               id = R.id.tv_vip_tips;
                                                               // Last of the twenty lookups. Passing it leads
                                                               // straight to construction.
                                                               TextView tvVipTips = (TextView)ViewBindings.findChildViewById(rootView, R.id.tv_vip_tips);
                                                               if (tvVipTips != null) {
                                                                  // All twenty children exist at this point. The root
                                                                  // cast happens last, so a non-LinearLayout root
                                                                  // throws ClassCastException only when every child is
                                                                  // present.
                                                                  return new DialogRechargeTobeVipBinding((LinearLayout)rootView, flOpenMember, fltScroll, fltTobeVipAgreementAndConfirm, gain, imgClose, imgScrollThumb, lltAgreement, lltAliPay, lltVipRights, lltWxPay, recyclerView, rlMonthPayment, tobeVip, tvActivateNow, tvMonthPrice, tvMonthlyMembership, tvPaidIn, tvPrice, tvSuplusMoney, tvVipTips);
                                                               }
                                                            }
                                                         }
                                                      }
                                                   }
                                                }
                                             }
                                          }
                                       }
                                    }
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
      }

      // Shared exit for all twenty failed checks. getResourceName converts the last assigned id
      // into its package:type/entry name for the message.
      missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   @NonNull
   public static DialogRechargeTobeVipBinding inflate(@NonNull LayoutInflater inflater) {
      // Inflates with no parent and no attaching, so the root's layout_ attributes are not
      // resolved against a container.
      return inflate(inflater, (ViewGroup)null, false);
   }

   @NonNull
   public static DialogRechargeTobeVipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // false is always passed to the inflater, so it returns the layout root rather than parent,
      // while parent still supplies layout params.
      View root = inflater.inflate(R.layout.dialog_recharge_tobe_vip, parent, false);
      if (attachToParent) {
         // Attaching is done here instead of by the inflater. parent must therefore be non-null
         // whenever attachToParent is true, or addView throws NullPointerException.
         parent.addView(root);
      }

      return bind(root);
   }
}
