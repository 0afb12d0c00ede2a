/*
 * Binds a VoiceTabFragment.FollowHolder to its inflated layout. The constructor looks up the
 * required RecyclerView into rvFollow and routes clicks on the more-follow view to target.click.
 * unbind undoes both steps and may run only once.
 */
package com.lanvivia.voicemodel.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvivia.voicemodel.R;

public class VoiceTabFragment$FollowHolder_ViewBinding implements Unbinder {
  private VoiceTabFragment.FollowHolder target;

  private View moreFollowView;

  @UiThread
  public VoiceTabFragment$FollowHolder_ViewBinding(final VoiceTabFragment.FollowHolder target,
      View source) {
    this.target = target;

    View view;
    target.rvFollow = Utils.findRequiredViewAsType(source, R.id.rv_follow, "field 'rvFollow'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_more_follow, "method 'click'");
    moreFollowView = view;
    // The debouncing listener screens out rapid repeat taps before they reach target.click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VoiceTabFragment.FollowHolder target = this.target;
    // A second unbind finds target already null and throws, so the bindings are released exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvFollow = null;

    moreFollowView.setOnClickListener(null);
    moreFollowView = null;
  }
}
