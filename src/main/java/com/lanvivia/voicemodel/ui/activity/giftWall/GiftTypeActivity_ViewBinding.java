/*
 * Connects GiftTypeActivity's view fields to the views with matching ids and sends taps on the
 * back button and both tab labels to the activity's onClick, which tells them apart by view id.
 * The one-argument constructor searches the activity's decor view. Each lookup throws if the id is
 * missing or the view has another type, so the layout must contain every bound id. unbind clears
 * every field and listener and may be called only once.
 */
package com.lanvivia.voicemodel.ui.activity.giftWall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.widget.FixSvgaImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class GiftTypeActivity_ViewBinding implements Unbinder {
  private GiftTypeActivity target;

  /**
   * The three clickable views are held here so unbind can detach their listeners after the
   * activity's fields are cleared.
   */
  private View viewBack;

  private View viewLit;

  private View viewNotLit;

  @UiThread
  public GiftTypeActivity_ViewBinding(GiftTypeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GiftTypeActivity_ViewBinding(final GiftTypeActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // Each clickable view is first found as a plain View so it can be cast into its field and also
    // given a listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClick'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    viewBack = view;
    // The debouncing listener suppresses rapid repeat taps, so a burst reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivGiftTitle = Utils.findRequiredViewAsType(source, R.id.iv_gift_title, "field 'ivGiftTitle'", FixSvgaImageView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
    // Both tab labels share onClick; passing v lets its switch pick the tab from the view's id.
    view = Utils.findRequiredView(source, R.id.tv_lit, "field 'tvLit' and method 'onClick'");
    target.tvLit = Utils.castView(view, R.id.tv_lit, "field 'tvLit'", TextView.class);
    viewLit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_not_lit, "field 'tvNotLit' and method 'onClick'");
    target.tvNotLit = Utils.castView(view, R.id.tv_not_lit, "field 'tvNotLit'", TextView.class);
    viewNotLit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerItem = Utils.findRequiredViewAsType(source, R.id.item_recycler, "field 'recyclerItem'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GiftTypeActivity target = this.target;
    // A second unbind call throws instead of clearing a target that is already detached.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mIvBack = null;
    target.ivGiftTitle = null;
    target.progress = null;
    target.tvProgress = null;
    target.tvLit = null;
    target.tvNotLit = null;
    target.mRefreshLayout = null;
    target.recyclerItem = null;

    // Each listener is an anonymous class that captures the activity, so removing it drops that
    // reference from the view.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewLit.setOnClickListener(null);
    viewLit = null;
    viewNotLit.setOnClickListener(null);
    viewNotLit = null;
  }
}
