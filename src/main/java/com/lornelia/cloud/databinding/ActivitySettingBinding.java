/*
 * Holds typed references to the twenty-one child views of the activity_setting layout and its
 * LinearLayout root, mostly SimpleItemView rows plus two CheckBoxes, two TextViews and a title
 * bar. Callers either inflate the layout through one of the two inflate methods, both of which end
 * in bind, or call bind directly on an existing tree. bind checks the children one id at a time in
 * declaration order and builds the binding only when every lookup succeeded. Otherwise it throws
 * with the resource name of the first id it could not find. The fields never change after
 * construction.
 */
package com.lornelia.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelia.cloud.R;
import com.lornelia.cloud.core.common.component.titlebar.DLTitleBar;
import com.lornelia.cloud.wiget.view.SimpleItemView;

/**
 * The class is final with a private constructor, so instances come only from inflate or bind. As a
 * ViewBinding, its root is available through getRoot.
 */
public final class ActivitySettingBinding implements ViewBinding {
  /**
   * The LinearLayout that roots the tree. It is reachable only through getRoot, while the child
   * views are public fields.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout rootHintLayout;

  @NonNull
  public final SimpleItemView settingActDistrictService;

  @NonNull
  public final SimpleItemView settingActDiyVkeyboard;

  @NonNull
  public final SimpleItemView settingActExpandMall;

  @NonNull
  public final SimpleItemView settingActGameSave;

  @NonNull
  public final TextView settingActHowToRoot;

  @NonNull
  public final CheckBox settingActIntelligentSelectionCheckBox;

  @NonNull
  public final SimpleItemView settingActNotificationManager;

  @NonNull
  public final SimpleItemView settingActRegularShutdown;

  @NonNull
  public final LinearLayout settingActRootSwitch;

  @NonNull
  public final CheckBox settingActRootSwitchCheckBox;

  @NonNull
  public final LinearLayout settingActTargetView;

  @NonNull
  public final SimpleItemView sivAboutUs;

  @NonNull
  public final SimpleItemView sivAccountSafe;

  @NonNull
  public final SimpleItemView sivAvoidPasswordToPay;

  @NonNull
  public final SimpleItemView sivClearcache;

  @NonNull
  public final SimpleItemView sivPermissionManage;

  @NonNull
  public final SimpleItemView sivProductProcess;

  @NonNull
  public final SimpleItemView sivTeenagerMode;

  @NonNull
  public final DLTitleBar titleBar;

  @NonNull
  public final TextView tvLogout;

  private ActivitySettingBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout rootHintLayout, @NonNull SimpleItemView settingActDistrictService,
      @NonNull SimpleItemView settingActDiyVkeyboard, @NonNull SimpleItemView settingActExpandMall,
      @NonNull SimpleItemView settingActGameSave, @NonNull TextView settingActHowToRoot,
      @NonNull CheckBox settingActIntelligentSelectionCheckBox,
      @NonNull SimpleItemView settingActNotificationManager,
      @NonNull SimpleItemView settingActRegularShutdown, @NonNull LinearLayout settingActRootSwitch,
      @NonNull CheckBox settingActRootSwitchCheckBox, @NonNull LinearLayout settingActTargetView,
      @NonNull SimpleItemView sivAboutUs, @NonNull SimpleItemView sivAccountSafe,
      @NonNull SimpleItemView sivAvoidPasswordToPay, @NonNull SimpleItemView sivClearcache,
      @NonNull SimpleItemView sivPermissionManage, @NonNull SimpleItemView sivProductProcess,
      @NonNull SimpleItemView sivTeenagerMode, @NonNull DLTitleBar titleBar,
      @NonNull TextView tvLogout) {
    this.rootView = rootView;
    this.rootHintLayout = rootHintLayout;
    this.settingActDistrictService = settingActDistrictService;
    this.settingActDiyVkeyboard = settingActDiyVkeyboard;
    this.settingActExpandMall = settingActExpandMall;
    this.settingActGameSave = settingActGameSave;
    this.settingActHowToRoot = settingActHowToRoot;
    this.settingActIntelligentSelectionCheckBox = settingActIntelligentSelectionCheckBox;
    this.settingActNotificationManager = settingActNotificationManager;
    this.settingActRegularShutdown = settingActRegularShutdown;
    this.settingActRootSwitch = settingActRootSwitch;
    this.settingActRootSwitchCheckBox = settingActRootSwitchCheckBox;
    this.settingActTargetView = settingActTargetView;
    this.sivAboutUs = sivAboutUs;
    this.sivAccountSafe = sivAccountSafe;
    this.sivAvoidPasswordToPay = sivAvoidPasswordToPay;
    this.sivClearcache = sivClearcache;
    this.sivPermissionManage = sivPermissionManage;
    this.sivProductProcess = sivProductProcess;
    this.sivTeenagerMode = sivTeenagerMode;
    this.titleBar = titleBar;
    this.tvLogout = tvLogout;
  }

  /**
   * Returns the LinearLayout root typed as such, so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and attachToParent false: the root gets no layout params from a
   * parent and is not added anywhere.
   */
  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, since addView is invoked on it
   * otherwise.
   */
  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the value returned is the layout's own root and not parent.
    // parent is still passed so the root's layout params match it.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    // Attaching after inflation keeps the root's layout params while still adding it to parent on
    // request.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView has to be the layout's LinearLayout root, because it is cast to LinearLayout before
   * the constructor call. The lookups go through ViewBindings.findChildViewById, which searches
   * beneath rootView.
   */
  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Each id is stored in id before its lookup, so a break leaves id naming the view that was
      // not found. For example, a tree missing only siv_clearcache passes the first fourteen
      // checks and stops with id set to siv_clearcache.
      id = R.id.root_hint_layout;
      LinearLayout rootHintLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootHintLayout == null) {
        break missingId;
      }

      id = R.id.settingAct_district_service;
      SimpleItemView settingActDistrictService = ViewBindings.findChildViewById(rootView, id);
      if (settingActDistrictService == null) {
        break missingId;
      }

      id = R.id.settingAct_diy_vkeyboard;
      SimpleItemView settingActDiyVkeyboard = ViewBindings.findChildViewById(rootView, id);
      if (settingActDiyVkeyboard == null) {
        break missingId;
      }

      id = R.id.settingAct_expand_mall;
      SimpleItemView settingActExpandMall = ViewBindings.findChildViewById(rootView, id);
      if (settingActExpandMall == null) {
        break missingId;
      }

      id = R.id.settingAct_game_save;
      SimpleItemView settingActGameSave = ViewBindings.findChildViewById(rootView, id);
      if (settingActGameSave == null) {
        break missingId;
      }

      id = R.id.settingAct_howToRoot;
      TextView settingActHowToRoot = ViewBindings.findChildViewById(rootView, id);
      if (settingActHowToRoot == null) {
        break missingId;
      }

      id = R.id.settingAct_intelligent_selection_checkBox;
      CheckBox settingActIntelligentSelectionCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (settingActIntelligentSelectionCheckBox == null) {
        break missingId;
      }

      id = R.id.settingAct_notification_manager;
      SimpleItemView settingActNotificationManager = ViewBindings.findChildViewById(rootView, id);
      if (settingActNotificationManager == null) {
        break missingId;
      }

      id = R.id.settingAct_regular_shutdown;
      SimpleItemView settingActRegularShutdown = ViewBindings.findChildViewById(rootView, id);
      if (settingActRegularShutdown == null) {
        break missingId;
      }

      // The row settingAct_root_switch and its checkbox are resolved by separate ids. Removing
      // either from the layout makes bind throw, even if the other remains.
      id = R.id.settingAct_root_switch;
      LinearLayout settingActRootSwitch = ViewBindings.findChildViewById(rootView, id);
      if (settingActRootSwitch == null) {
        break missingId;
      }

      id = R.id.settingAct_root_switch_checkBox;
      CheckBox settingActRootSwitchCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (settingActRootSwitchCheckBox == null) {
        break missingId;
      }

      id = R.id.settingAct_target_view;
      LinearLayout settingActTargetView = ViewBindings.findChildViewById(rootView, id);
      if (settingActTargetView == null) {
        break missingId;
      }

      id = R.id.siv_about_us;
      SimpleItemView sivAboutUs = ViewBindings.findChildViewById(rootView, id);
      if (sivAboutUs == null) {
        break missingId;
      }

      id = R.id.siv_account_safe;
      SimpleItemView sivAccountSafe = ViewBindings.findChildViewById(rootView, id);
      if (sivAccountSafe == null) {
        break missingId;
      }

      id = R.id.siv_avoid_password_to_pay;
      SimpleItemView sivAvoidPasswordToPay = ViewBindings.findChildViewById(rootView, id);
      if (sivAvoidPasswordToPay == null) {
        break missingId;
      }

      id = R.id.siv_clearcache;
      SimpleItemView sivClearcache = ViewBindings.findChildViewById(rootView, id);
      if (sivClearcache == null) {
        break missingId;
      }

      id = R.id.siv_permission_manage;
      SimpleItemView sivPermissionManage = ViewBindings.findChildViewById(rootView, id);
      if (sivPermissionManage == null) {
        break missingId;
      }

      id = R.id.siv_product_process;
      SimpleItemView sivProductProcess = ViewBindings.findChildViewById(rootView, id);
      if (sivProductProcess == null) {
        break missingId;
      }

      id = R.id.siv_teenager_mode;
      SimpleItemView sivTeenagerMode = ViewBindings.findChildViewById(rootView, id);
      if (sivTeenagerMode == null) {
        break missingId;
      }

      // title_bar is also an id in other bindings. Because the search stays under rootView, this
      // lookup cannot pick up a bar from another screen.
      id = R.id.title_bar;
      DLTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_logout;
      TextView tvLogout = ViewBindings.findChildViewById(rootView, id);
      if (tvLogout == null) {
        break missingId;
      }

      // Only reached after all twenty-one lookups returned non-null views.
      return new ActivitySettingBinding((LinearLayout) rootView, rootHintLayout,
          settingActDistrictService, settingActDiyVkeyboard, settingActExpandMall,
          settingActGameSave, settingActHowToRoot, settingActIntelligentSelectionCheckBox,
          settingActNotificationManager, settingActRegularShutdown, settingActRootSwitch,
          settingActRootSwitchCheckBox, settingActTargetView, sivAboutUs, sivAccountSafe,
          sivAvoidPasswordToPay, sivClearcache, sivPermissionManage, sivProductProcess,
          sivTeenagerMode, titleBar, tvLogout);
    }
    // Only a break lands here. getResourceName converts the numeric id into its full name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing with an exception rather than a null result means no caller can receive a partly
    // bound settings screen.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
