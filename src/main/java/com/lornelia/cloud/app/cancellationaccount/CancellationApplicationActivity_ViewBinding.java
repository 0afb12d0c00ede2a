/*
 * Wires the activity's title bar, container and refresh row fields to their views, and sends
 * refresh taps to onViewClicked. unbind undoes all of it and can run only once.
 */
package com.lornelia.cloud.app.cancellationaccount;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornelia.cloud.R;
import com.lornelia.cloud.core.common.component.titlebar.DLTitleBar;

public class CancellationApplicationActivity_ViewBinding implements Unbinder {

    private CancellationApplicationActivity target;
    /**
     * Kept so that unbind can detach the click listener.
     */
    private View view2131299463;

    @UiThread
    public CancellationApplicationActivity_ViewBinding(CancellationApplicationActivity target) {
        // With no source view given, the window's decor view is used for all lookups.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CancellationApplicationActivity_ViewBinding(final CancellationApplicationActivity target, View source) {
        this.target = target;
        // The required lookups fail at once if an id is missing from the layout, instead of
        // leaving a null field.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", DLTitleBar.class);
        target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'flContainer'", FrameLayout.class);
        target.llRefresh = Utils.findRequiredViewAsType(source, R.id.ll_refresh, "field 'llRefresh'", LinearLayout.class);

        view2131299463 = Utils.findRequiredView(source, R.id.tv_refresh, "method 'onViewClicked'");
        // DebouncingOnClickListener ignores rapid repeat taps, so the presenter is not asked twice
        // for one double tap.
        view2131299463.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CancellationApplicationActivity target = this.target;
        // A second unbind call throws here.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes any later unbind call fail the check above.
        this.target = null;

        target.titleBar = null;
        target.flContainer = null;
        target.llRefresh = null;

        view2131299463.setOnClickListener(null);
        view2131299463 = null;
    }
}
