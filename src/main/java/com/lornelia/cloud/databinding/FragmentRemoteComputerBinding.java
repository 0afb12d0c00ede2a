/*
 * Binds the views of the remote computer home layout, R.layout.fragment_remote_computer, whose
 * root is a LinearLayout. inflate creates the view tree and hands its root to bind, which resolves
 * twenty-seven child views by id, one after another. bind stops at the first view that is missing
 * and throws with that id's resource name. The root is exposed twice, through getRoot and as the
 * public rootLayout, and both point at the same object. Every field is final and filled only by
 * the private constructor, so callers get either a complete binding or an exception, never a
 * binding with null views.
 */
package com.lornelia.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.lornelia.cloud.R;
import com.lanvivia.voicemodel.widget.VoiceSmartRefreshLayout;
import com.lornelia.cloud.wiget.view.banner.BGABanner;
import com.lornelia.cloud.wiget.view.shadowlayout.ShadowLayout;

/** 远程电脑首页 */
public final class FragmentRemoteComputerBinding implements ViewBinding {
  /**
   * Layout root returned by getRoot; the same object is also published as rootLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BGABanner bannerHead;

  @NonNull
  public final ImageView ivDes;

  @NonNull
  public final ImageView ivFold;

  /**
   * Declared as a LinearLayout, and bind looks it up with that type, so it cannot be used as an
   * ImageView.
   */
  @NonNull
  public final LinearLayout ivRemoteDes;

  @NonNull
  public final LinearLayout llHaveComputer;

  @NonNull
  public final LinearLayout llIndicator;

  @NonNull
  public final LinearLayout llMain;

  @NonNull
  public final LinearLayout llNoComputer;

  @NonNull
  public final VoiceSmartRefreshLayout refresh;

  /**
   * Public alias of the root view, not a child lookup; it is the same LinearLayout that getRoot
   * returns.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView remoteComputerSearchMyDevice;

  @NonNull
  public final RelativeLayout rlBanner;

  @NonNull
  public final RelativeLayout rlFold;

  /**
   * A LinearLayout container, unlike rlBanner and rlFold, which are RelativeLayouts.
   */
  @NonNull
  public final LinearLayout rlLoadUrl;

  @NonNull
  public final ShadowLayout slItem;

  @NonNull
  public final NestedScrollView svContent;

  @NonNull
  public final TextView tvCharge;

  @NonNull
  public final TextView tvConnectComputer;

  @NonNull
  public final TextView tvCopy;

  @NonNull
  public final TextView tvDes;

  @NonNull
  public final TextView tvDevice;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvGroup;

  @NonNull
  public final TextView tvLoadUrl;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvRefuseConnect;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final ViewPager vpComputer;

