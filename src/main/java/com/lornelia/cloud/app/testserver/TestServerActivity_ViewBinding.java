/*
 * Binds the title bar, pager, progress bar, test button, tab indicator and progress layout of
 * TestServerActivity by resource id, and routes debounced clicks on the test button to
 * testServerBtnClicked. Binding must complete before initData uses these fields. unbind nulls
 * every field and detaches the click listener, and it may run only once.
 */
package com.lornelia.cloud.app.testserver;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornelia.cloud.wiget.NoScrollViewPager;
import net.lucode.hackware.magicindicator.MagicIndicator;
import com.lornelia.cloud.R;
import com.lornelia.cloud.core.common.component.titlebar.DLTitleBar;

public class TestServerActivity_ViewBinding implements Unbinder {
  private TestServerActivity target;

  /**
   * Kept so that unbind can detach the click listener after the activity's button field has been
   * nulled.
   */
  private View viewTestServerBtn;

  @UiThread
  public TestServerActivity_ViewBinding(TestServerActivity target) {
    // Searches all ids within the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TestServerActivity_ViewBinding(TestServerActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails binding when its id is absent from the layout, and the quoted
    // field name is used in the error.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", DLTitleBar.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.tesetServer_viewpager, "field 'mViewPager'", NoScrollViewPager.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.testServer_progressbar, "field 'mProgressBar'", ProgressBar.class);
    // The view is found as a plain View first because it is used both as a click source and as a
    // typed field.
    view = Utils.findRequiredView(source, R.id.testServer_testbtn, "field 'mTestServerBtn' and method 'testServerBtnClicked'");
    // Casts to TextView, which the activity needs to read and set the percent label.
    target.mTestServerBtn = Utils.castView(view, R.id.testServer_testbtn, "field 'mTestServerBtn'", TextView.class);
    viewTestServerBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.testServerBtnClicked();
      }
    });
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.testServer_MagicIndicator, "field 'magicIndicator'", MagicIndicator.class);
    // Kept as a plain View because only its visibility is changed.
    target.mTestProgressLayout = Utils.findRequiredView(source, R.id.testServer_progress_layout, "field 'mTestProgressLayout'");
  }

  @Override
  @CallSuper
  public void unbind() {
    TestServerActivity target = this.target;
    // A second unbind throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mViewPager = null;
    target.mProgressBar = null;
    target.mTestServerBtn = null;
    target.magicIndicator = null;
    target.mTestProgressLayout = null;

    // Detaching the listener drops its reference to the activity.
    viewTestServerBtn.setOnClickListener(null);
    viewTestServerBtn = null;
  }
}
