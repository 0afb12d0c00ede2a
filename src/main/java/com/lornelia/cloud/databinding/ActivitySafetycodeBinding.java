/*
 * Binds the activity_safetycode layout, holding sixteen child views under a RelativeLayout root:
 * three plain views, three edit texts, three linear layouts, four text views, a toggle button, a
 * check box and a title bar. inflate creates the tree and passes it to bind, which looks the views
 * up in alphabetical order of their ids and hands them all to the private constructor at once. A
 * binding therefore exists only when all sixteen views are present; one missing id makes bind
 * throw, and no partial binding is returned.
 */
package com.lornelia.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelia.cloud.R;
import com.lornelia.cloud.core.common.component.titlebar.DLTitleBar;

public final class ActivitySafetycodeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as plain View, so a view of any class with this id satisfies the lookup; the same holds
   * for the other two background fields.
   */
  @NonNull
  public final View safetyActIdBottomGreenBg;

  @NonNull
  public final View safetyActIdBottomWhiteBg;

  @NonNull
  public final EditText safetyActIdConfirmSecrect;

  @NonNull
  public final LinearLayout safetyActIdInputLayout;

  @NonNull
  public final TextView safetyActIdModifySafetycode;

  @NonNull
  public final EditText safetyActIdOldSecrect;

  @NonNull
  public final LinearLayout safetyActIdProtectLayout;

  @NonNull
  public final ToggleButton safetyActIdPwdToggle;

  @NonNull
  public final LinearLayout safetyActIdResetSafetycode;

  @NonNull
  public final TextView safetyActIdResetSafetycodeText;

  @NonNull
  public final EditText safetyActIdSecrect;

  @NonNull
  public final TextView safetyActIdSetbtn;

  @NonNull
  public final TextView safetyActIdSurplusTime;

  @NonNull
  public final CheckBox safetyActIdSwitchState;

  @NonNull
  public final View safetyActIdTopBg;

  @NonNull
  public final DLTitleBar titleBar;

  /**
   * Private, so instances come only from bind, which passes each argument only after finding it
   * non-null.
   */
  private ActivitySafetycodeBinding(@NonNull RelativeLayout rootView,
      @NonNull View safetyActIdBottomGreenBg, @NonNull View safetyActIdBottomWhiteBg,
      @NonNull EditText safetyActIdConfirmSecrect, @NonNull LinearLayout safetyActIdInputLayout,
      @NonNull TextView safetyActIdModifySafetycode, @NonNull EditText safetyActIdOldSecrect,
      @NonNull LinearLayout safetyActIdProtectLayout, @NonNull ToggleButton safetyActIdPwdToggle,
      @NonNull LinearLayout safetyActIdResetSafetycode,
      @NonNull TextView safetyActIdResetSafetycodeText, @NonNull EditText safetyActIdSecrect,
      @NonNull TextView safetyActIdSetbtn, @NonNull TextView safetyActIdSurplusTime,
      @NonNull CheckBox safetyActIdSwitchState, @NonNull View safetyActIdTopBg,
      @NonNull DLTitleBar titleBar) {
    this.rootView = rootView;
    this.safetyActIdBottomGreenBg = safetyActIdBottomGreenBg;
    this.safetyActIdBottomWhiteBg = safetyActIdBottomWhiteBg;
    this.safetyActIdConfirmSecrect = safetyActIdConfirmSecrect;
    this.safetyActIdInputLayout = safetyActIdInputLayout;
    this.safetyActIdModifySafetycode = safetyActIdModifySafetycode;
    this.safetyActIdOldSecrect = safetyActIdOldSecrect;
    this.safetyActIdProtectLayout = safetyActIdProtectLayout;
    this.safetyActIdPwdToggle = safetyActIdPwdToggle;
    this.safetyActIdResetSafetycode = safetyActIdResetSafetycode;
    this.safetyActIdResetSafetycodeText = safetyActIdResetSafetycodeText;
    this.safetyActIdSecrect = safetyActIdSecrect;
    this.safetyActIdSetbtn = safetyActIdSetbtn;
    this.safetyActIdSurplusTime = safetyActIdSurplusTime;
    this.safetyActIdSwitchState = safetyActIdSwitchState;
    this.safetyActIdTopBg = safetyActIdTopBg;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the RelativeLayout type rather than View, so callers get the concrete root without
    // casting.
    return rootView;
  }

  @NonNull
  public static ActivitySafetycodeBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form inflates with no parent, so the root gets no layout params from a
    // parent and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySafetycodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent but false lets the inflater derive the root's layout params from it. The
    // addView below attaches the root only when asked, and then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_safetycode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySafetycodeBinding bind(@NonNull View rootView) {
    // The first view that is not found breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.safetyAct_id_bottom_green_bg;
      // View-typed lookups match whatever class carries the id. Typed lookups, such as the
      // EditText below, throw ClassCastException if the id belongs to another class.
      View safetyActIdBottomGreenBg = ViewBindings.findChildViewById(rootView, id);
      if (safetyActIdBottomGreenBg == null) {
        break missingId;
      }

      id = R.id.safetyAct_id_bottom_white_bg;
      View safetyActIdBottomWhiteBg = ViewBindings.findChildViewById(rootView, id);
      if (safetyActIdBottomWhiteBg == null) {
        break missingId;
      }

      id = R.id.safetyAct_id_confirm_secrect;
      EditText safetyActIdConfirmSecrect = ViewBindings.findChildViewById(rootView, id);
      if (safetyActIdConfirmSecrect == null) {
        break missingId;
      }

      id = R.id.safetyAct_id_input_layout;
      LinearLayout safetyActIdInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (safetyActIdInputLayout == null) {
        break missingId;
      }

      id = R.id.safetyAct_id_modify_safetycode;
      TextView safetyActIdModifySafetycode = ViewBindings.findChildViewById(rootView, id);
      if (safetyActIdModifySafetycode == null) {
        break missingId;
      }

      id = R.id.safetyAct_id_old_secrect;
      EditText safetyActIdOldSecrect = ViewBindings.findChildViewById(rootView, id);
      if (safetyActIdOldSecrect == null) {
        break missingId;
      }

      id = R.id.safetyAct_id_protect_layout;
      LinearLayout safetyActIdProtectLayout = ViewBindings.findChildViewById(rootView, id);
      if (safetyActIdProtectLayout == null) {
        break missingId;
      }

      // ToggleButton and the CheckBox below are both CompoundButton subclasses, yet each lookup is
      // cast to its exact declared type, so swapping them in the layout fails here.
      id = R.id.safetyAct_id_pwd_toggle;
      ToggleButton safetyActIdPwdToggle = ViewBindings.findChildViewById(rootView, id);
      if (safetyActIdPwdToggle == null) {
        break missingId;
      }

      // This id names a LinearLayout, while the next one, with a _text suffix, names a TextView;
      // both are required independently.
      id = R.id.safetyAct_id_reset_safetycode;
      LinearLayout safetyActIdResetSafetycode = ViewBindings.findChildViewById(rootView, id);
      if (safetyActIdResetSafetycode == null) {
        break missingId;
      }

      id = R.id.safetyAct_id_reset_safetycode_text;
      TextView safetyActIdResetSafetycodeText = ViewBindings.findChildViewById(rootView, id);
      if (safetyActIdResetSafetycodeText == null) {
        break missingId;
      }

      id = R.id.safetyAct_id_secrect;
      EditText safetyActIdSecrect = ViewBindings.findChildViewById(rootView, id);
      if (safetyActIdSecrect == null) {
        break missingId;
      }

      id = R.id.safetyAct_id_setbtn;
      TextView safetyActIdSetbtn = ViewBindings.findChildViewById(rootView, id);
      if (safetyActIdSetbtn == null) {
        break missingId;
      }

      id = R.id.safetyAct_id_surplus_time;
      TextView safetyActIdSurplusTime = ViewBindings.findChildViewById(rootView, id);
      if (safetyActIdSurplusTime == null) {
        break missingId;
      }

      id = R.id.safetyAct_id_switch_state;
      CheckBox safetyActIdSwitchState = ViewBindings.findChildViewById(rootView, id);
      if (safetyActIdSwitchState == null) {
        break missingId;
      }

      id = R.id.safetyAct_id_top_bg;
      View safetyActIdTopBg = ViewBindings.findChildViewById(rootView, id);
      if (safetyActIdTopBg == null) {
        break missingId;
      }

      // title_bar comes last, so its absence is reported only when all fifteen safetyAct ids
      // before it were found.
      id = R.id.title_bar;
      DLTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root. The arguments follow the constructor's order,
      // which matches the lookup order.
      return new ActivitySafetycodeBinding((RelativeLayout) rootView, safetyActIdBottomGreenBg,
          safetyActIdBottomWhiteBg, safetyActIdConfirmSecrect, safetyActIdInputLayout,
          safetyActIdModifySafetycode, safetyActIdOldSecrect, safetyActIdProtectLayout,
          safetyActIdPwdToggle, safetyActIdResetSafetycode, safetyActIdResetSafetycodeText,
          safetyActIdSecrect, safetyActIdSetbtn, safetyActIdSurplusTime, safetyActIdSwitchState,
          safetyActIdTopBg, titleBar);
    }
    // With several views missing, only the first in lookup order is named, for example
    // safetyAct_id_bottom_green_bg when both it and title_bar are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
