/*
 * ButterKnife binding for LuckyResultDialog. The constructor looks up the five containers in the
 * dialog's view tree and routes clicks on rl_container to click, and unbind reverses this once.
 */
package com.lanvivia.voicemodel.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvivia.voicemodel.R;

public class LuckyResultDialog_ViewBinding implements Unbinder {
  private LuckyResultDialog target;

  private View rlContainerView;

  @UiThread
  public LuckyResultDialog_ViewBinding(LuckyResultDialog target) {
    // Without an explicit source, views are looked up in the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LuckyResultDialog_ViewBinding(final LuckyResultDialog target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or has another type, so the layout must hold
    // all these ids as LinearLayouts.
    target.mFlContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'mFlContainer'", LinearLayout.class);
    target.mLLContainer1 = Utils.findRequiredViewAsType(source, R.id.ll_container1, "field 'mLLContainer1'", LinearLayout.class);
    target.mLLContainer2 = Utils.findRequiredViewAsType(source, R.id.ll_container2, "field 'mLLContainer2'", LinearLayout.class);
    target.mLLContainer3 = Utils.findRequiredViewAsType(source, R.id.ll_container3, "field 'mLLContainer3'", LinearLayout.class);
    target.mLLContainer4 = Utils.findRequiredViewAsType(source, R.id.ll_container4, "field 'mLLContainer4'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_container, "method 'click'");
    // Kept so unbind can detach the listener.
    rlContainerView = view;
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
    LuckyResultDialog target = this.target;
    // A second unbind is rejected with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFlContainer = null;
    target.mLLContainer1 = null;
    target.mLLContainer2 = null;
    target.mLLContainer3 = null;
    target.mLLContainer4 = null;

    // Clearing the listener drops the view's reference to the dialog.
    rlContainerView.setOnClickListener(null);
    rlContainerView = null;
  }
}
