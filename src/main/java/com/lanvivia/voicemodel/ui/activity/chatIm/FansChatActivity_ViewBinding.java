/*
 * Binds the title and tag views into FansChatActivity's fields and routes taps on tv_admin_option
 * and iv_back through debouncing listeners into one click(View) method. The one-argument
 * constructor searches from the window's decor view. unbind clears the fields, detaches both
 * listeners and can run only once.
 */
package com.lanvivia.voicemodel.ui.activity.chatIm;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvivia.voicemodel.R;

public class FansChatActivity_ViewBinding implements Unbinder {
  private FansChatActivity target;

  private View viewAdminOption;

  private View viewBack;

  @UiThread
  public FansChatActivity_ViewBinding(FansChatActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FansChatActivity_ViewBinding(final FansChatActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is missing from the layout or the view has the wrong
    // type.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvTag = Utils.findRequiredViewAsType(source, R.id.tv_chat_tag, "field 'mTvTag'", TextView.class);
    // Both buttons go to the same click method, which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.tv_admin_option, "method 'click'");
    viewAdminOption = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'click'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    FansChatActivity target = this.target;
    // A second call to unbind throws, because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvTag = null;

    // Detaching the listeners stops both views from holding a reference to the finished activity.
    viewAdminOption.setOnClickListener(null);
    viewAdminOption = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
