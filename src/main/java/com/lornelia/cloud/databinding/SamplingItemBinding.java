/*
 * Binds the sampling_item layout, a LinearLayout holding a parameter TextView and a value
 * TextView, to typed fields. Either inflate overload inflates the layout and hands the tree to
 * bind. bind finds both children by id and builds the binding, or throws with the name of the
 * first id it cannot find. Nothing is cached, so each call creates a new view tree or a new
 * wrapper.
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

public final class SamplingItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView samplingParameter;

  @NonNull
  public final TextView samplingValue;

  private SamplingItemBinding(@NonNull LinearLayout root, @NonNull TextView samplingParameter,
      @NonNull TextView samplingValue) {
    this.root = root;
    this.samplingParameter = samplingParameter;
    this.samplingValue = samplingValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static SamplingItemBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form never attaches, so the caller must add getRoot() to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SamplingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. With attachToParent true it must be non-null, or
    // addView below throws.
    View root = inflater.inflate(R.layout.sampling_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SamplingItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the exception below.
    int id;
    missingId: {
      id = R.id.sampling_parameter;
      // findChildViewById searches beneath rootView; a null means the inflated layout has no view
      // with sampling_parameter.
      TextView samplingParameter = ViewBindings.findChildViewById(rootView, id);
      if (samplingParameter == null) {
        break missingId;
      }

      id = R.id.sampling_value;
      TextView samplingValue = ViewBindings.findChildViewById(rootView, id);
      if (samplingValue == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; a layout with a different root type fails with
      // ClassCastException.
      return new SamplingItemBinding((LinearLayout) rootView, samplingParameter, samplingValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
