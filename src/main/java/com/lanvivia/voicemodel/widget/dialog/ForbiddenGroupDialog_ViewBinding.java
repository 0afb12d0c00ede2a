/*
 * Connects the four option views and the cancel view of a ForbiddenGroupDialog layout to the
 * dialog's one onViewClicked handler, and later detaches them. Construction finds each view by id
 * under a source view, stores it, and installs a debounced click listener that passes on the
 * clicked view. The stored views exist only so unbind can reach them; unbind must follow
 * construction and may run once.
 */
package com.lanvivia.voicemodel.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvivia.voicemodel.R;

public class ForbiddenGroupDialog_ViewBinding implements Unbinder {
  private ForbiddenGroupDialog target;

  private View viewOption1;

  private View viewOption2;

  private View viewOption3;

  private View viewOption4;

  private View viewCancel;

  @UiThread
  public ForbiddenGroupDialog_ViewBinding(ForbiddenGroupDialog target) {
    // Uses the dialog window's decor view as the lookup root, so the dialog's content must already
    // be set or the lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForbiddenGroupDialog_ViewBinding(final ForbiddenGroupDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent under source; the description string names the
    // binding in that error.
    view = Utils.findRequiredView(source, R.id.tv_option1, "method 'onViewClicked'");
    viewOption1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // All five views call this same handler, which must tell them apart by the clicked view.
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_option2, "method 'onViewClicked'");
    viewOption2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_option3, "method 'onViewClicked'");
    viewOption3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_option4, "method 'onViewClicked'");
    viewOption4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target first makes a second unbind fail here rather than on the already nulled view
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing each listener keeps later clicks from reaching the released dialog.
    viewOption1.setOnClickListener(null);
    viewOption1 = null;
    viewOption2.setOnClickListener(null);
    viewOption2 = null;
    viewOption3.setOnClickListener(null);
    viewOption3 = null;
    viewOption4.setOnClickListener(null);
    viewOption4 = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }
}
