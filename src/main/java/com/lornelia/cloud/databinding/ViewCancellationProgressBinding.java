/*
 * Binds the view_cancellation_progress layout: a FrameLayout root with three step TextViews plus
 * seven plain Views for step markers and connecting lines. inflate builds the tree and hands it to
 * bind. bind resolves the ten children in a fixed order and stops at the first miss, whose id goes
 * into the exception. The public fields are assigned once and never reassigned.
 */
package com.lornelia.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelia.cloud.R;

public final class ViewCancellationProgressBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  /**
   * Text labels exist only for the second, third and fourth steps; the first step is bound only as
   * vFirstStep.
   */
  @NonNull
  public final TextView tvFourthStep;

  @NonNull
  public final TextView tvSecondStep;

  @NonNull
  public final TextView tvThirdStep;

  /**
   * Typed as plain View, so any view class with this id is accepted without a cast failure.
   */
  @NonNull
  public final View vFirstLine;

  @NonNull
  public final View vFirstStep;

  @NonNull
  public final View vFourthStep;

  @NonNull
  public final View vSecondLine;

  @NonNull
  public final View vSecondStep;

  @NonNull
  public final View vThirdLine;

  @NonNull
  public final View vThirdStep;

  /**
   * Seven parameters are plain View and three are TextView, all passed by position. A swap between
   * same-typed arguments compiles silently but binds the wrong views, so this order must match the
   * call at the end of bind.
   */
  private ViewCancellationProgressBinding(@NonNull FrameLayout root,
      @NonNull TextView tvFourthStep, @NonNull TextView tvSecondStep, @NonNull TextView tvThirdStep,
      @NonNull View vFirstLine, @NonNull View vFirstStep, @NonNull View vFourthStep,
      @NonNull View vSecondLine, @NonNull View vSecondStep, @NonNull View vThirdLine,
      @NonNull View vThirdStep) {
    this.root = root;
    this.tvFourthStep = tvFourthStep;
    this.tvSecondStep = tvSecondStep;
    this.tvThirdStep = tvThirdStep;
    this.vFirstLine = vFirstLine;
    this.vFirstStep = vFirstStep;
    this.vFourthStep = vFourthStep;
    this.vSecondLine = vSecondLine;
    this.vSecondStep = vSecondStep;
    this.vThirdLine = vThirdLine;
    this.vThirdStep = vThirdStep;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ViewCancellationProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so nothing is attached and the caller adds getRoot() to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCancellationProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. If attachToParent is true with a null parent, addView
    // below throws.
    View root = inflater.inflate(R.layout.view_cancellation_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCancellationProgressBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the exception below.
    int id;
    missingId: {
      // Lookups follow the field order, alphabetical by name, not the visual order of the steps.
      // The TextViews come first, then the lines and step Views.
      id = R.id.tv_fourth_step;
      // Only the three TextView lookups can throw ClassCastException on a wrong view class; the
      // View lookups accept any class.
      TextView tvFourthStep = ViewBindings.findChildViewById(rootView, id);
      if (tvFourthStep == null) {
        break missingId;
      }

      id = R.id.tv_second_step;
      TextView tvSecondStep = ViewBindings.findChildViewById(rootView, id);
      if (tvSecondStep == null) {
        break missingId;
      }

      id = R.id.tv_third_step;
      TextView tvThirdStep = ViewBindings.findChildViewById(rootView, id);
      if (tvThirdStep == null) {
        break missingId;
      }

      id = R.id.v_first_line;
      // A missing connector line fails the whole bind just like a missing step, since every child
      // is required.
      View vFirstLine = ViewBindings.findChildViewById(rootView, id);
      if (vFirstLine == null) {
        break missingId;
      }

      id = R.id.v_first_step;
      View vFirstStep = ViewBindings.findChildViewById(rootView, id);
      if (vFirstStep == null) {
        break missingId;
      }

      // For example, a layout lacking both v_fourth_step and v_third_line reports only
      // v_fourth_step, because this check runs first.
      id = R.id.v_fourth_step;
      View vFourthStep = ViewBindings.findChildViewById(rootView, id);
      if (vFourthStep == null) {
        break missingId;
      }

      id = R.id.v_second_line;
      View vSecondLine = ViewBindings.findChildViewById(rootView, id);
      if (vSecondLine == null) {
        break missingId;
      }

      id = R.id.v_second_step;
      View vSecondStep = ViewBindings.findChildViewById(rootView, id);
      if (vSecondStep == null) {
        break missingId;
      }

      id = R.id.v_third_line;
      View vThirdLine = ViewBindings.findChildViewById(rootView, id);
      if (vThirdLine == null) {
        break missingId;
      }

      id = R.id.v_third_step;
      View vThirdStep = ViewBindings.findChildViewById(rootView, id);
      if (vThirdStep == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root. All ten children are known to be non-null at this
      // point.
      return new ViewCancellationProgressBinding((FrameLayout) rootView, tvFourthStep, tvSecondStep,
          tvThirdStep, vFirstLine, vFirstStep, vFourthStep, vSecondLine, vSecondStep, vThirdLine,
          vThirdStep);
    }
    // Converts the numeric id of the failed lookup into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
