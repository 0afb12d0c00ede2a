/*
 * Binds the views of the fragment_service_info_new layout to typed fields, so callers can reach
 * each child without their own findViewById calls. A caller gets an instance from one of the two
 * inflate methods, which inflate the layout and pass its root to bind, or calls bind directly on a
 * root it already holds. bind looks up twenty-four child IDs in a fixed order. It stops at the
 * first one that is absent and throws with that ID's resource name. Only when every lookup
 * succeeds does it call the private constructor, so a returned instance never holds a null field.
 */
package com.lornelia.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelia.cloud.R;
import com.lornelia.cloud.wiget.view.RoundAngleFrameLayout;
import com.lornelia.cloud.wiget.view.ScrollTextView;
import com.lornelia.cloud.wiget.view.banner.BGABanner;

/**
 * Holds view references and no other state; every field is final and set once in the constructor,
 * so a binding stays tied to the one view tree it was built from.
 */
public final class FragmentServiceInfoNewBinding implements ViewBinding {
  /**
   * Private, unlike the child fields, so callers reach the root through getRoot, the method the
   * ViewBinding interface declares.
   */
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final BGABanner bannerAd;

  @NonNull
  public final FrameLayout accountAssistantLayout;

  @NonNull
  public final ImageView accountAssistantIcon;

  @NonNull
  public final LinearLayout announcementLayout;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final LinearLayout gameDescLayout;

  @NonNull
  public final LinearLayout gamePicLayout;

  @NonNull
  public final LinearLayout maybeLikeLayout;

  @NonNull
  public final NestedScrollView loadingTarget;

  @NonNull
  public final RoundAngleFrameLayout bannerFrame;

  @NonNull
  public final RecyclerView gamePictureList;

  @NonNull
  public final RecyclerView maybeLikeList;

  @NonNull
  public final TextView connectText;

  @NonNull
  public final LinearLayout connectLayout;

  @NonNull
  public final TextView logoutText;

  @NonNull
  public final TextView overnightButton;

  @NonNull
  public final TextView resetText;

  @NonNull
  public final TextView accountAssistantTip;

  @NonNull
  public final ScrollTextView announcementText;

  @NonNull
  public final TextView constituencyText;

  @NonNull
  public final TextView descText;

  /**
   * Declared as Button, while overnightButton is declared as TextView; code that uses these fields
   * must work with the type given here, not the one the name suggests.
   */
  @NonNull
  public final Button detailOrderButton;

  @NonNull
  public final TextView expandAllText;

  @NonNull
  public final TextView titleText;

  /**
   * Private so instances come only from bind, which has already checked every argument against
   * null; the parameter order matches the argument list at the end of bind, so adding a view means
   * changing both places.
   */
  private FragmentServiceInfoNewBinding(@NonNull LinearLayout rootLayout,
      @NonNull BGABanner bannerAd, @NonNull FrameLayout accountAssistantLayout,
      @NonNull ImageView accountAssistantIcon, @NonNull LinearLayout announcementLayout,
      @NonNull LinearLayout bottomLayout, @NonNull LinearLayout gameDescLayout,
      @NonNull LinearLayout gamePicLayout, @NonNull LinearLayout maybeLikeLayout,
      @NonNull NestedScrollView loadingTarget, @NonNull RoundAngleFrameLayout bannerFrame,
      @NonNull RecyclerView gamePictureList, @NonNull RecyclerView maybeLikeList,
      @NonNull TextView connectText, @NonNull LinearLayout connectLayout,
      @NonNull TextView logoutText, @NonNull TextView overnightButton,
      @NonNull TextView resetText, @NonNull TextView accountAssistantTip,
      @NonNull ScrollTextView announcementText, @NonNull TextView constituencyText,
      @NonNull TextView descText, @NonNull Button detailOrderButton,
      @NonNull TextView expandAllText, @NonNull TextView titleText) {
    this.rootLayout = rootLayout;
    this.bannerAd = bannerAd;
    this.accountAssistantLayout = accountAssistantLayout;
    this.accountAssistantIcon = accountAssistantIcon;
    this.announcementLayout = announcementLayout;
    this.bottomLayout = bottomLayout;
    this.gameDescLayout = gameDescLayout;
    this.gamePicLayout = gamePicLayout;
    this.maybeLikeLayout = maybeLikeLayout;
    this.loadingTarget = loadingTarget;
    this.bannerFrame = bannerFrame;
    this.gamePictureList = gamePictureList;
    this.maybeLikeList = maybeLikeList;
    this.connectText = connectText;
    this.connectLayout = connectLayout;
    this.logoutText = logoutText;
    this.overnightButton = overnightButton;
    this.resetText = resetText;
    this.accountAssistantTip = accountAssistantTip;
    this.announcementText = announcementText;
    this.constituencyText = constituencyText;
    this.descText = descText;
    this.detailOrderButton = detailOrderButton;
    this.expandAllText = expandAllText;
    this.titleText = titleText;
  }

