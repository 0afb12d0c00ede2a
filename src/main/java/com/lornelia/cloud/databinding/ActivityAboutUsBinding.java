/*
 * Binds the views of the activity_about_us layout to typed fields so callers need no findViewById
 * calls. inflate builds the view tree from the layout and hands its root to bind, which looks up
 * each required child by id in a fixed order and either returns a fully populated binding or
 * throws naming the first id it could not find. Every field is final and set once in the private
 * constructor, so a binding always refers to a single view tree.
 */
package com.lornelia.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelia.cloud.R;
import com.lornelia.cloud.core.common.component.titlebar.DLTitleBar;

/**
 * Implements a {@link ViewBinding} object for the "@layout/activity_about_us" layout.
 * <p>Instances give access to the views contained in that layout.
 */
public final class ActivityAboutUsBinding implements ViewBinding {
  /**
   * Root of the inflated tree; bind casts the view it receives to LinearLayout, so the layout's
   * root must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * This and the fields below are the children bind resolves; each is required, so none can be
   * null once a binding exists.
   */
  @NonNull
  public final TextView aboutusActIdServiceItem;

  @NonNull
  public final LinearLayout aboutusActIdTiplayout;

  @NonNull
  public final TextView aboutusActTvIcp;

  @NonNull
  public final TextView aboutusIdPrivacyStatement;

  @NonNull
  public final TextView aboutusIdRealNameRegistration;

  @NonNull
  public final ImageView ivOpenDebugMode;

  @NonNull
  public final LinearLayout llDebugMode;

  @NonNull
  public final LinearLayout llLoadingTarget;

  @NonNull
  public final LinearLayout llNetChange;

  /**
   * The three radio buttons and their group are looked up separately, so each one needs its own id
   * in the layout.
   */
  @NonNull
  public final RadioButton rbPre;

  @NonNull
  public final RadioButton rbRelease;

  @NonNull
  public final RadioButton rbTest;

  @NonNull
  public final RadioGroup rgSwitchDoman;

  @NonNull
  public final DLTitleBar titleBar;

  @NonNull
  public final TextView tvAppName;

  @NonNull
  public final TextView tvCheckUpdate;

  @NonNull
  public final TextView tvCloudComputerSamllClinic;

  @NonNull
  public final TextView tvDebugChannel;

  @NonNull
  public final TextView tvOpenDebugMode;

  @NonNull
  public final TextView tvVersionCode;

  @NonNull
  public final TextView tvVersionName;

