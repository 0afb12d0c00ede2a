/*
 * Binds the views and click handlers of AllCommentsActivity, and removes them again on unbind. The
 * one-argument constructor searches the activity's decor view; the other searches the given view.
 * Each lookup fails with an error naming the field or method if the id is missing or the view has
 * the wrong type. The comment button and the back button both forward clicks to onViewClicked, and
 * the views are kept so unbind can detach their listeners.
 */
package com.lornelia.cloud.app.serviceinfo.allcomments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornelia.cloud.wiget.view.AllCommentsProgressLayout;
import com.kf5.sdk.R;

public class AllCommentsActivity_ViewBinding implements Unbinder {
  private AllCommentsActivity target;

  /**
   * Kept only so unbind can remove the click listener set on this view.
   */
  private View viewTvComment;

  /**
   * Back has no field in the activity; this reference exists only for removing its listener.
   */
  private View viewBack;

  @UiThread
  public AllCommentsActivity_ViewBinding(AllCommentsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AllCommentsActivity_ViewBinding(final AllCommentsActivity target, View source) {
    this.target = target;

    View view;
    // The imported R belongs to com.kf5.sdk, so this unqualified id is that library's tv_title,
    // matching the activity's @BindView; every other id is fully qualified to the app's R.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvScore = Utils.findRequiredViewAsType(source, com.lornelia.cloud.R.id.tv_score, "field 'tvScore'", TextView.class);
    target.tvHumanNumber = Utils.findRequiredViewAsType(source, com.lornelia.cloud.R.id.tv_human_number, "field 'tvHumanNumber'", TextView.class);
    target.cpFive = Utils.findRequiredViewAsType(source, com.lornelia.cloud.R.id.cp_five, "field 'cpFive'", AllCommentsProgressLayout.class);
    target.cpFour = Utils.findRequiredViewAsType(source, com.lornelia.cloud.R.id.cp_four, "field 'cpFour'", AllCommentsProgressLayout.class);
    target.cpThree = Utils.findRequiredViewAsType(source, com.lornelia.cloud.R.id.cp_three, "field 'cpThree'", AllCommentsProgressLayout.class);
    target.cpTwo = Utils.findRequiredViewAsType(source, com.lornelia.cloud.R.id.cp_two, "field 'cpTwo'", AllCommentsProgressLayout.class);
    target.cpOne = Utils.findRequiredViewAsType(source, com.lornelia.cloud.R.id.cp_one, "field 'cpOne'", AllCommentsProgressLayout.class);
    // One lookup serves both the field and the click handler, so the view is found first and then
    // cast separately.
    view = Utils.findRequiredView(source, com.lornelia.cloud.R.id.tv_comment, "field 'tvComment' and method 'onViewClicked'");
    target.tvComment = Utils.castView(view, com.lornelia.cloud.R.id.tv_comment, "field 'tvComment'", TextView.class);
    viewTvComment = view;
    // DebouncingOnClickListener drops repeated clicks that come in quick succession, so one fast
    // double tap does not start the submit screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvComment = Utils.findRequiredViewAsType(source, com.lornelia.cloud.R.id.rv_comment, "field 'rvComment'", RecyclerView.class);
    target.llCommentsAll = Utils.findRequiredViewAsType(source, com.lornelia.cloud.R.id.ll_comments_all, "field 'llCommentsAll'", LinearLayout.class);
    view = Utils.findRequiredView(source, com.lornelia.cloud.R.id.back, "method 'onViewClicked'");
    viewBack = view;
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
    AllCommentsActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvScore = null;
    target.tvHumanNumber = null;
    target.cpFive = null;
    target.cpFour = null;
    target.cpThree = null;
    target.cpTwo = null;
    target.cpOne = null;
    target.tvComment = null;
    target.rvComment = null;
    target.llCommentsAll = null;

    // Removing the listeners drops the anonymous handlers, which hold the activity.
    viewTvComment.setOnClickListener(null);
    viewTvComment = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
