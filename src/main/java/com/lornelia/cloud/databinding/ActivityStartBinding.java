/*
 * Binds the two FrameLayouts with ids ad_csj_fr and ad_gdt_fr from the activity_start layout.
 * Unlike the other bindings, its root is the view the caller supplies: inflate adds the layout's
 * content into parent and then binds parent itself. bind accepts any View without a cast.
 */
package com.lornelia.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelia.cloud.R;

import java.util.Objects;

public final class ActivityStartBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout csjAdFrame;

  @NonNull
  public final FrameLayout gdtAdFrame;

  private ActivityStartBinding(@NonNull View rootView, @NonNull FrameLayout csjAdFrame,
      @NonNull FrameLayout gdtAdFrame) {
    this.rootView = rootView;
    this.csjAdFrame = csjAdFrame;
    this.gdtAdFrame = gdtAdFrame;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStartBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent becomes the binding's root and the target of the inflation, so a null fails here with
    // the message "parent".
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate with a non-null root attaches the inflated content to parent, so
    // bind finds both frames beneath it.
    inflater.inflate(R.layout.activity_start, parent);
    return bind(parent);
  }

  @NonNull
  public static ActivityStartBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.ad_csj_fr;
      FrameLayout csjAdFrame = ViewBindings.findChildViewById(rootView, id);
      if (csjAdFrame == null) {
        break missingId;
      }

      id = R.id.ad_gdt_fr;
      FrameLayout gdtAdFrame = ViewBindings.findChildViewById(rootView, id);
      if (gdtAdFrame == null) {
        break missingId;
      }

      // The root is kept as a plain View, so any container holding both frames can be bound.
      return new ActivityStartBinding(rootView, csjAdFrame, gdtAdFrame);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
