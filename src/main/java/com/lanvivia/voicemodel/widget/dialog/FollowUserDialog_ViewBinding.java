/*
 * Connects the follow-user dialog to its layout: two views get both a field and a click handler
 * that forwards to the dialog's onViewClicked, and three more are plain fields. The clickable
 * views are kept in their own fields so that unbind can remove their listeners after the dialog's
 * references are cleared.
 */
package com.lanvivia.voicemodel.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvivia.voicemodel.R;

/**
 * Binds iv_head as ivHead, iv_dismiss as ivDismiss, tv_follow as tvFollow, tv_name as tvName,
 * tv_des as tvDes and sends clicks on tv_follow to onViewClicked, iv_dismiss to onViewClicked.
 */
public class FollowUserDialog_ViewBinding implements Unbinder {
  private FollowUserDialog target;

  /**
   * Held only so unbind can detach the listener; the dialog's own tvFollow field is nulled first.
   */
  private View viewTvFollow;

  private View viewIvDismiss;

  @UiThread
  public FollowUserDialog_ViewBinding(FollowUserDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FollowUserDialog_ViewBinding(final FollowUserDialog target, View source) {
    this.target = target;

    View view;
    // Found once as a plain View and then cast, so the same instance feeds the field, the kept
    // reference and the listener.
    view = Utils.findRequiredView(source, R.id.tv_follow, "field 'tvFollow' and method 'onViewClicked'");
    target.tvFollow = Utils.castView(view, R.id.tv_follow, "field 'tvFollow'", TextView.class);
    viewTvFollow = view;
    // The debouncing listener drops rapid repeat clicks. Both buttons share onViewClicked, which
    // can tell them apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_dismiss, "field 'ivDismiss' and method 'onViewClicked'");
    target.ivDismiss = Utils.castView(view, R.id.iv_dismiss, "field 'ivDismiss'", ImageView.class);
    viewIvDismiss = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FollowUserDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHead = null;
    target.ivDismiss = null;
    target.tvFollow = null;
    target.tvName = null;
    target.tvDes = null;

    // Removing the listeners drops the anonymous classes, which hold the dialog, from the views.
    viewTvFollow.setOnClickListener(null);
    viewTvFollow = null;
    viewIvDismiss.setOnClickListener(null);
    viewIvDismiss = null;
  }
}
