/*
 * Connects the activity's annotated fields and click handlers to views found in its layout, and
 * detaches them again in unbind. The one-argument constructor searches the window's decor view.
 * The other looks up each view by id, casts it, and assigns it to the matching field. For the
 * confirm and back views it also installs debouncing click listeners that call rightClick and
 * back. It keeps those two views so unbind can clear their listeners.
 */
package com.lanvivia.voicemodel.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvivia.voicemodel.R;

public class GroupTitleSettingActivity_ViewBinding implements Unbinder {
  private GroupTitleSettingActivity target;

  private View rightClick;

  private View backView;

  @UiThread
  public GroupTitleSettingActivity_ViewBinding(GroupTitleSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupTitleSettingActivity_ViewBinding(final GroupTitleSettingActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // The description string names the field and method, so the error raised when this view is
    // absent from the layout says what needed it.
    view = Utils.findRequiredView(source, R.id.tv_right_click, "field 'tv_right_click' and method 'rightClick'");
    target.tv_right_click = Utils.castView(view, R.id.tv_right_click, "field 'tv_right_click'", TextView.class);
    rightClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rightClick();
      }
    });
    target.et_notice = Utils.findRequiredViewAsType(source, R.id.et_notice, "field 'et_notice'", EditText.class);
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupTitleSettingActivity target = this.target;
    // The first unbind nulls target, so a second call throws here instead of clearing fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_right_click = null;
    target.et_notice = null;
    target.tv_count = null;

    // Removing the listeners drops the anonymous listeners that still refer to the activity
    // through the captured target.
    rightClick.setOnClickListener(null);
    rightClick = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
