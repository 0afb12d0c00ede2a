/*
 * Connects a RoomUserInfoDialog's view fields to the views inside its window and sends clicks on
 * nine of those views to the dialog's single onViewClicked method. The one-argument constructor
 * uses the dialog window's decor view as the search root. The two-argument constructor looks up
 * each id, assigns the view to the matching dialog field, and for each clickable view keeps a
 * private reference and sets a debounced listener. unbind clears all of that once: it nulls every
 * dialog field, then detaches and drops the nine listeners. A second call to unbind throws.
 */
package com.lanvivia.voicemodel.ui.activity.agoraroom.dialog;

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

public class RoomUserInfoDialog_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, and unbind uses null as the marker that the bindings
   * are already cleared.
   */
  private RoomUserInfoDialog target;

  /**
   * These nine references are kept only for clickable views, so that unbind can remove their
   * listeners after the dialog's own fields have been nulled.
   */
  private View tvReportView;
  private View tvManagerView;
  private View rlGiftWallView;
  private View tvAddCardView;
  private View llFollowView;
  private View llLetterView;
  private View llMuteView;
  private View llMicView;
  private View llLockView;

  /**
   * The dialog's window must already exist, because the decor view of that window is the root
   * searched for every id.
   */
  @UiThread
  public RoomUserInfoDialog_ViewBinding(RoomUserInfoDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: findRequiredView throws if the id is absent under source, and the
   * cast throws if the view is not of the expected class. The description strings name the field
   * and the method for that error message.
   */
  @UiThread
  public RoomUserInfoDialog_ViewBinding(final RoomUserInfoDialog target, View source) {
    this.target = target;

    // The scratch variable is reused for each clickable view: the view is found, cast into its
    // dialog field, saved in its private member and given a listener.
    View view;
    view = Utils.findRequiredView(source, R.id.tv_report, "field 'mTvReport' and method 'onViewClicked'");
    target.mTvReport = Utils.castView(view, R.id.tv_report, "field 'mTvReport'", TextView.class);
    tvReportView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks. All nine listeners call the same
    // onViewClicked, which has to tell the views apart by the view it is passed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Handled the same way as the report view, with its own saved reference for unbind.
    view = Utils.findRequiredView(source, R.id.tv_check_manager, "field 'tvManager' and method 'onViewClicked'");
    target.tvManager = Utils.castView(view, R.id.tv_check_manager, "field 'tvManager'", TextView.class);
    tvManagerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without a click handler are only found and type-checked. No private reference is kept
    // for them, because unbind has no listener to remove.
    target.mIvHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'mIvHead'", ImageView.class);
    target.svgWear = Utils.findRequiredViewAsType(source, R.id.svg_wear, "field 'svgWear'", FixSvgaImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'mTvDes'", TextView.class);
    target.mIvVip = Utils.findRequiredViewAsType(source, R.id.iv_vip_tag, "field 'mIvVip'", ImageView.class);
    target.mRlFans = Utils.findRequiredViewAsType(source, R.id.rl_fans, "field 'mRlFans'", RelativeLayout.class);
    target.mFansTag = Utils.findRequiredViewAsType(source, R.id.iv_fans_tag, "field 'mFansTag'", ImageView.class);
    target.mTvFanName = Utils.findRequiredViewAsType(source, R.id.tv_fan_name, "field 'mTvFanName'", TextView.class);
    target.ivContract = Utils.findRequiredViewAsType(source, R.id.iv_contract, "field 'ivContract'", ImageView.class);
    target.ivSex = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'ivSex'", ImageView.class);
    target.mTvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'mTvSex'", TextView.class);
    target.mTvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'mTvLocation'", TextView.class);
    target.tvRoomId = Utils.findRequiredViewAsType(source, R.id.tv_room_id, "field 'tvRoomId'", TextView.class);
    target.mTvFollowNum = Utils.findRequiredViewAsType(source, R.id.tv_follow_num, "field 'mTvFollowNum'", TextView.class);
    target.mTvFanNum = Utils.findRequiredViewAsType(source, R.id.tv_fan_num, "field 'mTvFanNum'", TextView.class);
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
    // The gift wall container is clickable, while the gift views found after it are plain fields
    // with no handler.
    view = Utils.findRequiredView(source, R.id.rl_gift_wall, "field 'rlGiftWall' and method 'onViewClicked'");
    target.rlGiftWall = Utils.castView(view, R.id.rl_gift_wall, "field 'rlGiftWall'", RelativeLayout.class);
    rlGiftWallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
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
    target.mTvPlayGame = Utils.findRequiredViewAsType(source, R.id.tv_game, "field 'mTvPlayGame'", TextView.class);
    target.mLlCard = Utils.findRequiredViewAsType(source, R.id.ll_card, "field 'mLlCard'", LinearLayout.class);
    // The add-card view is another clickable entry routed to onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_add_card, "field 'mTvAddCard' and method 'onViewClicked'");
    target.mTvAddCard = Utils.castView(view, R.id.tv_add_card, "field 'mTvAddCard'", TextView.class);
    tvAddCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The follow row is clickable, and the text and icon views found just after it are plain
    // fields.
    view = Utils.findRequiredView(source, R.id.ll_follow, "field 'mLlFollow' and method 'onViewClicked'");
    target.mLlFollow = Utils.castView(view, R.id.ll_follow, "field 'mLlFollow'", LinearLayout.class);
    llFollowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvFollow = Utils.findRequiredViewAsType(source, R.id.tv_follow, "field 'mTvFollow'", TextView.class);
    target.mIvFollow = Utils.findRequiredViewAsType(source, R.id.iv_follow, "field 'mIvFollow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_letter, "field 'mLlLetter' and method 'onViewClicked'");
    target.mLlLetter = Utils.castView(view, R.id.ll_letter, "field 'mLlLetter'", LinearLayout.class);
    llLetterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Mute, mic and lock are three more clickable rows, and each gets its own saved reference so
    // unbind can detach it.
    view = Utils.findRequiredView(source, R.id.ll_mute, "field 'mLlMute' and method 'onViewClicked'");
    target.mLlMute = Utils.castView(view, R.id.ll_mute, "field 'mLlMute'", LinearLayout.class);
    llMuteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvMute = Utils.findRequiredViewAsType(source, R.id.tv_mute, "field 'mTvMute'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_mic, "field 'mLlMic' and method 'onViewClicked'");
    target.mLlMic = Utils.castView(view, R.id.ll_mic, "field 'mLlMic'", LinearLayout.class);
    llMicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_lock, "field 'mLlLock' and method 'onViewClicked'");
    target.mLlLock = Utils.castView(view, R.id.ll_lock, "field 'mLlLock'", LinearLayout.class);
    llLockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This field is bound last and checked as a LinearLayout, so the layout must use that type for
    // fl_admin or binding fails.
    target.mFlAdmin = Utils.findRequiredViewAsType(source, R.id.fl_admin, "field 'mFlAdmin'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The member is read into a local and cleared before any other work, so a repeated call finds
    // null and throws instead of touching cleared state.
    RoomUserInfoDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the dialog's fields drops its references to the views. Dialog code that uses any of
    // these fields after unbind gets a NullPointerException.
    target.mTvReport = null;
    target.tvManager = null;
    target.mIvHead = null;
    target.svgWear = null;
    target.mTvName = null;
    target.mTvDes = null;
    target.mIvVip = null;
    target.mRlFans = null;
    target.mFansTag = null;
    target.mTvFanName = null;
    target.ivContract = null;
    target.ivSex = null;
    target.mTvSex = null;
    target.mTvLocation = null;
    target.tvRoomId = null;
    target.mTvFollowNum = null;
    target.mTvFanNum = null;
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
    target.mTvPlayGame = null;
    target.mLlCard = null;
    target.mTvAddCard = null;
    target.mLlFollow = null;
    target.mTvFollow = null;
    target.mIvFollow = null;
    target.mLlLetter = null;
    target.mLlMute = null;
    target.mTvMute = null;
    target.mLlMic = null;
    target.mLlLock = null;
    target.mFlAdmin = null;

    // Listeners are removed through the saved references because the dialog fields are already
    // null here. Each clickable view set up in the constructor needs a matching pair of lines
    // here, or its listener keeps referring to the dialog.
    tvReportView.setOnClickListener(null);
    tvReportView = null;
    tvManagerView.setOnClickListener(null);
    tvManagerView = null;
    rlGiftWallView.setOnClickListener(null);
    rlGiftWallView = null;
    tvAddCardView.setOnClickListener(null);
    tvAddCardView = null;
    llFollowView.setOnClickListener(null);
    llFollowView = null;
    llLetterView.setOnClickListener(null);
    llLetterView = null;
    llMuteView.setOnClickListener(null);
    llMuteView = null;
    llMicView.setOnClickListener(null);
    llMicView = null;
    llLockView.setOnClickListener(null);
    llLockView = null;
  }
}
