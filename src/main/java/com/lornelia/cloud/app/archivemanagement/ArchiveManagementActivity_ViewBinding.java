/*
 * Connects the archive-management screen's cancel and delete views to the activity's onClick and
 * passes along the clicked view, so the handler can branch on its id. Both views are looked up in
 * the given root, which defaults to the window's decor view, and each gets a debouncing click
 * listener. unbind may run only once: it drops the activity reference and removes both listeners,
 * so the views no longer call into the activity.
 */
package com.lornelia.cloud.app.archivemanagement;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornelia.cloud.R;

public final class ArchiveManagementActivity_ViewBinding implements Unbinder {

    private ArchiveManagementActivity target;

    private View cancelView;
    private View deleteView;

    @UiThread
    public ArchiveManagementActivity_ViewBinding(ArchiveManagementActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ArchiveManagementActivity_ViewBinding(final ArchiveManagementActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is missing from the layout, so a mismatched layout
        // fails here at construction rather than on a later click.
        view = Utils.findRequiredView(source, R.id.archive_management_tv_action_cancel, "method 'onClick'");
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.archive_management_tv_action_del, "method 'onClick'");
        deleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        cancelView.setOnClickListener(null);
        cancelView = null;
        deleteView.setOnClickListener(null);
        deleteView = null;
    }
}
