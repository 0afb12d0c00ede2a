/*
 * Binds the notice settings screen's views and click handlers to its activity fields, and later
 * removes them. The constructor looks up the title, the right-hand action text, the notice input
 * and the count label. It routes debounced clicks on the action text to rightClick and clicks on
 * the back icon to back. unbind must run once, after binding, and it drops both the field
 * references and the two listeners.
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

public class NoticeSettingActivity_ViewBinding implements Unbinder {
  private NoticeSettingActivity target;

  private View rightClickView;

  private View backView;

  @UiThread
  public NoticeSettingActivity_ViewBinding(NoticeSettingActivity target) {
    // With no source view given, lookups run against the activity window's decor view, so the
    // layout must already be set on the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NoticeSettingActivity_ViewBinding(final NoticeSettingActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_right_click, "field 'tv_right_click' and method 'rightClick'");
    target.tv_right_click = Utils.castView(view, R.id.tv_right_click, "field 'tv_right_click'", TextView.class);
    rightClickView = view;
    // The listener is debounced, so a rapid second tap is dropped instead of calling rightClick
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.rightClick();
      }
    });
    target.et_notice = Utils.findRequiredViewAsType(source, R.id.et_notice, "field 'et_notice'", EditText.class);
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NoticeSettingActivity target = this.target;
    // A second unbind call fails here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_right_click = null;
    target.et_notice = null;
    target.tv_count = null;

    rightClickView.setOnClickListener(null);
    rightClickView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
