/*
 * Holds typed references to the twenty-three child views of the activity_serviceinfo_new2 layout
 * and its FrameLayout root, so an activity can reach them without its own id lookups. Both inflate
 * methods build the view tree and pass it to bind, and bind can also be called on a tree inflated
 * elsewhere. bind resolves every child by id in a fixed order and calls the private constructor
 * only after all of them are found. If any child is missing, it throws, naming the first missing
 * id. Every reference is final and set once.
 */
package com.lornelia.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.lornelia.cloud.R;
import com.lornelia.cloud.core.common.component.titlebar.DLTitleBar;
import com.lornelia.cloud.wiget.EnhanceTabLayout;
import com.lornelia.cloud.wiget.view.NestedScrollingScaleParent2Layout;
import com.lornelia.cloud.wiget.view.RoundedImageView;
import com.lornelia.cloud.wiget.view.banner.BGABanner;
import com.opensource.svgaplayer.SVGAImageView;

/**
 * The class is final and its only constructor is private, so the static inflate and bind methods
 * are the only way to get an instance. Implementing ViewBinding lets generic code obtain the root
 * through getRoot.
 */
public final class ActivityServiceinfoNew2Binding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, while the children are public final fields that
   * callers read directly.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final BGABanner bannerHead;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivCloseSuspend;

  @NonNull
  public final ImageView ivCygf;

  @NonNull
  public final RoundedImageView ivGameIcon;

  @NonNull
  public final ImageView ivGameSave;

  @NonNull
  public final ImageView ivService;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final SVGAImageView ivSuspendView;

  @NonNull
  public final LinearLayout llSuspendView;

  @NonNull
  public final NestedScrollingScaleParent2Layout nestedParent;

  @NonNull
  public final RelativeLayout rlTag;

  @NonNull
  public final RelativeLayout rlTagFun;

  @NonNull
  public final RecyclerView rvTag;

  @NonNull
  public final RecyclerView rvTagFun;

  @NonNull
  public final RelativeLayout serviceInfoActGuide;

  @NonNull
  public final LinearLayout serviceInfoActGuideTip;

  @NonNull
  public final ImageView serviceiInfoActGuideEntry;

  @NonNull
  public final DLTitleBar titleBar;

  @NonNull
  public final EnhanceTabLayout tlTabs;

  @NonNull
  public final TextView tvServiceName;

  @NonNull
  public final TextView tvShareTip;

  @NonNull
  public final ViewPager vpFragment;

  private ActivityServiceinfoNew2Binding(@NonNull FrameLayout rootView,
      @NonNull BGABanner bannerHead, @NonNull ImageView ivBack, @NonNull ImageView ivCloseSuspend,
      @NonNull ImageView ivCygf, @NonNull RoundedImageView ivGameIcon,
      @NonNull ImageView ivGameSave, @NonNull ImageView ivService, @NonNull ImageView ivShare,
      @NonNull SVGAImageView ivSuspendView, @NonNull LinearLayout llSuspendView,
      @NonNull NestedScrollingScaleParent2Layout nestedParent, @NonNull RelativeLayout rlTag,
      @NonNull RelativeLayout rlTagFun, @NonNull RecyclerView rvTag, @NonNull RecyclerView rvTagFun,
      @NonNull RelativeLayout serviceInfoActGuide,
      @NonNull LinearLayout serviceInfoActGuideTip, @NonNull ImageView serviceiInfoActGuideEntry,
      @NonNull DLTitleBar titleBar, @NonNull EnhanceTabLayout tlTabs,
      @NonNull TextView tvServiceName, @NonNull TextView tvShareTip, @NonNull ViewPager vpFragment) {
    this.rootView = rootView;
    this.bannerHead = bannerHead;
    this.ivBack = ivBack;
    this.ivCloseSuspend = ivCloseSuspend;
    this.ivCygf = ivCygf;
    this.ivGameIcon = ivGameIcon;
    this.ivGameSave = ivGameSave;
    this.ivService = ivService;
    this.ivShare = ivShare;
    this.ivSuspendView = ivSuspendView;
    this.llSuspendView = llSuspendView;
    this.nestedParent = nestedParent;
    this.rlTag = rlTag;
    this.rlTagFun = rlTagFun;
    this.rvTag = rvTag;
    this.rvTagFun = rvTagFun;
    this.serviceInfoActGuide = serviceInfoActGuide;
    this.serviceInfoActGuideTip = serviceInfoActGuideTip;
    this.serviceiInfoActGuideEntry = serviceiInfoActGuideEntry;
    this.titleBar = titleBar;
    this.tlTabs = tlTabs;
    this.tvServiceName = tvServiceName;
    this.tvShareTip = tvShareTip;
    this.vpFragment = vpFragment;
  }

  /**
   * The narrowed return type, allowed because overrides may return a subtype, lets callers use the
   * root as a FrameLayout without a cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): there is no parent to derive the root's layout params
   * from, and nothing is attached.
   */
  @NonNull
  public static ActivityServiceinfoNew2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it.
   */
  @NonNull
  public static ActivityServiceinfoNew2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attachToRoot false lets the inflater build the root's layout
    // params from parent without adding it yet. With attachToRoot true, the inflater would return
    // parent instead, and bind would then cast and search the wrong view.
    View root = inflater.inflate(R.layout.activity_serviceinfo_new2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the FrameLayout root of this layout; otherwise the cast at the end throws
   * ClassCastException. Each child is found by ViewBindings.findChildViewById, searching beneath
   * rootView.
   */
  @NonNull
  public static ActivityServiceinfoNew2Binding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // id is assigned before each lookup, so after a break it still holds the id that failed. For
      // example, if banner_head and iv_back are found but iv_close_suspend is not, id is the
      // iv_close_suspend id and no later lookup runs.
      id = R.id.banner_head;
      BGABanner bannerHead = ViewBindings.findChildViewById(rootView, id);
      if (bannerHead == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_close_suspend;
      ImageView ivCloseSuspend = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseSuspend == null) {
        break missingId;
      }

      id = R.id.iv_cygf;
      ImageView ivCygf = ViewBindings.findChildViewById(rootView, id);
      if (ivCygf == null) {
        break missingId;
      }

      id = R.id.iv_game_icon;
      RoundedImageView ivGameIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivGameIcon == null) {
        break missingId;
      }

      id = R.id.iv_game_save;
      ImageView ivGameSave = ViewBindings.findChildViewById(rootView, id);
      if (ivGameSave == null) {
        break missingId;
      }

      id = R.id.iv_service;
      ImageView ivService = ViewBindings.findChildViewById(rootView, id);
      if (ivService == null) {
        break missingId;
      }

      id = R.id.iv_share;
      ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.iv_suspend_view;
      SVGAImageView ivSuspendView = ViewBindings.findChildViewById(rootView, id);
      if (ivSuspendView == null) {
        break missingId;
      }

      id = R.id.ll_suspend_view;
      LinearLayout llSuspendView = ViewBindings.findChildViewById(rootView, id);
      if (llSuspendView == null) {
        break missingId;
      }

      id = R.id.nested_parent;
      NestedScrollingScaleParent2Layout nestedParent = ViewBindings.findChildViewById(rootView, id);
      if (nestedParent == null) {
        break missingId;
      }

      id = R.id.rl_tag;
      RelativeLayout rlTag = ViewBindings.findChildViewById(rootView, id);
      if (rlTag == null) {
        break missingId;
      }

      id = R.id.rl_tag_fun;
      RelativeLayout rlTagFun = ViewBindings.findChildViewById(rootView, id);
      if (rlTagFun == null) {
        break missingId;
      }

      id = R.id.rv_tag;
      RecyclerView rvTag = ViewBindings.findChildViewById(rootView, id);
      if (rvTag == null) {
        break missingId;
      }

      id = R.id.rv_tag_fun;
      RecyclerView rvTagFun = ViewBindings.findChildViewById(rootView, id);
      if (rvTagFun == null) {
        break missingId;
      }

      id = R.id.serviceInfoAct_guide;
      RelativeLayout serviceInfoActGuide = ViewBindings.findChildViewById(rootView, id);
      if (serviceInfoActGuide == null) {
        break missingId;
      }

      id = R.id.serviceInfoAct_guide_tip;
      LinearLayout serviceInfoActGuideTip = ViewBindings.findChildViewById(rootView, id);
      if (serviceInfoActGuideTip == null) {
        break missingId;
      }

      id = R.id.serviceiInfoAct_guide_entry;
      ImageView serviceiInfoActGuideEntry = ViewBindings.findChildViewById(rootView, id);
      if (serviceiInfoActGuideEntry == null) {
        break missingId;
      }

      id = R.id.title_bar;
      DLTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tl_tabs;
      EnhanceTabLayout tlTabs = ViewBindings.findChildViewById(rootView, id);
      if (tlTabs == null) {
        break missingId;
      }

      id = R.id.tv_service_name;
      TextView tvServiceName = ViewBindings.findChildViewById(rootView, id);
      if (tvServiceName == null) {
        break missingId;
      }

      id = R.id.tv_share_tip;
      TextView tvShareTip = ViewBindings.findChildViewById(rootView, id);
      if (tvShareTip == null) {
        break missingId;
      }

      id = R.id.vp_fragment;
      ViewPager vpFragment = ViewBindings.findChildViewById(rootView, id);
      if (vpFragment == null) {
        break missingId;
      }

      // Reached only when all twenty-three lookups succeeded.
      return new ActivityServiceinfoNew2Binding((FrameLayout) rootView, bannerHead, ivBack,
          ivCloseSuspend, ivCygf, ivGameIcon, ivGameSave, ivService, ivShare, ivSuspendView,
          llSuspendView, nestedParent, rlTag, rlTagFun, rvTag, rvTagFun, serviceInfoActGuide,
          serviceInfoActGuideTip, serviceiInfoActGuideEntry, titleBar, tlTabs, tvServiceName,
          tvShareTip, vpFragment);
    }
    // Reached only through a break. getResourceName turns the failing numeric id into its full
    // resource name, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means a caller never holds a binding with absent views.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
