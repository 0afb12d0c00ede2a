/*
 * Connects NotTalkUserListActivity's title text and ban list RecyclerView fields to views in the
 * layout, and sends taps on the back icon to the activity's back method. The constructor fills the
 * fields and keeps the back view, so unbind can later clear the fields and detach its listener.
 * unbind may run only once.
 */
package com.lanvivia.voicemodel.ui.activity.chatIm;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvivia.voicemodel.R;

public class NotTalkUserListActivity_ViewBinding implements Unbinder {
  private NotTalkUserListActivity activity;

  private View backView;

  @UiThread
  public NotTalkUserListActivity_ViewBinding(NotTalkUserListActivity activity) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public NotTalkUserListActivity_ViewBinding(final NotTalkUserListActivity activity, View source) {
    this.activity = activity;

    activity.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    activity.rc_ban_view = Utils.findRequiredViewAsType(source, R.id.rc_ban_view, "field 'rc_ban_view'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    backView = view;
    // DebouncingOnClickListener drops rapid repeated taps before it calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.back();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    NotTalkUserListActivity target = activity;
    // A second unbind throws, because the first one set activity to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    activity = null;

    target.tv_title = null;
    target.rc_ban_view = null;

    // Removing the listener stops the back view from holding the activity through the anonymous
    // class.
    backView.setOnClickListener(null);
    backView = null;
  }
}
