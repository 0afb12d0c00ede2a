/*
 * Wires a PermissionDialog to its close icon and its open-settings button. Both views are looked
 * up in the dialog's view tree, and each one sends debounced clicks to the dialog's click(View)
 * method with the clicked view. unbind() may run only once: it removes both listeners and drops
 * the references, and a second call throws.
 */
package com.lornelia.cloud.wiget.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornelia.cloud.R;

public class PermissionDialog_ViewBinding implements Unbinder {
  private PermissionDialog target;

  private View closeView;

  private View openSettingView;

  @UiThread
  public PermissionDialog_ViewBinding(final PermissionDialog target) {
    // Searches the window's decor view, so the dialog's content must already be set when this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PermissionDialog_ViewBinding(final PermissionDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the description names the binding in that
    // error.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'click'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_open_setting, "method 'click'");
    openSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PermissionDialog target = this.target;
    // A cleared target marks an earlier unbind, so a repeated call fails here before any view is
    // touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    closeView.setOnClickListener(null);
    closeView = null;
    openSettingView.setOnClickListener(null);
    openSettingView = null;
  }
}
