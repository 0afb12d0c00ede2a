/*
 * Binds layout_dl_general_input, a FrameLayout root containing an EditText and two TextViews,
 * tv_layout_title and tv_mandatory. The inflate overloads create the view and call bind, which
 * checks the three ids in a fixed order. Construction succeeds only when every child is found, so
 * the fields are non-null afterward. The root cast is the last step.
 */
package com.lornelia.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelia.cloud.R;

public final class LayoutDlGeneralInputBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * EditText under et_layout_input; it is the first id bind checks.
   */
  @NonNull
  public final EditText etLayoutInput;

  @NonNull
  public final TextView tvLayoutTitle;

  @NonNull
  public final TextView tvMandatory;

  private LayoutDlGeneralInputBinding(@NonNull FrameLayout rootView,
      @NonNull EditText etLayoutInput, @NonNull TextView tvLayoutTitle,
      @NonNull TextView tvMandatory) {
    this.rootView = rootView;
    this.etLayoutInput = etLayoutInput;
    this.tvLayoutTitle = tvLayoutTitle;
    this.tvMandatory = tvMandatory;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDlGeneralInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDlGeneralInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout params; attaching is deferred so that bind receives this
    // layout's root and not the parent.
    View root = inflater.inflate(R.layout.layout_dl_general_input, parent, false);
    // attachToParent true requires a non-null parent, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDlGeneralInputBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order et_layout_input, tv_layout_title, tv_mandatory, with id set before
    // each one. If both title and mandatory are missing, the message names tv_layout_title.
    missingId: {
      id = R.id.et_layout_input;
      // If the view under et_layout_input is not an EditText, this throws ClassCastException
      // instead of taking the missing-id path.
      EditText etLayoutInput = ViewBindings.findChildViewById(rootView, id);
      if (etLayoutInput == null) {
        break missingId;
      }

      id = R.id.tv_layout_title;
      TextView tvLayoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLayoutTitle == null) {
        break missingId;
      }

      id = R.id.tv_mandatory;
      TextView tvMandatory = ViewBindings.findChildViewById(rootView, id);
      if (tvMandatory == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout, but only after all three
      // children are found.
      return new LayoutDlGeneralInputBinding((FrameLayout) rootView, etLayoutInput, tvLayoutTitle,
          tvMandatory);
    }
    // The resource name replaces the numeric id in the message, for example one ending in
    // id/tv_mandatory.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
