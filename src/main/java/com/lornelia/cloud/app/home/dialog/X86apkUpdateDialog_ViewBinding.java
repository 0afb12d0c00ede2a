/*
 * Connects X86apkUpdateDialog to its layout. The constructor looks up each view in source and
 * stores it on the dialog, and ButterKnife's required lookups throw when an id is missing. The
 * download button calls downloadNow through a debouncing listener.
 */
package com.lornelia.cloud.app.home.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornelia.cloud.R;

/**
 * Binds the x86 update dialog's progress views (its @BindView properties) and its download button (@OnClick).
 * unbind clears them and may run only once.
 */
public class X86apkUpdateDialog_ViewBinding implements Unbinder {
  private X86apkUpdateDialog target;

  private View btnDownload;

  @UiThread
  public X86apkUpdateDialog_ViewBinding(final X86apkUpdateDialog target, View source) {
    this.target = target;

    target.mLlProgress = Utils.findRequiredViewAsType(source, R.id.ll_progress, "field 'mLlProgress'", LinearLayout.class);
    target.mPbSchedule = Utils.findRequiredViewAsType(source, R.id.pb_schedule, "field 'mPbSchedule'", ProgressBar.class);
    target.mTvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'mTvProgress'", TextView.class);
    // The button is held by this object, not by the dialog, so that unbind can detach its
    // listener.
    btnDownload = Utils.findRequiredView(source, R.id.btn_download, "method 'downloadNow'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession.
    btnDownload.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked button, passed on to downloadNow.
        target.downloadNow(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is copied to a local first, so the dialog's fields can still be cleared after
    // this.target is set to null.
    X86apkUpdateDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlProgress = null;
    target.mPbSchedule = null;
    target.mTvProgress = null;

    btnDownload.setOnClickListener(null);
    btnDownload = null;
  }
}
