/*
 * Binds the close text and PK value views of the draw dialog and routes clicks on the close view
 * to clickView, which dismisses the dialog. unbind clears both fields and removes the close
 * listener.
 */
package com.lanvivia.voicemodel.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvivia.voicemodel.R;

public class PkDrawDialog_ViewBinding implements Unbinder {
  private PkDrawDialog target;

  private View closeView;

  @UiThread
  public PkDrawDialog_ViewBinding(PkDrawDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PkDrawDialog_ViewBinding(final PkDrawDialog target, View source) {
    this.target = target;

    View view;
    // The close view is both field and click target, so it is fetched once and kept in closeView
    // for unbind.
    view = Utils.findRequiredView(source, R.id.tv_close, "field 'mTvClose' and method 'clickView'");
    target.mTvClose = Utils.castView(view, R.id.tv_close, "field 'mTvClose'", TextView.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    target.mTvPkVale = Utils.findRequiredViewAsType(source, R.id.tv_pk_value, "field 'mTvPkVale'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PkDrawDialog target = this.target;
    // A binding can be cleared once; a second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvClose = null;
    target.mTvPkVale = null;

    closeView.setOnClickListener(null);
    closeView = null;
  }
}
