/*
 * Connects a friend-card dialog to its layout: the constructor looks up every view the dialog uses
 * by resource id, stores each in a field of the dialog, and gives five of them debounced click
 * listeners that call back into the dialog. Only those five clickable views are kept in this
 * object, so that unbind can later strip their listeners. Unbind also nulls every view field the
 * constructor filled, and after that the binding cannot be used again. Binding must happen on the
 * UI thread after the dialog's content view is set, because all lookups start from the given root.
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

public class FriendsCardDialog_ViewBinding implements Unbinder {
  /**
   * The dialog that receives the views. Unbind sets it to null, and that is how a repeated unbind
   * is detected.
   */
  private FriendsCardDialog target;

  /**
   * Clickable views are kept here only so that unbind can remove their listeners; the other bound
   * views need no such handle.
   */
  private View followView;

  private View reportView;

  private View letterView;

  private View giftWallView;

  private View addCardView;

  @UiThread
  public FriendsCardDialog_ViewBinding(FriendsCardDialog target) {
    // Uses the window's decor view as the search root, so the dialog's content view must already
    // be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FriendsCardDialog_ViewBinding(final FriendsCardDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an exception when the id is absent under source. The description
    // string becomes part of that error, so the missing field or method can be located.
    view = Utils.findRequiredView(source, R.id.tv_follow, "field 'tvFollow' and method 'operationFollow'");
    // castView checks that the found view is a TextView, and fails with the same kind of
    // descriptive error otherwise.
    target.tvFollow = Utils.castView(view, R.id.tv_follow, "field 'tvFollow'", TextView.class);
    followView = view;
    // The debouncing listener suppresses rapid repeat taps, so one quick double tap yields a
    // single operationFollow call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.operationFollow();
      }
    });
    // Plain fields use findRequiredViewAsType, which combines the lookup and the type check. These
    // views get no listener and are not kept here.
    target.ivVipTag = Utils.findRequiredViewAsType(source, R.id.iv_vip_tag, "field 'ivVipTag'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_report, "field 'tvReport' and method 'report'");
    target.tvReport = Utils.castView(view, R.id.tv_report, "field 'tvReport'", TextView.class);
    reportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // report receives the clicked view. tv_report, tv_letter and rl_gift_wall all route to
        // this same method, so the view passed in is what separates them.
        target.report(v);
      }
    });
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivIcon'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.mTvGameTag = Utils.findRequiredViewAsType(source, R.id.tv_game_tag, "field 'mTvGameTag'", TextView.class);
    target.mTvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'mTvSex'", TextView.class);
    target.mTvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'mTvLocation'", TextView.class);
    target.mTvFollowNum = Utils.findRequiredViewAsType(source, R.id.tv_follow_num, "field 'mTvFollowNum'", TextView.class);
    target.mTvFanNum = Utils.findRequiredViewAsType(source, R.id.tv_fan_num, "field 'mTvFanNum'", TextView.class);
    target.mTvPlayGame = Utils.findRequiredViewAsType(source, R.id.tv_game, "field 'mTvPlayGame'", TextView.class);
    target.tvRoomId = Utils.findRequiredViewAsType(source, R.id.tv_room_id, "field 'tvRoomId'", TextView.class);
    // Second of the three views wired to report(v); see the tv_report binding above.
    view = Utils.findRequiredView(source, R.id.tv_letter, "field 'mTvLetter' and method 'report'");
    target.mTvLetter = Utils.castView(view, R.id.tv_letter, "field 'mTvLetter'", TextView.class);
    letterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.report(v);
      }
    });
    // The wear view must be a FixSvgaImageView, not just an ImageView, or the type check fails.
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
    target.llGiftTitle = Utils.findRequiredViewAsType(source, R.id.ll_gift_title, "field 'llGiftTitle'", LinearLayout.class);
    // The gift-wall container is a RelativeLayout, but it is clickable as a whole and, like
    // tv_report, calls report(v).
    view = Utils.findRequiredView(source, R.id.rl_gift_wall, "field 'rlGiftWall' and method 'report'");
    target.rlGiftWall = Utils.castView(view, R.id.rl_gift_wall, "field 'rlGiftWall'", RelativeLayout.class);
    giftWallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.report(v);
      }
    });
    target.tvLightStar = Utils.findRequiredViewAsType(source, R.id.tv_light_star, "field 'tvLightStar'", TextView.class);
    target.llGiftWall = Utils.findRequiredViewAsType(source, R.id.ll_gift_wall, "field 'llGiftWall'", LinearLayout.class);
    target.ivGiftLv = Utils.findRequiredViewAsType(source, R.id.iv_gift_lv, "field 'ivGiftLv'", ImageView.class);
    target.tvGiftLv = Utils.findRequiredViewAsType(source, R.id.tv_gift_lv, "field 'tvGiftLv'", TextView.class);
    target.ivGift1 = Utils.findRequiredViewAsType(source, R.id.iv_gift1, "field 'ivGift1'", ImageView.class);
    target.ivGift2 = Utils.findRequiredViewAsType(source, R.id.iv_gift2, "field 'ivGift2'", ImageView.class);
    target.ivGift3 = Utils.findRequiredViewAsType(source, R.id.iv_gift3, "field 'ivGift3'", ImageView.class);
    target.llPlayGame = Utils.findRequiredViewAsType(source, R.id.ll_play_game, "field 'llPlayGame'", LinearLayout.class);
    target.mllCard = Utils.findRequiredViewAsType(source, R.id.ll_card, "field 'mllCard'", LinearLayout.class);
    // Last clickable view: taps on tv_add_card call onStarUp.
    view = Utils.findRequiredView(source, R.id.tv_add_card, "field 'mTvAddCard' and method 'onStarUp'");
    target.mTvAddCard = Utils.castView(view, R.id.tv_add_card, "field 'mTvAddCard'", TextView.class);
    addCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onStarUp();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies target to a local and nulls the field before clearing anything. A second unbind call
    // then hits the check below and throws instead of touching the dialog again.
    FriendsCardDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field the constructor set, in the same order, so the dialog no longer holds
    // references to the layout's views.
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
    target.llGiftTitle = null;
    target.rlGiftWall = null;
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

    // Removing the listeners matters because each anonymous listener captures the dialog, and
    // leaving them would let the views keep the dialog alive. Each field is then nulled too.
    followView.setOnClickListener(null);
    followView = null;
    reportView.setOnClickListener(null);
    reportView = null;
    letterView.setOnClickListener(null);
    letterView = null;
    giftWallView.setOnClickListener(null);
    giftWallView = null;
    addCardView.setOnClickListener(null);
    addCardView = null;
  }
}
