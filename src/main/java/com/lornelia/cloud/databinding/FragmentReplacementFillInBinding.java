/*
 * Binds the views of the replacement fill-in form, R.layout.fragment_replacement_fill_in, rooted
 * at a LinearLayout. The inflate overloads create the tree and pass the root to bind, which
 * resolves thirteen children by id in the same order the fields are declared. The first lookup
 * that comes back null aborts the whole bind with an exception naming that id. Four of the fields
 * are DlGeneralInputLayout instances; the rest are standard widgets and a RecyclerView. The
 * private constructor only stores what bind found, so every public field is non-null in any
 * binding that is returned.
 */
package com.lornelia.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelia.cloud.R;
import com.lornelia.cloud.wiget.view.DlGeneralInputLayout;

/** 换新填写fragment */
public final class FragmentReplacementFillInBinding implements ViewBinding {
  /**
   * Root of the inflated layout, exposed through getRoot instead of as a public field.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DlGeneralInputLayout dlEmailLayout;

  @NonNull
  public final DlGeneralInputLayout dlInputGameLayout;

  @NonNull
  public final DlGeneralInputLayout dlNewPhoneLayout;

  @NonNull
  public final DlGeneralInputLayout dlOldPhoneLayout;

  @NonNull
  public final EditText etReason;

  @NonNull
  public final RelativeLayout rlRechargeInfo;

  /**
   * Only the RecyclerView itself is bound; no adapter or layout manager is set anywhere in this
   * class.
   */
  @NonNull
  public final RecyclerView rvPicture;

  @NonNull
  public final TextView tvChooseNet;

  @NonNull
  public final TextView tvChooseWifi;

  @NonNull
  public final TextView tvDd;

  @NonNull
  public final TextView tvExample;

  @NonNull
  public final TextView tvKf;

  @NonNull
  public final TextView tvSubmitApplication;

  /**
   * Private so that instances only come from bind, after every view has been checked for null.
   */
  private FragmentReplacementFillInBinding(@NonNull LinearLayout rootView,
      @NonNull DlGeneralInputLayout dlEmailLayout,
      @NonNull DlGeneralInputLayout dlInputGameLayout,
      @NonNull DlGeneralInputLayout dlNewPhoneLayout,
      @NonNull DlGeneralInputLayout dlOldPhoneLayout, @NonNull EditText etReason,
      @NonNull RelativeLayout rlRechargeInfo, @NonNull RecyclerView rvPicture,
      @NonNull TextView tvChooseNet, @NonNull TextView tvChooseWifi, @NonNull TextView tvDd,
      @NonNull TextView tvExample, @NonNull TextView tvKf, @NonNull TextView tvSubmitApplication) {
    this.rootView = rootView;
    this.dlEmailLayout = dlEmailLayout;
    this.dlInputGameLayout = dlInputGameLayout;
    this.dlNewPhoneLayout = dlNewPhoneLayout;
    this.dlOldPhoneLayout = dlOldPhoneLayout;
    this.etReason = etReason;
    this.rlRechargeInfo = rlRechargeInfo;
    this.rvPicture = rvPicture;
    this.tvChooseNet = tvChooseNet;
    this.tvChooseWifi = tvChooseWifi;
    this.tvDd = tvDd;
    this.tvExample = tvExample;
    this.tvKf = tvKf;
    this.tvSubmitApplication = tvSubmitApplication;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReplacementFillInBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with attach off, so the root gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReplacementFillInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always passed to the inflater as false, so the parent only supplies layout
    // params; the optional add happens right after.
    View root = inflater.inflate(R.layout.fragment_replacement_fill_in, parent, false);
    // With attachToParent true and a null parent, addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReplacementFillInBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block, and the statements after it build the error from
    // id. Because the lookups run in a fixed order, the error names the earliest missing view; for
    // example, a layout lacking both et_reason and tv_kf reports et_reason.
    missingId: {
      id = R.id.dl_email_layout;
      DlGeneralInputLayout dlEmailLayout = ViewBindings.findChildViewById(rootView, id);
      if (dlEmailLayout == null) {
        break missingId;
      }

      id = R.id.dl_input_game_layout;
      DlGeneralInputLayout dlInputGameLayout = ViewBindings.findChildViewById(rootView, id);
      if (dlInputGameLayout == null) {
        break missingId;
      }

      id = R.id.dl_new_phone_layout;
      DlGeneralInputLayout dlNewPhoneLayout = ViewBindings.findChildViewById(rootView, id);
      if (dlNewPhoneLayout == null) {
        break missingId;
      }

      id = R.id.dl_old_phone_layout;
      DlGeneralInputLayout dlOldPhoneLayout = ViewBindings.findChildViewById(rootView, id);
      if (dlOldPhoneLayout == null) {
        break missingId;
      }

      id = R.id.et_reason;
      EditText etReason = ViewBindings.findChildViewById(rootView, id);
      if (etReason == null) {
        break missingId;
      }

      id = R.id.rl_recharge_info;
      RelativeLayout rlRechargeInfo = ViewBindings.findChildViewById(rootView, id);
      if (rlRechargeInfo == null) {
        break missingId;
      }

      id = R.id.rv_picture;
      RecyclerView rvPicture = ViewBindings.findChildViewById(rootView, id);
      if (rvPicture == null) {
        break missingId;
      }

      id = R.id.tv_choose_net;
      TextView tvChooseNet = ViewBindings.findChildViewById(rootView, id);
      if (tvChooseNet == null) {
        break missingId;
      }

      id = R.id.tv_choose_wifi;
      TextView tvChooseWifi = ViewBindings.findChildViewById(rootView, id);
      if (tvChooseWifi == null) {
        break missingId;
      }

      id = R.id.tv_dd;
      TextView tvDd = ViewBindings.findChildViewById(rootView, id);
      if (tvDd == null) {
        break missingId;
      }

      id = R.id.tv_example;
      TextView tvExample = ViewBindings.findChildViewById(rootView, id);
      if (tvExample == null) {
        break missingId;
      }

      id = R.id.tv_kf;
      TextView tvKf = ViewBindings.findChildViewById(rootView, id);
      if (tvKf == null) {
        break missingId;
      }

      id = R.id.tv_submit_application;
      TextView tvSubmitApplication = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmitApplication == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout; any other root type throws ClassCastException
      // here, after all the lookups have passed.
      return new FragmentReplacementFillInBinding((LinearLayout) rootView, dlEmailLayout,
          dlInputGameLayout, dlNewPhoneLayout, dlOldPhoneLayout, etReason, rlRechargeInfo,
          rvPicture, tvChooseNet, tvChooseWifi, tvDd, tvExample, tvKf, tvSubmitApplication);
    }
    // getResourceName gives the full package:type/entry name, so the message identifies the view's
    // id entry rather than just its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
