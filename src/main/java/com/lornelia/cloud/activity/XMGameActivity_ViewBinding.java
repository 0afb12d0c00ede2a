/*
 * Binds XMGameActivity's time text, background image and start button by id, and wires the start
 * and direction views to startGame and direction through debouncing click listeners. unbind clears
 * the fields and both listeners, and it may run only once.
 */
package com.lornelia.cloud.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornelia.cloud.R;

public class XMGameActivity_ViewBinding implements Unbinder {
  private XMGameActivity target;

  private View mStartGameView;

  private View mDirectionView;

  @UiThread
  public XMGameActivity_ViewBinding(XMGameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public XMGameActivity_ViewBinding(final XMGameActivity target, View source) {
    this.target = target;

    View view;
    target.mExpireTimeTv = Utils.findRequiredViewAsType(source, R.id.xmGameAct_time, "field 'mExpireTimeTv'", TextView.class);
    target.mBgIv = Utils.findRequiredViewAsType(source, R.id.xmGameAct_bg, "field 'mBgIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.xmGameAct_startGame, "field 'mStartGameBtn' and method 'startGame'");
    // Casts the already-found view, so a view that exists but is not a Button fails here.
    target.mStartGameBtn = Utils.castView(view, R.id.xmGameAct_startGame, "field 'mStartGameBtn'", Button.class);
    mStartGameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startGame();
      }
    });
    view = Utils.findRequiredView(source, R.id.xmGameAct_direction, "method 'direction'");
    mDirectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.direction();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    XMGameActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mExpireTimeTv = null;
    target.mBgIv = null;
    target.mStartGameBtn = null;

    mStartGameView.setOnClickListener(null);
    mStartGameView = null;
    mDirectionView.setOnClickListener(null);
    mDirectionView = null;
  }
}
