/*
 * Connects the safety code screen's views to the activity: background and layout containers, the
 * old, new and confirm code inputs, the set button, a state checkbox, the reset text, the
 * mSurplusTime label and a password toggle. Four views get click listeners that forward to
 * setBtnClicked, switchStateClicked, modifyCodeClicked and resetCodeClicked, and those four are
 * kept so unbind can detach them. unbind nulls all twelve activity fields, then removes the four
 * listeners, and throws if it is run twice.
 */
package com.lornelia.cloud.app.accountassistant.safetycode;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornelia.cloud.R;

public class SafetyCodeActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, and the null check in unbind depends on it.
   */
  private SafetyCodeActivity target;

  private View viewSetBtn;

  private View viewSwitchState;

  private View viewModifySafetyCode;

  private View viewResetSafetyCode;

  @UiThread
  public SafetyCodeActivity_ViewBinding(SafetyCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SafetyCodeActivity_ViewBinding(final SafetyCodeActivity target, View source) {
    this.target = target;

    View view;
    // These four containers are bound as plain Views, so no type check is made on them.
    target.mGreenBg = Utils.findRequiredView(source, R.id.safetyAct_id_bottom_green_bg, "field 'mGreenBg'");
    target.mWhiteBg = Utils.findRequiredView(source, R.id.safetyAct_id_bottom_white_bg, "field 'mWhiteBg'");
    target.mInputLayout = Utils.findRequiredView(source, R.id.safetyAct_id_input_layout, "field 'mInputLayout'");
    target.mProtectLayout = Utils.findRequiredView(source, R.id.safetyAct_id_protect_layout, "field 'mProtectLayout'");
    target.mOldSecrect = Utils.findRequiredViewAsType(source, R.id.safetyAct_id_old_secrect, "field 'mOldSecrect'", EditText.class);
    target.mSecrect = Utils.findRequiredViewAsType(source, R.id.safetyAct_id_secrect, "field 'mSecrect'", EditText.class);
    target.mConfirmSecrect = Utils.findRequiredViewAsType(source, R.id.safetyAct_id_confirm_secrect, "field 'mConfirmSecrect'", EditText.class);
    // One lookup serves both the mSetbtn field and the setBtnClicked listener, so this id must
    // refer to a TextView or the cast fails.
    view = Utils.findRequiredView(source, R.id.safetyAct_id_setbtn, "field 'mSetbtn' and method 'setBtnClicked'");
    target.mSetbtn = Utils.castView(view, R.id.safetyAct_id_setbtn, "field 'mSetbtn'", TextView.class);
    viewSetBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setBtnClicked();
      }
    });
    // A tap toggles the CheckBox itself before this listener runs, and the debounce only
    // suppresses the switchStateClicked call, not the toggle.
    view = Utils.findRequiredView(source, R.id.safetyAct_id_switch_state, "field 'mSwitchState' and method 'switchStateClicked'");
    target.mSwitchState = Utils.castView(view, R.id.safetyAct_id_switch_state, "field 'mSwitchState'", CheckBox.class);
    viewSwitchState = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.switchStateClicked();
      }
    });
    target.mResetText = Utils.findRequiredViewAsType(source, R.id.safetyAct_id_reset_safetycode_text, "field 'mResetText'", TextView.class);
    target.mSurplusTime = Utils.findRequiredViewAsType(source, R.id.safetyAct_id_surplus_time, "field 'mSurplusTime'", TextView.class);
    target.mPwdToggle = Utils.findRequiredViewAsType(source, R.id.safetyAct_id_pwd_toggle, "field 'mPwdToggle'", ToggleButton.class);
    // The modify and reset targets have no field and are stored only so unbind can remove their
    // listeners.
    view = Utils.findRequiredView(source, R.id.safetyAct_id_modify_safetycode, "method 'modifyCodeClicked'");
    viewModifySafetyCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.modifyCodeClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.safetyAct_id_reset_safetycode, "method 'resetCodeClicked'");
    viewResetSafetyCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.resetCodeClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SafetyCodeActivity target = this.target;
    // Guards against a second unbind, which would otherwise dereference views that were already
    // nulled below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGreenBg = null;
    target.mWhiteBg = null;
    target.mInputLayout = null;
    target.mProtectLayout = null;
    target.mOldSecrect = null;
    target.mSecrect = null;
    target.mConfirmSecrect = null;
    target.mSetbtn = null;
    target.mSwitchState = null;
    target.mResetText = null;
    target.mSurplusTime = null;
    target.mPwdToggle = null;

    // Each anonymous listener holds the activity, so clearing it before dropping the view
    // reference leaves the views with no path back to the activity.
    viewSetBtn.setOnClickListener(null);
    viewSetBtn = null;
    viewSwitchState.setOnClickListener(null);
    viewSwitchState = null;
    viewModifySafetyCode.setOnClickListener(null);
    viewModifySafetyCode = null;
    viewResetSafetyCode.setOnClickListener(null);
    viewResetSafetyCode = null;
  }
}
