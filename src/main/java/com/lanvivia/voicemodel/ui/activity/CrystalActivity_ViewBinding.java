/*
 * Adds to the base activity binding a debounced click handler that sends taps on the recharge
 * button to CrystalActivity.pay, after super binds the inherited views.
 */
package com.lanvivia.voicemodel.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvivia.voicemodel.R;

public class CrystalActivity_ViewBinding extends BaseCryActivity_ViewBinding {
  private CrystalActivity target;

  private View viewBtnRecharge;

  @UiThread
  public CrystalActivity_ViewBinding(CrystalActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CrystalActivity_ViewBinding(final CrystalActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_recharge, "method 'pay'");
    viewBtnRecharge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pay();
      }
    });
  }

  /**
   * Clears this level's target and listener first, then lets the base class release the views it
   * bound; a second call throws.
   */
  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewBtnRecharge.setOnClickListener(null);
    viewBtnRecharge = null;

    super.unbind();
  }
}
