/*
 * Binds GroupManageActivity's annotated fields and click handlers to the views in its layout. The
 * constructor looks up each required view under the source root and assigns it to the activity
 * field. For clickable ids it attaches a DebouncingOnClickListener that forwards to the activity's
 * onClick or back, and keeps the view so the listener can be removed later. unbind reverses this:
 * it nulls every field, detaches every listener, and may run only once.
 */
package com.lanvivia.voicemodel.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvivia.voicemodel.R;

public class GroupManageActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; a null value marks the bindings as already cleared.
   */
  private GroupManageActivity target;

  private View viewManagerCount;

  private View viewDisturb;

  private View viewNotice;

  private View viewQuitGroup;

  private View viewBack;

  private View viewNotTalk;

  @UiThread
  public GroupManageActivity_ViewBinding(GroupManageActivity target) {
    // The one-argument form uses the window's decor view as the search root, so the layout must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupManageActivity_ViewBinding(final GroupManageActivity target, View source) {
    this.target = target;

    View view;
    // ButterKnife's findRequired helpers throw IllegalStateException when an id is missing from
    // the layout, and the description string is used in that message.
    target.rc_group_manager = Utils.findRequiredViewAsType(source, R.id.rc_group_manager, "field 'rc_group_manager'", RecyclerView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.mTvGroupTitle = Utils.findRequiredViewAsType(source, R.id.tv_group_setting, "field 'mTvGroupTitle'", TextView.class);
    // A view that is both a field and a click target is looked up once, then cast for the field
    // and reused for the listener.
    view = Utils.findRequiredView(source, R.id.tv_manager_count, "field 'tv_manager_count' and method 'onClick'");
    target.tv_manager_count = Utils.castView(view, R.id.tv_manager_count, "field 'tv_manager_count'", TextView.class);
    viewManagerCount = view;
    // DebouncingOnClickListener drops repeat taps that arrive before the previous click has been
    // handled, so onClick runs once per tap burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_group_notice = Utils.findRequiredViewAsType(source, R.id.tv_group_notice, "field 'tv_group_notice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_disturb, "field 'mIvDisturb' and method 'onClick'");
    target.mIvDisturb = Utils.castView(view, R.id.iv_disturb, "field 'mIvDisturb'", ImageView.class);
    viewDisturb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_notice, "field 'tvNotice' and method 'onClick'");
    target.tvNotice = Utils.castView(view, R.id.tv_notice, "field 'tvNotice'", TextView.class);
    viewNotice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rlNotice = Utils.findRequiredViewAsType(source, R.id.rl_notice, "field 'rlNotice'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_quit_group, "field 'tvQuitGroup' and method 'onClick'");
    target.tvQuitGroup = Utils.castView(view, R.id.tv_quit_group, "field 'tvQuitGroup'", TextView.class);
    viewQuitGroup = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // iv_back and tv_not_talk get only a listener, with no activity field, but are still kept here
    // so unbind can detach them.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_not_talk, "method 'onClick'");
    viewNotTalk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupManageActivity target = this.target;
    // A second call finds target null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields makes later view access in the activity hit its null checks, such as the
    // one in updateDisturbIcon.
    target.rc_group_manager = null;
    target.tv_title = null;
    target.mTvGroupTitle = null;
    target.tv_manager_count = null;
    target.tv_group_notice = null;
    target.mIvDisturb = null;
    target.tvNotice = null;
    target.rlNotice = null;
    target.tvQuitGroup = null;

    // Removing the listeners drops the anonymous classes that capture the activity, so the views
    // no longer reference it.
    viewManagerCount.setOnClickListener(null);
    viewManagerCount = null;
    viewDisturb.setOnClickListener(null);
    viewDisturb = null;
    viewNotice.setOnClickListener(null);
    viewNotice = null;
    viewQuitGroup.setOnClickListener(null);
    viewQuitGroup = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewNotTalk.setOnClickListener(null);
    viewNotTalk = null;
  }
}
