/*
 * Binds ConvertDialog's tv_convert field and routes clicks on tv_dismiss to tvDismiss, undoing
 * both on unbind.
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

public class ConvertDialog_ViewBinding implements Unbinder {
  private ConvertDialog target;

  private View dismissView;

  @UiThread
  public ConvertDialog_ViewBinding(ConvertDialog target) {
    // Searches the dialog's decor view, so the dialog's content must already be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConvertDialog_ViewBinding(final ConvertDialog target, View source) {
    this.target = target;

    View view;
    target.tv_convert = Utils.findRequiredViewAsType(source, R.id.tv_convert, "field 'tv_convert'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_dismiss, "method 'tvDismiss'");
    dismissView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before calling tvDismiss.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tvDismiss();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ConvertDialog target = this.target;
    // Throws on a second call; ConvertDialog.dismiss catches that exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_convert = null;

    // Dropping the listener keeps a late click from reaching a dialog whose fields are already
    // null.
    dismissView.setOnClickListener(null);
    dismissView = null;
  }
}