  private FragmentRemoteComputerBinding(@NonNull LinearLayout rootView,
      @NonNull BGABanner bannerHead, @NonNull ImageView ivDes, @NonNull ImageView ivFold,
      @NonNull LinearLayout ivRemoteDes, @NonNull LinearLayout llHaveComputer,
      @NonNull LinearLayout llIndicator, @NonNull LinearLayout llMain,
      @NonNull LinearLayout llNoComputer, @NonNull VoiceSmartRefreshLayout refresh,
      @NonNull LinearLayout rootLayout, @NonNull TextView remoteComputerSearchMyDevice,
      @NonNull RelativeLayout rlBanner, @NonNull RelativeLayout rlFold,
      @NonNull LinearLayout rlLoadUrl, @NonNull ShadowLayout slItem, @NonNull NestedScrollView svContent,
      @NonNull TextView tvCharge, @NonNull TextView tvConnectComputer, @NonNull TextView tvCopy,
      @NonNull TextView tvDes, @NonNull TextView tvDevice, @NonNull TextView tvDuration,
      @NonNull TextView tvGroup, @NonNull TextView tvLoadUrl, @NonNull TextView tvName,
      @NonNull TextView tvRefuseConnect, @NonNull TextView tvStatus, @NonNull ViewPager vpComputer) {
    this.rootView = rootView;
    this.bannerHead = bannerHead;
    this.ivDes = ivDes;
    this.ivFold = ivFold;
    this.ivRemoteDes = ivRemoteDes;
    this.llHaveComputer = llHaveComputer;
    this.llIndicator = llIndicator;
    this.llMain = llMain;
    this.llNoComputer = llNoComputer;
    this.refresh = refresh;
    this.rootLayout = rootLayout;
    this.remoteComputerSearchMyDevice = remoteComputerSearchMyDevice;
    this.rlBanner = rlBanner;
    this.rlFold = rlFold;
    this.rlLoadUrl = rlLoadUrl;
    this.slItem = slItem;
    this.svContent = svContent;
    this.tvCharge = tvCharge;
    this.tvConnectComputer = tvConnectComputer;
    this.tvCopy = tvCopy;
    this.tvDes = tvDes;
    this.tvDevice = tvDevice;
    this.tvDuration = tvDuration;
    this.tvGroup = tvGroup;
    this.tvLoadUrl = tvLoadUrl;
    this.tvName = tvName;
    this.tvRefuseConnect = tvRefuseConnect;
    this.tvStatus = tvStatus;
    this.vpComputer = vpComputer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRemoteComputerBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload: with no parent, the root is created detached and without parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRemoteComputerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; passing the parent here only lets it build layout
    // params for the root, and attaching is handled just below.
    View root = inflater.inflate(R.layout.fragment_remote_computer, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this call throws NullPointerException, so
      // callers asking to attach must pass a parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRemoteComputerBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id it is about to look up before searching, so breaking out of this
    // block leaves id naming the missing view; views already found are then discarded.
    missingId: {
      id = R.id.banner_head;
      BGABanner bannerHead = ViewBindings.findChildViewById(rootView, id);
      if (bannerHead == null) {
        break missingId;
      }

      id = R.id.iv_des;
      ImageView ivDes = ViewBindings.findChildViewById(rootView, id);
      if (ivDes == null) {
        break missingId;
      }

      id = R.id.iv_fold;
      ImageView ivFold = ViewBindings.findChildViewById(rootView, id);
      if (ivFold == null) {
        break missingId;
      }

      id = R.id.iv_remote_des;
      LinearLayout ivRemoteDes = ViewBindings.findChildViewById(rootView, id);
      if (ivRemoteDes == null) {
        break missingId;
      }

      id = R.id.ll_have_computer;
      LinearLayout llHaveComputer = ViewBindings.findChildViewById(rootView, id);
      if (llHaveComputer == null) {
        break missingId;
      }

      id = R.id.ll_indicator;
      LinearLayout llIndicator = ViewBindings.findChildViewById(rootView, id);
      if (llIndicator == null) {
        break missingId;
      }

      id = R.id.ll_main;
      LinearLayout llMain = ViewBindings.findChildViewById(rootView, id);
      if (llMain == null) {
        break missingId;
      }

      id = R.id.ll_no_computer;
      LinearLayout llNoComputer = ViewBindings.findChildViewById(rootView, id);
      if (llNoComputer == null) {
        break missingId;
      }

      id = R.id.refresh;
      VoiceSmartRefreshLayout refresh = ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      // The root itself is used here instead of being searched for, so there is no null check and
      // id is not updated. If the root is not a LinearLayout, this cast throws ClassCastException
      // before the remaining lookups run.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.remote_computer_search_my_device;
      TextView remoteComputerSearchMyDevice = ViewBindings.findChildViewById(rootView, id);
      if (remoteComputerSearchMyDevice == null) {
        break missingId;
      }

      id = R.id.rl_banner;
      RelativeLayout rlBanner = ViewBindings.findChildViewById(rootView, id);
      if (rlBanner == null) {
        break missingId;
      }

      id = R.id.rl_fold;
      RelativeLayout rlFold = ViewBindings.findChildViewById(rootView, id);
      if (rlFold == null) {
        break missingId;
      }

      id = R.id.rl_load_url;
      LinearLayout rlLoadUrl = ViewBindings.findChildViewById(rootView, id);
      if (rlLoadUrl == null) {
        break missingId;
      }

      id = R.id.sl_item;
      ShadowLayout slItem = ViewBindings.findChildViewById(rootView, id);
      if (slItem == null) {
        break missingId;
      }

      id = R.id.sv_content;
      NestedScrollView svContent = ViewBindings.findChildViewById(rootView, id);
      if (svContent == null) {
        break missingId;
      }

      id = R.id.tv_charge;
      TextView tvCharge = ViewBindings.findChildViewById(rootView, id);
      if (tvCharge == null) {
        break missingId;
      }

      id = R.id.tv_connect_computer;
      TextView tvConnectComputer = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectComputer == null) {
        break missingId;
      }

      id = R.id.tv_copy;
      TextView tvCopy = ViewBindings.findChildViewById(rootView, id);
      if (tvCopy == null) {
        break missingId;
      }

      id = R.id.tv_des;
      TextView tvDes = ViewBindings.findChildViewById(rootView, id);
      if (tvDes == null) {
        break missingId;
      }

      id = R.id.tv_device;
      TextView tvDevice = ViewBindings.findChildViewById(rootView, id);
      if (tvDevice == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tv_group;
      TextView tvGroup = ViewBindings.findChildViewById(rootView, id);
      if (tvGroup == null) {
        break missingId;
      }

      id = R.id.tv_load_url;
      TextView tvLoadUrl = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadUrl == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_refuse_connect;
      TextView tvRefuseConnect = ViewBindings.findChildViewById(rootView, id);
      if (tvRefuseConnect == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.vp_computer;
      ViewPager vpComputer = ViewBindings.findChildViewById(rootView, id);
      if (vpComputer == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded; the second cast of rootView cannot fail because
      // the earlier one already passed.
      return new FragmentRemoteComputerBinding((LinearLayout) rootView, bannerHead, ivDes, ivFold,
          ivRemoteDes, llHaveComputer, llIndicator, llMain, llNoComputer, refresh,
          rootLayout, remoteComputerSearchMyDevice, rlBanner, rlFold, rlLoadUrl, slItem, svContent,
          tvCharge, tvConnectComputer, tvCopy, tvDes, tvDevice, tvDuration, tvGroup, tvLoadUrl,
          tvName, tvRefuseConnect, tvStatus, vpComputer);
    }
    // Only reached through a break, with id holding the first failed lookup. For example, if
    // sl_item is absent but every view before it exists, the message ends with the resource name
    // of sl_item even when later views are also missing.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException because every field is declared
    // @NonNull and no partial binding is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
