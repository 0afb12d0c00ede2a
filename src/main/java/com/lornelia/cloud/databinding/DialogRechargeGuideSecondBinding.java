/*
 * Binds the dialog_recharge_guide_second layout: a FrameLayout root with the ImageView ivClose,
 * TextViews tvAmount and tvTimer, and a plain View vClick. Both inflate overloads inflate the
 * layout and hand the root to bind. bind resolves the four children in id order and throws at the
 * first one it cannot find. The finished instance is immutable and exposes the views through
 * public final fields.
 */
package com.lornelia.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelia.cloud.R;

public final class DialogRechargeGuideSecondBinding implements ViewBinding {
   /**
    * Returned by getRoot, whose return type is narrowed to FrameLayout so callers need no cast.
    */
   @NonNull
   private final FrameLayout rootView;
   @NonNull
   public final ImageView ivClose;
   /**
    * bind casts to TextView, which any TextView subclass such as a Button also satisfies.
    */
   @NonNull
   public final TextView tvAmount;
   @NonNull
   public final TextView tvTimer;
   @NonNull
   public final View vClick;

   private DialogRechargeGuideSecondBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivClose, @NonNull TextView tvAmount, @NonNull TextView tvTimer, @NonNull View vClick) {
      this.rootView = rootView;
      this.ivClose = ivClose;
      this.tvAmount = tvAmount;
      this.tvTimer = tvTimer;
      this.vClick = vClick;
   }

   @Override
   @NonNull
   public FrameLayout getRoot() {
      return this.rootView;
   }

   @NonNull
   public static DialogRechargeGuideSecondBinding bind(@NonNull View rootView) {
      String missingId;
      // Each nested check sets id before its lookup. For example, if iv_close and tv_amount
      // resolve but tv_timer is absent, the exception names tv_timer and vClick is never looked
      // up.
      int id = R.id.iv_close;
      ImageView ivClose = (ImageView)ViewBindings.findChildViewById(rootView, R.id.iv_close);
      if (ivClose != null) {
         id = R.id.tv_amount;
         TextView tvAmount = (TextView)ViewBindings.findChildViewById(rootView, R.id.tv_amount);
         if (tvAmount != null) {
            id = R.id.tv_timer;
            TextView tvTimer = (TextView)ViewBindings.findChildViewById(rootView, R.id.tv_timer);
            if (tvTimer != null) {
               id = R.id.v_click;
               View vClick = ViewBindings.findChildViewById(rootView, R.id.v_click);
               if (vClick != null) {
                  // All four children were found, and the root is cast to FrameLayout here. Any
                  // other root type throws ClassCastException.
                  return new DialogRechargeGuideSecondBinding((FrameLayout)rootView, ivClose, tvAmount, tvTimer, vClick);
               }
            }
         }
      }

      // Single exit for every failed lookup. The message carries the resource name of whichever id
      // was set last.
      missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   @NonNull
   public static DialogRechargeGuideSecondBinding inflate(@NonNull LayoutInflater inflater) {
      // Equivalent to inflating with no parent and no attaching.
      return inflate(inflater, (ViewGroup)null, false);
   }

   @NonNull
   public static DialogRechargeGuideSecondBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // The inflater never attaches the root. Attaching is done explicitly below, and it requires
      // parent to be non-null whenever attachToParent is true.
      View root = inflater.inflate(R.layout.dialog_recharge_guide_second, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }
}
