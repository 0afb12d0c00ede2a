/*
 * Connects a MountFragment to its inflated layout. The constructor finds each required view under
 * the source view and stores it in the fragment's fields. It routes clicks on two views to the
 * fragment's onSaveClick and onWearDesc. Those two clickable views are also held here, so unbind
 * can take their listeners off after clearing the fragment's fields. Unbind only works after the
 * constructor has run, and only once.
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

public final class MountFragment_ViewBinding implements Unbinder {
  private MountFragment target;

  /**
   * Held only so unbind can remove the click listener; the fragment's own tvSave field is cleared
   * separately.
   */
  private View tvSaveView;

  private View llWearDescView;

  @UiThread
  public MountFragment_ViewBinding(final MountFragment target, View source) {
    this.target = target;

    View view;
    // The quoted text names the field in the exception raised when the id is missing from the
    // layout or the view has another type.
    target.svgMount = Utils.findRequiredViewAsType(source, R.id.svg_mount, "field 'svgMount'", FixSvgaImageView.class);
    target.tvMount = Utils.findRequiredViewAsType(source, R.id.tv_mount, "field 'tvMount'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    // Looked up once as a plain View, then cast for the field and given the listener, so both
    // refer to the same view.
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onSaveClick'");
    target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
    tvSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveClick();
      }
    });
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_mount_desc, "method 'onWearDesc'");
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
    MountFragment target = this.target;
    // Because target is nulled on the first call, a second call throws instead of clearing views
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.svgMount = null;
    target.tvMount = null;
    target.recyclerView = null;
    target.llBottom = null;
    target.tvSave = null;
    target.tvEmpty = null;

    tvSaveView.setOnClickListener(null);
    tvSaveView = null;

    llWearDescView.setOnClickListener(null);
    llWearDescView = null;
  }
}
