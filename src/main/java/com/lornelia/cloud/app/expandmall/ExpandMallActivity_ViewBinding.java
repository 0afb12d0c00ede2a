/*
 * Connects ExpandMallActivity's fields to views found under a root view and routes clicks on six
 * of them to onViewClicked. The one-argument constructor uses the window's decor view as that
 * root. Each clickable view is kept in its own field so unbind can remove its listener. unbind
 * also nulls every bound field in the activity and may run only once.
 */
package com.lornelia.cloud.app.expandmall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornelia.cloud.R;
import com.lornelia.cloud.core.common.component.titlebar.DLTitleBar;

public class ExpandMallActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a second unbind finds it null and throws.
   */
  private ExpandMallActivity target;

  /**
   * Each clickable view is held only so that unbind can detach its listener; each is assigned in
   * the constructor right after its find call.
   */
  private View view2131299481;

  private View view2131299525;

  private View view2131299128;

  private View view2131299340;

  private View view2131299579;

  private View view2131297096;

  @UiThread
  public ExpandMallActivity_ViewBinding(ExpandMallActivity target) {
    // Binds against the whole window content, so the activity's layout must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExpandMallActivity_ViewBinding(final ExpandMallActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the view is absent or of another type, and its message
    // names the quoted field.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", DLTitleBar.class);
    target.etExpand = Utils.findRequiredViewAsType(source, R.id.et_expand, "field 'etExpand'", EditText.class);
    // A clickable view is found once as a plain View, then cast for the field, saved and given a
    // listener. Its description names both the field and the click method.
    view = Utils.findRequiredView(source, R.id.tv_reset, "field 'tvReset' and method 'onViewClicked'");
    target.tvReset = Utils.castView(view, R.id.tv_reset, "field 'tvReset'", TextView.class);
    view2131299481 = view;
    // DebouncingOnClickListener ignores further clicks until the current one is handled and the
    // next frame has been posted, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // vLine and vSort are plain Views, so they are found without a type check.
    target.vLine = Utils.findRequiredView(source, R.id.v_line, "field 'vLine'");
    target.vSort = Utils.findRequiredView(source, R.id.v_sort, "field 'vSort'");
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onViewClicked'");
    target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
    view2131299525 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_filter, "field 'tvFilter' and method 'onViewClicked'");
    target.tvFilter = Utils.castView(view, R.id.tv_filter, "field 'tvFilter'", TextView.class);
    view2131299128 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_expand, "field 'tvMyExpand' and method 'onViewClicked'");
    target.tvMyExpand = Utils.castView(view, R.id.tv_my_expand, "field 'tvMyExpand'", TextView.class);
    view2131299340 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sort, "field 'tvSort' and method 'onViewClicked'");
    target.tvSort = Utils.castView(view, R.id.tv_sort, "field 'tvSort'", TextView.class);
    view2131299579 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'flContainer'", FrameLayout.class);
    // flSort is clickable too; its taps reach the same onViewClicked switch as the text tabs.
    view = Utils.findRequiredView(source, R.id.fl_sort, "field 'flSort' and method 'onViewClicked'");
    target.flSort = Utils.castView(view, R.id.fl_sort, "field 'flSort'", FrameLayout.class);
    view2131297096 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpandMallActivity target = this.target;
    // Guards against a double unbind, which would otherwise null fields on a released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind, the activity's view fields are null, so any later use of them in the activity
    // would fail.
    target.titleBar = null;
    target.etExpand = null;
    target.tvReset = null;
    target.vLine = null;
    target.vSort = null;
    target.tvSearch = null;
    target.tvFilter = null;
    target.tvMyExpand = null;
    target.tvSort = null;
    target.flContainer = null;
    target.flSort = null;

    // Each listener is removed before its reference is dropped, so the views no longer call into
    // the activity.
    view2131299481.setOnClickListener(null);
    view2131299481 = null;
    view2131299525.setOnClickListener(null);
    view2131299525 = null;
    view2131299128.setOnClickListener(null);
    view2131299128 = null;
    view2131299340.setOnClickListener(null);
    view2131299340 = null;
    view2131299579.setOnClickListener(null);
    view2131299579 = null;
    view2131297096.setOnClickListener(null);
    view2131297096 = null;
  }
}
