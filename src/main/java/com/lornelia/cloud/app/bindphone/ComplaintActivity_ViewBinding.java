/*
 * Binds ComplaintActivity's title bar, refresh text and refresh row fields from a root view, and
 * routes clicks on the refresh text to onViewClicked through a debouncing listener. The
 * one-argument constructor uses the window's decor view as the root. unbind clears the three
 * fields and the click listener, and it may be called only once; a second call throws
 * IllegalStateException.
 */
package com.lornelia.cloud.app.bindphone;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornelia.cloud.R;
import com.lornelia.cloud.core.common.component.titlebar.DLTitleBar;

public class ComplaintActivity_ViewBinding implements Unbinder {

    private ComplaintActivity target;

    private View refreshView;

    @UiThread
    public ComplaintActivity_ViewBinding(ComplaintActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ComplaintActivity_ViewBinding(final ComplaintActivity target, View source) {
        this.target = target;

        View view;
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", DLTitleBar.class);
        // One lookup serves both the field and the click binding; castView then checks that the
        // found view is a TextView.
        view = Utils.findRequiredView(source, R.id.tv_refresh, "field 'tvRefresh' and method 'onViewClicked'");
        target.tvRefresh = Utils.castView(view, R.id.tv_refresh, "field 'tvRefresh'", TextView.class);
        refreshView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.llRefresh = Utils.findRequiredViewAsType(source, R.id.ll_refresh, "field 'llRefresh'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local before the field is nulled, so the activity's view fields can still be
        // cleared below.
        ComplaintActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.tvRefresh = null;
        target.llRefresh = null;

        refreshView.setOnClickListener(null);
        refreshView = null;
    }
}
