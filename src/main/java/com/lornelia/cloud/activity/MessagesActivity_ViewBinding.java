/*
 * Connects MessagesActivity to its layout by finding the list view and the empty-message view by
 * id in a source view, which defaults to the window's decor view. The empty view is looked up as a
 * plain View, so any view type fits that id. unbind nulls both fields and throws if it is called
 * twice.
 */
package com.lornelia.cloud.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lornelia.cloud.R;

public class MessagesActivity_ViewBinding implements Unbinder {
  private MessagesActivity target;

  @UiThread
  public MessagesActivity_ViewBinding(MessagesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessagesActivity_ViewBinding(MessagesActivity target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.messagesAct_listView, "field 'mListView'", ListView.class);
    target.mNoMsgView = Utils.findRequiredView(source, R.id.messagesAct_noMsgView, "field 'mNoMsgView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MessagesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mNoMsgView = null;
  }
}
