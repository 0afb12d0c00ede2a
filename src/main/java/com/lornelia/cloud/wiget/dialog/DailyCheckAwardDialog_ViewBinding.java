/*
 * Connects a DailyCheckAwardDialog to its layout by assigning the icon and the three text views
 * from the source view. unbind clears those fields and can run only once; a second call throws
 * IllegalStateException because target is null by then.
 */
package com.lornelia.cloud.wiget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lornelia.cloud.R;

public class DailyCheckAwardDialog_ViewBinding implements Unbinder {
  private DailyCheckAwardDialog target;

  @UiThread
  public DailyCheckAwardDialog_ViewBinding(DailyCheckAwardDialog target) {
    // Searches the dialog window's decor view, so the content view must already be set, as it is
    // before ButterKnife.bind in onCreate.
    this(target, target.getWindow().getDecorView());
  }

  @CallSuper
  @Override
  public void unbind() {
    DailyCheckAwardDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvAward = null;
    target.mTvAwardA = null;
    target.mTvAwardB = null;
    target.mTvAnd = null;
  }

  @UiThread
  public DailyCheckAwardDialog_ViewBinding(DailyCheckAwardDialog target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the layout or the view has another type; the
    // quoted text names the field in that error.
    target.mIvAward = Utils.findRequiredViewAsType(source, R.id.iv_award, "field 'mIvAward'", ImageView.class);
    target.mTvAwardA = Utils.findRequiredViewAsType(source, R.id.tv_award_a, "field 'mTvAwardA'", TextView.class);
    target.mTvAwardB = Utils.findRequiredViewAsType(source, R.id.tv_award_b, "field 'mTvAwardB'", TextView.class);
    target.mTvAnd = Utils.findRequiredViewAsType(source, R.id.tv_and, "field 'mTvAnd'", TextView.class);
  }
}
