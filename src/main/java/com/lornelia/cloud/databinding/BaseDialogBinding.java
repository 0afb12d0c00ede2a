/*
 * Binds the base_dialog layout's five TextViews to fields on a LinearLayout root. inflate creates
 * the views and passes the root to bind. bind resolves tv_cancel, tv_des, tv_hint, tv_reminder and
 * tv_submit in that order. It returns a holder only if all five exist, and otherwise throws a
 * NullPointerException that names the first missing id. No text or click handling is set here.
 */
package com.lornelia.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelia.cloud.R;

public final class BaseDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * cancelText and submitText are plain TextViews from tv_cancel and tv_submit, and the holder
   * attaches no listeners to them.
   */
  @NonNull
  public final TextView cancelText;

  /**
   * Bound from tv_des.
   */
  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView reminderText;

  @NonNull
  public final TextView submitText;

  private BaseDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView cancelText,
      @NonNull TextView descriptionText, @NonNull TextView hintText, @NonNull TextView reminderText,
      @NonNull TextView submitText) {
    this.rootView = rootView;
    this.cancelText = cancelText;
    this.descriptionText = descriptionText;
    this.hintText = hintText;
    this.reminderText = reminderText;
    this.submitText = submitText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the parent only provides layout params, then adds the
    // root when attachToParent is true. That path requires a non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.base_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups follow id name order, so when both tv_hint and tv_submit are missing, only tv_hint
    // is reported.
    missingId: {
      id = R.id.tv_cancel;
      TextView cancelText = ViewBindings.findChildViewById(rootView, id);
      if (cancelText == null) {
        break missingId;
      }

      id = R.id.tv_des;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.tv_reminder;
      TextView reminderText = ViewBindings.findChildViewById(rootView, id);
      if (reminderText == null) {
        break missingId;
      }

      id = R.id.tv_submit;
      TextView submitText = ViewBindings.findChildViewById(rootView, id);
      if (submitText == null) {
        break missingId;
      }

      // All five lookups have passed at this point. The root cast still throws ClassCastException
      // if the view given to bind is not a LinearLayout.
      return new BaseDialogBinding((LinearLayout) rootView, cancelText, descriptionText, hintText,
          reminderText, submitText);
    }
    // Example: if tv_reminder is missing, id keeps that value and the message ends with its name
    // in package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
