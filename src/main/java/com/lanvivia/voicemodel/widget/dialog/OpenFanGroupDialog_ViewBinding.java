/*
 * Connects the dialog to its inflated layout by looking up each view by id, storing it in the
 * dialog's fields and routing clicks on the join, member and chat views to the dialog's onClick.
 * It is created by ButterKnife.bind in the dialog's initView after the layout is set, and unbind
 * reverses every step. The three clickable views are held here so that unbind can detach their
 * listeners.
 */
package com.lanvivia.voicemodel.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.widget.FixSvgaImageView;

public class OpenFanGroupDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as cleared.
   */
  private OpenFanGroupDialog target;

  private View joinView;
  private View memberView;
  private View groupChatView;

  @UiThread
  public OpenFanGroupDialog_ViewBinding(OpenFanGroupDialog target) {
    // Uses the dialog window's decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OpenFanGroupDialog_ViewBinding(final OpenFanGroupDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type, so a
    // layout that drops one of these ids fails at bind time.
    target.mIvHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'mIvHead'", ImageView.class);
    target.mTvGroupName = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'mTvGroupName'", TextView.class);
    target.mTvMemberNumber = Utils.findRequiredViewAsType(source, R.id.tv_group_number, "field 'mTvMemberNumber'", TextView.class);
    target.mLlJoinInfo = Utils.findRequiredView(source, R.id.ll_join_info, "field 'mLlJoinInfo'");
    target.mIvFanLevel = Utils.findRequiredViewAsType(source, R.id.iv_fan_level, "field 'mIvFanLevel'", ImageView.class);
    target.mTvFanName = Utils.findRequiredViewAsType(source, R.id.tv_fan_name, "field 'mTvFanName'", TextView.class);
    target.mPregressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mPregressBar'", ProgressBar.class);
    target.mTvCurrentLevel = Utils.findRequiredViewAsType(source, R.id.tv_current_level, "field 'mTvCurrentLevel'", TextView.class);
    target.mTvNextVel = Utils.findRequiredViewAsType(source, R.id.tv_next_level, "field 'mTvNextVel'", TextView.class);
    target.mTvGroupDesc = Utils.findRequiredViewAsType(source, R.id.tv_fan_group_desc, "field 'mTvGroupDesc'", TextView.class);
    // The join view is both a field and a click target, so it is fetched once, cast for the field
    // and kept in joinView for unbind.
    view = Utils.findRequiredView(source, R.id.tv_join_group, "field 'mTvJoinGroup' and method 'onClick'");
    target.mTvJoinGroup = Utils.castView(view, R.id.tv_join_group, "field 'mTvJoinGroup'", TextView.class);
    joinView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before forwarding to onClick, which
    // matters for join since each click starts a request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mSvgWear = Utils.findRequiredViewAsType(source, R.id.svg_wear, "field 'mSvgWear'", FixSvgaImageView.class);
    // The member and chat views have click handlers but no fields, so only these references hold
    // them.
    view = Utils.findRequiredView(source, R.id.tv_member, "method 'onClick'");
    memberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_group_chat, "method 'onClick'");
    groupChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OpenFanGroupDialog target = this.target;
    // A second unbind throws; the dialog's dismiss catches this.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvHead = null;
    target.mTvGroupName = null;
    target.mTvMemberNumber = null;
    target.mLlJoinInfo = null;
    target.mIvFanLevel = null;
    target.mTvFanName = null;
    target.mPregressBar = null;
    target.mTvCurrentLevel = null;
    target.mTvNextVel = null;
    target.mTvGroupDesc = null;
    target.mTvJoinGroup = null;
    target.mSvgWear = null;

    // Removing the listeners drops the views' references back to the dialog.
    joinView.setOnClickListener(null);
    joinView = null;
    memberView.setOnClickListener(null);
    memberView = null;
    groupChatView.setOnClickListener(null);
    groupChatView = null;
  }
}
