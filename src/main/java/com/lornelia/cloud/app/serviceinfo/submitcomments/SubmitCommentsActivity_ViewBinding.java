/*
 * Wires SubmitCommentsActivity to its layout. The constructor looks up each view and assigns it to
 * the activity's field. It then attaches debounced click listeners to the submit and close views,
 * both of which route to onViewClicked. unbind later clears the fields and listeners. Because
 * com.kf5.sdk.R is imported, an unqualified R refers to that class, which is why the app's ids are
 * written fully qualified.
 */
package com.lornelia.cloud.app.serviceinfo.submitcomments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornelia.cloud.wiget.view.CommentsStarLayout;
import com.kf5.sdk.R;

public class SubmitCommentsActivity_ViewBinding implements Unbinder {
    private SubmitCommentsActivity target;

    private View viewSubmit;
    private View viewClose;

    @UiThread
    public SubmitCommentsActivity_ViewBinding(SubmitCommentsActivity target) {
        // The single-argument form uses the window's decor view as the root for every lookup.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SubmitCommentsActivity_ViewBinding(final SubmitCommentsActivity target, View source) {
        this.target = target;

        View view;
        // Each findRequired call throws if the id is missing from the source view, so binding
        // fails at once rather than leaving a null field. Ids come from both the imported
        // com.kf5.sdk.R and com.lornelia.cloud.R.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.clStar = Utils.findRequiredViewAsType(source, com.lornelia.cloud.R.id.cl_star, "field 'clStar'", CommentsStarLayout.class);
        target.etComment = Utils.findRequiredViewAsType(source, com.lornelia.cloud.R.id.et_comment, "field 'etComment'", EditText.class);
        target.tvCommentNumber = Utils.findRequiredViewAsType(source, com.lornelia.cloud.R.id.tv_comment_number, "field 'tvCommentNumber'", TextView.class);
        // One lookup serves both the field and the click handler, and the description string names
        // both so a failure message points at each use.
        view = Utils.findRequiredView(source, com.lornelia.cloud.R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
        target.tvSubmit = Utils.castView(view, com.lornelia.cloud.R.id.tv_submit, "field 'tvSubmit'", TextView.class);
        // Kept so unbind can remove this listener later.
        viewSubmit = view;
        // DebouncingOnClickListener ignores further debounced clicks until the main thread
        // re-enables them, so a quick double tap does not call onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llCommentsSubmit = Utils.findRequiredViewAsType(source, com.lornelia.cloud.R.id.ll_comments_submit, "field 'llCommentsSubmit'", LinearLayout.class);
        // The close icon has no field on the activity, so viewClose is the only reference to it.
        view = Utils.findRequiredView(source, com.lornelia.cloud.R.id.iv_close, "method 'onViewClicked'");
        viewClose = view;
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
        SubmitCommentsActivity target = this.target;
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.clStar = null;
        target.etComment = null;
        target.tvCommentNumber = null;
        target.tvSubmit = null;
        target.llCommentsSubmit = null;

        // Removing the listeners drops their references to the activity, so the views no longer
        // keep it reachable.
        viewSubmit.setOnClickListener(null);
        viewSubmit = null;
        viewClose.setOnClickListener(null);
        viewClose = null;
    }
}
