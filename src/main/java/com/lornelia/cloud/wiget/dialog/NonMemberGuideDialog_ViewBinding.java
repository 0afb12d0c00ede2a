/*
 * Routes clicks on the close icon and the background image of a NonMemberGuideDialog to its click
 * method. It sets no fields, and unbind removes both listeners, once.
 */
package com.lornelia.cloud.wiget.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornelia.cloud.R;

public class NonMemberGuideDialog_ViewBinding implements Unbinder {
  private NonMemberGuideDialog target;

  private View closeClickView;
  private View bgClickView;

  @UiThread
  public NonMemberGuideDialog_ViewBinding(NonMemberGuideDialog target) {
    // Looks up views under the window's decor view, so setContentView must run first, as it does
    // in onCreate before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NonMemberGuideDialog_ViewBinding(final NonMemberGuideDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'click'");
    closeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_bg, "method 'click'");
    bgClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    closeClickView.setOnClickListener(null);
    closeClickView = null;
    bgClickView.setOnClickListener(null);
    bgClickView = null;
  }
}
