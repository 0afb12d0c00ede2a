/*
 * Wires VoiceSearchActivity's views to its fields by id and routes clicks on the back, search and
 * delete views to the single onViewClicked method. The constructor looks each view up in a source
 * view, the window's decor view by default. It keeps the three clickable views so that unbind can
 * detach their listeners. unbind clears every field and listener, and may be called only once.
 */
package com.lanvivia.voicemodel.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cy.cyflowlayoutlibrary.FlowLayout;
import com.lanvivia.voicemodel.R;

public class VoiceSearchActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value marks the binding as released.
   */
  private VoiceSearchActivity target;

  /**
   * Kept only so unbind can remove this view's click listener; the same holds for the two views
   * below.
   */
  private View ivBackView;

  private View tvSearchView;

  private View ivDeleteView;

  @UiThread
  public VoiceSearchActivity_ViewBinding(VoiceSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VoiceSearchActivity_ViewBinding(final VoiceSearchActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and castView then checks the type, so a wrong
    // view type fails here rather than at first use.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap calls onViewClicked once;
    // onViewClicked receives the clicked view itself, which tells which of the three was pressed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onViewClicked'");
    target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
    tvSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'ivDelete' and method 'onViewClicked'");
    target.ivDelete = Utils.castView(view, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    ivDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The remaining views are bound without listeners.
    target.flReport = Utils.findRequiredViewAsType(source, R.id.fl_report, "field 'flReport'", FlowLayout.class);
    target.rlReport = Utils.findRequiredViewAsType(source, R.id.rl_report, "field 'rlReport'", RelativeLayout.class);
    target.rcRecent = Utils.findRequiredViewAsType(source, R.id.rc_recent, "field 'rcRecent'", RecyclerView.class);
    target.llRecent = Utils.findRequiredViewAsType(source, R.id.ll_recent, "field 'llRecent'", LinearLayout.class);
    target.rcRecommend = Utils.findRequiredViewAsType(source, R.id.rc_recommend, "field 'rcRecommend'", RecyclerView.class);
    target.llRecommend = Utils.findRequiredViewAsType(source, R.id.ll_recommend, "field 'llRecommend'", LinearLayout.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.nestedView = Utils.findRequiredViewAsType(source, R.id.nestedView, "field 'nestedView'", NestedScrollView.class);
    target.searchResult = Utils.findRequiredViewAsType(source, R.id.search_result, "field 'searchResult'", RecyclerView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VoiceSearchActivity target = this.target;
    // A second unbind throws rather than touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvSearch = null;
    target.ivDelete = null;
    target.flReport = null;
    target.rlReport = null;
    target.rcRecent = null;
    target.llRecent = null;
    target.rcRecommend = null;
    target.llRecommend = null;
    target.etSearch = null;
    target.nestedView = null;
    target.searchResult = null;
    target.llEmpty = null;

    // Removing the listeners stops these views from holding the target through their click
    // callbacks.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
    ivDeleteView.setOnClickListener(null);
    ivDeleteView = null;
  }
}
