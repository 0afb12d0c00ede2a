/*
 * Connects SingleManagerActivity's title, avatar, name, VIP, follow, fans, signature and shield
 * fields to layout views. Taps on the shield and back icons go to the activity's onClick. The
 * shield view is both a field and a click source, so it is found once and then cast. unbind clears
 * every field and both listeners, and throws if it is called again.
 */
package com.lanvivia.voicemodel.ui.activity.chatIm;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.widget.RoundedImageView;

public class SingleManagerActivity_ViewBinding implements Unbinder {
  private SingleManagerActivity activity;

  private View shieldView;
  private View backView;

  @UiThread
  public SingleManagerActivity_ViewBinding(SingleManagerActivity activity) {
    // Searches the window's decor view, so the activity's content view must already be set.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public SingleManagerActivity_ViewBinding(final SingleManagerActivity activity, View source) {
    this.activity = activity;

    activity.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // The iv_herd view must be a RoundedImageView in the layout, or binding throws.
    activity.iv_herd = Utils.findRequiredViewAsType(source, R.id.iv_herd, "field 'iv_herd'", RoundedImageView.class);
    activity.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    activity.mIvVip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'mIvVip'", ImageView.class);
    activity.mTvFollow = Utils.findRequiredViewAsType(source, R.id.tv_follow, "field 'mTvFollow'", TextView.class);
    activity.mTvFans = Utils.findRequiredViewAsType(source, R.id.tv_fans, "field 'mTvFans'", TextView.class);
    activity.mTvAutograph = Utils.findRequiredViewAsType(source, R.id.tv_autograph, "field 'mTvAutograph'", TextView.class);
    View view;

    // One lookup serves both uses of iv_shield. castView then checks that the view is an ImageView
    // and fails with a message naming ivShield if it is not.
    view = Utils.findRequiredView(source, R.id.iv_shield, "field 'ivShield' and method 'onClick'");
    activity.ivShield = Utils.castView(view, R.id.iv_shield, "field 'ivShield'", ImageView.class);
    shieldView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onClick(p0);
      }
    });

    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onClick(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    SingleManagerActivity target = activity;
    // Because activity is nulled on the first call, a repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    activity = null;

    target.mTvTitle = null;
    target.iv_herd = null;
    target.tvUserName = null;
    target.mIvVip = null;
    target.mTvFollow = null;
    target.mTvFans = null;
    target.mTvAutograph = null;
    target.ivShield = null;

    // The listeners capture the activity, so they are removed from the stored views to stop those
    // views holding the activity after unbind.
    shieldView.setOnClickListener(null);
    shieldView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
