/*
 * Connects VoiceTipDialog's annotated fields and click methods to views in its layout, and
 * disconnects them again. ButterKnife.bind(this, view) reaches the two-argument constructor, which
 * looks up each required view by id and installs debouncing click listeners that call click and
 * enterRoom. unbind nulls the fields, removes those listeners and clears target, so a second
 * unbind throws IllegalStateException.
 */
package com.lanvivia.voicemodel.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.widget.RoundImageView;

public class VoiceTipDialog_ViewBinding implements Unbinder {
  private VoiceTipDialog target;

  private View closeView;
  private View enterView;

  @UiThread
  public VoiceTipDialog_ViewBinding(VoiceTipDialog target) {
    // The one-argument form searches the dialog's decor view instead of a given root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VoiceTipDialog_ViewBinding(final VoiceTipDialog target, View view) {
    this.target = target;

    target.ivTipAva = Utils.findRequiredViewAsType(view, R.id.iv_tip_ava, "field 'ivTipAva'", ImageView.class);
    target.ivTipIcon = Utils.findRequiredViewAsType(view, R.id.iv_tip_icon, "field 'ivTipIcon'", RoundImageView.class);
    target.tvTipName = Utils.findRequiredViewAsType(view, R.id.tv_tip_name, "field 'tvTipName'", TextView.class);
    target.layout = Utils.findRequiredViewAsType(view, R.id.layout, "field 'layout'", RelativeLayout.class);
    // Each description string names the field or method being bound and is used in the error
    // thrown when a required view is missing.
    View close = Utils.findRequiredView(view, R.id.iv_close, "method 'click'");
    closeView = close;
    close.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click();
      }
    });
    View enter = Utils.findRequiredView(view, R.id.iv_tip_enter, "method 'enterRoom'");
    enterView = enter;
    enter.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.enterRoom();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VoiceTipDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so the check above catches any later call.
    this.target = null;

    target.ivTipAva = null;
    target.ivTipIcon = null;
    target.tvTipName = null;
    target.layout = null;
    closeView.setOnClickListener(null);
    closeView = null;
    enterView.setOnClickListener(null);
    enterView = null;
  }
}
