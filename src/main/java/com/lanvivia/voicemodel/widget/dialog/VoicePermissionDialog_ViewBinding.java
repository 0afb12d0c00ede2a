/*
 * Binds mLlContainer and the tv_request click to VoicePermissionDialog, looking both up under the
 * given root, and releases them in unbind, which throws if it is called twice.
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

public class VoicePermissionDialog_ViewBinding implements Unbinder {
  private VoicePermissionDialog target;

  private View viewTvRequest;

  @UiThread
  public VoicePermissionDialog_ViewBinding(VoicePermissionDialog target) {
    // The decor view is the root, so the dialog's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VoicePermissionDialog_ViewBinding(final VoicePermissionDialog target, View source) {
    this.target = target;

    View view;
    target.mLlContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'mLlContainer'", LinearLayout.class);
    // tv_request has no dialog field; it is kept only in viewTvRequest so unbind can remove its
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_request, "method 'click'");
    viewTvRequest = view;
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
    VoicePermissionDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated unbind fails at the null check above.
    this.target = null;

    target.mLlContainer = null;

    viewTvRequest.setOnClickListener(null);
    viewTvRequest = null;
  }
}
