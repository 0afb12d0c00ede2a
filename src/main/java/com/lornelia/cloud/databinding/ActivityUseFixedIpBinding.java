/*
 * Holds a LinearLayout view tree built from R.layout.activity_use_fixed_ip and exposes thirteen
 * views under it: two Buttons, seven EditTexts, a nested LinearLayout, a SwitchButton, a
 * DLTitleBar and a TextView. Both inflate overloads create the tree and pass it to bind, which
 * performs thirteen lookups in a fixed order. Any missing id aborts with a NullPointerException
 * carrying that id's resource name, so a caller never receives a partly filled holder.
 */
package com.lornelia.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelia.base.widget.switchbutton.SwitchButton;
import com.lornelia.cloud.R;
import com.lornelia.cloud.core.common.component.titlebar.DLTitleBar;

public final class ActivityUseFixedIpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnDebugConnect;

  @NonNull
  public final Button btnUseFixedIp;

  @NonNull
  public final EditText etAssistantPort;

  @NonNull
  public final EditText etAudioPort;

  @NonNull
  public final EditText etCusorPort;

  @NonNull
  public final EditText etInputControlPort;

  @NonNull
  public final EditText etInputIp;

  @NonNull
  public final EditText etSpeedPort;

  @NonNull
  public final EditText etVideoPort;

  /**
   * A LinearLayout found under the root by id; it is a separate view from the root LinearLayout
   * that getRoot returns.
   */
  @NonNull
  public final LinearLayout llUseFixedIp;

  @NonNull
  public final SwitchButton sbUseFixedIp;

  @NonNull
  public final DLTitleBar titleBar;

  @NonNull
  public final TextView tvUseFixedIp;

  /**
   * Private, with fourteen parameters that bind must supply in this exact order; several share the
   * EditText type, so swapping two of them still compiles but wires the wrong fields.
   */
  private ActivityUseFixedIpBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnDebugConnect, @NonNull Button btnUseFixedIp,
      @NonNull EditText etAssistantPort, @NonNull EditText etAudioPort,
      @NonNull EditText etCusorPort, @NonNull EditText etInputControlPort,
      @NonNull EditText etInputIp, @NonNull EditText etSpeedPort, @NonNull EditText etVideoPort,
      @NonNull LinearLayout llUseFixedIp, @NonNull SwitchButton sbUseFixedIp,
      @NonNull DLTitleBar titleBar, @NonNull TextView tvUseFixedIp) {
    this.rootView = rootView;
    this.btnDebugConnect = btnDebugConnect;
    this.btnUseFixedIp = btnUseFixedIp;
    this.etAssistantPort = etAssistantPort;
    this.etAudioPort = etAudioPort;
    this.etCusorPort = etCusorPort;
    this.etInputControlPort = etInputControlPort;
    this.etInputIp = etInputIp;
    this.etSpeedPort = etSpeedPort;
    this.etVideoPort = etVideoPort;
    this.llUseFixedIp = llUseFixedIp;
    this.sbUseFixedIp = sbUseFixedIp;
    this.titleBar = titleBar;
    this.tvUseFixedIp = tvUseFixedIp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUseFixedIpBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent; the caller is responsible for attaching getRoot().
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUseFixedIpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater create layout params for parent's type while
    // leaving the root unattached. The addView below then attaches it, and a true flag with a null
    // parent fails at that call.
    View root = inflater.inflate(R.layout.activity_use_fixed_ip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUseFixedIpBinding bind(@NonNull View rootView) {
    // Breaks out on the first missing view so its resource name can be reported.
    int id;
    // id is rewritten before every lookup, so at a break it holds the failing id. With
    // et_audio_port and et_speed_port both missing, the search stops at et_audio_port, the fourth
    // check, and the later nine are skipped.
    missingId: {
      id = R.id.btn_debug_connect;
      Button btnDebugConnect = ViewBindings.findChildViewById(rootView, id);
      if (btnDebugConnect == null) {
        break missingId;
      }

      id = R.id.btn_use_fixed_ip;
      Button btnUseFixedIp = ViewBindings.findChildViewById(rootView, id);
      if (btnUseFixedIp == null) {
        break missingId;
      }

      id = R.id.et_assistant_port;
      EditText etAssistantPort = ViewBindings.findChildViewById(rootView, id);
      if (etAssistantPort == null) {
        break missingId;
      }

      id = R.id.et_audio_port;
      EditText etAudioPort = ViewBindings.findChildViewById(rootView, id);
      if (etAudioPort == null) {
        break missingId;
      }

      id = R.id.et_cusor_port;
      EditText etCusorPort = ViewBindings.findChildViewById(rootView, id);
      if (etCusorPort == null) {
        break missingId;
      }

      id = R.id.et_input_control_port;
      EditText etInputControlPort = ViewBindings.findChildViewById(rootView, id);
      if (etInputControlPort == null) {
        break missingId;
      }

      id = R.id.et_input_ip;
      EditText etInputIp = ViewBindings.findChildViewById(rootView, id);
      if (etInputIp == null) {
        break missingId;
      }

      id = R.id.et_speed_port;
      EditText etSpeedPort = ViewBindings.findChildViewById(rootView, id);
      if (etSpeedPort == null) {
        break missingId;
      }

      id = R.id.et_video_port;
      EditText etVideoPort = ViewBindings.findChildViewById(rootView, id);
      if (etVideoPort == null) {
        break missingId;
      }

      id = R.id.ll_use_fixed_ip;
      LinearLayout llUseFixedIp = ViewBindings.findChildViewById(rootView, id);
      if (llUseFixedIp == null) {
        break missingId;
      }

      id = R.id.sb_use_fixed_ip;
      SwitchButton sbUseFixedIp = ViewBindings.findChildViewById(rootView, id);
      if (sbUseFixedIp == null) {
        break missingId;
      }

      id = R.id.title_bar;
      DLTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_use_fixed_ip;
      TextView tvUseFixedIp = ViewBindings.findChildViewById(rootView, id);
      if (tvUseFixedIp == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups succeed; the cast assumes the layout root is a
      // LinearLayout and throws ClassCastException otherwise.
      return new ActivityUseFixedIpBinding((LinearLayout) rootView, btnDebugConnect, btnUseFixedIp,
          etAssistantPort, etAudioPort, etCusorPort, etInputControlPort, etInputIp, etSpeedPort,
          etVideoPort, llUseFixedIp, sbUseFixedIp, titleBar, tvUseFixedIp);
    }
    // Maps the stored id to its package:id/entry name so the thrown message identifies which view
    // the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
