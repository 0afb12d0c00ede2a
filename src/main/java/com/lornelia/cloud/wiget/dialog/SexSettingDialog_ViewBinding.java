/*
 * Connects SexSettingDialog's wheel field and commit click to its views. The one-argument
 * constructor searches the dialog's decor view and looks up both views by id, failing if either is
 * missing. It routes clicks through a debounced listener to commitClick. unbind clears the field
 * and the listener, and it may run only once.
 */
package com.lornelia.cloud.wiget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornelia.base.widget.wheelview.WheelView;
import com.lornelia.cloud.R;

public class SexSettingDialog_ViewBinding implements Unbinder {
  private SexSettingDialog target;

  private View commitView;

  @UiThread
  public SexSettingDialog_ViewBinding(SexSettingDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SexSettingDialog_ViewBinding(final SexSettingDialog target, View source) {
    this.target = target;

    View view;
    target.mWheelView = Utils.findRequiredViewAsType(source, R.id.wheel, "field 'mWheelView'", WheelView.class);
    view = Utils.findRequiredView(source, R.id.tv_commit, "method 'commitClick'");
    commitView = view;
    // DebouncingOnClickListener drops a click that arrives right after another, so one tap sends
    // one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commitClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SexSettingDialog target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWheelView = null;

    commitView.setOnClickListener(null);
    commitView = null;
  }
}
