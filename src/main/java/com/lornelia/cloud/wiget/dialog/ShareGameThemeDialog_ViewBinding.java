/*
 * Connects ShareGameThemeDialog to its views. The constructor finds the RecyclerView and the two
 * WEIXIN layouts and stores them in the dialog's fields. It then attaches debounced click
 * listeners that call share for the four share rows and copyLink for the copy row. unbind reverses
 * this exactly once: it clears the dialog's fields and removes every listener, and a second call
 * throws IllegalStateException.
 */
package com.lornelia.cloud.wiget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornelia.cloud.R;

public class ShareGameThemeDialog_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which is how a repeated unbind is detected.
   */
  private ShareGameThemeDialog target;

  /**
   * The clicked views are kept so unbind can remove their listeners; ll_qq, ll_qq_zone and
   * ll_copy_link have no dialog field, so these fields are the only references kept to them.
   */
  private View viewWeixin;

  private View viewWeixinCircle;

  private View viewQq;

  private View viewQqZone;

  private View viewCopyLink;

  @UiThread
  public ShareGameThemeDialog_ViewBinding(ShareGameThemeDialog target) {
    // Searches from the window's decor view, so the dialog's content must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareGameThemeDialog_ViewBinding(final ShareGameThemeDialog target, View source) {
    this.target = target;

    View view;
    // Throws with a message naming the field when the id is missing or the view has the wrong
    // type.
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_weixin, "field 'mLlWeixin' and method 'share'");
    target.mLlWeixin = Utils.castView(view, R.id.ll_weixin, "field 'mLlWeixin'", LinearLayout.class);
    viewWeixin = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a burst of taps does not start
    // several shares.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.share(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_weixin_circle, "field 'mLlWeixinCircle' and method 'share'");
    target.mLlWeixinCircle = Utils.castView(view, R.id.ll_weixin_circle, "field 'mLlWeixinCircle'", LinearLayout.class);
    viewWeixinCircle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.share(v);
      }
    });
    // These rows only need a click listener, so the view is looked up without casting it into a
    // dialog field.
    view = Utils.findRequiredView(source, R.id.ll_qq, "method 'share'");
    viewQq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.share(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_qq_zone, "method 'share'");
    viewQqZone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.share(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_copy_link, "method 'copyLink'");
    viewCopyLink = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.copyLink();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareGameThemeDialog target = this.target;
    // A second unbind reaches this check because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
    target.mLlWeixin = null;
    target.mLlWeixinCircle = null;

    // Removing the listeners, not just dropping the references, stops a late click from calling
    // into the dialog after unbind.
    viewWeixin.setOnClickListener(null);
    viewWeixin = null;
    viewWeixinCircle.setOnClickListener(null);
    viewWeixinCircle = null;
    viewQq.setOnClickListener(null);
    viewQq = null;
    viewQqZone.setOnClickListener(null);
    viewQqZone = null;
    viewCopyLink.setOnClickListener(null);
    viewCopyLink = null;
  }
}
