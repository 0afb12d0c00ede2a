/*
 * Looks up the animation view and the two avatar rows of the PK start dialog by id and stores them
 * in its fields; unbind clears them and the target. The one-argument constructor searches the
 * window's decor view, so the layout must be set first.
 */
package com.lanvivia.voicemodel.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.widget.FixSvgaImageView;

public class PkStartLoadDialog_ViewBinding implements Unbinder {
  private PkStartLoadDialog target;

  @UiThread
  public PkStartLoadDialog_ViewBinding(PkStartLoadDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PkStartLoadDialog_ViewBinding(PkStartLoadDialog target, View source) {
    this.target = target;

    target.mSvgaImageView = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'mSvgaImageView'", FixSvgaImageView.class);
    target.llPKLeft = Utils.findRequiredViewAsType(source, R.id.ll_pk_left, "field 'llPKLeft'", LinearLayout.class);
    target.llPKRight = Utils.findRequiredViewAsType(source, R.id.ll_pk_right, "field 'llPKRight'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PkStartLoadDialog target = this.target;
    // A binding is cleared once only; a second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSvgaImageView = null;
    target.llPKLeft = null;
    target.llPKRight = null;
  }
}
