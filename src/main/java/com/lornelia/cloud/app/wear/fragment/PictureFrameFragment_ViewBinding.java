/*
 * Connects a PictureFrameFragment to its inflated layout. The constructor finds each required view
 * under the source view, including a CircleImageView cover and an SVGA view, and assigns them to
 * the fragment's fields. It sends clicks on the save button and on ll_wear_desc to the fragment's
 * onSaveClick and onWearDesc. The two clickable views are held here so unbind can detach their
 * listeners. The constructor must run before unbind, and a second unbind throws.
 */
package com.lornelia.cloud.app.wear.fragment;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornelia.cloud.R;
import com.lanvivia.voicemodel.widget.FixSvgaImageView;

import de.hdodenhof.circleimageview.CircleImageView;

public final class PictureFrameFragment_ViewBinding implements Unbinder {
  private PictureFrameFragment target;

  /**
   * Kept only so unbind can clear the listener on the same view that fills the fragment's tvSave
   * field.
   */
  private View tvSaveView;

  private View llWearDescView;

  @UiThread
  public PictureFrameFragment_ViewBinding(final PictureFrameFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.svgWear = Utils.findRequiredViewAsType(source, R.id.svg_wear, "field 'svgWear'", FixSvgaImageView.class);
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", CircleImageView.class);
    target.tvEffect = Utils.findRequiredViewAsType(source, R.id.tv_effect, "field 'tvEffect'", TextView.class);
    // A single lookup serves both the field cast and the click listener, and the message names
    // both uses in case the view is missing.
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onSaveClick'");
    target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
    tvSaveView = view;
    // The debouncing listener drops rapid repeat clicks, so onSaveClick is not fired twice by a
    // double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveClick();
      }
    });
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    // Bound only for its click, so no fragment field receives this view.
    view = Utils.findRequiredView(source, R.id.ll_wear_desc, "method 'onWearDesc'");
    llWearDescView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWearDesc();
      }
    });
  }

  @Override
  public void unbind() {
    PictureFrameFragment target = this.target;
    // Nulling target first makes any later unbind fail fast instead of touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.svgWear = null;
    target.ivCover = null;
    target.tvEffect = null;
    target.tvSave = null;
    target.llBottom = null;

    tvSaveView.setOnClickListener(null);
    tvSaveView = null;

    llWearDescView.setOnClickListener(null);
    llWearDescView = null;
  }
}