  /**
   * Narrows the ViewBinding return type to LinearLayout; this is the same object bind received as
   * rootView.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  /**
   * Same as inflate(inflater, null, false); with no parent, the layout_ attributes on the root get
   * no LayoutParams from a container.
   */
  @NonNull
  public static FragmentServiceInfoNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, because parent.addView is called on it; with
   * false, parent may be null or only lends its layout parameters during inflation.
   */
  @NonNull
  public static FragmentServiceInfoNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false and attaches by hand below, so the inflater returns the layout's own
    // root rather than parent, and that root is what bind needs to find the children.
    View root = inflater.inflate(R.layout.fragment_service_info_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also works on a root inflated by other means, as long as it is a LinearLayout with all
   * twenty-four IDs beneath it; each lookup searches beneath rootView only.
   */
  @NonNull
  public static FragmentServiceInfoNewBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    // Each step sets id before its lookup, so at a break the variable names exactly the absent
    // view; for example, if rv_game_picture is missing, the ten lookups before it succeed and the
    // exception names rv_game_picture.
    missingId: {
      id = R.id.banner_ad;
      // findChildViewById returns the view under this ID cast to the declared type, so a view of
      // another class under banner_ad fails with ClassCastException at this assignment instead of
      // taking the break; the same holds for every typed lookup below.
      BGABanner bannerAd = ViewBindings.findChildViewById(rootView, id);
      if (bannerAd == null) {
        break missingId;
      }

      id = R.id.flt_account_assistant;
      FrameLayout accountAssistantLayout = ViewBindings.findChildViewById(rootView, id);
      if (accountAssistantLayout == null) {
        break missingId;
      }

      id = R.id.img_account_assistant_icon;
      ImageView accountAssistantIcon = ViewBindings.findChildViewById(rootView, id);
      if (accountAssistantIcon == null) {
        break missingId;
      }

      id = R.id.ll_announcement;
      LinearLayout announcementLayout = ViewBindings.findChildViewById(rootView, id);
      if (announcementLayout == null) {
        break missingId;
      }

      id = R.id.ll_bottom_layout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.ll_game_desc;
      LinearLayout gameDescLayout = ViewBindings.findChildViewById(rootView, id);
      if (gameDescLayout == null) {
        break missingId;
      }

      id = R.id.ll_game_pic;
      LinearLayout gamePicLayout = ViewBindings.findChildViewById(rootView, id);
      if (gamePicLayout == null) {
        break missingId;
      }

      id = R.id.ll_maybe_like;
      LinearLayout maybeLikeLayout = ViewBindings.findChildViewById(rootView, id);
      if (maybeLikeLayout == null) {
        break missingId;
      }

      id = R.id.loading_target;
      NestedScrollView loadingTarget = ViewBindings.findChildViewById(rootView, id);
      if (loadingTarget == null) {
        break missingId;
      }

      id = R.id.rfl_banner;
      RoundAngleFrameLayout bannerFrame = ViewBindings.findChildViewById(rootView, id);
      if (bannerFrame == null) {
        break missingId;
      }

      id = R.id.rv_game_picture;
      RecyclerView gamePictureList = ViewBindings.findChildViewById(rootView, id);
      if (gamePictureList == null) {
        break missingId;
      }

      id = R.id.rv_maybe_like;
      RecyclerView maybeLikeList = ViewBindings.findChildViewById(rootView, id);
      if (maybeLikeList == null) {
        break missingId;
      }

      id = R.id.serviceInfoAct_connect;
      TextView connectText = ViewBindings.findChildViewById(rootView, id);
      if (connectText == null) {
        break missingId;
      }

      id = R.id.serviceInfoAct_connect_layout;
      LinearLayout connectLayout = ViewBindings.findChildViewById(rootView, id);
      if (connectLayout == null) {
        break missingId;
      }

      id = R.id.serviceInfoAct_logout;
      TextView logoutText = ViewBindings.findChildViewById(rootView, id);
      if (logoutText == null) {
        break missingId;
      }

      id = R.id.serviceInfoAct_overnight_btn;
      TextView overnightButton = ViewBindings.findChildViewById(rootView, id);
      if (overnightButton == null) {
        break missingId;
      }

      id = R.id.serviceInfoAct_reset;
      TextView resetText = ViewBindings.findChildViewById(rootView, id);
      if (resetText == null) {
        break missingId;
      }

      id = R.id.tv_account_assitant_tip;
      TextView accountAssistantTip = ViewBindings.findChildViewById(rootView, id);
      if (accountAssistantTip == null) {
        break missingId;
      }

      id = R.id.tv_announcement;
      ScrollTextView announcementText = ViewBindings.findChildViewById(rootView, id);
      if (announcementText == null) {
        break missingId;
      }

      id = R.id.tv_consituency;
      TextView constituencyText = ViewBindings.findChildViewById(rootView, id);
      if (constituencyText == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView descText = ViewBindings.findChildViewById(rootView, id);
      if (descText == null) {
        break missingId;
      }

      id = R.id.tv_detail_order;
      Button detailOrderButton = ViewBindings.findChildViewById(rootView, id);
      if (detailOrderButton == null) {
        break missingId;
      }

      id = R.id.tv_expand_all;
      TextView expandAllText = ViewBindings.findChildViewById(rootView, id);
      if (expandAllText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // rootView is cast only after every child is found, so a root that is not a LinearLayout
      // passes all lookups and then fails here with ClassCastException rather than with the
      // missing-view message.
      return new FragmentServiceInfoNewBinding((LinearLayout) rootView, bannerAd,
          accountAssistantLayout, accountAssistantIcon, announcementLayout, bottomLayout,
          gameDescLayout, gamePicLayout, maybeLikeLayout, loadingTarget, bannerFrame,
          gamePictureList, maybeLikeList, connectText, connectLayout, logoutText, overnightButton,
          resetText, accountAssistantTip, announcementText, constituencyText, descText,
          detailOrderButton, expandAllText, titleText);
    }
    // Reached only through a break; getResourceName turns the numeric ID into its readable
    // resource name and throws Resources.NotFoundException if these resources do not define it.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view is reported; any missing view after it shows up only once this
    // one is present.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
