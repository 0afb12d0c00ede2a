/*
 * Binds the views of the user-card dialog's layout onto fields of UserCardDialog and connects five
 * views' clicks to its handlers, then undoes all of it in unbind. The two-argument constructor
 * looks up each id under the given root and casts it to the field's type; ButterKnife's Utils
 * throws, using the quoted description in its message, when a view is missing or has the wrong
 * type. Views that get a click listener are also kept in this class's own fields so unbind can
 * detach their listeners after the dialog's fields are nulled. unbind clears the target first, so
 * a second call throws instead of running twice.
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

public class UserCardDialog_ViewBinding implements Unbinder {
  /**
   * The dialog whose fields are filled in; it is set to null by unbind, which is how a repeated
   * unbind is detected.
   */
  private UserCardDialog target;

  /**
   * These five view fields hold exactly the views that receive click listeners in the constructor,
   * so unbind can reach them without going through the dialog.
   */
  private View viewTvFollow;

  private View viewTvReport;

  /**
   * rl_gift_wall has no matching field on the dialog, so this is the only reference the binding
   * keeps to it.
   */
  private View viewRlGiftWall;

  private View viewTvLetter;

  private View viewTvAddCard;

  @UiThread
  public UserCardDialog_ViewBinding(UserCardDialog target) {
    // Uses the window's decor view as the lookup root, so the dialog's content view must already
    // be set or every required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserCardDialog_ViewBinding(final UserCardDialog target, View source) {
    this.target = target;

    View view;
    // Lookup and cast are separate steps so the same view can both fill tvFollow and receive a
    // listener; the description names the field and the method for the error message.
    view = Utils.findRequiredView(source, R.id.tv_follow, "field 'tvFollow' and method 'onUserClick'");
    target.tvFollow = Utils.castView(view, R.id.tv_follow, "field 'tvFollow'", TextView.class);
    viewTvFollow = view;
    // ButterKnife's debouncing listener ignores further clicks until it re-enables on the next
    // main-thread post, so a quick double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed on, which lets the shared onUserClick handler tell tv_follow,
        // tv_letter and rl_gift_wall apart by id.
        target.onUserClick(v);
      }
    });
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
    // ivIcon is bound to R.id.iv_head; the id does not follow the field name.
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
    // The cast target is FixSvgaImageView, so a plain view under svg_wear in the layout makes this
    // throw.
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
    target.llGiftWall = Utils.findRequiredViewAsType(source, R.id.ll_gift_wall, "field 'llGiftWall'", LinearLayout.class);
    target.ivGiftLv = Utils.findRequiredViewAsType(source, R.id.iv_gift_lv, "field 'ivGiftLv'", ImageView.class);
    target.tvGiftLv = Utils.findRequiredViewAsType(source, R.id.tv_gift_lv, "field 'tvGiftLv'", TextView.class);
    target.ivGift1 = Utils.findRequiredViewAsType(source, R.id.iv_gift1, "field 'ivGift1'", ImageView.class);
    target.ivGift2 = Utils.findRequiredViewAsType(source, R.id.iv_gift2, "field 'ivGift2'", ImageView.class);
    target.ivGift3 = Utils.findRequiredViewAsType(source, R.id.iv_gift3, "field 'ivGift3'", ImageView.class);
    target.llPlayGame = Utils.findRequiredViewAsType(source, R.id.ll_play_game, "field 'llPlayGame'", LinearLayout.class);
    target.mllCard = Utils.findRequiredViewAsType(source, R.id.ll_card, "field 'mllCard'", LinearLayout.class);
    // tv_add_card both fills mTvAddCard and triggers onStarUp, which takes no argument.
    view = Utils.findRequiredView(source, R.id.tv_add_card, "field 'mTvAddCard' and method 'onStarUp'");
    target.mTvAddCard = Utils.castView(view, R.id.tv_add_card, "field 'mTvAddCard'", TextView.class);
    viewTvAddCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onStarUp();
      }
    });
    // Bound only for its click, so its description names only the method.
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
    UserCardDialog target = this.target;
    // Guards against a second unbind, since target was nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, every bound field on the dialog is null, so dialog code that runs after unbind
    // must not touch them.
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

    // Removing the listeners drops the anonymous classes that capture the dialog, and the views
    // are then released from this binding.
    viewTvFollow.setOnClickListener(null);
    viewTvFollow = null;
    viewTvReport.setOnClickListener(null);
    viewTvReport = null;
    viewRlGiftWall.setOnClickListener(null);
    viewRlGiftWall = null;
    viewTvLetter.setOnClickListener(null);
    viewTvLetter = null;
    viewTvAddCard.setOnClickListener(null);
    viewTvAddCard = null;
  }
}
