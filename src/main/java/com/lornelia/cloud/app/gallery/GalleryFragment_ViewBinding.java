/*
 * Fills GalleryFragment's view fields and its animation duration from the inflated fragment view,
 * and later clears the view fields again. The constructor does the binding; unbind releases the
 * fragment and nulls its views.
 */
package com.lornelia.cloud.app.gallery;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import androidx.appcompat.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lornelia.cloud.R;

public class GalleryFragment_ViewBinding implements Unbinder {
  private GalleryFragment target;

  @UiThread
  public GalleryFragment_ViewBinding(GalleryFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, so a layout
    // change fails at bind time.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toobar_gallery, "field 'mToolbar'", Toolbar.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    // Read straight from resources, so it needs no view lookup.
    target.mToolbarHideDuration = source.getContext().getResources().getInteger(android.R.integer.config_mediumAnimTime);
  }

  @Override
  @CallSuper
  public void unbind() {
    GalleryFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the view references are cleared; the int duration stays as it was.
    target.mToolbar = null;
    target.mViewPager = null;
  }
}
