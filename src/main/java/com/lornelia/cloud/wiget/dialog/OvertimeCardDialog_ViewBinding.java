/*
 * Binds OvertimeCardDialog's two date text views and connects its close icon, through a debounced
 * listener, to the dialog's close method; unbind clears both date fields and the listener and may
 * be called only once.
 */
package com.lornelia.cloud.wiget.dialog;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornelia.cloud.R;

public final class OvertimeCardDialog_ViewBinding implements Unbinder {
  private OvertimeCardDialog target;

  private View viewClose;

  @UiThread
  public OvertimeCardDialog_ViewBinding(OvertimeCardDialog target) {
    // Searches the dialog's decor view, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OvertimeCardDialog_ViewBinding(final OvertimeCardDialog target, View source) {
    this.target = target;

    View view;
    target.mTvDate1 = Utils.findRequiredViewAsType(source, R.id.tv_date_1, "field 'mTvDate1'", TextView.class);
    target.mTvDate2 = Utils.findRequiredViewAsType(source, R.id.tv_date_2, "field 'mTvDate2'", TextView.class);
    // Fails at bind time if the layout has no iv_close; the view is kept only so unbind can detach
    // its listener.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'close'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.close();
      }
    });
  }

  @Override
  public void unbind() {
    OvertimeCardDialog target = this.target;
    // A second unbind throws, because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the dialog drop its views; they are filled again only by a new
    // binding.
    target.mTvDate1 = null;
    target.mTvDate2 = null;

    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
