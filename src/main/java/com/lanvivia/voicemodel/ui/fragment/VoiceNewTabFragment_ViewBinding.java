/*
 * Wires a VoiceNewTabFragment to the views inside an inflated layout. The constructor looks up
 * each view by resource id, stores it in the fragment's fields, and attaches debounced click
 * listeners that forward to the fragment's click(View) method. unbind() undoes this by nulling the
 * fragment fields and then detaching listeners through the views this object keeps itself. The
 * constructor runs on the UI thread against a layout that must contain every listed id, and
 * unbind() may be called only once after it.
 */
package com.lanvivia.voicemodel.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.widget.VoiceViewPager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class VoiceNewTabFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound. unbind() sets this to null, and that is how a second unbind() is
   * detected.
   */
  private VoiceNewTabFragment target;

  /**
   * Clickable views are kept here as well as in the fragment for two reasons: btn_close and
   * btn_forget have no fragment field at all, and unbind() nulls the fragment fields before it
   * detaches listeners.
   */
  private View tvCreateView;
  private View tvSearchView;
  private View llFloatContainerView;
  private View btnCloseView;
  private View btnForgetView;

  @UiThread
  public VoiceNewTabFragment_ViewBinding(final VoiceNewTabFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException naming the field if the id is absent
    // from source or the view is not the expected type. A layout missing any of these ids
    // therefore fails here rather than later with a null field.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", VoiceViewPager.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", CoordinatorLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_create, "field 'mTvCreate' and method 'click'");
    target.mTvCreate = Utils.castView(view, R.id.tv_create, "field 'mTvCreate'", TextView.class);
    tvCreateView = view;
    // A tap that arrives while an earlier debounced tap is still pending is dropped, so a fast
    // double tap on tv_create reaches click() once. click() tells the five sources apart only by
    // the View it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'mTvSearch' and method 'click'");
    target.mTvSearch = Utils.castView(view, R.id.tv_search, "field 'mTvSearch'", TextView.class);
    tvSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // Bound as a plain View with no cast, so any view type under this id is accepted.
    target.mYouthLayout = Utils.findRequiredView(source, R.id.layout_younth, "field 'mYouthLayout'");
    view = Utils.findRequiredView(source, R.id.ll_float_container, "field 'mLlFloatCreate' and method 'click'");
    target.mLlFloatCreate = Utils.castView(view, R.id.ll_float_container, "field 'mLlFloatCreate'", LinearLayout.class);
    llFloatContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.mTvFloatCreate = Utils.findRequiredViewAsType(source, R.id.tv_create_float, "field 'mTvFloatCreate'", TextView.class);
    // Only the listener is attached here. No fragment field receives this view, so the description
    // string names just the method.
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'click'");
    btnCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_forget, "method 'click'");
    btnForgetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VoiceNewTabFragment target = this.target;
    // Clearing this.target before nulling the fields makes any later unbind() fail with this
    // exception instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
    target.mAppBarLayout = null;
    target.mRefreshLayout = null;
    target.rootLayout = null;
    target.mTvCreate = null;
    target.mTvSearch = null;
    target.mYouthLayout = null;
    target.mLlFloatCreate = null;
    target.mTvFloatCreate = null;

    // Listeners are removed through this object's own copies because the fragment's references
    // were nulled just above. Removing them also drops the anonymous listeners' hold on the
    // captured fragment.
    tvCreateView.setOnClickListener(null);
    tvCreateView = null;
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
    llFloatContainerView.setOnClickListener(null);
    llFloatContainerView = null;
    btnCloseView.setOnClickListener(null);
    btnCloseView = null;
    btnForgetView.setOnClickListener(null);
    btnForgetView = null;
  }
}
