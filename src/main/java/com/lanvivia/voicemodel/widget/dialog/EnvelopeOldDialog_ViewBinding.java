/*
 * Assigns the envelope list's RecyclerView to the dialog and sends taps on the explain view to the
 * dialog's onClick. It keeps that view so unbind can detach the listener. Unbind works once and
 * clears the target, the field and the listener, in that order.
 */
package com.lanvivia.voicemodel.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvivia.voicemodel.R;

public class EnvelopeOldDialog_ViewBinding implements Unbinder {
  private EnvelopeOldDialog target;

  private View explainView;

  @UiThread
  public EnvelopeOldDialog_ViewBinding(EnvelopeOldDialog target) {
    // Searches the dialog window's decor view, so the content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EnvelopeOldDialog_ViewBinding(final EnvelopeOldDialog target, View source) {
    this.target = target;

    target.recyclerEnvelope = Utils.findRequiredViewAsType(source, R.id.recycler_envelope, "field 'recyclerEnvelope'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_explain, "method 'onClick'");
    explainView = view;
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onClick(p0);
          }
        });
  }

  @Override
  @CallSuper
  public void unbind() {
    EnvelopeOldDialog target = this.target;
    // A second unbind finds target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerEnvelope = null;

    explainView.setOnClickListener(null);
    explainView = null;
  }
}
