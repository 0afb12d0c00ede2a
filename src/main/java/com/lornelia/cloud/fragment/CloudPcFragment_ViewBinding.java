/*
 * Binds CloudPcFragment's annotated fields and click methods to views inside a source view, and
 * unbind undoes this. The constructor looks up each required view by id; the quoted description
 * names the field or method in the error Utils raises when a view is missing. The three clickable
 * views are kept so unbind can remove their listeners. Each listener forwards the click to the
 * matching fragment method.
 */
package com.lornelia.cloud.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.lucode.hackware.magicindicator.MagicIndicator;
import com.lornelia.cloud.R;

public class CloudPcFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind; null means the bindings are already cleared.
   */
  private CloudPcFragment target;

  private View chooseAllLabelView;

  private View removeBtnView;

  private View loginView;

  @UiThread
  public CloudPcFragment_ViewBinding(final CloudPcFragment target, View source) {
    this.target = target;

    // Reused for each clickable view in turn before being stored in its own field.
    View view;
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.cloudpcFrag_ViewPager, "field 'mViewPager'", ViewPager.class);
    target.mAllChooseLayout = Utils.findRequiredView(source, R.id.cloudpcFrag_show_chooseAll, "field 'mAllChooseLayout'");
    target.mAllChooseCheckBox = Utils.findRequiredViewAsType(source, R.id.cloudpcFrag_chooseAll_CheckBox, "field 'mAllChooseCheckBox'", CheckBox.class);
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.cloudpcFrag_MagicIndicator, "field 'mIndicator'", MagicIndicator.class);
    target.mNoLoginView = Utils.findRequiredView(source, R.id.cloudpcFrag_noLogin_layout, "field 'mNoLoginView'");
    view = Utils.findRequiredView(source, R.id.cloudpcFrag_chooseAll_label, "method 'ChooseAll'");
    chooseAllLabelView = view;
    // DebouncingOnClickListener lets one click through and drops others until it re-enables itself
    // on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ChooseAll();
      }
    });
    view = Utils.findRequiredView(source, R.id.cloudpcFrag_removeBtn, "method 'removeChoosedItem'");
    removeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.removeChoosedItem();
      }
    });
    view = Utils.findRequiredView(source, R.id.cloudpcFrag_login, "method 'login'");
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.login();
      }
    });
  }

  /**
   * Nulls the fragment's bound fields and removes the click listeners, so the views no longer
   * reach the fragment.
   */
  @Override
  @CallSuper
  public void unbind() {
    CloudPcFragment target = this.target;
    // A second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mAllChooseLayout = null;
    target.mAllChooseCheckBox = null;
    target.mIndicator = null;
    target.mNoLoginView = null;

    chooseAllLabelView.setOnClickListener(null);
    chooseAllLabelView = null;
    removeBtnView.setOnClickListener(null);
    removeBtnView = null;
    loginView.setOnClickListener(null);
    loginView = null;
  }
}
