package com.lanvivia.voicemodel.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvivia.voicemodel.R;

/**
 * Binds the title bar, the pager and the follow and fans tabs. The tab views carry both a field
 * and a click handler.
 */
public class FollowFriendActivity_ViewBinding implements Unbinder {
  private FollowFriendActivity target;

  private View followView;

  private View friendView;

  @UiThread
  public FollowFriendActivity_ViewBinding(FollowFriendActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FollowFriendActivity_ViewBinding(final FollowFriendActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_right_click = Utils.findRequiredViewAsType(source, R.id.tv_right_click, "field 'tv_right_click'", TextView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.vp_follow = Utils.findRequiredViewAsType(source, R.id.vp_follow, "field 'vp_follow'", ViewPager.class);
    // One lookup serves both the field and the click method. The view is then cast to TextView,
    // which throws if the type differs.
    view = Utils.findRequiredView(source, R.id.tv_follow, "field 'tv_follow' and method 'followTab'");
    target.tv_follow = Utils.castView(view, R.id.tv_follow, "field 'tv_follow'", TextView.class);
    followView = view;
    // Debouncing drops a second tab tap in the same main-loop pass, so the pager gets one page
    // change.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.followTab();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_friend, "field 'tv_friend' and method 'fansTab'");
    target.tv_friend = Utils.castView(view, R.id.tv_friend, "field 'tv_friend'", TextView.class);
    friendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.fansTab();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FollowFriendActivity target = this.target;
    // Only one unbind is allowed. A second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_right_click = null;
    target.iv_back = null;
    target.vp_follow = null;
    target.tv_follow = null;
    target.tv_friend = null;

    // Removing the listeners releases the tabs' references to the activity.
    followView.setOnClickListener(null);
    followView = null;
    friendView.setOnClickListener(null);
    friendView = null;
  }
}
