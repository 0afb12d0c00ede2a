/*
 * Binds the dialog_recharge_landscape layout: a LinearLayout root, four LinearLayouts, one
 * RecyclerView and four TextViews. inflate creates the tree and passes it to bind, which resolves
 * all nine children in alphabetical id order before casting the root. Any absent child aborts with
 * a NullPointerException naming it. Once built, the instance never changes. Callers use the public
 * fields, and the RecyclerView still needs an adapter and layout manager, which this class never
 * sets.
 */
package com.lornelia.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelia.cloud.R;

public final class DialogRechargeLandscapeBinding implements ViewBinding {
   /**
    * Must be a LinearLayout, because bind casts its argument to that type after the child lookups
    * succeed.
    */
   @NonNull
   private final LinearLayout rootView;
   /**
    * The four LinearLayout fields are found by id and cast to LinearLayout. A view of another type
    * under one of those ids throws ClassCastException in bind.
    */
   @NonNull
   public final LinearLayout lltAgreement;
   @NonNull
   public final LinearLayout lltAliPay;
   @NonNull
   public final LinearLayout lltConfirm;
   @NonNull
   public final LinearLayout lltWxPay;
   /**
    * Only looked up here. No adapter or layout manager is attached, so it shows nothing until the
    * caller sets both.
    */
   @NonNull
   public final RecyclerView recyclerView;
   /**
    * The four TextView fields accept any TextView subclass, since bind only casts to TextView.
    */
   @NonNull
   public final TextView tvConfirmNum;
   @NonNull
   public final TextView tvNextTime;
   @NonNull
   public final TextView tvOtherMoney;
   @NonNull
   public final TextView tvTitle;

   /**
    * Private, so instances come only from bind, and all nine child fields are known to be
    * non-null.
    */
   private DialogRechargeLandscapeBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout lltAgreement, @NonNull LinearLayout lltAliPay, @NonNull LinearLayout lltConfirm, @NonNull LinearLayout lltWxPay, @NonNull RecyclerView recyclerView, @NonNull TextView tvConfirmNum, @NonNull TextView tvNextTime, @NonNull TextView tvOtherMoney, @NonNull TextView tvTitle) {
      this.rootView = rootView;
      this.lltAgreement = lltAgreement;
      this.lltAliPay = lltAliPay;
      this.lltConfirm = lltConfirm;
      this.lltWxPay = lltWxPay;
      this.recyclerView = recyclerView;
      this.tvConfirmNum = tvConfirmNum;
      this.tvNextTime = tvNextTime;
      this.tvOtherMoney = tvOtherMoney;
      this.tvTitle = tvTitle;
   }

   /**
    * The covariant LinearLayout return type lets callers use layout methods without casting.
    */
   @Override
   @NonNull
   public LinearLayout getRoot() {
      return this.rootView;
   }

   @NonNull
   public static DialogRechargeLandscapeBinding bind(@NonNull View rootView) {
      String missingId;
      // id is reassigned before every lookup, so it always names the view that was just searched
      // for. The checks run llt_agreement, llt_ali_pay, llt_confirm, llt_wx_pay, recycler_view,
      // tv_confirm_num, tv_next_time, tv_other_money, tv_title.
      int id = R.id.llt_agreement;
      LinearLayout lltAgreement = (LinearLayout)ViewBindings.findChildViewById(rootView, R.id.llt_agreement);
      if (lltAgreement != null) {
         id = R.id.llt_ali_pay;
         LinearLayout lltAliPay = (LinearLayout)ViewBindings.findChildViewById(rootView, R.id.llt_ali_pay);
         if (lltAliPay != null) {
            id = R.id.llt_confirm;
            LinearLayout lltConfirm = (LinearLayout)ViewBindings.findChildViewById(rootView, R.id.llt_confirm);
            if (lltConfirm != null) {
               id = R.id.llt_wx_pay;
               LinearLayout lltWxPay = (LinearLayout)ViewBindings.findChildViewById(rootView, R.id.llt_wx_pay);
               if (lltWxPay != null) {
                  id = R.id.recycler_view;
                  // Lookups after this one run only if all four LinearLayouts were found.
                  RecyclerView recyclerView = (RecyclerView)ViewBindings.findChildViewById(rootView, R.id.recycler_view);
                  if (recyclerView != null) {
                     id = R.id.tv_confirm_num;
                     TextView tvConfirmNum = (TextView)ViewBindings.findChildViewById(rootView, R.id.tv_confirm_num);
                     if (tvConfirmNum != null) {
                        id = R.id.tv_next_time;
                        // For example, if the first six lookups succeed and tv_next_time is
                        // missing, control skips the rest with id equal to R.id.tv_next_time. The
                        // exception then names that id even if tv_other_money or tv_title are also
                        // absent.
                        TextView tvNextTime = (TextView)ViewBindings.findChildViewById(rootView, R.id.tv_next_time);
                        if (tvNextTime != null) {
                           id = R.id.tv_other_money;
                           TextView tvOtherMoney = (TextView)ViewBindings.findChildViewById(rootView, R.id.tv_other_money);
                           if (tvOtherMoney != null) {
                              id = R.id.tv_title;
                              TextView tvTitle = (TextView)ViewBindings.findChildViewById(rootView, R.id.tv_title);
                              if (tvTitle != null) {
                                 // Reached only when all nine lookups are non-null. The root cast
                                 // happens last, so a wrong root type is reported only once every
                                 // child exists.
                                 return new DialogRechargeLandscapeBinding((LinearLayout)rootView, lltAgreement, lltAliPay, lltConfirm, lltWxPay, recyclerView, tvConfirmNum, tvNextTime, tvOtherMoney, tvTitle);
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
      }

      // getResourceName maps the numeric id to its package:type/entry form, which makes the
      // message readable.
      missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   @NonNull
   public static DialogRechargeLandscapeBinding inflate(@NonNull LayoutInflater inflater) {
      // With a null parent, the root's layout_ attributes are not resolved against any container.
      return inflate(inflater, (ViewGroup)null, false);
   }

   @NonNull
   public static DialogRechargeLandscapeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // false keeps the inflater from attaching the view, so it returns the layout root itself.
      // Attaching is done manually below, and it needs a non-null parent if attachToParent is
      // true.
      View root = inflater.inflate(R.layout.dialog_recharge_landscape, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }
}
