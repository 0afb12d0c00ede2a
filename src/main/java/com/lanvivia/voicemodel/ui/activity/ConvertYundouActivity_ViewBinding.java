/*
 * Binds views from ConvertYundouActivity's layout to the activity's fields and sends taps on the
 * convert button to its convert method; unbind undoes both. The one-argument constructor searches
 * the activity window's decor view, while the two-argument form can search any root view. The
 * quoted description strings name the field or method whose view was looked up, for use when a
 * required view is absent.
 */
package com.lanvivia.voicemodel.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvivia.voicemodel.R;

public class ConvertYundouActivity_ViewBinding implements Unbinder {
  private ConvertYundouActivity target;

  /**
   * Kept so unbind can detach the click listener from the same view.
   */
  private View viewBtnConvert;

  @UiThread
  public ConvertYundouActivity_ViewBinding(ConvertYundouActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConvertYundouActivity_ViewBinding(final ConvertYundouActivity target, View source) {
    this.target = target;

    View view;
    target.mConvertView = Utils.findRequiredViewAsType(source, R.id.rv_convert, "field 'mConvertView'", RecyclerView.class);
    target.tv_balance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tv_balance'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_convert_yundou, "method 'convert'");
    viewBtnConvert = view;
    // The debouncing listener drops taps that arrive in quick succession, so a double tap does not
    // run convert twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.convert();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ConvertYundouActivity target = this.target;
    // A null target means unbind already ran, so a second call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views after teardown.
    target.mConvertView = null;
    target.tv_balance = null;
    target.tv_title = null;
    target.iv_back = null;

    viewBtnConvert.setOnClickListener(null);
    viewBtnConvert = null;
  }
}
