/*
 * Connects the mic user info dialog to the views in its window. The constructor fills the dialog's
 * fields from required view ids and sends clicks on six views (follow, mute, mic, lock, report,
 * add-card) through debouncing listeners into the one method onViewClicked. unbind() clears the
 * fields and detaches the listeners, and may be called only once per instance.
 */
package com.lanvivia.voicemodel.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvivia.voicemodel.R;

public class MicUserInfoDialog_ViewBinding implements Unbinder {
  /**
   * Dialog being bound; set to null by unbind, which makes a repeated unbind throw.
   */
  private MicUserInfoDialog target;

  /**
   * The six clickable views are kept here as well as on the dialog, so unbind can remove their
   * listeners without reading the dialog's fields, which it nulls first.
   */
  private View viewTvFollow;

  private View viewLlMute;

  private View viewLlMic;

  private View viewLlLock;

  private View viewTvReport;

  private View viewTvAddCard;

  @UiThread
  public MicUserInfoDialog_ViewBinding(MicUserInfoDialog target) {
    // Uses the decor view of the dialog's window as the lookup root, so the layout must be set
    // before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MicUserInfoDialog_ViewBinding(final MicUserInfoDialog target, View source) {
    this.target = target;

    View view;
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    // findRequiredView throws if tv_follow is missing; the message text names the field and
    // handler involved.
    view = Utils.findRequiredView(source, R.id.tv_follow, "field 'tvFollow' and method 'onViewClicked'");
    target.tvFollow = Utils.castView(view, R.id.tv_follow, "field 'tvFollow'", TextView.class);
    viewTvFollow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All six listeners call onViewClicked with the clicked view, so adding a new clickable
        // view means handling its id there too.
        target.onViewClicked(v);
      }
    });
    // tvMute is only the label; the clickable target for muting is the llMute container bound
    // next.
    target.tvMute = Utils.findRequiredViewAsType(source, R.id.tv_mute, "field 'tvMute'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_mute, "field 'llMute' and method 'onViewClicked'");
    target.llMute = Utils.castView(view, R.id.ll_mute, "field 'llMute'", LinearLayout.class);
    viewLlMute = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mic, "field 'llMic' and method 'onViewClicked'");
    target.llMic = Utils.castView(view, R.id.ll_mic, "field 'llMic'", LinearLayout.class);
    viewLlMic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.flAdmin = Utils.findRequiredViewAsType(source, R.id.fl_admin, "field 'flAdmin'", FrameLayout.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
    // The field mFansTag comes from the id iv_fans_tag, and mIvVip below from iv_vip_tag; the
    // field names do not follow the ids.
    target.mFansTag = Utils.findRequiredViewAsType(source, R.id.iv_fans_tag, "field 'mFansTag'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_lock, "field 'llLock' and method 'onViewClicked'");
    target.llLock = Utils.castView(view, R.id.ll_lock, "field 'llLock'", LinearLayout.class);
    viewLlLock = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_report, "field 'mTvReport' and method 'onViewClicked'");
    target.mTvReport = Utils.castView(view, R.id.tv_report, "field 'mTvReport'", TextView.class);
    viewTvReport = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'mTvSex'", TextView.class);
    target.mTvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'mTvLocation'", TextView.class);
    target.mTvFollowNum = Utils.findRequiredViewAsType(source, R.id.tv_follow_num, "field 'mTvFollowNum'", TextView.class);
    target.mTvFanNum = Utils.findRequiredViewAsType(source, R.id.tv_fan_num, "field 'mTvFanNum'", TextView.class);
    target.mTvPlayGame = Utils.findRequiredViewAsType(source, R.id.tv_game, "field 'mTvPlayGame'", TextView.class);
    target.mLlFollow = Utils.findRequiredViewAsType(source, R.id.ll_follow, "field 'mLlFollow'", LinearLayout.class);
    target.mIvVip = Utils.findRequiredViewAsType(source, R.id.iv_vip_tag, "field 'mIvVip'", ImageView.class);
    target.m_rlFans = Utils.findRequiredViewAsType(source, R.id.rl_fans, "field 'm_rlFans'", RelativeLayout.class);
    target.tv_fanName = Utils.findRequiredViewAsType(source, R.id.tv_fan_name, "field 'tv_fanName'", TextView.class);
    target.mllCard = Utils.findRequiredViewAsType(source, R.id.ll_card, "field 'mllCard'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_add_card, "field 'mTvAddCard' and method 'onViewClicked'");
    target.mTvAddCard = Utils.castView(view, R.id.tv_add_card, "field 'mTvAddCard'", TextView.class);
    viewTvAddCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MicUserInfoDialog target = this.target;
    // Throws on the second call, since the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Field references are dropped before the listeners are detached. After this the dialog sees
    // null in every bound field.
    target.ivHead = null;
    target.tvName = null;
    target.tvFollow = null;
    target.tvMute = null;
    target.llMute = null;
    target.llMic = null;
    target.flAdmin = null;
    target.tvDes = null;
    target.mFansTag = null;
    target.llLock = null;
    target.mTvReport = null;
    target.mTvSex = null;
    target.mTvLocation = null;
    target.mTvFollowNum = null;
    target.mTvFanNum = null;
    target.mTvPlayGame = null;
    target.mLlFollow = null;
    target.mIvVip = null;
    target.m_rlFans = null;
    target.tv_fanName = null;
    target.mllCard = null;
    target.mTvAddCard = null;

    // Detaching each listener releases the captured dialog reference held by the views.
    viewTvFollow.setOnClickListener(null);
    viewTvFollow = null;
    viewLlMute.setOnClickListener(null);
    viewLlMute = null;
    viewLlMic.setOnClickListener(null);
    viewLlMic = null;
    viewLlLock.setOnClickListener(null);
    viewLlLock = null;
    viewTvReport.setOnClickListener(null);
    viewTvReport = null;
    viewTvAddCard.setOnClickListener(null);
    viewTvAddCard = null;
  }
}
