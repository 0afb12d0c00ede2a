/*
 * Binds and releases the view fields of UseFixedIpActivity. The one-argument constructor uses the
 * window's decor view as the search root. The two-argument constructor looks up each id under the
 * given root and assigns the typed view straight into the activity's package-private fields.
 * unbind clears those fields and drops the target, and it can run only once.
 */
package com.lornelia.cloud.app.debug;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lornelia.base.widget.switchbutton.SwitchButton;
import com.lornelia.cloud.R;

public class UseFixedIpActivity_ViewBinding implements Unbinder {
  private UseFixedIpActivity target;

  @UiThread
  public UseFixedIpActivity_ViewBinding(UseFixedIpActivity target) {
    // The content view must already be set, since each lookup below requires its view to exist.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UseFixedIpActivity_ViewBinding(UseFixedIpActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the quoted text
    // names the field in that error.
    target.mSbUseFixedIp = Utils.findRequiredViewAsType(source, R.id.sb_use_fixed_ip, "field 'mSbUseFixedIp'", SwitchButton.class);
    target.mTvSbUseFixedIp = Utils.findRequiredViewAsType(source, R.id.tv_use_fixed_ip, "field 'mTvSbUseFixedIp'", TextView.class);
    target.mLLUseFixedIp = Utils.findRequiredViewAsType(source, R.id.ll_use_fixed_ip, "field 'mLLUseFixedIp'", LinearLayout.class);
    target.mEtInputIp = Utils.findRequiredViewAsType(source, R.id.et_input_ip, "field 'mEtInputIp'", EditText.class);
    target.mEtControlPort = Utils.findRequiredViewAsType(source, R.id.et_input_control_port, "field 'mEtControlPort'", EditText.class);
    target.mEtVideoPort = Utils.findRequiredViewAsType(source, R.id.et_video_port, "field 'mEtVideoPort'", EditText.class);
    target.mEtAudioPort = Utils.findRequiredViewAsType(source, R.id.et_audio_port, "field 'mEtAudioPort'", EditText.class);
    // The cursor field binds to et_cusor_port, the same id that the activity's annotation names.
    target.mEtCursorPort = Utils.findRequiredViewAsType(source, R.id.et_cusor_port, "field 'mEtCursorPort'", EditText.class);
    target.mEtSpeedPort = Utils.findRequiredViewAsType(source, R.id.et_speed_port, "field 'mEtSpeedPort'", EditText.class);
    target.mEtAssistantPort = Utils.findRequiredViewAsType(source, R.id.et_assistant_port, "field 'mEtAssistantPort'", EditText.class);
    target.mBtnUseFixedIp = Utils.findRequiredViewAsType(source, R.id.btn_use_fixed_ip, "field 'mBtnUseFixedIp'", Button.class);
    target.mBtnDebugConnect = Utils.findRequiredViewAsType(source, R.id.btn_debug_connect, "field 'mBtnDebugConnect'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UseFixedIpActivity target = this.target;
    // A second unbind fails here rather than clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped first, so the binding no longer holds the activity.
    this.target = null;

    target.mSbUseFixedIp = null;
    target.mTvSbUseFixedIp = null;
    target.mLLUseFixedIp = null;
    target.mEtInputIp = null;
    target.mEtControlPort = null;
    target.mEtVideoPort = null;
    target.mEtAudioPort = null;
    target.mEtCursorPort = null;
    target.mEtSpeedPort = null;
    target.mEtAssistantPort = null;
    target.mBtnUseFixedIp = null;
    target.mBtnDebugConnect = null;
  }
}
