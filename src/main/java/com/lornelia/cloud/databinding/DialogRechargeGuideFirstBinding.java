/*
 * Holds typed references to the dialog_recharge_guide_first layout: a FrameLayout root, the
 * ImageView ivClose, a FixSvgaImageView and a plain View named vClick. Either inflate overload
 * creates the tree and passes it to bind. bind looks up the three children in a fixed order and
 * throws naming the first absent one. After binding, callers use the public fields and getRoot.
 */
package com.lornelia.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelia.cloud.R;
import com.lornelia.cloud.wiget.FixSvgaImageView;

public final class DialogRechargeGuideFirstBinding implements ViewBinding {
   @NonNull
   private final FrameLayout rootView;
   @NonNull
   public final ImageView ivClose;
   /**
    * bind casts to FixSvgaImageView, so the view with id svga_recharge_guide must be that type or
    * a subclass. Otherwise ClassCastException is thrown.
    */
   @NonNull
   public final FixSvgaImageView svgaRechargeGuide;
   /**
    * Held as a plain View, so any widget type with the v_click id passes the lookup.
    */
   @NonNull
   public final View vClick;

   private DialogRechargeGuideFirstBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivClose, @NonNull FixSvgaImageView svgaRechargeGuide, @NonNull View vClick) {
      this.rootView = rootView;
      this.ivClose = ivClose;
      this.svgaRechargeGuide = svgaRechargeGuide;
      this.vClick = vClick;
   }

   @Override
   @NonNull
   public FrameLayout getRoot() {
      return this.rootView;
   }

   @NonNull
   public static DialogRechargeGuideFirstBinding bind(@NonNull View rootView) {
      String missingId;
      // id tracks the lookup in progress. If iv_close and svga_recharge_guide resolve but v_click
      // does not, id ends as R.id.v_click and the thrown message names it.
      int id = R.id.iv_close;
      ImageView ivClose = (ImageView)ViewBindings.findChildViewById(rootView, R.id.iv_close);
      if (ivClose != null) {
         id = R.id.svga_recharge_guide;
         FixSvgaImageView svgaRechargeGuide = (FixSvgaImageView)ViewBindings.findChildViewById(rootView, R.id.svga_recharge_guide);
         if (svgaRechargeGuide != null) {
            id = R.id.v_click;
            View vClick = ViewBindings.findChildViewById(rootView, R.id.v_click);
            if (vClick != null) {
               // The root is cast only after every child is found, so a missing child is reported
               // before a wrong root type.
               return new DialogRechargeGuideFirstBinding((FrameLayout)rootView, ivClose, svgaRechargeGuide, vClick);
            }
         }
      }

      // Converts the last attempted id into its resource name for the exception text.
      missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   @NonNull
   public static DialogRechargeGuideFirstBinding inflate(@NonNull LayoutInflater inflater) {
      // Inflates without a parent, so the root's layout_ attributes are not applied against a
      // container.
      return inflate(inflater, (ViewGroup)null, false);
   }

   @NonNull
   public static DialogRechargeGuideFirstBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // The root is returned, not parent, because false is passed here. addView below needs a
      // non-null parent when attachToParent is true.
      View root = inflater.inflate(R.layout.dialog_recharge_guide_first, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }
}
