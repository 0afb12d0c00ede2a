/*
 * Wires a ScreenShotShareDialog to its views. The constructor fills seven view fields on the
 * dialog and puts click listeners on seven views, and unbind undoes both. The one-argument
 * constructor searches the window's decor view, so the dialog's content must already be set or the
 * first required lookup throws. Unbind is called once, after the dialog is done with its views.
 */
package com.lornelia.cloud.wiget.dialog;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornelia.cloud.R;

/**
 * Binds the share dialog's views (portrait and landscape layouts carry the same ids) and routes the
 * platform, Weibo, contact and hide clicks to it. Lookups throw if a required view is missing.
 */
public final class ScreenShotShareDialog_ViewBinding implements Unbinder {
  /**
   * The four platform entries all go to share(View), which tells them apart by the clicked view.
   * Their order here fixes slots 0 to 3 of clickViews.
   */
  private static final int[] SHARE_IDS = {R.id.ll_weixin, R.id.ll_qq, R.id.ll_qq_zone, R.id.ll_weixin_circle};

  private ScreenShotShareDialog target;

  /**
   * Every view given a listener, kept so unbind can clear them all: the four share entries, then
   * Weibo, contact and hide.
   */
  private View[] clickViews;

  @UiThread
  public ScreenShotShareDialog_ViewBinding(ScreenShotShareDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScreenShotShareDialog_ViewBinding(final ScreenShotShareDialog target, View source) {
    this.target = target;

    target.mLlQrCode = Utils.findRequiredViewAsType(source, R.id.ll_code, "field 'mLlQrCode'", RelativeLayout.class);
    target.mIvQrcode = Utils.findRequiredViewAsType(source, R.id.iv_qrcode, "field 'mIvQrcode'", ImageView.class);
    target.mLlShareView = Utils.findRequiredViewAsType(source, R.id.ll_share_view, "field 'mLlShareView'", LinearLayout.class);
    target.mIvPicture = Utils.findRequiredViewAsType(source, R.id.iv_picture, "field 'mIvPicture'", ImageView.class);
    target.mRlIp = Utils.findRequiredViewAsType(source, R.id.rl_ip, "field 'mRlIp'", RelativeLayout.class);
    target.mTvHide = Utils.findRequiredViewAsType(source, R.id.tv_hide, "field 'mTvHide'", TextView.class);
    target.mTvIp = Utils.findRequiredViewAsType(source, R.id.tv_ip, "field 'mTvIp'", TextView.class);

    // Three slots follow the share entries (4 + 3 = 7). The fixed indices 4, 5 and 6 below hold
    // only while SHARE_IDS has exactly four ids.
    clickViews = new View[SHARE_IDS.length + 3];
    for (int i = 0; i < SHARE_IDS.length; i++) {
      clickViews[i] = Utils.findRequiredView(source, SHARE_IDS[i], "method 'share'");
      // ButterKnife's debouncing listener turns a quick double tap into a single call, so one tap
      // starts one share.
      clickViews[i].setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.share(v);
        }
      });
    }
    clickViews[4] = Utils.findRequiredView(source, R.id.ll_sina, "method 'sinaShare'");
    clickViews[4].setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sinaShare();
      }
    });
    clickViews[5] = Utils.findRequiredView(source, R.id.ll_contact_us, "method 'contactUs'");
    clickViews[5].setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.contactUs();
      }
    });
    // tv_hide was already looked up above as the field mTvHide; the same view is fetched again
    // here as a click target.
    clickViews[6] = Utils.findRequiredView(source, R.id.tv_hide, "method 'hideClick'");
    clickViews[6].setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.hideClick();
      }
    });
  }

  @Override
  public void unbind() {
    ScreenShotShareDialog target = this.target;
    // Unbinding is one-shot; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated call fails at the check above instead of touching
    // the dialog again.
    this.target = null;

    target.mLlQrCode = null;
    target.mIvQrcode = null;
    target.mLlShareView = null;
    target.mIvPicture = null;
    target.mRlIp = null;
    target.mTvHide = null;
    target.mTvIp = null;

    // The listeners are dropped so the clicked views no longer reference the dialog.
    for (View view : clickViews) {
      // After construction all seven entries are non-null, so none is skipped.
      view.setOnClickListener(null);
    }
    clickViews = null;
  }
}
