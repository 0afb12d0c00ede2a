/*
 * Wires the layout's views into CustomListActivity's fields and routes taps on tv_right_click to
 * onLong through a debouncing listener. The one-argument constructor uses the window's decor view
 * as the search root. unbind clears the fields and detaches the listener, and it can run only
 * once.
 */
package com.lanvivia.voicemodel.ui.activity.chatIm;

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

public class CustomListActivity_ViewBinding implements Unbinder {
  private CustomListActivity target;

  private View viewRightClick;

  @UiThread
  public CustomListActivity_ViewBinding(CustomListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomListActivity_ViewBinding(final CustomListActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is missing from the layout or the view has the wrong
    // type.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_right_click, "field 'tvRightTxt' and method 'onLong'");
    target.tvRightTxt = Utils.castView(view, R.id.tv_right_click, "field 'tvRightTxt'", TextView.class);
    // The view is kept so unbind can remove its listener later.
    viewRightClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLong();
      }
    });
    target.mCustomRecycler = Utils.findRequiredViewAsType(source, R.id.custom_recycler, "field 'mCustomRecycler'", RecyclerView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    CustomListActivity target = this.target;
    // A second call to unbind throws, because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.tv_title = null;
    target.tvRightTxt = null;
    target.mCustomRecycler = null;

    // Detaching the listener stops the view from holding a reference to the finished activity.
    viewRightClick.setOnClickListener(null);
    viewRightClick = null;
  }
}
