/*
 * Binds the fragment_gallery layout to typed references: a FrameLayout root holding a Toolbar and
 * a FriendlyViewPager. Both inflate overloads end in bind. bind looks each child up by ID in a
 * fixed order. It either returns a binding with every field set or throws a NullPointerException
 * naming the first missing ID.
 */
package com.lornelia.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelia.base.widget.FriendlyViewPager;
import com.lornelia.cloud.R;

public final class FragmentGalleryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Toolbar toobarGallery;

  @NonNull
  public final FriendlyViewPager viewPager;

  private FragmentGalleryBinding(@NonNull FrameLayout rootView, @NonNull Toolbar toobarGallery,
      @NonNull FriendlyViewPager viewPager) {
    this.rootView = rootView;
    this.toobarGallery = toobarGallery;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach. A non-null parent only supplies layout params, and
    // attaching is done below, which needs parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGalleryBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes its ID into id before the lookup, so a break leaves id at the failed view.
    // For example, if the toolbar is found but R.id.viewPager is absent, the message names
    // viewPager's resource.
    missingId: {
      id = R.id.toobar_gallery;
      Toolbar toobarGallery = ViewBindings.findChildViewById(rootView, id);
      if (toobarGallery == null) {
        break missingId;
      }

      id = R.id.viewPager;
      FriendlyViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new FragmentGalleryBinding((FrameLayout) rootView, toobarGallery, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
