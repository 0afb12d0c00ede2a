/*
 * Connects SettingActivity's fields to the views in its layout and wires six views to the
 * activity's click methods through debouncing listeners. The constructor finds each view by id and
 * throws if one is missing. It keeps each clicked view in its own field so unbind can later take
 * the listener off. Views whose clicks the activity registers itself in initData are only assigned
 * here. unbind clears the activity's fields, removes the six listeners and refuses a second call.
 */
package com.lornelia.cloud.app.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornelia.cloud.R;
import com.lornelia.cloud.wiget.view.SimpleItemView;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind. When it is null, the bindings have already been cleared.
   */
  private SettingActivity target;

  /**
   * Each view… field holds one view that got a listener, so unbind can call
   * setOnClickListener(null) on it.
   */
  private View view2131298724;

  private View view2131298725;

  private View view2131298726;

  private View view2131298737;

  private View view2131298743;

  private View view2131299298;

  /**
   * Binds against the activity's whole window by using its decor view as the search root.
   */
  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // The lookup casts the view to the field's type, and the quoted text names the field in the
    // exception thrown when the id is missing.
    target.mTargetView = Utils.findRequiredViewAsType(source, R.id.settingAct_target_view, "field 'mTargetView'", LinearLayout.class);
    target.mRegularShutdown = Utils.findRequiredViewAsType(source, R.id.settingAct_regular_shutdown, "field 'mRegularShutdown'", SimpleItemView.class);
    target.mCbRootSwitch = Utils.findRequiredViewAsType(source, R.id.settingAct_root_switch_checkBox, "field 'mCbRootSwitch'", CheckBox.class);
    target.mDistrictService = Utils.findRequiredViewAsType(source, R.id.settingAct_district_service, "field 'mDistrictService'", SimpleItemView.class);
    target.mCbSelectionSwitch = Utils.findRequiredViewAsType(source, R.id.settingAct_intelligent_selection_checkBox, "field 'mCbSelectionSwitch'", CheckBox.class);
    target.mRootSwitchLayout = Utils.findRequiredViewAsType(source, R.id.settingAct_root_switch, "field 'mRootSwitchLayout'", LinearLayout.class);
    target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.root_hint_layout, "field 'mRootLayout'", LinearLayout.class);
    target.mHowToRoot = Utils.findRequiredViewAsType(source, R.id.settingAct_howToRoot, "field 'mHowToRoot'", TextView.class);
    target.mDiyVkeyboard = Utils.findRequiredViewAsType(source, R.id.settingAct_diy_vkeyboard, "field 'mDiyVkeyboard'", SimpleItemView.class);
    target.mExpandMall = Utils.findRequiredViewAsType(source, R.id.settingAct_expand_mall, "field 'mExpandMall'", SimpleItemView.class);
    // For views that also get a click method, the view is found once, cast for the field, kept in
    // a view… field and then given its listener.
    view = Utils.findRequiredView(source, R.id.siv_account_safe, "field 'mSivAccountSafe' and method 'enterAccountSafeAct'");
    target.mSivAccountSafe = Utils.castView(view, R.id.siv_account_safe, "field 'mSivAccountSafe'", SimpleItemView.class);
    view2131298725 = view;
    // A debouncing listener from the binding library drops repeat clicks close together before
    // calling the activity method, which also runs its own ActionThrottle check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.enterAccountSafeAct();
      }
    });
    view = Utils.findRequiredView(source, R.id.siv_avoid_password_to_pay, "field 'mSivAvoidPasswordToPay' and method 'enterAvoidPasswordToPayAct'");
    target.mSivAvoidPasswordToPay = Utils.castView(view, R.id.siv_avoid_password_to_pay, "field 'mSivAvoidPasswordToPay'", SimpleItemView.class);
    view2131298726 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.enterAvoidPasswordToPayAct();
      }
    });
    view = Utils.findRequiredView(source, R.id.siv_about_us, "field 'mSivAboutUs' and method 'enterAboutUsAct'");
    target.mSivAboutUs = Utils.castView(view, R.id.siv_about_us, "field 'mSivAboutUs'", SimpleItemView.class);
    view2131298724 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.enterAboutUsAct();
      }
    });
    target.mNotificationManager = Utils.findRequiredViewAsType(source, R.id.settingAct_notification_manager, "field 'mNotificationManager'", SimpleItemView.class);
    target.mGameSave = Utils.findRequiredViewAsType(source, R.id.settingAct_game_save, "field 'mGameSave'", SimpleItemView.class);
    // Only a click method is bound for this id; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.siv_permission_manage, "method 'enterPermissionManageAct'");
    view2131298737 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.enterPermissionManageAct();
      }
    });
    view = Utils.findRequiredView(source, R.id.siv_teenager_mode, "method 'enterTeenagerModeWeb'");
    view2131298743 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.enterTeenagerModeWeb();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_logout, "method 'logout'");
    view2131299298 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.logout();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // A second unbind throws instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a failure further down still leaves this binding
    // marked as cleared.
    this.target = null;

    target.mTargetView = null;
    target.mRegularShutdown = null;
    target.mCbRootSwitch = null;
    target.mDistrictService = null;
    target.mCbSelectionSwitch = null;
    target.mRootSwitchLayout = null;
    target.mRootLayout = null;
    target.mHowToRoot = null;
    target.mDiyVkeyboard = null;
    target.mExpandMall = null;
    target.mSivAccountSafe = null;
    target.mSivAvoidPasswordToPay = null;
    target.mSivAboutUs = null;
    target.mNotificationManager = null;
    target.mGameSave = null;

    // Removing the listeners drops the anonymous listeners' hold on the activity after the
    // bindings are cleared.
    view2131298724.setOnClickListener(null);
    view2131298724 = null;
    view2131298725.setOnClickListener(null);
    view2131298725 = null;
    view2131298726.setOnClickListener(null);
    view2131298726 = null;
    view2131298737.setOnClickListener(null);
    view2131298737 = null;
    view2131298743.setOnClickListener(null);
    view2131298743 = null;
    view2131299298.setOnClickListener(null);
    view2131299298 = null;
  }
}
