/*
 * Binds ChatRoomActivity's views. The constructor looks up the option and title TextViews under
 * the given root, stores them on the activity, and routes clicks on the option and back views to
 * click(View) through debouncing listeners. unbind clears those fields and listeners and may run
 * only once.
 */
package com.lanvivia.voicemodel.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvivia.voicemodel.R;

public class ChatRoomActivity_ViewBinding implements Unbinder {
  private ChatRoomActivity target;

  private View viewBack;

  private View viewAdminOption;

  @UiThread
  public ChatRoomActivity_ViewBinding(ChatRoomActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatRoomActivity_ViewBinding(final ChatRoomActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent; the message names the field and method for that
    // error.
    view = Utils.findRequiredView(source, R.id.tv_admin_option, "field 'mTvMoreOption' and method 'click'");
    target.mTvMoreOption = Utils.castView(view, R.id.tv_admin_option, "field 'mTvMoreOption'", TextView.class);
    viewAdminOption = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'click'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatRoomActivity target = this.target;
    // A second call throws because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvMoreOption = null;
    target.mTvTitle = null;

    viewAdminOption.setOnClickListener(null);
    viewAdminOption = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
