/*
 * Connects NewWaitActivity to its layout. The constructors find the title bar and the four text
 * views by id in a source view, which defaults to the window's decor view, and also read the
 * user-count format string from resources. unbind clears the view fields and throws
 * IllegalStateException on a second call.
 */
package com.lornelia.cloud.activity;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lornelia.cloud.R;
import com.fennevia.view.TitleBar;

public class NewWaitActivity_ViewBinding implements Unbinder {
  private NewWaitActivity target;

  @UiThread
  public NewWaitActivity_ViewBinding(NewWaitActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewWaitActivity_ViewBinding(NewWaitActivity target, View source) {
    this.target = target;

    target.gameWaitActTitleBar = Utils.findRequiredViewAsType(source, R.id.gameWaitAct_TitleBar, "field 'gameWaitActTitleBar'", TitleBar.class);
    target.waitAmount = Utils.findRequiredViewAsType(source, R.id.wait_amount, "field 'waitAmount'", TextView.class);
    target.waitQueue = Utils.findRequiredViewAsType(source, R.id.wait_queue, "field 'waitQueue'", TextView.class);
    target.recharge = Utils.findRequiredViewAsType(source, R.id.recharge, "field 'recharge'", TextView.class);
    target.cancelWait = Utils.findRequiredViewAsType(source, R.id.cancel_wait, "field 'cancelWait'", TextView.class);

    // The string is resolved through the source view's context, so it follows that context's
    // resources.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.mUserNumStr = res.getString(R.string.product_wait_userNum);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewWaitActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only view references are cleared; mUserNumStr keeps its string after unbind.
    target.gameWaitActTitleBar = null;
    target.waitAmount = null;
    target.waitQueue = null;
    target.recharge = null;
    target.cancelWait = null;
  }
}
