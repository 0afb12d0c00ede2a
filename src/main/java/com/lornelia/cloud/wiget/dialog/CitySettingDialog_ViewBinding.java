/*
 * Connects a CitySettingDialog to its layout. It assigns both wheel fields from the source view
 * and sends commit-view clicks to commitClick through a debouncing listener. unbind clears the
 * fields and the click listener once; calling it again throws IllegalStateException because target
 * has been set to null.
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

public class CitySettingDialog_ViewBinding implements Unbinder {
  private CitySettingDialog target;

  private View commitView;

  @UiThread
  public CitySettingDialog_ViewBinding(CitySettingDialog target) {
    // Searches the window's decor view, so the content view must already be set, as it is in
    // onCreate before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @CallSuper
  @Override
  public void unbind() {
    CitySettingDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWlProvince = null;
    target.mWlCity = null;

    commitView.setOnClickListener(null);
    commitView = null;
  }

  @UiThread
  public CitySettingDialog_ViewBinding(final CitySettingDialog target, View source) {
    this.target = target;

    View view;
    // A lookup whose id is missing from the layout throws, and the quoted text names the field or
    // method in the message.
    target.mWlProvince = Utils.findRequiredViewAsType(source, R.id.wheel_province, "field 'mWlProvince'", WheelView.class);
    target.mWlCity = Utils.findRequiredViewAsType(source, R.id.wheel_city, "field 'mWlCity'", WheelView.class);
    view = Utils.findRequiredView(source, R.id.tv_commit, "method 'commitClick'");
    commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commitClick(p0);
      }
    });
  }
}
