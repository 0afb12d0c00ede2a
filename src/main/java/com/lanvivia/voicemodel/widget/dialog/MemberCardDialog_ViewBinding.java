/*
 * Connects a member card dialog to the views in its window and routes their clicks back into it.
 * The constructor looks up each required view by id, stores it in a field of the dialog, and
 * attaches a debouncing click listener to five clickable views. Three of them (follow, letter,
 * gift wall) share onUserClick, report calls report(), and add-card calls onStarUp(). unbind()
 * undoes all of this in one pass and may run only once per instance, so the dialog must stop
 * touching its view fields after calling it.
 */
package com.lanvivia.voicemodel.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.widget.FixSvgaImageView;

public class MemberCardDialog_ViewBinding implements Unbinder {
  /**
   * Dialog whose fields are filled in; unbind sets this to null, and that is how a second unbind
   * call is detected and rejected.
   */
  private MemberCardDialog target;

  /**
   * The five views that got click listeners are also held here so unbind can detach them. For
   * rl_gift_wall this is the only reference, because the dialog has no field for it.
   */
  private View viewTvFollow;

  private View viewTvReport;

  private View viewTvLetter;

  private View viewTvAddCard;

  private View viewRlGiftWall;

  @UiThread
  public MemberCardDialog_ViewBinding(MemberCardDialog target) {
    // Binds against the dialog window's decor view, so the content layout must already be in that
    // window or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MemberCardDialog_ViewBinding(final MemberCardDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from source. The text names the field and
    // method so the error message points at what broke.
    view = Utils.findRequiredView(source, R.id.tv_follow, "field 'tvFollow' and method 'onUserClick'");
    target.tvFollow = Utils.castView(view, R.id.tv_follow, "field 'tvFollow'", TextView.class);
    viewTvFollow = view;
    // The debouncing listener drops rapid repeated taps, so a double tap on follow fires
    // onUserClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // onUserClick gets the clicked view because tv_follow, tv_letter and rl_gift_wall all call
        // it, and the dialog has to tell them apart by that view.
        target.onUserClick(v);
      }
    });
    // findRequiredViewAsType does the lookup and the cast together, so a layout that puts a
    // different widget class under this id fails here rather than later.
    target.ivVipTag = Utils.findRequiredViewAsType(source, R.id.iv_vip_tag, "field 'ivVipTag'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_report, "field 'tvReport' and method 'report'");
    target.tvReport = Utils.castView(view, R.id.tv_report, "field 'tvReport'", TextView.class);
    viewTvReport = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.report();
      }
    });
    // The field ivIcon is filled from the id iv_head; the names differ, so search by id when
    // changing the layout.
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivIcon'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.mTvGameTag = Utils.findRequiredViewAsType(source, R.id.tv_game_tag, "field 'mTvGameTag'", TextView.class);
    target.mTvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'mTvSex'", TextView.class);
    target.mTvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'mTvLocation'", TextView.class);
    target.mTvFollowNum = Utils.findRequiredViewAsType(source, R.id.tv_follow_num, "field 'mTvFollowNum'", TextView.class);
    target.mTvFanNum = Utils.findRequiredViewAsType(source, R.id.tv_fan_num, "field 'mTvFanNum'", TextView.class);
    target.mTvPlayGame = Utils.findRequiredViewAsType(source, R.id.tv_game, "field 'mTvPlayGame'", TextView.class);
    target.tvRoomId = Utils.findRequiredViewAsType(source, R.id.tv_room_id, "field 'tvRoomId'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_letter, "field 'mTvLetter' and method 'onUserClick'");
    target.mTvLetter = Utils.castView(view, R.id.tv_letter, "field 'mTvLetter'", TextView.class);
    viewTvLetter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onUserClick(v);
      }
    });
    target.mSvgWear = Utils.findRequiredViewAsType(source, R.id.svg_wear, "field 'mSvgWear'", FixSvgaImageView.class);
    target.ivSex = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'ivSex'", ImageView.class);
    target.ivContract = Utils.findRequiredViewAsType(source, R.id.iv_contract, "field 'ivContract'", ImageView.class);
    target.rlNamePlate = Utils.findRequiredViewAsType(source, R.id.rl_name_plate, "field 'rlNamePlate'", RelativeLayout.class);
    target.ivNamePlate = Utils.findRequiredViewAsType(source, R.id.iv_name_plate, "field 'ivNamePlate'", ImageView.class);
    target.tvNamePlate = Utils.findRequiredViewAsType(source, R.id.tv_name_plate, "field 'tvNamePlate'", TextView.class);
    target.rlRich = Utils.findRequiredViewAsType(source, R.id.rl_rich, "field 'rlRich'", RelativeLayout.class);
    target.ivRich = Utils.findRequiredViewAsType(source, R.id.iv_rich, "field 'ivRich'", ImageView.class);
    target.tvRichName = Utils.findRequiredViewAsType(source, R.id.tv_rich_name, "field 'tvRichName'", TextView.class);
    target.tvRichLv = Utils.findRequiredViewAsType(source, R.id.tv_rich_lv, "field 'tvRichLv'", TextView.class);
    target.rlAnchor = Utils.findRequiredViewAsType(source, R.id.rl_anchor, "field 'rlAnchor'", RelativeLayout.class);
    target.ivAnchor = Utils.findRequiredViewAsType(source, R.id.iv_anchor, "field 'ivAnchor'", ImageView.class);
    target.tvAnchorName = Utils.findRequiredViewAsType(source, R.id.tv_anchor_name, "field 'tvAnchorName'", TextView.class);
    target.tvAnchorLv = Utils.findRequiredViewAsType(source, R.id.tv_anchor_lv, "field 'tvAnchorLv'", TextView.class);
    target.tvLightStar = Utils.findRequiredViewAsType(source, R.id.tv_light_star, "field 'tvLightStar'", TextView.class);
    // ll_gift_wall is bound only as a field and has no listener; the clickable gift-wall area is
    // the separate rl_gift_wall bound at the end.
    target.llGiftWall = Utils.findRequiredViewAsType(source, R.id.ll_gift_wall, "field 'llGiftWall'", LinearLayout.class);
    target.ivGiftLv = Utils.findRequiredViewAsType(source, R.id.iv_gift_lv, "field 'ivGiftLv'", ImageView.class);
    target.tvGiftLv = Utils.findRequiredViewAsType(source, R.id.tv_gift_lv, "field 'tvGiftLv'", TextView.class);
    target.ivGift1 = Utils.findRequiredViewAsType(source, R.id.iv_gift1, "field 'ivGift1'", ImageView.class);
    target.ivGift2 = Utils.findRequiredViewAsType(source, R.id.iv_gift2, "field 'ivGift2'", ImageView.class);
    target.ivGift3 = Utils.findRequiredViewAsType(source, R.id.iv_gift3, "field 'ivGift3'", ImageView.class);
    target.llPlayGame = Utils.findRequiredViewAsType(source, R.id.ll_play_game, "field 'llPlayGame'", LinearLayout.class);
    target.mllCard = Utils.findRequiredViewAsType(source, R.id.ll_card, "field 'mllCard'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_add_card, "field 'mTvAddCard' and method 'onStarUp'");
    target.mTvAddCard = Utils.castView(view, R.id.tv_add_card, "field 'mTvAddCard'", TextView.class);
    viewTvAddCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Unlike the other handlers, onStarUp takes no argument, so the clicked view is not passed
        // on.
        target.onStarUp(); }
    });
    // Bound only for its click; nothing is stored on the dialog for this view.
    view = Utils.findRequiredView(source, R.id.rl_gift_wall, "method 'onUserClick'");
    viewRlGiftWall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onUserClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberCardDialog target = this.target;
    // A second unbind fails here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before any field, so even if a later step throws, a retry is still
    // rejected instead of half-repeating.
    this.target = null;

    // After this block every bound field on the dialog is null, and code in the dialog that runs
    // after unbind must check for that.
    target.tvFollow = null;
    target.ivVipTag = null;
    target.tvReport = null;
    target.ivIcon = null;
    target.tvName = null;
    target.mTvGameTag = null;
    target.mTvSex = null;
    target.mTvLocation = null;
    target.mTvFollowNum = null;
    target.mTvFanNum = null;
    target.mTvPlayGame = null;
    target.tvRoomId = null;
    target.mTvLetter = null;
    target.mSvgWear = null;
    target.ivSex = null;
    target.ivContract = null;
    target.rlNamePlate = null;
    target.ivNamePlate = null;
    target.tvNamePlate = null;
    target.rlRich = null;
    target.ivRich = null;
    target.tvRichName = null;
    target.tvRichLv = null;
    target.rlAnchor = null;
    target.ivAnchor = null;
    target.tvAnchorName = null;
    target.tvAnchorLv = null;
    target.tvLightStar = null;
    target.llGiftWall = null;
    target.ivGiftLv = null;
    target.tvGiftLv = null;
    target.ivGift1 = null;
    target.ivGift2 = null;
    target.ivGift3 = null;
    target.llPlayGame = null;
    target.mllCard = null;
    target.mTvAddCard = null;

    // Removing the listeners stops the views from keeping the anonymous listeners alive, and with
    // them the captured dialog.
    viewTvFollow.setOnClickListener(null);
    viewTvFollow = null;
    viewTvReport.setOnClickListener(null);
    viewTvReport = null;
    viewTvLetter.setOnClickListener(null);
    viewTvLetter = null;
    viewTvAddCard.setOnClickListener(null);
    viewTvAddCard = null;
    viewRlGiftWall.setOnClickListener(null);
    viewRlGiftWall = null;
  }
}
