/*
 * Connects FanGroupNameActivity's view fields to the views with matching ids and routes taps on
 * the add-name button to onUpdate. The one-argument constructor searches the activity's decor
 * view, and each lookup throws if the id is missing or the view has another type. unbind clears
 * the fields and the button's listener, and it throws IllegalStateException if called a second
 * time.
 */
package com.lanvivia.voicemodel.ui.activity.fanGroup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvivia.voicemodel.R;

public class FanGroupNameActivity_ViewBinding implements Unbinder {
  private FanGroupNameActivity target;

  /**
   * Kept so unbind can remove the listener it set on the button.
   */
  private View viewAddName;

  @UiThread
  public FanGroupNameActivity_ViewBinding(FanGroupNameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FanGroupNameActivity_ViewBinding(final FanGroupNameActivity target, View source) {
    this.target = target;

    View view;
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.et_FanName = Utils.findRequiredViewAsType(source, R.id.et_fan_name, "field 'et_FanName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_add_name, "field 'btn_addName' and method 'onUpdate'");
    target.btn_addName = Utils.castView(view, R.id.btn_add_name, "field 'btn_addName'", Button.class);
    viewAddName = view;
    // The debouncing listener suppresses rapid repeat taps, so onUpdate runs once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onUpdate();
      }
    });
    target.tv_nameRule = Utils.findRequiredViewAsType(source, R.id.tv_name_rule, "field 'tv_nameRule'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FanGroupNameActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.tv_title = null;
    target.et_FanName = null;
    target.btn_addName = null;
    target.tv_nameRule = null;

    // Removing the listener drops the button's reference to the anonymous class, which captures
    // the activity.
    viewAddName.setOnClickListener(null);
    viewAddName = null;
  }
}
