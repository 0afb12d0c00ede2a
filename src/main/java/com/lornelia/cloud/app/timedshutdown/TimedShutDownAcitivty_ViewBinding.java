/*
 * Links TimedShutDownAcitivty's three annotated view fields and its sendOk click handler to the
 * layout, and undoes both on unbind.
 */
package com.lornelia.cloud.app.timedshutdown;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornelia.cloud.R;

public class TimedShutDownAcitivty_ViewBinding implements Unbinder {
  private TimedShutDownAcitivty target;

  private View tvOkView;

  @UiThread
  public TimedShutDownAcitivty_ViewBinding(TimedShutDownAcitivty target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TimedShutDownAcitivty_ViewBinding(final TimedShutDownAcitivty target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or has another view type, so a layout
    // lacking these views fails at bind time.
    target.viewRecycler = Utils.findRequiredViewAsType(source, R.id.view_recycler, "field 'viewRecycler'", RecyclerView.class);
    target.etTxt = Utils.findRequiredViewAsType(source, R.id.et_txt, "field 'etTxt'", EditText.class);
    target.flCont = Utils.findRequiredViewAsType(source, R.id.fl_cont, "field 'flCont'", FrameLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_ok, "method 'sendOk'");
    tvOkView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a burst of taps on tv_ok submits
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendOk();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    TimedShutDownAcitivty target = this.target;
    // Binding can be cleared only once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewRecycler = null;
    target.etTxt = null;
    target.flCont = null;

    // The listener is detached so the view no longer references the activity.
    tvOkView.setOnClickListener(null);
    tvOkView = null;
  }
}
