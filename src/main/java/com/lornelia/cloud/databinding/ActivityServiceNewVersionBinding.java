/*
 * Gives the service screen typed access to the views of activity_service_new_version, whose root
 * is a RelativeLayout. bind finds thirty-three required descendants by id and stores them with the
 * root in final public fields. Besides platform widgets, some ids must resolve to app or library
 * classes: FixSvgaImageView, SVGAImageView, MarqueeView, CustomRoundAngleImageView and
 * ScrollTextView. inflate builds the layout and defers to bind, which checks ids in field order
 * and stops at the first absent one with a NullPointerException naming it. The public root field
 * and getRoot return the same RelativeLayout.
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

import com.lornelia.cloud.R;
import com.lornelia.cloud.wiget.FixSvgaImageView;
import com.lornelia.cloud.wiget.view.CustomRoundAngleImageView;
import com.lornelia.cloud.wiget.view.ScrollTextView;
import com.lornelia.gamestream.core.widget.messageview.MarqueeView;
import com.opensource.svgaplayer.SVGAImageView;

public final class ActivityServiceNewVersionBinding implements ViewBinding {
  /**
   * The same object is also published as the public root field. Both references are set from the
   * single rootView passed to bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * flAssistant, flContinue, flOrder and flStart are all FrameLayout, and nearby LinearLayout and
   * TextView fields share types too. Only the ids checked in bind keep them apart.
   */
  @NonNull
  public final FrameLayout flAssistant;

  @NonNull
  public final FrameLayout flContinue;

  @NonNull
  public final FrameLayout flOrder;

  @NonNull
  public final FrameLayout flStart;

  @NonNull
  public final ImageView ivAnnouncement;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivCloseSuspend;

  @NonNull
  public final ImageView ivDefaultBg;

  /**
   * This field is typed as FixSvgaImageView, while ivSuspendView is typed as SVGAImageView. bind
   * requires each id to hold its own declared class, or the assignment throws ClassCastException.
   */
  @NonNull
  public final FixSvgaImageView ivFriendRelay;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final ImageView ivShare;

  /**
   * SVGAImageView comes from the svgaplayer library. iv_suspend_view must inflate to that class or
   * a subclass of it.
   */
  @NonNull
  public final SVGAImageView ivSuspendView;

  @NonNull
  public final LinearLayout llAnnouncement;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final LinearLayout llContinueBottom;

  @NonNull
  public final LinearLayout llOrderBottom;

  @NonNull
  public final LinearLayout llSuspendView;

  /**
   * Typed as RelativeLayout, unlike the LinearLayout fields declared just before it. The view
   * under ll_title_bar must therefore be a RelativeLayout.
   */
  @NonNull
  public final RelativeLayout llTitleBar;

  /**
   * MarqueeView comes from the gamestream core widget package. mv_game_name must resolve to that
   * class even though tvGameName is a separate TextView.
   */
  @NonNull
  public final MarqueeView mvGameName;

  @NonNull
  public final CustomRoundAngleImageView rivAssistant;

  @NonNull
  public final RelativeLayout rlBottom;

  /**
   * Holds the same object as rootView. It is taken from the root by a cast rather than found by
   * id, so it can never be the view reported missing.
   */
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final RecyclerView rvService;

  /**
   * ScrollTextView is required under tv_announcement; a plain TextView there throws
   * ClassCastException in bind.
   */
  @NonNull
  public final ScrollTextView tvAnnouncement;

  @NonNull
  public final TextView tvAssistant;

  @NonNull
  public final TextView tvCancelServer;

  @NonNull
  public final TextView tvChooseArea;

  @NonNull
  public final TextView tvContinue;

  @NonNull
  public final TextView tvDiscount;

  @NonNull
  public final TextView tvGameName;

  @NonNull
  public final TextView tvHasOrderNum;

  @NonNull
  public final TextView tvOrder;

  @NonNull
  public final TextView tvResetServer;

  @NonNull
  public final TextView tvStart;

  /**
   * Takes thirty-five views, the root first and then the fields in declaration order. The call at
   * the end of bind must match this order exactly. Neighbouring parameters often share a type, so
   * a swap would compile but bind the wrong views.
   */
  private ActivityServiceNewVersionBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout flAssistant, @NonNull FrameLayout flContinue,
      @NonNull FrameLayout flOrder, @NonNull FrameLayout flStart,
      @NonNull ImageView ivAnnouncement, @NonNull ImageView ivBack,
      @NonNull ImageView ivCloseSuspend, @NonNull ImageView ivDefaultBg,
      @NonNull FixSvgaImageView ivFriendRelay, @NonNull ImageView ivMore,
      @NonNull ImageView ivShare, @NonNull SVGAImageView ivSuspendView,
      @NonNull LinearLayout llAnnouncement, @NonNull LinearLayout llBottom,
      @NonNull LinearLayout llContinueBottom, @NonNull LinearLayout llOrderBottom,
      @NonNull LinearLayout llSuspendView, @NonNull RelativeLayout llTitleBar,
      @NonNull MarqueeView mvGameName, @NonNull CustomRoundAngleImageView rivAssistant,
      @NonNull RelativeLayout rlBottom, @NonNull RelativeLayout root,
      @NonNull RecyclerView rvService, @NonNull ScrollTextView tvAnnouncement,
      @NonNull TextView tvAssistant, @NonNull TextView tvCancelServer,
      @NonNull TextView tvChooseArea, @NonNull TextView tvContinue, @NonNull TextView tvDiscount,
      @NonNull TextView tvGameName, @NonNull TextView tvHasOrderNum, @NonNull TextView tvOrder,
      @NonNull TextView tvResetServer, @NonNull TextView tvStart) {
    this.rootView = rootView;
    this.flAssistant = flAssistant;
    this.flContinue = flContinue;
    this.flOrder = flOrder;
    this.flStart = flStart;
    this.ivAnnouncement = ivAnnouncement;
    this.ivBack = ivBack;
    this.ivCloseSuspend = ivCloseSuspend;
    this.ivDefaultBg = ivDefaultBg;
    this.ivFriendRelay = ivFriendRelay;
    this.ivMore = ivMore;
    this.ivShare = ivShare;
    this.ivSuspendView = ivSuspendView;
    this.llAnnouncement = llAnnouncement;
    this.llBottom = llBottom;
    this.llContinueBottom = llContinueBottom;
    this.llOrderBottom = llOrderBottom;
    this.llSuspendView = llSuspendView;
    this.llTitleBar = llTitleBar;
    this.mvGameName = mvGameName;
    this.rivAssistant = rivAssistant;
    this.rlBottom = rlBottom;
    this.root = root;
    this.rvService = rvService;
    this.tvAnnouncement = tvAnnouncement;
    this.tvAssistant = tvAssistant;
    this.tvCancelServer = tvCancelServer;
    this.tvChooseArea = tvChooseArea;
    this.tvContinue = tvContinue;
    this.tvDiscount = tvDiscount;
    this.tvGameName = tvGameName;
    this.tvHasOrderNum = tvHasOrderNum;
    this.tvOrder = tvOrder;
    this.tvResetServer = tvResetServer;
    this.tvStart = tvStart;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityServiceNewVersionBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached tree with no parent. The root's layout_ attributes cannot be turned into
    // params until the caller adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityServiceNewVersionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false for attachment, so parent only shapes layout params and the
    // add happens below. Passing true for attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_service_new_version, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityServiceNewVersionBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported below.
    int id;
    // The label gives every failed lookup one exit to the shared error code. id always names the
    // most recent lookup, so after a break it identifies the missing view.
    missingId: {
      id = R.id.fl_assistant;
      FrameLayout flAssistant = ViewBindings.findChildViewById(rootView, id);
      if (flAssistant == null) {
        break missingId;
      }

      id = R.id.fl_continue;
      FrameLayout flContinue = ViewBindings.findChildViewById(rootView, id);
      if (flContinue == null) {
        break missingId;
      }

      id = R.id.fl_order;
      FrameLayout flOrder = ViewBindings.findChildViewById(rootView, id);
      if (flOrder == null) {
        break missingId;
      }

      id = R.id.fl_start;
      FrameLayout flStart = ViewBindings.findChildViewById(rootView, id);
      if (flStart == null) {
        break missingId;
      }

      id = R.id.iv_announcement;
      ImageView ivAnnouncement = ViewBindings.findChildViewById(rootView, id);
      if (ivAnnouncement == null) {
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

      id = R.id.iv_default_bg;
      ImageView ivDefaultBg = ViewBindings.findChildViewById(rootView, id);
      if (ivDefaultBg == null) {
        break missingId;
      }

      id = R.id.iv_friend_relay;
      FixSvgaImageView ivFriendRelay = ViewBindings.findChildViewById(rootView, id);
      if (ivFriendRelay == null) {
        break missingId;
      }

      id = R.id.iv_more;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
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

      id = R.id.ll_announcement;
      LinearLayout llAnnouncement = ViewBindings.findChildViewById(rootView, id);
      if (llAnnouncement == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.ll_continue_bottom;
      LinearLayout llContinueBottom = ViewBindings.findChildViewById(rootView, id);
      if (llContinueBottom == null) {
        break missingId;
      }

      id = R.id.ll_order_bottom;
      LinearLayout llOrderBottom = ViewBindings.findChildViewById(rootView, id);
      if (llOrderBottom == null) {
        break missingId;
      }

      id = R.id.ll_suspend_view;
      LinearLayout llSuspendView = ViewBindings.findChildViewById(rootView, id);
      if (llSuspendView == null) {
        break missingId;
      }

      id = R.id.ll_title_bar;
      RelativeLayout llTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (llTitleBar == null) {
        break missingId;
      }

      id = R.id.mv_game_name;
      MarqueeView mvGameName = ViewBindings.findChildViewById(rootView, id);
      if (mvGameName == null) {
        break missingId;
      }

      id = R.id.riv_assistant;
      CustomRoundAngleImageView rivAssistant = ViewBindings.findChildViewById(rootView, id);
      if (rivAssistant == null) {
        break missingId;
      }

      id = R.id.rl_bottom;
      RelativeLayout rlBottom = ViewBindings.findChildViewById(rootView, id);
      if (rlBottom == null) {
        break missingId;
      }

      // No lookup happens here, because the root is the RelativeLayout itself. id still holds
      // R.id.rl_bottom, but that cannot reach the error path, since id is reassigned before the
      // next break. A non-RelativeLayout root throws ClassCastException at this point, after
      // twenty-one lookups have already succeeded.
      RelativeLayout root = (RelativeLayout) rootView;

      // Lookups resume in field order after root. If rv_service or any later id is absent, that id
      // is the one reported.
      id = R.id.rv_service;
      RecyclerView rvService = ViewBindings.findChildViewById(rootView, id);
      if (rvService == null) {
        break missingId;
      }

      id = R.id.tv_announcement;
      ScrollTextView tvAnnouncement = ViewBindings.findChildViewById(rootView, id);
      if (tvAnnouncement == null) {
        break missingId;
      }

      id = R.id.tv_assistant;
      TextView tvAssistant = ViewBindings.findChildViewById(rootView, id);
      if (tvAssistant == null) {
        break missingId;
      }

      id = R.id.tv_cancel_server;
      TextView tvCancelServer = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelServer == null) {
        break missingId;
      }

      id = R.id.tv_choose_area;
      TextView tvChooseArea = ViewBindings.findChildViewById(rootView, id);
      if (tvChooseArea == null) {
        break missingId;
      }

      id = R.id.tv_continue;
      TextView tvContinue = ViewBindings.findChildViewById(rootView, id);
      if (tvContinue == null) {
        break missingId;
      }

      id = R.id.tv_discount;
      TextView tvDiscount = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscount == null) {
        break missingId;
      }

      id = R.id.tv_game_name;
      TextView tvGameName = ViewBindings.findChildViewById(rootView, id);
      if (tvGameName == null) {
        break missingId;
      }

      id = R.id.tv_has_order_num;
      TextView tvHasOrderNum = ViewBindings.findChildViewById(rootView, id);
      if (tvHasOrderNum == null) {
        break missingId;
      }

      id = R.id.tv_order;
      TextView tvOrder = ViewBindings.findChildViewById(rootView, id);
      if (tvOrder == null) {
        break missingId;
      }

      id = R.id.tv_reset_server;
      TextView tvResetServer = ViewBindings.findChildViewById(rootView, id);
      if (tvResetServer == null) {
        break missingId;
      }

      id = R.id.tv_start;
      TextView tvStart = ViewBindings.findChildViewById(rootView, id);
      if (tvStart == null) {
        break missingId;
      }

      // rootView is passed twice, once as the private root returned by getRoot and once as the
      // public root field. Both refer to the same RelativeLayout.
      return new ActivityServiceNewVersionBinding((RelativeLayout) rootView, flAssistant,
          flContinue, flOrder, flStart, ivAnnouncement, ivBack, ivCloseSuspend, ivDefaultBg,
          ivFriendRelay, ivMore, ivShare, ivSuspendView, llAnnouncement, llBottom,
          llContinueBottom, llOrderBottom, llSuspendView, llTitleBar, mvGameName, rivAssistant,
          rlBottom, root, rvService, tvAnnouncement, tvAssistant, tvCancelServer, tvChooseArea,
          tvContinue, tvDiscount, tvGameName, tvHasOrderNum, tvOrder, tvResetServer, tvStart);
    }
    // Reached only by a break out of the labeled block. getResourceName converts the failed
    // numeric id into a resource name so the exception message names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
