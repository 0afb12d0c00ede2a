/*
 * Wraps the dialog_recharge layout and exposes only its LinearLayout root. No children are looked
 * up, so binding cannot fail for a missing view.
 */
package com.lornelia.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lornelia.cloud.R;

import java.util.Objects;

public final class DialogRechargeBinding implements ViewBinding {
   @NonNull
   private final LinearLayout rootView;

   /**
    * Only bind calls this, with the already cast root.
    */
   private DialogRechargeBinding(@NonNull LinearLayout rootView) {
      this.rootView = rootView;
   }

   @Override
   @NonNull
   public LinearLayout getRoot() {
      return this.rootView;
   }

   @NonNull
   public static DialogRechargeBinding bind(@NonNull View rootView) {
      // A null root fails here with the message "rootView". A root that is not a LinearLayout
      // fails at the cast below with ClassCastException.
      Objects.requireNonNull(rootView, "rootView");
      return new DialogRechargeBinding((LinearLayout)rootView);
   }

   @NonNull
   public static DialogRechargeBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, (ViewGroup)null, false);
   }

   @NonNull
   public static DialogRechargeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // parent is used only for layout params. The addView call attaches the root when asked, and
      // it needs a non-null parent.
      View root = inflater.inflate(R.layout.dialog_recharge, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }
}
