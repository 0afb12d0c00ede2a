/*
 * Holds typed references to the views of the dialog_real_name_auth layout: a LinearLayout root,
 * two Buttons, two TextViews and a plain View. Both inflate overloads build the view tree from
 * that layout and pass it to bind. bind resolves every required child, or throws naming the first
 * one it cannot find. Callers then read the public fields directly and use getRoot to attach or
 * show the tree.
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

public final class DialogRealNameAuthBinding implements ViewBinding {
   /**
    * Returned by getRoot. bind casts the supplied root to LinearLayout, so the layout's top
    * element must be a LinearLayout or a subclass of it.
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

   private DialogRealNameAuthBinding(@NonNull LinearLayout rootView, @NonNull Button btnLeft, @NonNull Button btnRight, @NonNull TextView tvContent, @NonNull TextView tvTitle, @NonNull View viewLine) {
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
   public static DialogRealNameAuthBinding bind(@NonNull View rootView) {
      String missingId;
      // id always holds the id being looked up. When a lookup returns null, control falls out of
      // the nesting with id still naming that view. For example, if btn_left resolves but
      // btn_right does not, the message names btn_right.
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
                     // The root is cast only after all five children are found. A root of any
                     // other type throws ClassCastException here instead of the missing-view
                     // exception.
                     return new DialogRealNameAuthBinding((LinearLayout)rootView, btnLeft, btnRight, tvContent, tvTitle, viewLine);
                  }
               }
            }
         }
      }

      // getResourceName turns the numeric id into its package:type/entry form, so the message
      // shows a readable name rather than an integer.
      missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   @NonNull
   public static DialogRealNameAuthBinding inflate(@NonNull LayoutInflater inflater) {
      // With no parent, the root's layout_ attributes have no container to resolve against.
      return inflate(inflater, (ViewGroup)null, false);
   }

   @NonNull
   public static DialogRealNameAuthBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // The inflater is passed false so that it returns the layout root rather than parent. parent
      // still supplies layout params, and attaching is done below. attachToParent true with a null
      // parent throws NullPointerException at addView.
      View root = inflater.inflate(R.layout.dialog_real_name_auth, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }
}
