/*
 * Binds a ShareDialog's views and click handlers through ButterKnife's Utils: each view is looked
 * up by id under a root view, cast to its field's type, stored on the dialog, and given a
 * DebouncingOnClickListener that forwards to a dialog method. The constructor has to run before
 * those fields or handlers are used. unbind undoes it by nulling the dialog's view fields and
 * detaching every listener, using the View references kept in this class's private fields. A
 * binding can be unbound once only.
 */
package com.lornelia.cloud.wiget.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornelia.cloud.R;

public class ShareDialog_ViewBinding implements Unbinder {
  private ShareDialog target;

  /**
   * These View fields keep each clickable view so that unbind can remove its listener. Nothing
   * else in this class reads them.
   */
  private View weixinView;

  private View weixinCircleView;

  private View gameGroupView;

  private View copyLinkView;

  private View secretView;

  private View weiboView;

  private View qqView;

  private View qqZoneView;

  @UiThread
  public ShareDialog_ViewBinding(ShareDialog target) {
    // The dialog window's decor view is the search root, so the dialog's content must already be
    // set. Otherwise findRequiredView fails on the first missing id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareDialog_ViewBinding(final ShareDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_weixin, "field 'mLlWeixin' and method 'share'");
    target.mLlWeixin = Utils.castView(view, R.id.ll_weixin, "field 'mLlWeixin'", LinearLayout.class);
    weixinView = view;
    // DebouncingOnClickListener ignores a repeat click that arrives before its reset runs, so a
    // quick double tap calls share only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // share receives the clicked view v. That view is the only thing that differs among the
        // four views bound to share in this constructor.
        target.share(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_weixin_circle, "field 'mLlWeixinCircle' and method 'share'");
    target.mLlWeixinCircle = Utils.castView(view, R.id.ll_weixin_circle, "field 'mLlWeixinCircle'", LinearLayout.class);
    weixinCircleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.share(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_game_group, "field 'mTvGameGroup' and method 'gameGroup'");
    target.mTvGameGroup = Utils.castView(view, R.id.tv_game_group, "field 'mTvGameGroup'", TextView.class);
    gameGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.gameGroup();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_copy_link, "field 'llCopyLink' and method 'copyLink'");
    target.llCopyLink = Utils.castView(view, R.id.ll_copy_link, "field 'llCopyLink'", LinearLayout.class);
    copyLinkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.copyLink();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_secret, "field 'mLlSecret' and method 'secretClick'");
    target.mLlSecret = Utils.castView(view, R.id.ll_secret, "field 'mLlSecret'", LinearLayout.class);
    secretView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.secretClick();
      }
    });
    // mIvSecret has no click handler, so it is fetched already typed and no reference to it is
    // kept for unbind.
    target.mIvSecret = Utils.findRequiredViewAsType(source, R.id.iv_secret, "field 'mIvSecret'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_weibo, "field 'llWeiBo' and method 'sinaShare'");
    target.llWeiBo = Utils.castView(view, R.id.ll_weibo, "field 'llWeiBo'", LinearLayout.class);
    weiboView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sinaShare();
      }
    });
    // ll_qq and ll_qq_zone have no field on the dialog. Only the reference kept here lets unbind
    // detach their listeners.
    view = Utils.findRequiredView(source, R.id.ll_qq, "method 'share'");
    qqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.share(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_qq_zone, "method 'share'");
    qqZoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.share(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareDialog target = this.target;
    // target is cleared first, so a second call throws here. This happens before the view fields,
    // which are already null after the first call, would be dereferenced.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlWeixin = null;
    target.mLlWeixinCircle = null;
    target.mTvGameGroup = null;
    target.llCopyLink = null;
    target.mLlSecret = null;
    target.mIvSecret = null;
    target.llWeiBo = null;

    // Each anonymous listener captures target, so detaching the listeners stops these views from
    // keeping the dialog reachable.
    weixinView.setOnClickListener(null);
    weixinView = null;
    weixinCircleView.setOnClickListener(null);
    weixinCircleView = null;
    gameGroupView.setOnClickListener(null);
    gameGroupView = null;
    copyLinkView.setOnClickListener(null);
    copyLinkView = null;
    secretView.setOnClickListener(null);
    secretView = null;
    weiboView.setOnClickListener(null);
    weiboView = null;
    qqView.setOnClickListener(null);
    qqView = null;
    qqZoneView.setOnClickListener(null);
    qqZoneView = null;
  }
}
