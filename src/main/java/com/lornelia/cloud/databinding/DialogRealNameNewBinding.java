/*
 * Binds the dialog_real_name_new layout and exposes the same five fields, of the same types, as
 * DialogRealNameAuthBinding. Only the layout resource it inflates differs. inflate creates the
 * tree and hands it to bind. bind finds btnLeft, btnRight, tvContent, tvTitle and viewLine in that
 * order and throws if any is absent. The instance is immutable after construction, and getRoot
 * returns the LinearLayout that holds them all.
 */
package com.lornelia.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelia.cloud.R;

public final class DialogRealNameNewBinding implements ViewBinding {
   /**
    * bind fills this by casting its argument, so a layout whose root is not a LinearLayout fails
    * with ClassCastException.
    */
   @NonNull
   private final LinearLayout rootView;
   @NonNull
   public final Button btnLeft;
   @NonNull
   public final Button btnRight;
   @NonNull
   public final TextView tvContent;
   @NonNull
   public final TextView tvTitle;
   @NonNull
   public final View viewLine;

   /**
    * Private, so bind is the only way to build an instance, and every field is non-null once it
    * returns.
    */
   private DialogRealNameNewBinding(@NonNull LinearLayout rootView, @NonNull Button btnLeft, @NonNull Button btnRight, @NonNull TextView tvContent, @NonNull TextView tvTitle, @NonNull View viewLine) {
      this.rootView = rootView;
      this.btnLeft = btnLeft;
      this.btnRight = btnRight;
      this.tvContent = tvContent;
      this.tvTitle = tvTitle;
      this.viewLine = viewLine;
   }

   @Override
   @NonNull
   public LinearLayout getRoot() {
      return this.rootView;
   }

   @NonNull
   public static DialogRealNameNewBinding bind(@NonNull View rootView) {
      String missingId;
      // The lookups run in alphabetical id order, not layout order. id is updated before each one,
      // so a failure reports the first id missing in that order. For instance, if tv_content and
      // tv_title are both absent, only tv_content is named.
      int id = R.id.btn_left;
      Button btnLeft = (Button)ViewBindings.findChildViewById(rootView, R.id.btn_left);
      if (btnLeft != null) {
         id = R.id.btn_right;
         Button btnRight = (Button)ViewBindings.findChildViewById(rootView, R.id.btn_right);
         if (btnRight != null) {
            id = R.id.tv_content;
            TextView tvContent = (TextView)ViewBindings.findChildViewById(rootView, R.id.tv_content);
            if (tvContent != null) {
               id = R.id.tv_title;
               TextView tvTitle = (TextView)ViewBindings.findChildViewById(rootView, R.id.tv_title);
               if (tvTitle != null) {
                  id = R.id.view_line;
                  View viewLine = ViewBindings.findChildViewById(rootView, R.id.view_line);
                  if (viewLine != null) {
                     // Reached only when all five lookups returned non-null views.
                     return new DialogRealNameNewBinding((LinearLayout)rootView, btnLeft, btnRight, tvContent, tvTitle, viewLine);
                  }
               }
            }
         }
      }

      // Shared failure path for every nested check. The id set last decides which name appears in
      // the message.
      missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   @NonNull
   public static DialogRealNameNewBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, (ViewGroup)null, false);
   }

   @NonNull
   public static DialogRealNameNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // attachToParent is not forwarded, so the inflater returns the root itself. When attaching
      // is requested, parent must be non-null for addView below.
      View root = inflater.inflate(R.layout.dialog_real_name_new, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }
}