  /**
   * Private so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private ActivityAboutUsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView aboutusActIdServiceItem, @NonNull LinearLayout aboutusActIdTiplayout,
      @NonNull TextView aboutusActTvIcp, @NonNull TextView aboutusIdPrivacyStatement,
      @NonNull TextView aboutusIdRealNameRegistration, @NonNull ImageView ivOpenDebugMode,
      @NonNull LinearLayout llDebugMode, @NonNull LinearLayout llLoadingTarget,
      @NonNull LinearLayout llNetChange, @NonNull RadioButton rbPre, @NonNull RadioButton rbRelease,
      @NonNull RadioButton rbTest, @NonNull RadioGroup rgSwitchDoman,
      @NonNull DLTitleBar titleBar, @NonNull TextView tvAppName, @NonNull TextView tvCheckUpdate,
      @NonNull TextView tvCloudComputerSamllClinic, @NonNull TextView tvDebugChannel,
      @NonNull TextView tvOpenDebugMode, @NonNull TextView tvVersionCode,
      @NonNull TextView tvVersionName) {
    this.rootView = rootView;
    this.aboutusActIdServiceItem = aboutusActIdServiceItem;
    this.aboutusActIdTiplayout = aboutusActIdTiplayout;
    this.aboutusActTvIcp = aboutusActTvIcp;
    this.aboutusIdPrivacyStatement = aboutusIdPrivacyStatement;
    this.aboutusIdRealNameRegistration = aboutusIdRealNameRegistration;
    this.ivOpenDebugMode = ivOpenDebugMode;
    this.llDebugMode = llDebugMode;
    this.llLoadingTarget = llLoadingTarget;
    this.llNetChange = llNetChange;
    this.rbPre = rbPre;
    this.rbRelease = rbRelease;
    this.rbTest = rbTest;
    this.rgSwitchDoman = rgSwitchDoman;
    this.titleBar = titleBar;
    this.tvAppName = tvAppName;
    this.tvCheckUpdate = tvCheckUpdate;
    this.tvCloudComputerSamllClinic = tvCloudComputerSamllClinic;
    this.tvDebugChannel = tvDebugChannel;
    this.tvOpenDebugMode = tvOpenDebugMode;
    this.tvVersionCode = tvVersionCode;
    this.tvVersionName = tvVersionName;
  }

  /**
   * Returns the same view bind received, typed as LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so layout attributes on the root are not turned into LayoutParams
   * until the view is added to some container.
   */
  @NonNull
  public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build LayoutParams from the root's layout
    // attributes; attaching is done by hand below, and asking to attach with a null parent fails
    // at addView.
    View root = inflater.inflate(R.layout.activity_about_us, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutUsBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so when a break leaves the block, id still holds
    // the id that was not found.
    missingId: {
      // Lookups search the whole subtree under rootView, not only direct children, and stop at the
      // first miss; if both rb_pre and rb_test were absent, only rb_pre would be reported.
      id = R.id.aboutusAct_id_service_item;
      TextView aboutusActIdServiceItem = ViewBindings.findChildViewById(rootView, id);
      if (aboutusActIdServiceItem == null) {
        break missingId;
      }

      id = R.id.aboutusAct_id_tiplayout;
      LinearLayout aboutusActIdTiplayout = ViewBindings.findChildViewById(rootView, id);
      if (aboutusActIdTiplayout == null) {
        break missingId;
      }

      id = R.id.aboutusAct_tv_icp;
      TextView aboutusActTvIcp = ViewBindings.findChildViewById(rootView, id);
      if (aboutusActTvIcp == null) {
        break missingId;
      }

      id = R.id.aboutus_id_privacy_statement;
      TextView aboutusIdPrivacyStatement = ViewBindings.findChildViewById(rootView, id);
      if (aboutusIdPrivacyStatement == null) {
        break missingId;
      }

      id = R.id.aboutus_id_real_name_registration;
      TextView aboutusIdRealNameRegistration = ViewBindings.findChildViewById(rootView, id);
      if (aboutusIdRealNameRegistration == null) {
        break missingId;
      }

      id = R.id.iv_open_debug_mode;
      ImageView ivOpenDebugMode = ViewBindings.findChildViewById(rootView, id);
      if (ivOpenDebugMode == null) {
        break missingId;
      }

      id = R.id.ll_debug_mode;
      LinearLayout llDebugMode = ViewBindings.findChildViewById(rootView, id);
      if (llDebugMode == null) {
        break missingId;
      }

      id = R.id.ll_loading_target;
      LinearLayout llLoadingTarget = ViewBindings.findChildViewById(rootView, id);
      if (llLoadingTarget == null) {
        break missingId;
      }

      id = R.id.ll_net_change;
      LinearLayout llNetChange = ViewBindings.findChildViewById(rootView, id);
      if (llNetChange == null) {
        break missingId;
      }

      id = R.id.rb_pre;
      RadioButton rbPre = ViewBindings.findChildViewById(rootView, id);
      if (rbPre == null) {
        break missingId;
      }

      id = R.id.rb_release;
      RadioButton rbRelease = ViewBindings.findChildViewById(rootView, id);
      if (rbRelease == null) {
        break missingId;
      }

      id = R.id.rb_test;
      RadioButton rbTest = ViewBindings.findChildViewById(rootView, id);
      if (rbTest == null) {
        break missingId;
      }

      id = R.id.rg_switch_doman;
      RadioGroup rgSwitchDoman = ViewBindings.findChildViewById(rootView, id);
      if (rgSwitchDoman == null) {
        break missingId;
      }

      id = R.id.title_bar;
      // findChildViewById is generic, so the cast happens at this assignment; a view of another
      // class at title_bar fails with a ClassCastException rather than the missing-id error.
      DLTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_app_name;
      TextView tvAppName = ViewBindings.findChildViewById(rootView, id);
      if (tvAppName == null) {
        break missingId;
      }

      id = R.id.tv_check_update;
      TextView tvCheckUpdate = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckUpdate == null) {
        break missingId;
      }

      id = R.id.tv_cloud_computer_samll_clinic;
      TextView tvCloudComputerSamllClinic = ViewBindings.findChildViewById(rootView, id);
      if (tvCloudComputerSamllClinic == null) {
        break missingId;
      }

      id = R.id.tv_debug_channel;
      TextView tvDebugChannel = ViewBindings.findChildViewById(rootView, id);
      if (tvDebugChannel == null) {
        break missingId;
      }

      id = R.id.tv_open_debug_mode;
      TextView tvOpenDebugMode = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenDebugMode == null) {
        break missingId;
      }

      id = R.id.tv_version_code;
      TextView tvVersionCode = ViewBindings.findChildViewById(rootView, id);
      if (tvVersionCode == null) {
        break missingId;
      }

      id = R.id.tv_version_name;
      TextView tvVersionName = ViewBindings.findChildViewById(rootView, id);
      if (tvVersionName == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast throws if the root is some other view
      // type.
      return new ActivityAboutUsBinding((LinearLayout) rootView, aboutusActIdServiceItem,
          aboutusActIdTiplayout, aboutusActTvIcp, aboutusIdPrivacyStatement,
          aboutusIdRealNameRegistration, ivOpenDebugMode, llDebugMode, llLoadingTarget, llNetChange,
          rbPre, rbRelease, rbTest, rgSwitchDoman, titleBar, tvAppName, tvCheckUpdate,
          tvCloudComputerSamllClinic, tvDebugChannel, tvOpenDebugMode, tvVersionCode,
          tvVersionName);
    }
    // Turns the numeric id into its package:type/name form for the message; getResourceName itself
    // throws if the id has no resource entry.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning a binding with null fields, which keeps the @NonNull annotations
    // on every field true.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
